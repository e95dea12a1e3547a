/*
 * Resolves the localized texts for the device state report by key through NbBundle, looking up the
 * message file relative to this class, so each key must exist there or the lookup fails.
 */
package de.telranix.pasw.project.devices.actions.devicestatereport;

class Bundle {
    static String DeviceStateReportAction_Failure() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceStateReportAction.Failure");
    }
    /**
     * The device name and output file are passed as the first and second format arguments of the
     * success message.
     */
    static String DeviceStateReportAction_Notification_Success(Object name_of_device, Object output_file) {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceStateReportAction.Notification.Success", name_of_device, output_file);
    }
    static String DeviceStateReport_InputFileJson() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceStateReport.InputFileJson");
    }
    static String DeviceStateReport_OutputFileJson() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceStateReport.OutputFileJson");
    }
    /**
     * The private constructor keeps this holder of static accessors from being instantiated.
     */
    private Bundle() {
    }
}
