package de.telranix.pasw.device.pqa.configuration.ntp;

import org.openide.util.NbBundle;

/**
 * Message lookups for this package. Each method reads its key from the package's NbBundle
 * properties and fills the arguments into the message pattern.
 */
class Bundle {

    static String NTPConfiguration_NoServername() {
        return NbBundle.getMessage(Bundle.class, "NTPConfiguration.NoServername");
    }

    /**
     * @param maximal_number_of_ntp_servers_ Maximal number of servers as a
     * Integer
     */
    static String NTPConfiguration_TooManyServers(Object maximal_number_of_ntp_servers_) {
        return NbBundle.getMessage(Bundle.class, "NTPConfiguration.TooManyServers", maximal_number_of_ntp_servers_);
    }

    /**
     * @param arg0 Start of range
     * @param arg1 End of range
     */
    static String NTPConfiguration_ValueOutOfRange(Object arg0, Object arg1) {
        return NbBundle.getMessage(Bundle.class, "NTPConfiguration.ValueOutOfRange", arg0, arg1);
    }

    private Bundle() {
    }
}
