/*
 * Registered through the NetBeans Lookup as an IDeviceCreator service. Each createDevice call
 * builds a fresh Device from the caller's Lookup, which Device then combines with the three-phase
 * template wrapper.
 */
package de.telranix.pasw.device.a44;

import de.telranix.pasw.device.a44.deviceimpl.Device;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Class, from which a Device is created.
 */
@ServiceProvider(service = IDeviceCreator.class)
public class DeviceCreator implements IDeviceCreator {

    /**
     * {@inheritDoc}
     */
    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }

}
