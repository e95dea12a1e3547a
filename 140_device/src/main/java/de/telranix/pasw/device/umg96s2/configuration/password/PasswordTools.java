/*
 * Exposes the Users constant Display as one shared value through the static getter
 * getUsetItemDeviceDisplay.
 */
package de.telranix.pasw.device.umg96s2.configuration.password;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;

public class PasswordTools {

    private static final Users USERITEM_DEVICE_DISPLAY = Users.Display;

    public static Users getUsetItemDeviceDisplay() {
        return USERITEM_DEVICE_DISPLAY;
    }
}
