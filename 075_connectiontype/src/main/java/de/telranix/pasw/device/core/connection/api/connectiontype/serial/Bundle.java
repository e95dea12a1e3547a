/*
 * Looks up localized texts for the serial parity and stop-bit options in this package's resource
 * bundle; ParityEnum and StopBitsEnum hold these methods as suppliers.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.serial;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Each method resolves its key only when called, so the text follows the locale in effect at
     * that moment, and a missing key throws MissingResourceException.
     */
    static String SerialConnection_Parity_Even() {
        return NbBundle.getMessage(Bundle.class, "SerialConnection.Parity.Even");
    }
    static String SerialConnection_Parity_None() {
        return NbBundle.getMessage(Bundle.class, "SerialConnection.Parity.None");
    }
    static String SerialConnection_Parity_Odd() {
        return NbBundle.getMessage(Bundle.class, "SerialConnection.Parity.Odd");
    }
    static String SerialConnection_StopBits_One() {
        return NbBundle.getMessage(Bundle.class, "SerialConnection.StopBits.One");
    }
    static String SerialConnection_StopBits_Two() {
        return NbBundle.getMessage(Bundle.class, "SerialConnection.StopBits.Two");
    }

    private Bundle() {
    }
}
