/*
 * Registered under Devices/Modules as an IDeviceCreator service, it builds a new Device for each
 * call and hands over the caller's Lookup unchanged.
 */
package de.telranix.pasw.device.procont.lmclite;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.procont.lmclite.deviceimpl.Device;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceCreator.class, path = "Devices/Modules")
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }

}
