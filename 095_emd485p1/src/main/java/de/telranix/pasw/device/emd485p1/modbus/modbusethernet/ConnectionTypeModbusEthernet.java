package de.telranix.pasw.device.emd485p1.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.emd485p1.connection.modbus.ConfigurationService;

/**
 * EMD485 Modbus Ethernet connection type whose configuration service reads and writes the P1
 * configuration.
 */
public class ConnectionTypeModbusEthernet extends de.telranix.pasw.device.emd485shared.modbus.modbusethernet.ConnectionTypeModbusEthernet {

    @Override
    public void setupServices(IDevice device) {
        super.setupServices(device);
        // Replaces the shared configuration service registered by the shared registrator.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
    }

}
