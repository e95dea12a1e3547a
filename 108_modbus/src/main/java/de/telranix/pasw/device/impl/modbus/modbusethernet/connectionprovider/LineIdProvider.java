/*
 * Builds line ids for Modbus TCP connection types and is registered through the Lookup service
 * annotation. The line id "host:port" leaves out the unit id, so all devices behind one host and
 * port share one line. The detail string tells them apart by slave address.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet.connectionprovider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.connection.api.connectiontype.serialline.ILineIdProvider;
@ServiceProvider(service = de.telranix.pasw.device.core.connection.api.connectiontype.serialline.ILineIdProvider.class)

public class LineIdProvider implements ILineIdProvider {

    @Override
    public boolean isSupportedConnType(IConnectionType connType) {
        return connType instanceof IConnectionTypeModbusBaseTCP;
    }

    @Override
    public String getLineIdString(IConnectionType conType) {
        // The cast expects a type accepted by isSupportedConnType; any other type throws
        // ClassCastException.
        IConnectionTypeModbusBaseTCP connType = (IConnectionTypeModbusBaseTCP)conType;
        return getLineIdString(connType);
    }

    public static String getLineIdString(IConnectionTypeModbusBaseTCP connType) {
        String host = connType.getHostName();
        int port = connType.getPortNumber();
        // For host "plc1" and port 502 this gives "plc1:502".
        return String.format("%s:%s", host, port);
    }

    public String getDeviceDetailString(IConnectionType conType) {
        IConnectionTypeModbusBaseTCP connType = (IConnectionTypeModbusBaseTCP)conType;
        // For slave address 3 this gives "unitID_3".
        return String.format("unitID_%d", connType.getSlaveAddress());
    }
    

}
