package de.telranix.pasw.device.umg801.configuration.input.digital;

import org.openide.util.NbBundle;

/**
 * Typed accessors for the localized strings of this package. Each key must exist in the package
 * resource bundle, or NbBundle.getMessage throws MissingResourceException.
 */
class Bundle {
    /**
     * @return the localized String:&nbsp;{@code Configuration.DigitalInput.PulseWeightOutOfRange}
     */
    static String Configuration_DigitalInput_PulseWeightOutOfRange(){
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.PulseWeightOutOfRange");
    }
    /**
     * @return the localized String:&nbsp;{@code Configuration.DigitalInput.PulseWeightZero}
     */
    static String Configuration_DigitalInput_PulseWeightZero(){
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.PulseWeightZero");
    }
    /**
     * @return the localized String:&nbsp;{@code Configuration.DigitalInput.StringRestrictions}
     */
    static String Configuration_DigitalInput_StringRestrictions(){
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.StringRestrictions");
    }
    /**
     * @return the localized String:&nbsp;{@code Configuration.DigitalInput.StringTooLong}
     */
    static String Configuration_DigitalInput_StringTooLong(){
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.StringTooLong");
    }
    /**
     * @return the localized String:&nbsp;{@code Device.DigitalInputs}
     */
    static String Device_DigitalInputs(){
        return NbBundle.getMessage(Bundle.class, "Device.DigitalInputs");
    }
    /**
     * @return the localized String:&nbsp;{@code Device.DigitalInputs.DragIndicatorS0Failure}
     */
    static String Device_DigitalInputs_DragIndicatorS0Failure(){
        // This text is set on the drag indicator's sync mode field, not on a digital input.
        return NbBundle.getMessage(Bundle.class, "Device.DigitalInputs.DragIndicatorS0Failure");
    }
    /**
     * @return the localized String:&nbsp;{@code Device.DragIndicator.DragIndicatorS0Failure}
     */
    static String Device_DragIndicator_DragIndicatorS0Failure(){
        // This text is set on the DigitalIn4 input type field, despite the DragIndicator key name.
        return NbBundle.getMessage(Bundle.class, "Device.DragIndicator.DragIndicatorS0Failure");
    }
    /**
     * @return the localized String:&nbsp;{@code InOut2Config.NotSet}
     */
    static String InOut2Config_NotSet(){
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }
    /**
     * @return the localized String:&nbsp;{@code InOut2Config.NotValid}
     */
    static String InOut2Config_NotValid(){
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

    /**
     * Only static access; no instances.
     */
    private Bundle() {
    }
}
