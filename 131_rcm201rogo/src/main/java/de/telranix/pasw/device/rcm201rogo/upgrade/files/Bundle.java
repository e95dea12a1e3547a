/*
 * Looks up localized descriptions for the firmware and bootloader images by key in NetBeans
 * resource bundles. It holds only static methods and cannot be instantiated.
 */
package de.telranix.pasw.device.rcm201rogo.upgrade.files;

import org.openide.util.NbBundle;

class Bundle {
    static String Upgrade_RCM201Rogo_BootloaderImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.RCM201Rogo.BootloaderImageDescr");
    }

    static String Upgrade_RCM201Rogo_FirmwareImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.RCM201Rogo.FirmwareImageDescr");
    }

    private Bundle() {
    }
}
