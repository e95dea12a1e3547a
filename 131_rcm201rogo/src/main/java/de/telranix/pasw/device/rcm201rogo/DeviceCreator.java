/*
 * Factory that returns a new Device, given the global lookup, on every createDevice call; no
 * instance is cached.
 */
package de.telranix.pasw.device.rcm201rogo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.rcm201rogo.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator{

    @Override
    public IDevice createDevice(Lookup globalLookup) {
        return new Device(globalLookup); 
    }
    
}
