package de.telranix.pasw.device.counterecs3;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * Device Creator as single entry point for create an instance of the device object.
 * <p>
 * It works stateless and creates a new device instance with the given lookup-services.
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup instanceContent) {
        // Stateless, so one creator can be shared: each call builds a new Device around the given
        // lookup.
        return new Device(instanceContent);
    }

}
