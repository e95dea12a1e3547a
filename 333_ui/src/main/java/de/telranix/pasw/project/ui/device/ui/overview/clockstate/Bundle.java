/*
 * Looks up the time synchronization action's label from this package's NetBeans message bundle.
 */
package de.telranix.pasw.project.ui.device.ui.overview.clockstate;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceOverview_DeviceClockInformation_TimeSynchronization() {
        return NbBundle.getMessage(Bundle.class, "DeviceOverview.DeviceClockInformation.TimeSynchronization");
    }

    private Bundle() {
    }
}
