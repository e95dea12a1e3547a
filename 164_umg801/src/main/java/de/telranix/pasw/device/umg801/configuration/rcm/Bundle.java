package de.telranix.pasw.device.umg801.configuration.rcm;

import org.openide.util.NbBundle;

/**
 * Accessors for this package's localized strings. Each method looks up one key through NbBundle,
 * which throws MissingResourceException if the key is absent from the package's Bundle properties.
 */
class Bundle {

    /**
     *
     * @return the value mapped by key {@literal Device.RCMConfiguration}
     */
    static String Device_RCMConfiguration() {
        return NbBundle.getMessage(Bundle.class, "Device.RCMConfiguration");
    }

    /**
     *
     * @return the value mapped by key {@literal Device.RCMConfiguration.StepwiseThresholdSettings}
     */
    static String Device_RCMConfiguration_StepwiseThresholdSettings() {
        return NbBundle.getMessage(Bundle.class, "Device.RCMConfiguration.StepwiseThresholdSettings");
    }

    /**
     *
     * @param level the power level inserted into the message
     * @return the value mapped by key {@literal Device.RCMConfiguration.StepwiseThresholdSettings.SmallPowerLevel}
     */
    static String Device_RCMConfiguration_StepwiseThresholdSettings_SmallPowerLevel(Object level) {
        // NbBundle formats the message with MessageFormat, so level fills the first placeholder,
        // {0}.
        return NbBundle.getMessage(Bundle.class, "Device.RCMConfiguration.StepwiseThresholdSettings.SmallPowerLevel", level);
        
    }
    /**
     *
     * @return the value mapped by key {@literal IRCMConfig.ThresholdMode.Dynamic}
     */
    static String IRCMConfig_ThresholdMode_Dynamic() {
        return NbBundle.getMessage(Bundle.class, "IRCMConfig.ThresholdMode.Dynamic");
    }
    /**
     *
     * @return the value mapped by key {@literal IRCMConfig.ThresholdMode.Static}
     */
    static String IRCMConfig_ThresholdMode_Static() {
        return NbBundle.getMessage(Bundle.class, "IRCMConfig.ThresholdMode.Static");
    }
    
    /**
     *
     * @return the value mapped by key {@literal IRCMConfig.ThresholdMode.Stepwise}
     */
    static String IRCMConfig_ThresholdMode_Stepwise() {
        return NbBundle.getMessage(Bundle.class, "IRCMConfig.ThresholdMode.Stepwise");
    }

    /**
     * Holds only static accessors and is never instantiated.
     */
    private Bundle() {
    }
}
