/*
 * Looks up the localized messages used when fetching or storing the device configuration over REST
 * fails, from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceConfig_ErrorFetchingConfigByRest() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.ErrorFetchingConfigByRest");
    }

    static String DeviceConfig_ErrorStoringConfigByRest() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.ErrorStoringConfigByRest");
    }

    private void Bundle() {}
}
