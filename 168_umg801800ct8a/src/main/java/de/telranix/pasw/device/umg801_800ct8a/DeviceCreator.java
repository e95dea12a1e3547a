/*
 * Device factory that returns a new Device built from the supplied lookup on every call.
 */
package de.telranix.pasw.device.umg801_800ct8a;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lkp) {
        return new Device(lkp);
    }

}
