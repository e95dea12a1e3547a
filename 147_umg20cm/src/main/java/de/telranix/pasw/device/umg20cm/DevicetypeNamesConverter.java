/*
 * Supplies the UMG20CM's internal and CSV export names from the TypeNameHelper singleton, and the
 * unique type name from DeviceInformation's constant.
 */
package de.telranix.pasw.device.umg20cm;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

   @Override
   public String getInternalName() {
      return TypeNameHelper.getInstance().getNameInternal();
   }

   @Override
   public String getCSVName() {
      return TypeNameHelper.getInstance().getNameForCsvExport();
   }

   @Override
   public String getUniqueTypeName() {
      return DeviceInformation.getUniqueNameStatic();
   }

}
