package de.telranix.pasw.device.umg96el;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96el.deviceimpl.Device;

import org.openide.util.Lookup;

/**
 * Factory-class to create an instance of IDevice.
 */
public class DeviceCreator implements IDeviceCreator {
   
    /**
     * Creates a new device for the given lookup.
     */
    @Override
    public IDevice createDevice(final Lookup lookup) {
        // Each call builds a new Device bound to the given lookup, and nothing is cached between
        // calls.
        return new Device(lookup);
    }

}
