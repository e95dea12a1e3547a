/*
 * Factory for this device type: each createDevice call builds a new Device from the given Lookup
 * and returns it as an IDevice.
 */
package de.telranix.pasw.device.umg96pamid;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96pamid.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup lookup) {
        return new Device(lookup);
    }
}
