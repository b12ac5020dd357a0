package settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Features by their keys. Nothing in the program switches one on, so every feature is off.
 */
public class FeatureRegistry {

    private static final FeatureRegistry instance = new FeatureRegistry();
    private final Set<String> enabled = new HashSet<>();

    public static FeatureRegistry getInstance(){
        return instance;
    }

    public boolean isEnabled(String key){
        return enabled.contains(key);
    }

    /** Only a test's own call switches a feature. */
    public void setEnabled(String key, boolean on){
        if(on){
            enabled.add(key);
        } else {
            enabled.remove(key);
        }
    }
}
