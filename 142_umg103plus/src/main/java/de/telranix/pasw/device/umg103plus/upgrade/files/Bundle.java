/*
 * Looks up the localized descriptions of the bootloader and firmware image files from this
 * package's NetBeans resource bundle.
 */
package de.telranix.pasw.device.umg103plus.upgrade.files;

class Bundle {
    static String Upgrade_UMG103CBM_BootloaderImageDescr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Upgrade.UMG103CBM.BootloaderImageDescr");
    }
    static String Upgrade_UMG103CBM_FirmwareImageDescr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Upgrade.UMG103CBM.FirmwareImageDescr");
    }
    private Bundle() {
    }
}
