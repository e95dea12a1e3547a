package de.telranix.pasw.alarm.impl.spi;

import org.openide.util.NbBundle;

/**
 * Provides type-safe access to localizable messages.
 */
class Bundle {
    /**
     * Reads the key ALW.DeletedEmitter from this package's bundle.
     */
    static String ALW_DeletedEmitter() {
        return NbBundle.getMessage(Bundle.class, "ALW.DeletedEmitter");
    }

    private Bundle() {}
}
