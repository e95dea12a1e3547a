/*
 * Factory that wraps the supplied Lookup in a new Device on each createDevice call.
 */
package de.telranix.pasw.device.umg505;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lkp) {
        return new Device(lkp);
    }
}
