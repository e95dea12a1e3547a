package de.telranix.pasw.device.umg801.measurementgroup;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * DeviceCreator creates an UMG801MeasurementGroup Device.
 */
public class DeviceCreator implements IDeviceCreator {

    /**
     * Creates a new measurement group device.
     *
     * @param lookup Lookup containing the dependencies of the device
     * @return UMG801MeasurementGroup instance
     */
    @Override
    public IDevice createDevice(Lookup lookup) {
        // Each call builds a new Device, and its constructor also registers a dependency change
        // handler.
        return new Device(lookup);
    }
}
