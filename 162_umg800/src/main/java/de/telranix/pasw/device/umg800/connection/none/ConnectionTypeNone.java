/*
 * Sets up services for UMG800 devices without a communication interface by running the UMG801
 * setup and then registering the UMG800 configuration service.
 */
package de.telranix.pasw.device.umg800.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;

/**
 * Devices with this connection type have no communication interface.
 */
public class ConnectionTypeNone extends de.telranix.pasw.device.umg801.connection.none.ConnectionTypeNone {

    @Override
    public void setupServices(IDevice device) {
        super.setupServices(device);

        // Comes after the super call so that this is the later registration for the configuration
        // service type.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
    }
}
