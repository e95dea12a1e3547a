/*
 * Provides a singleton that hands the base type name helper the configuration path registered for
 * this package's DeviceCreator.
 */
package de.telranix.pasw.device.umg96pa.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper
{
  private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96pa-DeviceCreator.instance";
  private static final TypeNameHelper INSTANCE = new TypeNameHelper();

  /**
   * Private so that getInstance is the only way to obtain the helper.
   */
  private TypeNameHelper()
  {
    super(PATH_CONFIGFILE);
  }

  /**
   * Returns the Singleton for this class.
   *
   * @return never <code>null</code>
   */
  public static TypeNameHelper getInstance()
  {
    return INSTANCE;
  }
}
