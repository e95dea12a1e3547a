/*
 * Looks up the localized upgrade-failure message text by its key through NbBundle, relative to
 * this class.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade;

import org.openide.util.NbBundle;

class Bundle {
    static String FirmwareUpgradeRunner_UpgradeFailedMessage() {
        return NbBundle.getMessage(Bundle.class, "FirmwareUpgradeRunner.UpgradeFailedMessage");
    }

    private Bundle() {
    }
}
