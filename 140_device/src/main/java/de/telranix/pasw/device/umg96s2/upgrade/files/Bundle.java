/*
 * Looks up the localized descriptions of the UMG96S2 firmware and bootloader images through
 * NbBundle, keyed by this class, so FiletypeUMG96S2 can label both images.
 */
package de.telranix.pasw.device.umg96s2.upgrade.files;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * @return the translated string
     */
    static String Upgrade_UMG96S2_FirmwareImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96S2.FirmwareImageDescr");
    }

    /**
     * @return the translated string
     */
    static String Upgrade_UMG96S2_BootloaderImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96S2.BootloaderImageDescr");
    }

    private Bundle() {
    }
}
