/*
 * Factory that DeviceInformation hands out as its creator; each createDevice call returns a new
 * UMG509 Device built on the given Lookup.
 */
package de.telranix.pasw.device.umg509;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * Creates UMG509 device instances.
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup lookup) {
        return new Device(lookup);
    }

}
