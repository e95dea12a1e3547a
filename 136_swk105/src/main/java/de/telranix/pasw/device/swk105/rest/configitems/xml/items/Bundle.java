/*
 * Supplies localized error texts for fetching and storing the recording configuration over REST,
 * each looked up by key from this package's resource bundle.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml.items;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfig_ErrorFetchingRecordByRest() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.ErrorFetchingRecordByRest");
    }

    static String DeviceConfig_ErrorStoringRecordByRest() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.ErrorStoringRecordByRest");
    }

    private void Bundle() {
    }
}
