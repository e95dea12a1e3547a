/*
 * Static accessors that return localized texts for the IP configuration branch name and the HTTP
 * port from this package's message bundle.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_IP() {
        return NbBundle.getMessage(Bundle.class, "Device.IP");
    }

    static String IIPConfig_Port_HTTP() {
        return NbBundle.getMessage(Bundle.class, "IIPConfig.Port.HTTP");
    }

    private Bundle() {
    }
}
