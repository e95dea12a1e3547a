package de.telranix.pasw.device.umg507.tcpip.telnet;

import org.openide.util.NbBundle;

/**
 * Provides localized Strings from Bundle.properties.
 */
class Bundle {
    /**
     * @return the localized connection error text
     */
    static String UMG507_ConnErrorTelnet() {
        // The key must exist in Bundle.properties beside this class; NbBundle throws
        // MissingResourceException otherwise.
        return NbBundle.getMessage(Bundle.class, "UMG507.ConnErrorTelnet");
    }

    /**
     * @return the localized telnet error text
     */
    static String UMG507_ErrorTelnet() {
        return NbBundle.getMessage(Bundle.class, "UMG507.ErrorTelnet");
    }

    private void Bundle() {
    }
}
