package de.telranix.pasw.device.umg96rm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96rm.deviceimpl.Device;

import org.openide.util.Lookup;

/**
 * Implementation of IDeviceCreator, for construcion of a UMG96RM Device.
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        // Every call builds a new Device bound to the given lookup. Nothing is cached or shared
        // between calls.
        return new Device(lookup);
    }

}
