/*
 * Extends the device list item so that the selected devices also include the depending devices of
 * each selected device. Since the parent's unique-device list and summary both call
 * getSelectedDevices, they pick up these extra entries too.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * This Item includes all the sub devices if there are any
 */
public class ConfigurationItemDeviceListWithSubModules extends ConfigurationItemDeviceList{

  public ConfigurationItemDeviceListWithSubModules( List<DeviceInformation> devices )
  {
    super(devices);
  }

  /**
   * @return all selected devices, may contain duplicate entries, AND all sub-devices
   */
  @Override
  public List<DeviceInformation> getSelectedDevices()
  {
    List<DeviceInformation> selectedDevices = super.getSelectedDevices();
    List<DeviceInformation> selectedDevicesWithMeasurementGroupsDeviceInformations = new ArrayList<>();

    // Depending devices are gathered in a separate list first, because adding to selectedDevices
    // while forEach walks it would throw a ConcurrentModificationException. Only one level is
    // collected: depending devices of a depending device are not added.
    selectedDevices.forEach( (DeviceInformation di)->{
      di.getDevice().getDependingDevices().forEach( (IDevice d)->{
        selectedDevicesWithMeasurementGroupsDeviceInformations.add( d.getLookup().lookup( DeviceInformation.class ) );
      });
    });
    // Depending devices go after all directly selected ones, so duplicates stay possible here.
    selectedDevicesWithMeasurementGroupsDeviceInformations.forEach( ( di )->{
      selectedDevices.add(di);
    });

    return selectedDevices;
  }
}
