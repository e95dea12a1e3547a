package de.telranix.pasw.device.umg511;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * Registered under Devices/Modules; each call builds a new UMG511 Device on the given lookup.
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup lookup) {
        return new Device(lookup);
    }
}
