/*
 * Provides one eagerly created shared instance whose constructor hands the module's DeviceCreator
 * instance file path to BaseTypeNameHelper; getInstance always returns that same object.
 */
package de.telranix.pasw.extdevice.excelinputdevice;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

  private final static String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-extdevice-excelinputdevice-DeviceCreator.instance";

  private final static TypeNameHelper INSTANCE = new TypeNameHelper();

  private TypeNameHelper() {
    super(PATH_CONFIGFILE);
  }

  public static TypeNameHelper getInstance() {
    return INSTANCE;
  }
}
