/*
 * Creates B23 devices: each createDevice call builds a new Device from the given shared lookup,
 * which adds the three-phase template to it.
 */
package de.telranix.pasw.device.b23;

import de.telranix.pasw.device.b23.deviceimpl.Device;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * B23 – 3-Phase Measuring Device
 *
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup shared) {
        return new Device(shared);
    }

}
