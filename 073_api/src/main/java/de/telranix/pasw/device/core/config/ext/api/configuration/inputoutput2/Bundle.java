/*
 * Provides localized labels for the two digital output polarities, each reading one fixed NbBundle
 * key. DigitalOutputPolarity stores these methods as suppliers.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import org.openide.util.NbBundle;

class Bundle {

    static String InOut2Config_OutputPolarity_HIGH_ACTIVE() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.OutputPolarity.HIGH_ACTIVE");
    }

    static String InOut2Config_OutputPolarity_LOW_ACTIVE() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.OutputPolarity.LOW_ACTIVE");
    }

    private Bundle() {
    }
}
