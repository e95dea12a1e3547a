/*
 * Chooses the connect helper for a TCP-based connection type; only Ethernet connection types are
 * recognised.
 */
package de.telranix.pasw.device.modbus.modbusethernet.connectionprovider;

import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;

public final class ConnectHelperFactory {

    private ConnectHelperFactory() {
    }

    public static IConnectHelperTCP findProvider(final IConnectionTypeModbusBaseTCP connType) {
        // Any other type, or null, gives a null result, which callers do not check.
        IConnectHelperTCP result = null;
        if (connType instanceof IConnectionTypeModbusEthernet) {
            result = new ConnectHelperEthernet((IConnectionTypeModbusEthernet) connType);
        }

        return result;
    }
}
