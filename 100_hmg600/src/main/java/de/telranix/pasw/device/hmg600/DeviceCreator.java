package de.telranix.pasw.device.hmg600;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * Registered under Devices/Modules (the path TypeNameHelper names); each call builds a new Device
 * on the given lookup.
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup lookup) {
        return new Device(lookup);
    }
}
