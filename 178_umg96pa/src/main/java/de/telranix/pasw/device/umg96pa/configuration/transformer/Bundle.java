/*
 * Looks up localized message texts through NetBeans NbBundle, each by a fixed property key
 * resolved relative to this class's package. The validation in TransformerLimitL5L6Tools shows
 * three of them as failure messages on configuration elements.
 */
package de.telranix.pasw.device.umg96pa.configuration.transformer;

import org.openide.util.NbBundle;

@SuppressWarnings("unused")
class Bundle {

    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    static String Configuration_ValueMustBeInteger() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueMustBeInteger");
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
