/*
 * Builds the display-text map for the Aartesys Modbus connection type. It reads gateway, network
 * and Modbus values from an IConnectionTypeModbusAartesys and turns each into a string. Items are
 * registered in the order callers later get them from getConfigItems, with the Modbus slave
 * address and retry count placed between the port and the timeout.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysParamProvider;

import java.util.function.Function;

public class AartesysModbusConnMapBuilder {

    private static final ConnectionTypes CONNTYPE_AARTESYS                  = ConnectionTypes.AartesysModbus;
    private static final Function<IConnectionTypeModbusAartesys, String> SUPPLIER_CONNTYPE_NAME  = connType -> connType.isModTCP() ? "ModTCP" : "Modbus";
    
    private AartesysModbusConnMapBuilder() {
        super();
    }

    public static ConnPropDisplayNameMap<IConnectionTypeModbusAartesys> build() {
        final ConnPropDisplayNameMap<IConnectionTypeModbusAartesys> itemStringMap = new ConnPropDisplayNameMap<>();
        // The ConnectionType text is the translation of the AartesysModbus constant; the
        // connection's own TCP flag is not consulted here.
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> CONNTYPE_AARTESYS.getTranslation());
        // Gateway serial number, user name and password are read through the shared
        // IAartesysParamProvider getters and shown as returned.
        itemStringMap.addConfigItem(ConnectionConfigItem.GatewaySerialNumber, IAartesysParamProvider::getGatewaySerenum);
        itemStringMap.addConfigItem(ConnectionConfigItem.GatewayUsername, IAartesysParamProvider::getGatewayUsername);
        itemStringMap.addConfigItem(ConnectionConfigItem.GatewayPassword, IAartesysParamProvider::getGatewayPassword);
        itemStringMap.addConfigItem(ConnectionConfigItem.HostName, connType -> connType.getHostName());
        itemStringMap.addConfigItem(ConnectionConfigItem.IPPort, connType -> String.format("%d", connType.getPortNumber()));
        // Integer values use %d, so a slave address of 1 is shown as "1".
        itemStringMap.addConfigItem(ConnectionConfigItem.ModbusSlaveAddr, connType -> String.format("%d", connType.getSlaveAddress()));
        itemStringMap.addConfigItem(ConnectionConfigItem.MaxRetryCount, connType -> String.format("%d", connType.getMaxRetryCount()));
        itemStringMap.addConfigItem(ConnectionConfigItem.TimeOut, connType -> String.format("%d", connType.getTimeout()));
        return itemStringMap;
    }
    
}
