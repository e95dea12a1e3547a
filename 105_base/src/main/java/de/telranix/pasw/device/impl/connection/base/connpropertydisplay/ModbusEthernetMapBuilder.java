/*
 * Builds the display-text map for a Modbus Ethernet connection, and as a BaseMapBuilder it lets
 * callers exclude items before building. Every item passes through addItemToMap, so an excluded
 * item is simply absent from the result.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;

import java.util.function.Function;

public final class ModbusEthernetMapBuilder extends BaseMapBuilder<IConnectionTypeModbusEthernet> {

    /**
     * Picks the label from the connection itself: "ModTCP" when isModTCP is true, otherwise
     * "Modbus".
     */
    private static final Function<IConnectionTypeModbusEthernet, String> SUPPLIER_CONNTYPE_NAME = connType -> connType.isModTCP() ? "ModTCP" : "Modbus";

    /**
     * Uses a fresh builder with no exclusions, so all six items are always registered; to exclude
     * items, create an instance, call addExcludeItem, then buildInstance.
     */
    public static ConnPropDisplayNameMap<IConnectionTypeModbusEthernet> build() {
        return new ModbusEthernetMapBuilder().buildInstance();
    }

    @Override
    public ConnPropDisplayNameMap<IConnectionTypeModbusEthernet> buildInstance() {
        final ConnPropDisplayNameMap<IConnectionTypeModbusEthernet> itemStringMap = new ConnPropDisplayNameMap<>();
        addItemToMap(itemStringMap, ConnectionConfigItem.ConnectionType, connType -> SUPPLIER_CONNTYPE_NAME.apply(connType));
        addItemToMap(itemStringMap, ConnectionConfigItem.HostName, connType -> connType.getHostName());
        addItemToMap(itemStringMap, ConnectionConfigItem.IPPort, connType -> String.format("%d", connType.getPortNumber()));
        addItemToMap(itemStringMap, ConnectionConfigItem.ModbusSlaveAddr, connType -> String.format("%d", connType.getSlaveAddress()));
        addItemToMap(itemStringMap, ConnectionConfigItem.MaxRetryCount, connType -> String.format("%d", connType.getMaxRetryCount()));
        addItemToMap(itemStringMap, ConnectionConfigItem.TimeOut, connType -> String.format("%d", connType.getTimeout()));
        return itemStringMap;
    }
}
