package de.telranix.pasw.device.umg20cm.commons;

import org.openide.util.NbBundle;

/**
 * Klasse zum Ermöglichen der Lokalisierung von Strings.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
class Bundle {

    /**
     * Each method name mirrors its properties key, with the dot replaced by an underscore.
     */
    static String PASW_current() {
        return NbBundle.getMessage(Bundle.class, "PASW.current");
    }

    static String PASW_voltage() {
        return NbBundle.getMessage(Bundle.class, "PASW.voltage");
    }

    private Bundle() {
        // Just a private Bundle
    }
}
