/*
 * Keeps only the devices whose device-information unique name is in the set a subclass returns
 * from uniqueNames(), in input order.
 */
package de.telranix.pasw.database.devices;

import de.telranix.pasw.database.DeviceInformation;

import java.util.List;
import java.util.Set;

public abstract class AbstractDeviceContributor implements IDeviceContributor {

    public abstract Set<String> uniqueNames();

    @Override
    public List<DeviceInformation> filterByContributedDevices(List<DeviceInformation> devices) {
        // uniqueNames() is called again for every device checked.
        return devices.stream()
            .filter(dev -> uniqueNames().contains(dev.getDevice().getDeviceInformation().getUniqueName()))
            .toList();
    }

}
