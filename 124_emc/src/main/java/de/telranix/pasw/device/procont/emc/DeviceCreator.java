/*
 * Factory for EMC devices: each call wraps the given lookup in a new Device instance that shares
 * one fixed set of type information.
 */
package de.telranix.pasw.device.procont.emc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.procont.emc.deviceimpl.Device;

import org.openide.util.Lookup;

/**
 * Erstellt {@link IDevice} Objekte.
 */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }

}
