/*
 * Factory that DeviceInformation hands out: each createDevice call builds a new Device from the
 * given Lookup.
 */
package de.telranix.pasw.device.restclient;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }

}
