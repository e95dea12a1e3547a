/*
 * Supplies this device type's names: the internal and CSV names come from the TypeNameHelper
 * singleton, and the unique name, UMG96RM-EL, comes from DeviceInformation.
 */
package de.telranix.pasw.device.umg96rmel;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter
    implements IDevicetypeNamesConverter
{

  @Override
  public String getInternalName()
  {
    return TypeNameHelper.getInstance().getNameInternal();
  }

  @Override
  public String getCSVName()
  {
    return TypeNameHelper.getInstance().getNameForCsvExport();
  }

  @Override
  public String getUniqueTypeName()
  {
    return DeviceInformation.getUniqueNameStatic();
  }
}
