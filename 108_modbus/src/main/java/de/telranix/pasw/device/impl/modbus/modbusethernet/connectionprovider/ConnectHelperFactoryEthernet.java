/*
 * Registers the built-in factory under the mode "STANDARD", the same key ConnectHelperFactory
 * falls back to, and creates a ConnectHelperEthernet for each connection type.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet.connectionprovider;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.ISocketProviderFactory;

/**
 * Creates a ConnectHelperEthernet for the standard socket creation mode
 */
public class ConnectHelperFactoryEthernet implements ISocketProviderFactory {

    @Override
    public IConnectHelperTCP createProvider(IConnectionTypeModbusBaseTCP conType) {
        // A new helper is created on every call and bound to the given connection type.
        return new ConnectHelperEthernet(conType);
    }


    @Override
    public String getSocketCreationMode() {
        return "STANDARD";
    }

}
