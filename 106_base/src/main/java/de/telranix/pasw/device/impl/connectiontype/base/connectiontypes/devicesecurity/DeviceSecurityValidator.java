/*
 * Utility class with only a private constructor; its validateSettings accepts any settings,
 * returns true and leaves the error list untouched.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IDeviceSecurity;

import java.util.List;

public final class DeviceSecurityValidator {

    private DeviceSecurityValidator() // utils class
    {
    }

    public static boolean validateSettings(IDeviceSecurity deviceSecurity, List<String> errList) {
       return true;
    }
}
