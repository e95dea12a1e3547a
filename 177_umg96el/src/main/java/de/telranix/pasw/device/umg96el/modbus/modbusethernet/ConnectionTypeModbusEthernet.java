/*
 * Extends the umg96rmel Modbus Ethernet connection type. After the parent has registered its
 * services on the device, it registers this module's system-info and configuration service
 * classes.
 */
package de.telranix.pasw.device.umg96el.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.umg96el.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg96el.modbus.services.SystemInfoService;

/**
 * Everything wich is needed to connect to the device via ModbusEthernet.
 */
public class ConnectionTypeModbusEthernet extends de.telranix.pasw.device.umg96rmel.modbus.modbusethernet.ConnectionTypeModbusEthernet {

    @Override
    public void setupServices(IDevice device) {
        // The parent's registrations run first, and the two UMG96EL service classes below are
        // registered after them for the same device.
        super.setupServices(device);

        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
    }

}
