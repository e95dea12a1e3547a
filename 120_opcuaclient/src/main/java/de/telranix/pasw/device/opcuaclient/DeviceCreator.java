/*
 * Registered as an IDeviceCreator service at the largest possible position, so lookups order it
 * after creators with smaller positions; each createDevice call returns a new Device built from
 * the given lookup.
 */
package de.telranix.pasw.device.opcuaclient;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.opcuaclient.deviceimpl.Device;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceCreator.class, position = Integer.MAX_VALUE)
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup ll) {
        return new Device(ll);
    }

}
