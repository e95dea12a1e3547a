/*
 * Maps device references to string IDs and back; an ID that cannot be read back raises
 * DeviceUnmarschalException.
 */
package de.telranix.pasw.device.core.ref.api;

public interface IDeviceRefPersistence {
    
    String getId(IDeviceRef ref);
    
    IDeviceRef getById(String id) throws DeviceUnmarschalException;
}
