package de.telranix.pasw.device.umg96pamid.configuration.password;

import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;

/**
 * Central password configuration tools from umg96pa specific configuration.
 */
public final class PasswordConfigTools {

  // UMG96PA: Writing passwords requires user "Display"
  private static final IUser WRITE_USER = Users.Display;

  // Required user for UMG96PA devices with older firmware
  private static final IUser WRITE_USER_OLD = Users.Admin;

  /**
   * Static helper only, no instances.
   */
  private PasswordConfigTools() {}

  /**
   * Mandatory user ID to change any password of a device.
   *
   * @return User ID.
   */
  public static IUser getWriteAccessUser() {
    return WRITE_USER;
  }

  /**
   * @return User ID for writing in devices with older firmware releases.
   */
  public static IUser getWriteAccessUserOld() {
    // The caller decides from the firmware release whether this user or getWriteAccessUser()
    // applies.
    return WRITE_USER_OLD;
  }

}
