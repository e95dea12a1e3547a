/*
 * Factory that wraps the given Lookup in a new Device; DeviceInformation hands out one shared
 * instance of it.
 */
package de.telranix.pasw.device.umg96rmm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }
}
