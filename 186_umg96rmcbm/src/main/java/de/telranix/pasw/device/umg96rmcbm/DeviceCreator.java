/*
 * Registered as a device creator under the Devices/Modules path, it builds a fresh Device for each
 * host lookup; nothing is cached between calls.
 */
package de.telranix.pasw.device.umg96rmcbm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96rmcbm.deviceimpl.Device;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceCreator.class, position = 97, path = "Devices/Modules")
public class DeviceCreator implements IDeviceCreator {

    /**
     * Lookup-based registration instantiates the class reflectively, so a public no-argument
     * constructor must stay.
     */
    public DeviceCreator() {

    }

    @Override
    public IDevice createDevice(Lookup hostLookup) {
        return new Device(hostLookup);
    }
}
