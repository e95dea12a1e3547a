package de.telranix.pasw.device.umg96rm.modules.basedevice.upgrade;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Return the value associated with the given key.
     *
     * @return the value associated with the given key.
     */
    static String Device_Upgrade_UMG96RM_UpgradeFileMissing() {
        // The key must exist in this package's Bundle properties, or NbBundle throws.
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG96RM.UpgradeFileMissing");
    }

    private Bundle() {
    }
}
