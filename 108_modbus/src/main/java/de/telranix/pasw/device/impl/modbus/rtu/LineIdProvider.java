/*
 * Registered as an ILineIdProvider service, it accepts serial Modbus connection types and
 * identifies their line by commport name, so connections on the same port get the same id. The
 * client map uses the static variant as its key, and the detail string names the slave address of
 * the device on that line.
 */
package de.telranix.pasw.device.impl.modbus.rtu;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusSerial;
import de.telranix.pasw.device.core.connection.api.connectiontype.serialline.ILineIdProvider;

/**
 * Returns an Id-string of an connectiontype
 * provide methods to detect and interpret an supported connectiontype
 *
 */
@ServiceProvider(service = de.telranix.pasw.device.core.connection.api.connectiontype.serialline.ILineIdProvider.class)
public class LineIdProvider implements ILineIdProvider {
    @Override
    public boolean isSupportedConnType(IConnectionType connType) {
        return connType instanceof IConnectionTypeModbusSerial;
    }

    @Override
    public String getLineIdString(IConnectionType conType) {
        // The cast fails with ClassCastException for other connection types, so callers check
        // isSupportedConnType first.
        IConnectionTypeModbusSerial connType = (IConnectionTypeModbusSerial) conType;
        return getLineIdString(connType);
    }

    public static String getLineIdString(IConnectionTypeModbusSerial connType) {
        return connType.getCommportName();
    }

    public String getDeviceDetailString(IConnectionType conType) {
        IConnectionTypeModbusSerial connType = (IConnectionTypeModbusSerial) conType;
        // Example: slave address 5 gives "unitID_5".
        return String.format("unitID_%d", connType.getSlaveAddress());
    }
}
