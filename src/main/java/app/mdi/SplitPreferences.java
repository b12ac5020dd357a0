/*
 * Stores split divider positions as integers in the user preference node for MdiPanel's package,
 * so they persist between runs.
 */
package app.mdi;

import java.util.prefs.Preferences;

/**
 * Split locations, kept across runs.
 */
class SplitPreferences {

    private final Preferences preferences = Preferences.userNodeForPackage(MdiPanel.class);

    void put(String key, int value){
        preferences.putInt(key, value);
    }

    int get(String key, int defaultValue){
        return preferences.getInt(key, defaultValue);
    }
}
