package com.efiAnalytics.ui;

import settings.AppSettings;

/**
 * Scales sizes by the factor that the setting uiScale gives (1 without it).
 */
public class UiScale {

    private static final float FACTOR = readFactor();

    public static int scale(int size){
        return Math.round(size * FACTOR);
    }

    private static float readFactor(){
        String value = AppSettings.getInstance().getValue("uiScale");
        return value == null ? 1 : Float.parseFloat(value);
    }
}
