/*
 * Factory the device framework calls to build this module's device, handing the supplied lookup
 * straight to the Device constructor.
 */
package de.telranix.pasw.device.rcm202ab;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.rcm202ab.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }
    
}
