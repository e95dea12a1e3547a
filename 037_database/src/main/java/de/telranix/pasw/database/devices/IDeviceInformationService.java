package de.telranix.pasw.database.devices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;

import java.util.List;
import java.util.Set;

/**
 * Retrieve instances of {@link DeviceInformation} that satisfy one or multiple conditions
 */
public interface IDeviceInformationService {

    /**
     * Returns a list of device information for devices that have all of the traits specified in the included traits parameter
     * @param includedTraits the traits that the requested device infos must have
     * @return the found list of {@link DeviceInformation} objects. May be empty but not {@code null}
     */
    List<DeviceInformation> findAllDevicesWith(Set<Class<? extends IDeviceTrait>> includedTraits);

    /**
     * Returns a list of device information for devices that have none of the traits specified in the excluded traits parameter
     * @param excludedTraits the traits that the requested device infos may not have.
     * @return the found list of {@link DeviceInformation} objects. May be empty but not {@code null}
     */
    List<DeviceInformation> findAllDevicesWithout(Set<Class<? extends IDeviceTrait>> excludedTraits);

    /**
     * Finds all the devices filtered by a contributor which decides which devices are returned
     * @param contributor denotes which devices must be contained in the returned list
     * @return the devices that are specifically filtered by the contributor
     */
    List<DeviceInformation> findContributedDevices(IDeviceContributor contributor);
}
