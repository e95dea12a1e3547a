/*
 * Factory that builds a new UMG503 Device from the given lookup on each call.
 */
package de.telranix.pasw.device.umg503;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }
}
