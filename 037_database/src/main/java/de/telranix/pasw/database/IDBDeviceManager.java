package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.util.List;

/**
 * Extends the IDeviceManager interface with more database relevant methods.
 *
 * @see IDeviceManager
 */
public interface IDBDeviceManager extends IDeviceManager {

	/**
	 * Gets the device with the specified id.
	 *
	 * @param id The id of the device.
	 * @return The device with the id or null if the id doesn't exist.
	 * @see #getDevices()
	 */
	public DeviceInformation getDevice(int id);

	/**
	 * Get all devices.
	 *
	 * @return A list with all available devices or an empty list if there aren't
         * any.
	 */
	public List<DeviceInformation> getDevices() ;

	/**
	 * Removes the device from the list.
	 *
	 * @param device The device to remove.
	 */
	public void deleteDevice(DeviceInformation device) ;

	/**
	 * Does the device manager contains the specified device?
	 *
	 * @param device The device to check.
	 * @return True if the device manager contains the device otherwise false.
	 */
	public boolean contains(DeviceInformation device) ;

	/**
	 * Adds a new device to the list.
	 *
	 * @param device The device to be added to the list.
	 * @return The DeviceInformation object with the added device.
	 */
	public DeviceInformation addDevice(DeviceInformation device) throws StorageException, NotLicensedException;

}
