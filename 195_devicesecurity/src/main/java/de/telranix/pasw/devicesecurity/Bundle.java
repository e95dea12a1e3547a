/*
 * Resolves localized message strings for the device permission enums and their refusal texts. Each
 * static method passes one fixed key to NetBeans NbBundle.getMessage, using Bundle.class as the
 * anchor. The text therefore comes from a Bundle properties file in this same package, chosen for
 * the current default locale. The permission enums call these methods in their constant
 * declarations, so those lookups run once, when each enum class is initialized, and the texts stay
 * fixed after that.
 */
package de.telranix.pasw.devicesecurity;

import org.openide.util.NbBundle;

/**
 * Package-private, so only types in this package can reach these lookups. Method names mirror
 * their keys with dots turned into underscores, e.g. DeviceList_CREATE_notGranted reads key
 * DeviceList.CREATE.notGranted. Keep a method and its properties entry in step when adding or
 * renaming one.
 */
class Bundle {

    static String DeviceApp_UPDATE() {
        // NbBundle.getMessage throws MissingResourceException when no bundle in the locale
        // fallback chain holds the key. Because enum constants call these methods during class
        // initialization, a missing key surfaces as an ExceptionInInitializerError when that enum
        // first loads.
        return NbBundle.getMessage(Bundle.class, "DeviceApp.UPDATE");
    }

    static String DeviceConfigDisk_EDIT() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfigDisk.EDIT");
    }

    static String DeviceConfigDisk_OPEN() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfigDisk.OPEN");
    }

    static String DeviceConfig_EDIT() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.EDIT");
    }

    static String DeviceConfig_OPEN() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.OPEN");
    }

    static String DeviceConnection_READ() {
        return NbBundle.getMessage(Bundle.class, "DeviceConnection.READ");
    }

    static String DeviceConnection_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceConnection.UPDATE");
    }

    static String DeviceList_CREATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceList.CREATE");
    }

    /**
     * Keys ending in notGranted hold user-facing refusal texts, not permission descriptions.
     * DeviceListPermission and DeviceNameDescPermission hand them out through static helpers.
     */
    static String DeviceList_CREATE_notGranted() {
        return NbBundle.getMessage(Bundle.class, "DeviceList.CREATE.notGranted");
    }

    static String DeviceList_DELETE() {
        return NbBundle.getMessage(Bundle.class, "DeviceList.DELETE");
    }

    static String DeviceList_READ() {
        return NbBundle.getMessage(Bundle.class, "DeviceList.READ");
    }

    static String DeviceNameDesc_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceNameDesc.UPDATE");
    }

    static String DeviceNameDesc_UPDATE_notGranted() {
        return NbBundle.getMessage(Bundle.class, "DeviceNameDesc.UPDATE.notGranted");
    }

    static String DeviceOwner_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceOwner.UPDATE");
    }

    static String DeviceResetEnergy_DELETE() {
        return NbBundle.getMessage(Bundle.class, "DeviceResetEnergy.DELETE");
    }

    static String DeviceResetEvents_DELETE() {
        return NbBundle.getMessage(Bundle.class, "DeviceResetEvents.DELETE");
    }

    static String DeviceResetHistorical_DELETE() {
        return NbBundle.getMessage(Bundle.class, "DeviceResetHistorical.DELETE");
    }

    static String DeviceResetMinMax_DELETE() {
        return NbBundle.getMessage(Bundle.class, "DeviceResetMinMax.DELETE");
    }

    static String DeviceResetRuntime_DELETE() {
        return NbBundle.getMessage(Bundle.class, "DeviceResetRuntime.DELETE");
    }

    static String DeviceSetTime_CREATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceSetTime.CREATE");
    }

    static String DeviceSetTime_DELETE() {
        return NbBundle.getMessage(Bundle.class, "DeviceSetTime.DELETE");
    }

    static String DeviceSetTime_READ() {
        return NbBundle.getMessage(Bundle.class, "DeviceSetTime.READ");
    }

    static String DeviceSetTime_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceSetTime.UPDATE");
    }

    static String DeviceSyncTimeplan_CREATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncTimeplan.CREATE");
    }

    static String DeviceSyncTimeplan_DELETE() {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncTimeplan.DELETE");
    }

    static String DeviceSyncTimeplan_READ() {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncTimeplan.READ");
    }

    static String DeviceSyncTimeplan_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncTimeplan.UPDATE");
    }

    static String DeviceSync_READ() {
        return NbBundle.getMessage(Bundle.class, "DeviceSync.READ");
    }

    static String DeviceUpgrade_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceUpgrade.UPDATE");
    }

    private void Bundle() {
    }

    /**
     * This key has three dot-separated segments, so the properties entry must be named
     * DeviceConfig.EDIT.MID exactly.
     */
    static String DeviceConfig_EDIT_MID() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.EDIT.MID");
    }

    static String DeviceOnlineRecording_CREATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceOnlineRecording.CREATE");
    }

    static String DeviceOnlineRecording_READ() {
        return NbBundle.getMessage(Bundle.class, "DeviceOnlineRecording.READ");
    }

    static String DeviceOnlineRecording_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "DeviceOnlineRecording.UPDATE");
    }

    static String DeviceOnlineRecording_DELETE() {
        return NbBundle.getMessage(Bundle.class, "DeviceOnlineRecording.DELETE");
    }

    static String PERFORM() {
        return NbBundle.getMessage(Bundle.class, "PERFORM");
    }
}
