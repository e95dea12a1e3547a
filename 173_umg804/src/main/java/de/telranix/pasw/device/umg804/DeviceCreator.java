/*
 * Factory that turns a configuration Lookup into a umg804 Device, building a new instance on each
 * call.
 */
package de.telranix.pasw.device.umg804;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg804.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {
    @Override
    public IDevice createDevice(Lookup configdata) {
        return new Device(configdata);
    }
}
