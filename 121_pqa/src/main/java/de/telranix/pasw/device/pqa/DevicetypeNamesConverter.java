/*
 * Supplies the three type names for this device. The internal and CSV names come from the shared
 * TypeNameHelper singleton, and the unique name comes from the static constant in
 * DeviceInformation.
 */
package de.telranix.pasw.device.pqa;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.pqa.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.pqa.deviceimpl.TypeNameHelper;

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
