/*
 * Holds fixed default values for the LCD settings: the display language, normal brightness,
 * standby brightness and the standby interval. Each default is exposed through a static getter.
 */
package de.telranix.pasw.device.umg96pa.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;

public final class LCDSettingsUtils {
	
	/**
	 * English is the default language, not the first enum constant, which is German.
	 */
	private static final IDisplayLanguage LANGUAGE_DEF = DisplayLanguages.LANGUAGE_ENGLISH;
	private static final int LCD_BRIGHTNESS_DEF        = 70;
	private static final int LCD_BRIGHTNESS_STANDBY_DEF= 30;
	private static final int LCD_INTERVAL_STANDBY_DEF  = 900;
    
	private LCDSettingsUtils() {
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
}
