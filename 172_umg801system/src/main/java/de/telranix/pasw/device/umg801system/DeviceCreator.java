/*
 * Factory for the framework: each call builds a new Device around the given lookup, with its own
 * connection-type map.
 */
package de.telranix.pasw.device.umg801system;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }

}
