/*
 * Holds one eagerly created helper that passes the system file system path of the DeviceCreator
 * instance file to BaseTypeNameHelper. Its getNameInternal and getNameForCsvExport serve
 * DevicetypeNamesConverter.
 */
package de.telranix.pasw.device.procont.lmc.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

  private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-procont-lmc-DeviceCreator.instance";
  private static final TypeNameHelper INSTANCE;

  static{
    INSTANCE = new TypeNameHelper();
  }
  
  private TypeNameHelper() {
    super(PATH_CONFIGFILE);
  }
  
  public static TypeNameHelper getInstance(){
    return INSTANCE;
  }
  

}
