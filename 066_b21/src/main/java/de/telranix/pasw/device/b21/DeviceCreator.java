/*
 * Creates the B21 device by wrapping the lookup it is given in a new Device, so each call yields a
 * distinct instance.
 */
package de.telranix.pasw.device.b21;

import de.telranix.pasw.device.b21.deviceimpl.Device;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * DeviceCreator fuer das Geraet B21.
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup plo) {
        return new Device(plo);
    }
}
