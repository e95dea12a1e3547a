/*
 * Looks up localized texts for this package by key through NbBundle, with one static accessor per
 * key; the private constructor prevents instances.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade;

import org.openide.util.NbBundle;

/**
 * Bundle class for localization
 *
 */
class Bundle {

    static String Device_CheckConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
    }

    static String Device_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    static String Device_Upgrade_UMG103Plus_UpgradeFileMissing() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG103Plus.UpgradeFileMissing");
    }

    /**
     * Private constructor, so instancing is not allowed.
     */
    private Bundle() {
    }

}
