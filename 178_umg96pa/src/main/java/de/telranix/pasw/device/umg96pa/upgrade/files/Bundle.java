/*
 * Package-private static accessors, one for each message key, each returning the text that
 * NbBundle.getMessage finds under that key in this package's resource bundle; the filetype classes
 * use them for the descriptions of their upgrade images.
 */
package de.telranix.pasw.device.umg96pa.upgrade.files;

import org.openide.util.NbBundle;

class Bundle {
    static String Upgrade_UMG96PA_BootloaderImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PA.BootloaderImageDescr");
    }
    static String Upgrade_UMG96PA_BootloaderImageDescrRCMEL() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PA.BootloaderImageDescrRCMEL");
    }
    static String Upgrade_UMG96PA_FirmwareCoreImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PA.FirmwareCoreImageDescr");
    }
    static String Upgrade_UMG96PA_FirmwareImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PA.FirmwareImageDescr");
    }
    static String Upgrade_UMG96PA_FirmwareImageDescrExtension() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PA.FirmwareImageDescrExtension");
    }
    static String Upgrade_UMG96PA_FirmwareImageDescrRCMEL() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PA.FirmwareImageDescrRCMEL");
    }
    /**
     * The private constructor blocks instances, since every member is a static lookup.
     */
    private Bundle() {
    }
}
