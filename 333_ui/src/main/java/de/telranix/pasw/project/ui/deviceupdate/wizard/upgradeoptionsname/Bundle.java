/*
 * Looks up the UpgradePanel.ActivateAppManagement message from this package's resource bundle
 * through NbBundle, keyed by this class.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptionsname;

import org.openide.util.NbBundle;

class Bundle {

    static String UpgradePanel_ActivateAppManagement() {
        return NbBundle.getMessage(Bundle.class, "UpgradePanel.ActivateAppManagement");
    }

    private Bundle() {
    }
}
