package de.telranix.pasw.scheduling.timesync.jobs;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * @return the localized string "Device.TimeSet.DeviceConnectionDisabled" to be used by code in de.telranix.pasw.scheduling.timesync.jobs
     */
    static String Device_TimeSet_DeviceConnectionDisabled() {
        // Looked up through NbBundle in the resources beside this class; there is no fallback to
        // the key here.
        return NbBundle.getMessage(Bundle.class, "Device.TimeSet.DeviceConnectionDisabled");
    }

    private void Bundle() {
    }

}
