/*
 * Holds the fixed factory defaults for the display settings and hands each one out through a
 * static getter, so callers share one value instead of repeating literals in several places.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;

public final class LCDSettingsConstants {

    /**
     * English is the default language; the getter returns this one shared reference, so every
     * caller gets the same object.
     */
    private static final IDisplayLanguage LANGUAGE_DEF = DisplayLanguages.LANGUAGE_ENGLISH;
    private static final int LCD_BRIGHTNESS_DEF = 70;
    private static final int LCD_BRIGHTNESS_STANDBY_DEF = 30;
    private static final int LCD_INTERVAL_STANDBY_DEF = 900;

    /**
     * The class has only static members and cannot be instantiated from outside.
     */
    private LCDSettingsConstants() {
        // do nothing
    }

    public static IDisplayLanguage getLanguageDef() {
        return LANGUAGE_DEF;
    }

    public static int getLcdBrightnessDef() {
        return LCD_BRIGHTNESS_DEF;
    }

    public static int getLcdBrightnessStandbyDef() {
        return LCD_BRIGHTNESS_STANDBY_DEF;
    }

    public static int getStandbyTimeDef() {
        return LCD_INTERVAL_STANDBY_DEF;
    }

    /**
     * Display flashing and the automatic home screen both default to off.
     */
    public static boolean getDisplayFlashingEnableDefault() {
        return false;
    }

    public static boolean getAutoHomeScreenEnableDefault() {
        return false;
    }

    public static int getAutoHomeScreenTimeoutDefault() {
        return 90;
    }
}
