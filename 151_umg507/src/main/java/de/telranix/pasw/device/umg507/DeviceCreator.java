/*
 * Factory that builds a new Device on each call, passing the given lookup to it.
 */
package de.telranix.pasw.device.umg507;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }
    
}
