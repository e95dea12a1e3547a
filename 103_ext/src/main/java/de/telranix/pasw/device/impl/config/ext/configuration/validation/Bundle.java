package de.telranix.pasw.device.impl.config.ext.configuration.validation;

import org.openide.util.NbBundle;

/**
 * Message accessors for this package; each key is looked up by NbBundle in the Bundle resource
 * next to this class.
 */
class Bundle {

    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String Device_Config_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }
    /**
     * @param stepSize the formatted step size which was violated
     * @return the message
     */
    static String Device_Config_StepSizeViolation(Object stepSize) {
        return NbBundle.getMessage(Bundle.class, "Device.Config.StepSizeViolation", stepSize);
    }
    /**
     * @param maxLength the maximum length which was violated
     * @return the message
     */
    static String Device_Config_StringValueIsTooLong(Object maxLength) {
        return NbBundle.getMessage(Bundle.class, "Device.Config.StringValueIsTooLong", maxLength);
    }
    /**
     * @param minLength the minimal length which was not reached
     * @return the message
     */
    static String Device_Config_StringValueIsTooShort(Object minLength) {
        return NbBundle.getMessage(Bundle.class, "Device.Config.StringValueIsTooShort", minLength);
    }

    /**
     * Holds only static accessors, so it is never instantiated.
     */
    private Bundle() {
    }
}
