/*
 * Supplies the localized texts that DeviceWrapper puts into device labels, each fetched by its key
 * through NbBundle from this package's properties bundle.
 */
package de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration.selection;

import org.openide.util.NbBundle;

class Bundle {

    static String WatchdogConfigPanel_DeviceIsOffline() {
        return NbBundle.getMessage(Bundle.class, "WatchdogConfigPanel.DeviceIsOffline");
    }

    static String WatchdogConfigPanel_NoDeviceSelected() {
        return NbBundle.getMessage(Bundle.class, "WatchdogConfigPanel.NoDeviceSelected");
    }

    private void Bundle() {
    }
}
