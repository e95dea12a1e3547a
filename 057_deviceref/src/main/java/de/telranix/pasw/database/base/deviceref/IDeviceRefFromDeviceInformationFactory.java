package de.telranix.pasw.database.base.deviceref;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.ref.api.IDeviceRef;

/**
 * Creates the reference of a device loaded from the database and registers the device under it.
 */
public interface IDeviceRefFromDeviceInformationFactory {

    /**
     * @param di the loaded device
     * @param uuid the device's uuid as stored in the database
     * @return the reference of the device
     * @throws AlreadyLoadedException if a device with this uuid is already registered
     */
    IDeviceRef create(DeviceInformation di, String uuid) throws AlreadyLoadedException;
}
