/*
 * Reports the internal, CSV-export and unique type names for this device type without holding any
 * state of its own. The first two come from the TypeNameHelper singleton, and the unique name
 * comes from the static method on DeviceInformation.
 */
package de.telranix.pasw.device.umg96pamidplus;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96pamidplus.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg96pamidplus.deviceimpl.TypeNameHelper;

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
    // Gives the same string that DeviceInformation.getUniqueName returns, because both read
    // getUniqueNameStatic.
    return DeviceInformation.getUniqueNameStatic();
  }

}
