package de.telranix.pasw.device.core.modbus.servicesupplier;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;

import java.io.IOException;

/**
 * Supplies the parts of one Modbus transport (Ethernet or serial line). Instances are registered in
 * the layer folders "Modbus/Ethernet" and "Modbus/Serial".
 */
public interface IModbusServiceProvider {

    /**
     * @return the class of the Modbus service that devices with this transport register
     */
    Class<? extends IService> getServiceClass();

    /**
     * Returns the shared client for the line of the connection type, creating it when needed.
     */
    IModbusClient getOrCreateModbusClient(IConnectionTypeBaseModbus connType) throws IOException;

    /**
     * Creates the connector that a Modbus service of the device gets its Modbus from.
     */
    IModbusConnector createModbusConnector(IDevice device);

    IThreadNameProvider getThreadNameProvider();
}
