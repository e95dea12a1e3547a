/*
 * Returns localized message texts for this package, each method fetching one fixed key from the
 * package resource bundle through NbBundle.
 */
package de.telranix.pasw.project.base.devices;

import org.openide.util.NbBundle;

class Bundle {
    static String BaseDatabaseDeviceManagerLicensedNrDevices() {
        return NbBundle.getMessage(Bundle.class, "BaseDatabaseDeviceManagerLicensedNrDevices");
    }

    static String BaseDatabaseDeviceManagerTooManyDevices() {
        return NbBundle.getMessage(Bundle.class, "BaseDatabaseDeviceManagerTooManyDevices");
    }

    private void Bundle() {}
}
