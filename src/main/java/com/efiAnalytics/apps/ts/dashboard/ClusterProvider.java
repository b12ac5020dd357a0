/*
 * Anything that builds a dashboard cluster when build is called.
 */
package com.efiAnalytics.apps.ts.dashboard;

public interface ClusterProvider {

    DashboardCluster build();
}
