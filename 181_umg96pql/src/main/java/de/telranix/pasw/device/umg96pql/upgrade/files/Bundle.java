/*
 * Supplies the localized description texts for the upgrade image types by looking up fixed keys in
 * this package's resources through NbBundle.getMessage, with one static accessor per key.
 */
package de.telranix.pasw.device.umg96pql.upgrade.files;

import org.openide.util.NbBundle;

class Bundle {

    static String Upgrade_UMG96PQL_BootloaderImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PQL.BootloaderImageDescr");
    }

    static String Upgrade_UMG96PQL_BootloaderImageDescrRCMEL() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PQL.BootloaderImageDescrRCMEL");
    }

    static String Upgrade_UMG96PQL_FirmwareImageDescr() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PQL.FirmwareImageDescr");
    }

    static String Upgrade_UMG96PQL_FirmwareImageDescrExtension() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PQL.FirmwareImageDescrExtension");
    }

    static String Upgrade_UMG96PQL_FirmwareImageDescrRCMEL() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.UMG96PQL.FirmwareImageDescrRCMEL");
    }

    /**
     * Private constructor keeps this holder of static methods from being created.
     */
    private Bundle() {
        // do not instantiate
    }
}
