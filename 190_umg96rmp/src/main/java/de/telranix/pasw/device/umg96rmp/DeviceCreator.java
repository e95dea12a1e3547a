/*
 * Creates the device object: createDevice wraps the given lookup in a new UMG96RM-P Device on each
 * call.
 */
package de.telranix.pasw.device.umg96rmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96rmp.deviceimpl.Device;

import org.openide.util.Lookup;

/**
 * Creator for the device.
 */
public class DeviceCreator implements IDeviceCreator {

    /**
     * {@inheritDoc}
     */
    @Override
    public IDevice createDevice(Lookup lkp) {
        return new Device(lkp);
    }

}
