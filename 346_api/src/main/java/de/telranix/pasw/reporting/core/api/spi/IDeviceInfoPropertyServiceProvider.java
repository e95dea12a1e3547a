package de.telranix.pasw.reporting.core.api.spi;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IDeviceInfoPropertyWrapper;

/**
 * Interface, which must be implemented to create a DeviceInfoProperty object.
 * The DeviceInfoProperty object is needed within the reporting module to display specific properties of a device.
 * These properties are e.g. the device type, wether the device supports flickers etc.
 * 
 */
public interface IDeviceInfoPropertyServiceProvider {
    /**
     * Creates one wrapper for one device, while the wrapper service provider builds a list from a
     * configuration.
     */
    IDeviceInfoPropertyWrapper create(DeviceInformation device);
}
