/*
 * Exposes one shared BaseTypeNameHelper built from a fixed instance-configuration path; the
 * private constructor leaves getInstance as the only access.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

  private static final String PATH_CONFIGFILE =
      "Devices/Modules/de-telranix-pasw-device-umg605-DeviceCreator.instance";
  private static final TypeNameHelper INSTANCE = new TypeNameHelper();

  private TypeNameHelper() {
    super(PATH_CONFIGFILE);
  }

  public static TypeNameHelper getInstance() {
    return INSTANCE;
  }
}
