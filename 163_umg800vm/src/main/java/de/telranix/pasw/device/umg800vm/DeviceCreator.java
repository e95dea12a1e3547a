/*
 * Builds this module's device: createDevice passes the given Lookup unchanged to a new Device on
 * each call.
 */
package de.telranix.pasw.device.umg800vm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * Device-Creator fuer dieses Geraet
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }

}
