/*
 * Provides package-private static lookups of the relay alarm-mode labels by key from this
 * package's resource bundle; AlarmMode refers to them as suppliers.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig;

import org.openide.util.NbBundle;

class Bundle {

    static String RelayOutput_AlarmMode_OFF() {
        return NbBundle.getMessage(Bundle.class, "RelayOutput.AlarmMode.OFF");
    }

    static String RelayOutput_AlarmMode_ON() {
        return NbBundle.getMessage(Bundle.class, "RelayOutput.AlarmMode.ON");
    }

    static String RelayOutput_AlarmMode_REMOTE() {
        return NbBundle.getMessage(Bundle.class, "RelayOutput.AlarmMode.REMOTE");
    }

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Bundle() {
    }
}
