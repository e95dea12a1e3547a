package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.moduleupgradebase;

import org.openide.util.NbBundle;

/**
 * Class to retrieve the localized strings from Bundle.properties using netbeans
 * mechanism.
 */
class Bundle {

    static String UMG103Plus_UpgradeFailed() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.UpgradeFailed");
    }

    private Bundle() {
    }
}
