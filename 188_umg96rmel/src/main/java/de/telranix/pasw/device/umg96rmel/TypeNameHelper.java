/*
 * Eagerly created singleton that passes BaseTypeNameHelper the path of this device type's creator
 * configuration entry; the private constructor keeps it the only instance.
 */
package de.telranix.pasw.device.umg96rmel;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper
    extends BaseTypeNameHelper
{

  private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96rmel-DeviceCreator.instance";
  private static final TypeNameHelper INSTANCE = new TypeNameHelper();

  private TypeNameHelper()
  {
    super(PATH_CONFIGFILE);
  }

  public static TypeNameHelper getInstance()
  {
    return INSTANCE;
  }
}
