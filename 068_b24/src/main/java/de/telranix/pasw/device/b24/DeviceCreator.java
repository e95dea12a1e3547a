/*
 * Supplies the factory that builds a new Device for a given lookup, so the device framework can
 * create this device type.
 */
package de.telranix.pasw.device.b24;

import de.telranix.pasw.device.b24.deviceimpl.Device;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * The device creator for {@link Device}s.
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lkp) {
        // The lookup is passed on unchanged; Device then adds the three-phase template wrapper to
        // it.
        return new Device(lkp);
    }

}
