/*
 * Connection type used without a device connection. It runs the shared setup and then binds
 * IConfigurationService to the P1 offline configuration service.
 */
package de.telranix.pasw.device.emd485p1.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;

/**
 * EMD485 P1 connection type without a device connection.
 */
public class ConnectionTypeNone extends de.telranix.pasw.device.emd485shared.noneconnection.ConnectionTypeNone {

    @Override
    public void setupServices(IDevice device) {
        super.setupServices(device);
        // Runs after the shared setup, so this registration follows any the shared setup made for
        // the same interface.
        device.registerService(IConfigurationService.class, ConfigurationServiceOffline.class);
    }
}
