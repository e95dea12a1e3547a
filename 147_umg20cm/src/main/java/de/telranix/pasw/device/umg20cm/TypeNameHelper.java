/*
 * Singleton that hands the path of this module's DeviceCreator instance entry to
 * BaseTypeNameHelper. The constructor is private, so INSTANCE, whose name getters
 * DevicetypeNamesConverter calls, is the only object.
 */
package de.telranix.pasw.device.umg20cm;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

   private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg20cm-DeviceCreator.instance";
   private static final TypeNameHelper INSTANCE = new TypeNameHelper();

   private TypeNameHelper() {
      super(PATH_CONFIGFILE);
   }

   public static TypeNameHelper getInstance() {
      return INSTANCE;
   }
}
