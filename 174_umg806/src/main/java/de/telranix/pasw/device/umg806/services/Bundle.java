/*
 * Supplies localized message text loaded through NbBundle by key.
 */
package de.telranix.pasw.device.umg806.services;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfiguration_ConfigDataStored() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataStored");
    }

    private void Bundle() {
    }
}
