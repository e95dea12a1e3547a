/*
 * Returns localized message texts for the upgrade code through NbBundle, one static accessor for
 * each resource key in this package's bundle.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services.upgrade;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_CheckConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
    }

    static String Device_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    static String Device_Upgrade_UMG103Plus_UpgradeFileMissing() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG103Plus.UpgradeFileMissing");
    }

    private void Bundle() {
    }
}
