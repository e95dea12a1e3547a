/*
 * Gives the configuration package its localized texts: each static accessor looks up one fixed key
 * in the package's resource bundle through NbBundle. A renamed or missing key fails only when its
 * accessor is called, with a MissingResourceException, not at compile time.
 */
package de.telranix.pasw.device.umg806.configuration;

import org.openide.util.NbBundle;

/**
 * Resolves localized strings by key from this package's resource bundle.
 */
class Bundle {

    static String Configuration_Identity_DescriptionTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
    }

    static String Configuration_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
    }

    /**
     * Identity.validate passes this text to String.format with a byte limit, so the resource text
     * needs a placeholder for that number.
     */
    static String Configuration_Identity_TextRestrictions() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.TextRestrictions");
    }

    /**
     * Every underscore of the method name is a dot in this key, so it reads
     * DeviceConfiguration.UMG806.Transformer.ValueIsFloatingPoint.
     */
    static String DeviceConfiguration_UMG806_Transformer_ValueIsFloatingPoint() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.UMG806.Transformer.ValueIsFloatingPoint");
    }

    static String RCMConfig_L5_additionalDescription() {
        return NbBundle.getMessage(Bundle.class, "RCMConfig.L5.additionalDescription");
    }

    static String RCMConfigurationChannel_MinTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "RCMConfigurationChannel.MinTimeUnit");
    }

    static String UMG806_SerialPortConfig_StopBitsParityHint() {
        return NbBundle.getMessage(Bundle.class, "UMG806.SerialPortConfig.StopBitsParityHint");
    }

    private Bundle() {
    }
}
