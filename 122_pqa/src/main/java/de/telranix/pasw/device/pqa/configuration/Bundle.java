/*
 * Returns the localized text for key Device.TransformerConfiguration, which NbBundle looks up
 * relative to this class.
 */
package de.telranix.pasw.device.pqa.configuration;

import org.openide.util.NbBundle;

// SUPPRESS-BEGIN
@SuppressWarnings("PMD")
class Bundle {

    static String Device_TransformerConfiguration() {
        return NbBundle.getMessage(Bundle.class, "Device.TransformerConfiguration");
    }

    private Bundle() {
    }
}
// SUPPRESS-END
