/*
 * Supplies the factory that builds LMC device objects: each createDevice call wraps the given
 * lookup in a new Device.
 */
package de.telranix.pasw.device.procont.lmc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.procont.lmc.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    public DeviceCreator() {
    }

    @Override
    public IDevice createDevice(Lookup lookupParam) {
        return new Device(lookupParam);
    }
}
