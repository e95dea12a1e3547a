package de.telranix.pasw.reporting.project.impl.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IDeviceInfoPropertyWrapper;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyServiceProvider;

import org.openide.util.lookup.ServiceProvider;

/**
 * Creates the report properties of a device from its device type and its values service.
 */
@ServiceProvider(service = IDeviceInfoPropertyServiceProvider.class)
public class DeviceInfoPropertyServiceProvider implements IDeviceInfoPropertyServiceProvider {

    @Override
    public IDeviceInfoPropertyWrapper create(DeviceInformation device) {
        return new DeviceInfoPropertyWrapper(device);
    }
}
