/*
 * Static checks that decide which cookies a device data object gets. Each check looks for a trait
 * in the device's lookup, plus the inactive flag. Having the IIsSubmoduleDevice trait removes the
 * online cookie and allows deletion only while the submodule is inactive.
 */
package de.telranix.pasw.project.devices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.traits.IIsDeletableByUser;
import de.telranix.pasw.device.core.api.traits.IIsSubmoduleDevice;
import de.telranix.pasw.device.core.api.traits.ISupportsConnectionReconfiguration;

class DDOCookieSetTools {

    static boolean hasToAddDeviceOnlineCookie(DeviceInformation devInfo) {
        return !isSubmodule(devInfo);
    }

    static boolean isSubmodule(DeviceInformation devInfo) {
        // Returns false when no device is attached, so an entry without a device is treated as a
        // top-level device.
        return devInfo.getDevice() != null && devInfo.getDevice().getLookup().lookup(IIsSubmoduleDevice.class) != null;
    }

    static boolean hasToAddDeleteDeviceCookie(DeviceInformation devInfo) {
        // Deletion needs the IIsDeletableByUser trait. A submodule must also be inactive; a
        // top-level device needs nothing more.
        boolean isDeletable = devInfo.getDevice().getLookup().lookup(IIsDeletableByUser.class) != null;
        if (!isDeletable) {
            return false;
        }
        if (isSubmodule(devInfo)) {
            return devInfo.isInactive();
        } else {
            return true;
        }
    }

    static boolean hasToAddReconfigureConnectionCookie(DeviceInformation devInfo) {
        return devInfo.getDevice().getLookup().lookup(ISupportsConnectionReconfiguration.class) != null;
    }
}
