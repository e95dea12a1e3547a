/*
 * Singleton that passes BaseTypeNameHelper the config-file path derived from this module's
 * DeviceCreator class; the base class serves the internal and CSV names used by
 * DevicetypeNamesConverter.
 */
package de.telranix.pasw.device.pqa.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;
import de.telranix.pasw.device.pqa.DeviceCreator;

public final class TypeNameHelper extends BaseTypeNameHelper {

  /**
   * Dots in the creator's class name become dashes, e.g.
   * "Devices/Modules/de-telranix-pasw-device-pqa-DeviceCreator.instance".
   */
  private static final String PATH_CONFIGFILE = "Devices/Modules/" + DeviceCreator.class.getName().replaceAll("\\.", "-") + ".instance";
  /**
   * Static fields initialize in textual order, so PATH_CONFIGFILE is already set when this
   * constructor call reads it.
   */
  private static final TypeNameHelper INSTANCE = new TypeNameHelper();

  private TypeNameHelper(){
    super(PATH_CONFIGFILE);
  }

  public static TypeNameHelper getInstance() {
    return INSTANCE;
  }

}
