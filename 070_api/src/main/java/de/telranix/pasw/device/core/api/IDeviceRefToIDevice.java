package de.telranix.pasw.device.core.api;

import de.telranix.pasw.device.core.ref.api.IDeviceRef;

import java.util.Optional;

/**
 * Resolves an {@link IDeviceRef} to the referenced {@link IDevice}.
 * 
 */
public interface IDeviceRefToIDevice {
    
    /**
     * Gets the {@link IDevice} object that matches the given 
     * {@link IDeviceRef}.
     * 
     * @param deviceObjectId The {@link IDeviceRef} to look for the
     * {@link IDevice} to.
     * @return The matching {@link IDevice}
     * or {@code Optional#empty()} if there is no such object.
     */
    public Optional<IDevice> get(IDeviceRef deviceObjectId);
}
