/*
 * Factory that builds a new Device around each lookup context it is given; DeviceInformation hands
 * out one shared instance of it.
 */
package de.telranix.pasw.device.umg801;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup context) {
        return new Device(context);
    }
}
