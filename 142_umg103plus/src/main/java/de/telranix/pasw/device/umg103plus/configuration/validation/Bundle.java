/*
 * Looks up localized message texts for the validation checks by key through NetBeans NbBundle,
 * resolved relative to this class.
 */
package de.telranix.pasw.device.umg103plus.configuration.validation;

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
    private void Bundle() {
    }
    
}
