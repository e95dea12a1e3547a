package de.telranix.pasw.device.core.api;

import org.openide.util.Lookup;

/**
 * Creator descriptor which must be returned by the {@link IDeviceInformation}'s
 * method {@link IDeviceInformation#getDeviceCreator()}.
 * 
 */
public interface IDeviceCreator {
    
    /**
     * Create a new instance of a {@link IDevice}.
     * 
     * @param lookup Creation context used to provide additional resources to 
     * this device implementation.
     * @return A new instance of a device according to the 
     * {@link IDeviceInformation} that is registered with this creator.
     */
    public IDevice createDevice(Lookup lookup);
}
