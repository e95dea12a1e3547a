/*
 * Decides which device types the online recorder editor lists, by excluding four fixed type
 * strings.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.helper;

import de.telranix.pasw.database.DeviceInformation;

public class DeviceInformationPredicates {

    static boolean isAllowdDeviceType(DeviceInformation di) {
        // A device passes only if its type equals none of the four strings; a null type passes,
        // since each check calls equals on the literal.
        return !isDIDevice(di) && !isKPIDevice(di) && !isRESTDevice(di) && !isVirtualDevice(di);
    }

    private static boolean isVirtualDevice(DeviceInformation di) {
        return "XXXVirtual".equals(di.getType());
    }

    private static boolean isKPIDevice(DeviceInformation di) {
        return "XXXVirtualKPI".equals(di.getType());
    }

    private static boolean isDIDevice(DeviceInformation di) {
        return "XXXExternValues".equals(di.getType());
    }

    private static boolean isRESTDevice(DeviceInformation di) {
        return "XXXManInput".equals(di.getType());
    }
}
