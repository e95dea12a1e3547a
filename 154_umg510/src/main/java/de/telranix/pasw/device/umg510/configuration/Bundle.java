/*
 * Supplies localized message texts for the configuration package. Each static method fetches one
 * message by a fixed key through NbBundle, passing Bundle.class so the lookup uses the bundle
 * properties of this package. Method names match their keys with the dots replaced by underscores.
 */
package de.telranix.pasw.device.umg510.configuration;

import org.openide.util.NbBundle;

// CHECKSTYLE:OFF
class Bundle
{
    /**
     * Each call does a fresh lookup, so the text follows the current default locale. A key absent
     * from the bundle makes NbBundle throw MissingResourceException instead of returning null.
     */
    static String Configuration_Identity_DescriptionTooLong() {
	return NbBundle.getMessage(Bundle.class,
	    "Configuration.Identity.DescriptionTooLong");
    }
    static String Configuration_Identity_DevDescrRstrctns() {
	return NbBundle.getMessage(Bundle.class,
	    "Configuration.Identity.DevDescrRstrctns");
    }
    static String Configuration_Identity_DevNameRstrctns() {
	return NbBundle.getMessage(Bundle.class,
	    "Configuration.Identity.DevNameRstrctns");
    }
    static String Configuration_Identity_NameTooLong() {
	return NbBundle.getMessage(Bundle.class,
	    "Configuration.Identity.NameTooLong");
    }
    static String Configuration_UMG604_TimeSetConfigurationHint() {
	return NbBundle.getMessage(Bundle.class,
	    "Configuration.UMG604.TimeSetConfigurationHint");
    }
    static String Configuration_ValueOutOfRange() {
	return NbBundle.getMessage(Bundle.class,
	    "Configuration.ValueOutOfRange");
    }
    static String Device_Config_InvalidValue() {
	return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }
    static String Device_Config_ValueNotSet() {
	return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }
    static String Device_FieldbusProfile() {
	return NbBundle.getMessage(Bundle.class, "Device.FieldbusProfile");
    }
    static String Device_RippleControl() {
	return NbBundle.getMessage(Bundle.class, "Device.RippleControl");
    }
    static String Device_UMG510_InvalidDigOutMinActTime() {
	return NbBundle.getMessage(Bundle.class, "Device.UMG510.InvalidDigOutMinActTime");
    }
    static String NTPConfig_NoServername() {
	return NbBundle.getMessage(Bundle.class, "NTPConfig.NoServername");
    }
    static String RippleControlConfig_UMG510_FreqTooHigh() {
	return NbBundle.getMessage(Bundle.class, "RippleControlConfig.UMG510.FreqTooHigh");
    }
    /**
     * The private constructor keeps this class a holder of static lookups only, so it is never
     * instantiated.
     */
    private Bundle() {}
}
// CHECKSTYLE:ON
