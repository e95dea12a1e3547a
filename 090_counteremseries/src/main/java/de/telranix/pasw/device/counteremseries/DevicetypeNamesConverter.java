/*
 * Supplies fixed names for this device type: an internal identifier, a label for CSV data, and a
 * unique type name that is read from DeviceInformation rather than repeated here.
 */
package de.telranix.pasw.device.counteremseries;

import de.telranix.pasw.device.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

  @Override
  public String getInternalName() {
    return "TelranixEM35"; //NOI18N
  }

  @Override
  public String getCSVName() {
    return "EM 3-5"; //NOI18N
  }

  @Override
  public String getUniqueTypeName() {
    return DeviceInformation.getStaticUniqueName();
  }

}
