/*
 * Looks up the localized message shown once configuration data was stored, through NetBeans
 * NbBundle.
 */
package de.telranix.pasw.device.umg806;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfiguration_ConfigDataStored() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataStored");
    }

    private Bundle() {
    }
}
