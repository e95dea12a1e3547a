/*
 * Factory that builds a new Device on each createDevice call, passing the given instance lookup
 * straight to its constructor.
 */
package de.telranix.pasw.device.umg801basemodule;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup instanceLookup) {
        return new Device(instanceLookup);
    }
}
