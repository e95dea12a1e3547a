package de.telranix.pasw.database.devices;

import de.telranix.pasw.database.DeviceInformation;

import java.util.List;

/**
 * implementations of this class tell which devices must be in the final list of filtered devices
 */
public interface IDeviceContributor {

    /**
     * Keeps all of the devices in the given devices list fitting the criterion of each concrete implementation of this interface and filters out device infos
     * if none of the criterion are fulfilled
     *
     * @param devices the complete non-null list of device infos that should be filtered
     * @return a non-null possibly empty list of only those device infos that should be contributed from all devs
     */
    List<DeviceInformation> filterByContributedDevices(List<DeviceInformation> devices);
}
