/*
 * Registers, through the NetBeans lookup, a creator that builds an OPC-UA generic client Device
 * from the given lookup.
 */
package de.telranix.pasw.opcua.impl.genericdevice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.opcua.impl.genericdevice.deviceimpl.Device;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Creator for opcua-generic-client instances.
 */
@SuppressWarnings("PMD.UseUtilityClass")
@ServiceProvider(service = IDeviceCreator.class)
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(final Lookup lookup) {
        // Builds a fresh Device on every call, so no instance is shared between callers.
        return new Device(lookup);
    }
}
