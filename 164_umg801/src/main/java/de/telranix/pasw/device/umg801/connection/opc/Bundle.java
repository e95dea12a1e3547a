/*
 * Resolves this package's localized texts from its NetBeans resource bundle through NbBundle, with
 * one static accessor per key: the device-info fetch text and three storage-service task titles.
 */
package de.telranix.pasw.device.umg801.connection.opc;

class Bundle {

    /**
     * Used as both the task name and the task action when AbstractSystemInfoService reads device
     * information.
     */
    static String Device_umg801_FetchDeviceInfo() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
            "Device.umg801.FetchDeviceInfo");
    }

    static String StorageService_PqTaskTitle() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
            "StorageService.PqTaskTitle");
    }

    static String StorageService_RecordingTaskTitle() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
            "StorageService.RecordingTaskTitle");
    }

    static String StorageService_UpdateDeviceStructureTaskTitle() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
            "StorageService.UpdateDeviceStructureTaskTitle");
    }

    private Bundle() {
    }
}
