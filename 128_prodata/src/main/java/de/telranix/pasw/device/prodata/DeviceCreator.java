/*
 * Factory that creates a new Prodata Device on each call, passing the given Lookup to its
 * constructor.
 */
package de.telranix.pasw.device.prodata;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup lookup) {
        return new Device(lookup);
    }
}
