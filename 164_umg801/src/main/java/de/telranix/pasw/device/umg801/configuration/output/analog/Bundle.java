/*
 * Gives typed static access to localized validation messages, each looked up by its key through
 * NbBundle for this class's package.
 */
package de.telranix.pasw.device.umg801.configuration.output.analog;

import org.openide.util.NbBundle;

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
     * Private so that the class is used only through its static methods.
     */
    private Bundle() {
    }
}
