/*
 * Exposes Users.Display as the single display user shared by SimplePasswordConfig and
 * SaverPasswordSettings.
 */
package de.telranix.pasw.device.umg96pa.configuration.password;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;

public class PasswordTools {

    private static final Users USERITEM_DEVICE_DISPLAY = Users.Display;

    public static Users getUsetItemDeviceDisplay() {
        return USERITEM_DEVICE_DISPLAY;
    }
}
