/*
 * Builds the display-text map for a Modbus RTU serial connection. The six standard items go
 * through the BaseMapBuilder exclusion check, while parity and stop bits are registered only when
 * the set passed to build names them. An item that is both requested and excluded stays out,
 * because the optional items also go through addItemToMap.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeCommport;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;

import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

public final class ModbusRTUMapBuilder extends BaseMapBuilder<IConnectionTypeModbusRTU> {

    private static final String                    CONNTYPE_DISPLAYNAME          = "Modbus-RTU";
    private static final Supplier<String>          SUPPLIER_CONNTYPE_DISPLAYNAME = () -> CONNTYPE_DISPLAYNAME;
    // Optional items (parity, stop bits) that are only mapped when requested
    private final Set<IConnectionConfigItem> m_AddItems;

    /**
     * The public constructor takes an empty set, so an instance made this way never adds parity or
     * stop bits, though it can still exclude items.
     */
    public ModbusRTUMapBuilder() {
        this(Collections.emptySet());
    }

    private ModbusRTUMapBuilder(Set<IConnectionConfigItem> addItems) {
        super();
        m_AddItems = addItems;
    }

    public static ConnPropDisplayNameMap<IConnectionTypeModbusRTU> build() {
        return new ModbusRTUMapBuilder(Collections.emptySet()).buildInstance();
    }

    /**
     * The set is stored as given and only queried with contains; a null set leads to a
     * NullPointerException once buildInstance checks it.
     */
    public static ConnPropDisplayNameMap<IConnectionTypeModbusRTU> build(Set<IConnectionConfigItem> addItems) {
        return new ModbusRTUMapBuilder(addItems).buildInstance();
    }

    @Override
    public ConnPropDisplayNameMap<IConnectionTypeModbusRTU> buildInstance() {
        final ConnPropDisplayNameMap<IConnectionTypeModbusRTU> itemStringMap = new ConnPropDisplayNameMap<>();
        addItemToMap(itemStringMap, ConnectionConfigItem.ConnectionType, connType -> SUPPLIER_CONNTYPE_DISPLAYNAME.get());
        addItemToMap(itemStringMap, ConnectionConfigItem.SerialPort, IConnectionTypeCommport::getCommportName);
        addItemToMap(itemStringMap, ConnectionConfigItem.BaudRate, connType -> String.format("%d", connType.getBaudrate()));
        addItemToMap(itemStringMap, ConnectionConfigItem.ModbusSlaveAddr, connType -> String.format("%d", connType.getSlaveAddress()));
        addItemToMap(itemStringMap, ConnectionConfigItem.MaxRetryCount, connType -> String.format("%d", connType.getMaxRetryCount()));
        addItemToMap(itemStringMap, ConnectionConfigItem.TimeOut, connType -> String.format("%d", connType.getTimeout()));
        // Parity comes as an Optional; when it is empty the item shows "-" rather than being
        // dropped.
        if (m_AddItems.contains(ConnectionConfigItem.PARITY)) {
            addItemToMap(itemStringMap, ConnectionConfigItem.PARITY, connType -> connType.getParity().map(ParityEnum::getDisplayString).orElse("-"));
        }
        // Stop bits are checked after parity, so when both are requested parity precedes them and
        // they end the list.
        if (m_AddItems.contains(ConnectionConfigItem.STOP_BITS)) {
            addItemToMap(itemStringMap, ConnectionConfigItem.STOP_BITS, connType -> connType.getStopBits().map(StopBitsEnum::getDisplayString).orElse("-"));
        }
        return itemStringMap;
    }
}
