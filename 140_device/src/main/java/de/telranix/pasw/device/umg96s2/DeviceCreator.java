/*
 * Supplies device objects through the IDeviceCreator interface: each createDevice call builds a
 * new Device from the given Lookup.
 */
package de.telranix.pasw.device.umg96s2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96s2.device.Device;

import org.openide.util.Lookup;

/**
 * Implementation of {@link IDeviceCreator} creates device objects
 *
 *
 */
public class DeviceCreator implements IDeviceCreator {
    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }
}
