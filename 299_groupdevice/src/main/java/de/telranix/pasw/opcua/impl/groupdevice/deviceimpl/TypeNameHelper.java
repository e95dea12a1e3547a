package de.telranix.pasw.opcua.impl.groupdevice.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Helper class to provide the internal name of this device type and the filename of
 * this devices configuration file.
 */
public final class TypeNameHelper extends BaseTypeNameHelper
{
  /**
   * Name of the configuration file.
   */
  private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-opcua-impl-groupdevice-DeviceCreator.instance";

  /**
   * Eager singleton created at class load. The private constructor makes this the only instance.
   */
  private static final TypeNameHelper INSTANCE;

  static {
    INSTANCE = new TypeNameHelper();
  }

  /**
   * Private constructor to disallow instantiation.
   */
  private TypeNameHelper()
  {
    // The file name is the DeviceCreator class name with dots replaced by dashes:
    // de.telranix.pasw.opcua.impl.groupdevice.DeviceCreator becomes
    // de-telranix-pasw-opcua-impl-groupdevice-DeviceCreator.
    super( PATH_CONFIGFILE );
  }

  /**
   * Get an instance of this TypeNameHelper.
   *
   * @return An instance of this TypeNameHelper.
   */
  public static TypeNameHelper getInstance()
  {
    return INSTANCE;
  }

}
