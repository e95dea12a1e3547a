/*
 * Factory that builds a new Device from the given Lookup on each createDevice call;
 * DeviceInformation hands out one shared instance of it.
 */
package de.telranix.pasw.device.umg96rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96rme.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }

}
