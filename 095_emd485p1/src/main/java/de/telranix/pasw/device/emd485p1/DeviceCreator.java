/*
 * Plugs this device type into the framework: each createDevice call builds a new Device around the
 * given lookup.
 */
package de.telranix.pasw.device.emd485p1;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.emd485p1.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }

}
