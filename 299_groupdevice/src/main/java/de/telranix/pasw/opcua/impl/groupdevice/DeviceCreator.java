/*
 * Creates group devices: each call to createDevice builds a new Device from the given lookup, with
 * no caching or shared state.
 */
package de.telranix.pasw.opcua.impl.groupdevice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.opcua.impl.groupdevice.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }
}
