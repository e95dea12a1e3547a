package de.telranix.pasw.device.counterecs1;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * Implementation for the {@link IDeviceCreator}.
 * New instances of the {@link IDevice} can be created by this class.
 */
public class DeviceCreator implements IDeviceCreator {

    /**
     * Standard.
     */
    public DeviceCreator () {
    }

    /**
     * Each call returns a new device bound to the given lookup.
     */
    @Override
    public IDevice createDevice(final Lookup instanceContent) {
        return new Device(instanceContent);
    }

}
