package de.telranix.pasw.device.umg806;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg806.deviceimpl.Device;

import org.openide.util.Lookup;

/**
 * Creation of a UMG806 {@link IDevice}.
 */
public class DeviceCreator implements IDeviceCreator {

    /**
     * Each call builds a new Device from the given lookup.
     */
    @Override
    public IDevice createDevice(final Lookup lookup) {
        return new Device(lookup);
    }

}
