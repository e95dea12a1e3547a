/*
 * Factory that answers every createDevice call with a new Device built around the supplied lookup,
 * keeping no state between calls.
 */
package de.telranix.pasw.device.umg96pql;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96pql.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }
}
