package de.telranix.pasw.device.core.api;

import org.openide.util.Lookup;

/**
 * {@link IDeviceImplProvider} is an interface that a device implementation
 * module implements to create {@link IDevice} instances.
 */
public interface IDeviceImplProvider {
        
    /**
     * Create a new instance of the {@link IDevice} implementation this 
     * provider provides.
     * 
     * @param lookup Creation context used to provide additional resources to 
     * this device implementation.
     * @return A new instance of this devices implementation.
     */
    public IDevice createDevice(Lookup lookup);
    
    /**
     * Gets the type of the device this provider can create.
     * 
     * @return The device type belonging to this provider.
     */
    public String getType();
}
