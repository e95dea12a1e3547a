package de.telranix.pasw.device.umg96pamidplus.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Type name helper
 */
public final class TypeNameHelper extends BaseTypeNameHelper {
  private static final String PATH_CONFIGFILE =
      "Devices/Modules/de-telranix-pasw-device-umg96pamidplus-DeviceCreator.instance";
  private static final TypeNameHelper INSTANCE = new TypeNameHelper();

  private TypeNameHelper() {
    super(PATH_CONFIGFILE);
  }

  /**
   * Returns type name helper instance of this class
   *
   * @return instance
   */
  public static TypeNameHelper getInstance() {
    return INSTANCE;
  }
}
