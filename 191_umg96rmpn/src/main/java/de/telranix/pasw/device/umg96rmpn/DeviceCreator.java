/*
 * Factory that builds a new, separate Device from the given Lookup context on every call.
 */
package de.telranix.pasw.device.umg96rmpn;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup ctx) {
        return new Device(ctx);
    }
}
