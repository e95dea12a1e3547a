package de.telranix.pasw.device.umg605us.noneconnection;

import org.openide.util.NbBundle;

/**
 * Supportklasse f√ºr den Zugriff auf uebersetzte Textkonstanten
 *
 */
class Bundle {

    private void Bundle() {}

    /**
     * Text shown when no connection has been configured, from this package's bundle.
     */
    static String HMG600_ConnectionNotConfigured() {
        return NbBundle.getMessage(Bundle.class, "HMG600.ConnectionNotConfigured");
    }
}
