/*
 * Exposes the fixed Users.Display entry as the user item for the device display through a static
 * getter.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.password;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;

public class PasswordTools {
  private static final Users USERITEM_DEVICE_DISPLAY = Users.Display;

  public static Users getUsetItemDeviceDisplay() {
    return USERITEM_DEVICE_DISPLAY;
  }

}
