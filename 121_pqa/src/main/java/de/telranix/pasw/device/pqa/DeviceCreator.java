/*
 * Factory that gives the device framework a new PQA Device for each call, passing the caller's
 * lookup straight to the Device constructor.
 */
package de.telranix.pasw.device.pqa;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.pqa.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup inLookup) {
        return new Device(inLookup);
    }
}
