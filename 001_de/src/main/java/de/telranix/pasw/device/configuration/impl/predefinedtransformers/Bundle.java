/*
 * Resolves the localized caption of the user-defined transformer type from this package's NbBundle
 * resource.
 */
package de.telranix.pasw.device.configuration.impl.predefinedtransformers;

import org.openide.util.NbBundle;

class Bundle {
    static String TransformerConfig_CommonDevice_USERDEFINED() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.CommonDevice.USERDEFINED");
    }

    private void Bundle() {
    }
}
