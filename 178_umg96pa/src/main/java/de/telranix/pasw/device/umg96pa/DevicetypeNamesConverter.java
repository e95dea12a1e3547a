package de.telranix.pasw.device.umg96pa;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96pa.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg96pa.deviceimpl.TypeNameHelper;

/**
 * Provides the various device type names of the UMG96PA.
 */
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter
{

  /**
   * The implementation of this method provides the internal name of the devicetype
   *
   * @return internal devicetype name
   */
  @Override
  public String getInternalName()
  {
    // The names come from the shared TypeNameHelper instance, so every converter reports the same
    // type names.
    return TypeNameHelper.getInstance().getNameInternal();
  }

  /**
   * The implementation of this method provides the name of the devicetype 
   * for storing into a CSV file. 
   *
   * @return devicetype name for storing CSV file
   */
  @Override
  public String getCSVName()
  {
    return TypeNameHelper.getInstance().getNameForCsvExport();
  }

  /**
   * This method has to be implemented for uniquely identify a device.
   * This may not be the type name of the device, as two ore more different
   * Instances may have the same devicetype.
   *
   * @return A String that uniquely identifies a specific device or null.
   */
  @Override
  public String getUniqueTypeName()
  {
    // Static lookup, so the unique name is available without a device instance.
    return DeviceInformation.getUniqueNameStatic();
  }

}
