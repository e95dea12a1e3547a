/*
 * Looks up localized message texts for the upgrade package through NetBeans NbBundle, each static
 * method fetching one fixed key from the bundle resolved relative to this class.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.upgrade;

class Bundle {

    static String Device_CheckConnection() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
    }

    static String Device_Upgrade() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    static String Device_Upgrade_UMG96RM_UpgradeFileMissing() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG96RM.UpgradeFileMissing");
    }

    static String UMG96CBM_bin_description() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG96CBM.bin.description");
    }

    static String UMG96RMP_bin_description() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG96RMP.bin.description");
    }

    /**
     * The private constructor stops instances from being created outside the class, so the texts
     * are reached only through the static methods.
     */
    private Bundle() {
    }
}
