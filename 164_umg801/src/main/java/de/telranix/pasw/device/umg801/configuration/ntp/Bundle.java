/*
 * Static accessors that read localized NTP configuration messages from this package's NetBeans
 * resource bundle, one accessor per key.
 */
package de.telranix.pasw.device.umg801.configuration.ntp;

import org.openide.util.NbBundle;

@SuppressWarnings("PublicInnerClass")
class Bundle {

    static String Device_Configuration_TimeUnitSecond() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.TimeUnitSecond");
    }

    static String NTPConfiguration_NoServername() {
        return NbBundle.getMessage(Bundle.class, "NTPConfiguration.NoServername");
    }

    /**
     * The argument fills the message's placeholder, here the server limit.
     */
    static String NTPConfiguration_TooManyServers(Object maximal_number_of_ntp_servers_) {
        return NbBundle.getMessage(Bundle.class, "NTPConfiguration.TooManyServers", maximal_number_of_ntp_servers_);
    }

    private Bundle() {
    }
}
