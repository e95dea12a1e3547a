/*
 * Builds the display-text map for the Aartesys HTTP connection type. Each registered item maps to
 * a function that reads one value from an IConnectionTypeAartesys and turns it into a string. The
 * map's item list keeps registration order, so the order of the calls in build is the order
 * callers get from getConfigItems. For any item not registered here, getMappedValue returns an
 * empty Optional.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysParamProvider;

public final class AartesysConnMapBuilder
{

    /**
     * Only the translation of this constant is shown for ConnectionType, whatever the passed
     * connection holds.
     */
    private static final ConnectionTypes CONNTYPE_AARTESYS = ConnectionTypes.AartesysHTTP;

    private AartesysConnMapBuilder()
    {
    }

    /**
     * Creates a new map on every call; nothing is cached between calls.
     */
    public static ConnPropDisplayNameMap<IConnectionTypeAartesys> build()
    {
        ConnPropDisplayNameMap<IConnectionTypeAartesys> itemStringMap = new ConnPropDisplayNameMap<>();
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType,
                                    connType -> CONNTYPE_AARTESYS.getTranslation());
        itemStringMap.addConfigItem(ConnectionConfigItem.GatewaySerialNumber,
                                    IAartesysParamProvider::getGatewaySerenum);
        itemStringMap.addConfigItem(ConnectionConfigItem.GatewayUsername,
                                    IAartesysParamProvider::getGatewayUsername);
        itemStringMap.addConfigItem(ConnectionConfigItem.GatewayPassword,
                                    IAartesysParamProvider::getGatewayPassword);
        itemStringMap.addConfigItem(ConnectionConfigItem.HostName,
                                    connType -> connType.getHostName());
        // Numbers are formatted with %d, so port 8080 becomes "8080".
        itemStringMap.addConfigItem(ConnectionConfigItem.IPPort,
                                    connType -> String.format("%d",
                                                              connType.getPortNumber()));
        itemStringMap.addConfigItem(ConnectionConfigItem.TimeOut,
                                    connType -> String.format("%d",
                                                              connType.getTimeout()));
        return itemStringMap;
    }

}
