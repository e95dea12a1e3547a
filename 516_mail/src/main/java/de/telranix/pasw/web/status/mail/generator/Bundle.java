/*
 * Static accessors for the localized texts of the mail generator package. Each method passes a
 * fixed key to NbBundle.getMessage with this class, so the text comes from this package's Bundle
 * properties for the current locale.
 */
package de.telranix.pasw.web.status.mail.generator;

import org.openide.util.NbBundle;

/**
 * Has only static methods and a private constructor, so it is never instantiated. A key missing
 * from the properties makes NbBundle.getMessage throw MissingResourceException at the first call.
 */
class Bundle {

    static String NoDevices() {
        return NbBundle.getMessage(Bundle.class, "NoDevices");
    }

    static String NoProjects() {
        return NbBundle.getMessage(Bundle.class, "NoProjects");
    }

    static String NoTextSupported() {
        return NbBundle.getMessage(Bundle.class, "NoTextSupported");
    }

    static String StatusMailSubject() {
        return NbBundle.getMessage(Bundle.class, "StatusMailSubject");
    }

    /**
     * The two arguments are passed as message parameters in this order: the first placeholder gets
     * the count of devices shown in the list, the second the total count.
     */
    static String TemplateFunctionProject_DeviceCounter(Object Count_of_relevant_devices_shown_in_list, Object Count_of_total_devices_not_all_are_shown_in_list_) {
        return NbBundle.getMessage(Bundle.class, "TemplateFunctionProject.DeviceCounter", Count_of_relevant_devices_shown_in_list, Count_of_total_devices_not_all_are_shown_in_list_);
    }

    static String deviceListHeaderSortedByLastSync() {
        return NbBundle.getMessage(Bundle.class, "deviceListHeaderSortedByLastSync");
    }

    static String deviceListSortReverse() {
        return NbBundle.getMessage(Bundle.class, "deviceListSortReverse");
    }

    static String loadedProjects() {
        return NbBundle.getMessage(Bundle.class, "loadedProjects");
    }

    static String tabHeaderDeviceName() {
        return NbBundle.getMessage(Bundle.class, "tabHeaderDeviceName");
    }

    static String tabHeaderLastSync() {
        return NbBundle.getMessage(Bundle.class, "tabHeaderLastSync");
    }

    static String tabHeaderProject() {
        return NbBundle.getMessage(Bundle.class, "tabHeaderProject");
    }

    static String tabHeaderProjectDevices() {
        return NbBundle.getMessage(Bundle.class, "tabHeaderProjectDevices");
    }

    static String tabHeaderProjectName() {
        return NbBundle.getMessage(Bundle.class, "tabHeaderProjectName");
    }

    static String tabHeaderProjectStatus() {
        return NbBundle.getMessage(Bundle.class, "tabHeaderProjectStatus");
    }

    private Bundle() {
    }
}
