/*
 * Factory that builds this package's device from a configuration lookup, handing the lookup
 * unchanged to the device constructor.
 */
package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup configuration) {
        return new de.telranix.pasw.device.umg510.Device(configuration);
    }
}
