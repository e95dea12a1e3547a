/*
 * Fetches the two localized MODTCP error texts, for a zero header length and a wrong transaction
 * id, from this package's resource bundle.
 */
package de.telranix.pasw.device.impl.modbus.modtcp;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.AccessorMethodGeneration")
class Bundle {
    static String ModTCP_HeaderLengthZero() {
        return NbBundle.getMessage(Bundle.class, "ModTCP.HeaderLengthZero");
    }

    static String ModTCP_WrongTransActIDReturned() {
        return NbBundle.getMessage(Bundle.class, "ModTCP.WrongTransActIDReturned");
    }

    private Bundle() {
    }
}
