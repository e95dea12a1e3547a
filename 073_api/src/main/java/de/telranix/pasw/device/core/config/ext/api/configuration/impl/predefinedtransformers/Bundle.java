/*
 * Holds the NbBundle lookup of the localized label for the user-defined transformer type.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.impl.predefinedtransformers;

import org.openide.util.NbBundle;

class Bundle {

    static String TransformerConfig_CommonDevice_USERDEFINED() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.CommonDevice.USERDEFINED");
    }

    private Bundle() {
    }
}
