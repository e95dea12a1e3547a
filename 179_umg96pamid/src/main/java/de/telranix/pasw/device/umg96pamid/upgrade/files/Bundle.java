/*
 * Looks up localized descriptions for the firmware and bootloader images offered in an upgrade.
 * There is one static method per resource key, and each reads this package's bundle through
 * NbBundle on every call. A key that is absent from the bundle makes NbBundle throw
 * MissingResourceException, so a renamed key must be changed both here and in the properties file.
 */
package de.telranix.pasw.device.umg96pamid.upgrade.files;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * FiletypeUMG96PAMidPlus uses the Plus texts. Its legacy bootloader and SWT bootloader entries
     * share the one bootloader description, so both show the same label.
     */
    static String Upgrade_UMG96PAMidPlus_BootloaderImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMidPlus.BootloaderImageDescr");
    }
    static String Upgrade_UMG96PAMidPlus_BootloaderImageDescrRCMEL() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMidPlus.BootloaderImageDescrRCMEL");
    }
    static String Upgrade_UMG96PAMidPlus_FirmwareImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMidPlus.FirmwareImageDescr");
    }
    static String Upgrade_UMG96PAMidPlus_FirmwareImageDescrCore() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMidPlus.FirmwareImageDescrCore");
    }
    static String Upgrade_UMG96PAMidPlus_FirmwareImageDescrExtension() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMidPlus.FirmwareImageDescrExtension");
    }
    static String Upgrade_UMG96PAMidPlus_FirmwareImageDescrRCMEL() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMidPlus.FirmwareImageDescrRCMEL");
    }
    static String Upgrade_UMG96PA_BootloaderImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PA.BootloaderImageDescr");
    }
    static String Upgrade_UMG96PA_FirmwareImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PA.FirmwareImageDescr");
    }
    /**
     * FiletypeUMG96PAMid uses the UMG96PAMid texts. This bootloader description also labels both
     * of its bootloader entries.
     */
    static String Upgrade_UMG96PAMid_BootloaderImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMid.BootloaderImageDescr");
    }
    /**
     * The RCMEL keys describe the two optional module images that FiletypeUMG96PAMidModuleRCMEL
     * adds on top of the base images.
     */
    static String Upgrade_UMG96PAMid_BootloaderImageDescrRCMEL() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMid.BootloaderImageDescrRCMEL");
    }
    static String Upgrade_UMG96PAMid_FirmwareImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMid.FirmwareImageDescr");
    }
    static String Upgrade_UMG96PAMid_FirmwareImageDescrCore() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMid.FirmwareImageDescrCore");
    }
    static String Upgrade_UMG96PAMid_FirmwareImageDescrExtension() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMid.FirmwareImageDescrExtension");
    }
    static String Upgrade_UMG96PAMid_FirmwareImageDescrRCMEL() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PAMid.FirmwareImageDescrRCMEL");
    }

    /**
     * Private, because the class only holds static lookups.
     */
    private Bundle() {
    }
}
