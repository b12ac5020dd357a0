/*
 * Keeps one shared map from cluster name to the provider that builds it. Registering the same name
 * again replaces its earlier provider.
 */
package com.efiAnalytics.apps.ts.dashboard;

import java.util.HashMap;
import java.util.Map;

/**
 * The providers that build each named cluster.
 */
public class ClusterProviderRegistry {

    private static final ClusterProviderRegistry instance = new ClusterProviderRegistry();
    private final Map<String, ClusterProvider> providers = new HashMap<>();

    public static ClusterProviderRegistry getInstance(){
        return instance;
    }

    public void register(String name, ClusterProvider provider){
        providers.put(name, provider);
    }
}
