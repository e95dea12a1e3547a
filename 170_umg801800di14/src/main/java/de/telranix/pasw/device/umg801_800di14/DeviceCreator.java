/*
 * Produces the device objects for this module by wrapping the supplied lookup in a new Device.
 */
package de.telranix.pasw.device.umg801_800di14;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator{

    @Override
    public IDevice createDevice(final Lookup lookup) {
        return new Device(lookup);
    }

}
