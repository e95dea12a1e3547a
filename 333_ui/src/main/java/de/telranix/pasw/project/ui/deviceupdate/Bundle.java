/*
 * Looks up the localized error texts for the device-upgrade action through NbBundle, using keys
 * from this package's bundle.
 */
package de.telranix.pasw.project.ui.deviceupdate;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceUpgrade_NoProjects() {
        return NbBundle.getMessage(Bundle.class, "DeviceUpgrade.NoProjects");
    }

    static String DeviceUpgrade_NoProjectsWithUpgradePermission() {
        return NbBundle.getMessage(Bundle.class, "DeviceUpgrade.NoProjectsWithUpgradePermission");
    }

    private void Bundle() {
    }
}
