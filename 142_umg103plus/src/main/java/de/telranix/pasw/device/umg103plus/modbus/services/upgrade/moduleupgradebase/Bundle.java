package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.moduleupgradebase;

import org.openide.util.NbBundle;

/**
 * Class to retrieve the localized strings from Bundle.properties using netbeans
 * mechanism.
 */
class Bundle {

    static String UMG103Plus_UpgradeFailed() {
        // The key must exist in Bundle.properties of this package, or NbBundle throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.UpgradeFailed");
    }

    private void Bundle() {
    }
}
