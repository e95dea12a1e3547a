/*
 * Builds the display-text map for an M-Bus serial connection: a fixed "MBus" label, then the
 * serial port name, baud rate, slave address and retry count read from an IConnectionTypeMBus.
 * Unlike the network builders it registers no timeout item, so getMappedValue returns empty for
 * TimeOut.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMBus;

import java.util.function.Supplier;

public final class MBusConnMapBuilder {
    
    private static final Supplier<String> SUPPLIER_CONNTYPE_NAME = () -> "MBus";
    
    private MBusConnMapBuilder() {
        super();
    }

    public static ConnPropDisplayNameMap<IConnectionTypeMBus> build() {
        final ConnPropDisplayNameMap<IConnectionTypeMBus> itemStringMap = new ConnPropDisplayNameMap<>();
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> SUPPLIER_CONNTYPE_NAME.get());
        itemStringMap.addConfigItem(ConnectionConfigItem.SerialPort, connType -> connType.getCommportName());
        // Numeric values use %d, so a baud rate of 2400 is shown as "2400".
        itemStringMap.addConfigItem(ConnectionConfigItem.BaudRate, connType -> String.format("%d", connType.getBaudrate()));
        itemStringMap.addConfigItem(ConnectionConfigItem.ModbusSlaveAddr, connType -> String.format("%d", connType.getSlaveAddress()));
        itemStringMap.addConfigItem(ConnectionConfigItem.MaxRetryCount, connType -> String.format("%d", connType.getMaxRetryCount()));
        return itemStringMap;
    }
    
}
