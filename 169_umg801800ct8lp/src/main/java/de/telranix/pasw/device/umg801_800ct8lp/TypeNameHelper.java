/*
 * Eagerly created singleton that gives BaseTypeNameHelper this module's configuration file path to
 * derive the device type names from.
 */
package de.telranix.pasw.device.umg801_800ct8lp;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

  private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg801_800ct8lp-DeviceCreator.instance";
  /**
   * Built when the class initializes, so every getInstance call returns this same object.
   */
  private static final TypeNameHelper INSTANCE = new TypeNameHelper();

  private TypeNameHelper() {
    super(PATH_CONFIGFILE);
  }

  public static TypeNameHelper getInstance() {
    return INSTANCE;
  }
}
