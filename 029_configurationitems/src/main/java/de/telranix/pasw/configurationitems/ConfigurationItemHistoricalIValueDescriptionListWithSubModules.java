/*
 * Widens the device list before values are loaded. Each selected device is followed by the
 * DeviceInformation taken from the lookup of each of its depending devices, and the combined list
 * goes to the parent's loader.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationItemHistoricalIValueDescriptionListWithSubModules extends ConfigurationItemHistoricalIValueDescriptionList {

    public ConfigurationItemHistoricalIValueDescriptionListWithSubModules(IDeviceListConfigSubItem ciDevs) {
        super(ciDevs);
    }

    @Override
    public void loadValueDescriptions(List<DeviceInformation> selDevices) {
        // Order is each selected device first, then its dependents, repeated per device;
        // duplicates are not removed.
        final List<DeviceInformation> selDevicesWithMeasurementGroups = new ArrayList<>();
        selDevices.stream().forEach(di -> {
            selDevicesWithMeasurementGroups.add(di);
            di.getDevice().getDependingDevices().forEach(di1 -> selDevicesWithMeasurementGroups.add(di1.getLookup().lookup(DeviceInformation.class)));
        });
        super.loadValueDescriptions(selDevicesWithMeasurementGroups);
    }

}
