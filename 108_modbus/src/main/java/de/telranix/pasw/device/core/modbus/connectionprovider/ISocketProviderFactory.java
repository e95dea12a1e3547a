package de.telranix.pasw.device.core.modbus.connectionprovider;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;

/**
 * Creates the socket helpers for one socket creation mode of Modbus TCP connection types.
 * Implementations are found through the default lookup.
 */
public interface ISocketProviderFactory {

    /**
     * @param conType connection type of the device
     * @return helper that opens the sockets to the device
     */
    IConnectHelperTCP createProvider(IConnectionTypeModbusBaseTCP conType);

    /**
     * @return the mode this factory serves, as named by
     *         {@link IConnectionTypeModbusBaseTCP#getSocketFactoryType()}; "STANDARD" for plain
     *         sockets
     */
    String getSocketCreationMode();
}
