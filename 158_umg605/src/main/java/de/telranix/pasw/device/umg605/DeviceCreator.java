/*
 * Factory that builds a new Device around each lookup it receives; DeviceInformation hands out one
 * shared instance of it.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup lkp) {
        return new Device(lkp);
    }
}
