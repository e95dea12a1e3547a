/*
 * Typed accessors for the localized texts of the device state report, each reading one key from
 * the package's NetBeans resource bundle through NbBundle.
 */
package de.telranix.pasw.webconf.loading.core.impl.devicestatereport;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Keys with no arguments return the bundle text unchanged.
     */
    static String DeviceStateReportAction_Failure() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportAction.Failure");
    }

    /**
     * The argument is substituted into the {0} placeholder of the bundle text, following
     * MessageFormat rules.
     */
    static String DeviceStateReportAction_Notification_Failure(Object name_of_device) {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportAction.Notification.Failure", name_of_device);
    }

    /**
     * The device goes into {0} and the output file into {1}; the worker passes the file's absolute
     * path.
     */
    static String DeviceStateReportAction_Notification_Success(Object name_of_device, Object output_file) {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportAction.Notification.Success", name_of_device, output_file);
    }

    static String DeviceStateReportAction_Title() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportAction.Title");
    }

    static String DeviceStateReportAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportAction.Tooltip");
    }

    static String DeviceStateReportSelectableInputAction_Title() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportSelectableInputAction.Title");
    }

    static String DeviceStateReportSelectableInputAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportSelectableInputAction.Tooltip");
    }

    static String DeviceStateReport_InputFileJson() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReport.InputFileJson");
    }

    static String DeviceStateReport_OutputFileJson() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReport.OutputFileJson");
    }

    /**
     * A private constructor so that only the static accessors are used.
     */
    private Bundle() {
    }
}
