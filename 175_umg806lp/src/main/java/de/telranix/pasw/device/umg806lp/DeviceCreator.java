/*
 * Device factory for the LP variant: each call builds a new Device bound to the given Lookup, and
 * nothing is cached between calls.
 */
package de.telranix.pasw.device.umg806lp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg806lp.deviceimpl.Device;

import org.openide.util.Lookup;

/**
 * Creation of a {@link IDevice}
 *
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup lookup) {
        return new Device(lookup);
    }

}
