/*
 * Supplies this device type's names. The internal and CSV names come from the TypeNameHelper
 * singleton, which is set up with a module config path. The unique name comes from the constant in
 * DeviceInformation.
 */
package de.telranix.pasw.device.umg96s2.device;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

  public DevicetypeNamesConverter() {
  }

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
