package de.telranix.pasw.device.umg801.configuration.ethernet;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * @return Hinweis fuer die Uebertragung im Modus DEDICATED.
     */
    static String IPConfig_Transmit_Warning_Dedicated() {
        // Looks up the key in the bundle resources that NbBundle resolves for this class's
        // package, so the key must match the properties entry exactly.
        return NbBundle.getMessage(Bundle.class, "IPConfig.Transmit.Warning.Dedicated");
    }

    /**
     * @return Hinweis fuer die Uebertragung im Modus SWITCHED.
     */
    static String IPConfig_Transmit_Warning_Switched() {
        return NbBundle.getMessage(Bundle.class, "IPConfig.Transmit.Warning.Switched");
    }

    /**
     * Holds only static accessors and is never instantiated.
     */
    private Bundle() {
    }
}
