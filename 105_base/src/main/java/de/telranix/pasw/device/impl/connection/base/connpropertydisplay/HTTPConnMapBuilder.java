/*
 * Builds the display-text map for a plain HTTP host connection. It turns host name, port and
 * timeout from an IConnectionTypeHTTP into strings after a fixed connection-type label.
 * Registration order here is the order getConfigItems reports.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;

public final class HTTPConnMapBuilder
{

    private static final ConnectionTypes CONNTYPE_HTTP = ConnectionTypes.HTTPHost;

    private HTTPConnMapBuilder()
    {
    }

    public static ConnPropDisplayNameMap<IConnectionTypeHTTP> build()
    {
        ConnPropDisplayNameMap<IConnectionTypeHTTP> itemStringMap = new ConnPropDisplayNameMap<>();
        // The label is the HTTPHost constant's translation and does not depend on the connection
        // passed in.
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType,
                                    connType -> CONNTYPE_HTTP.getTranslation());
        itemStringMap.addConfigItem(ConnectionConfigItem.HostName,
                                    connType -> connType.getHostName());
        // Port and timeout use %d, so port 80 is shown as "80".
        itemStringMap.addConfigItem(ConnectionConfigItem.IPPort,
                                    connType -> String.format("%d",
                                                              connType.getPortNumber()));
        itemStringMap.addConfigItem(ConnectionConfigItem.TimeOut,
                                    connType -> String.format("%d",
                                                              connType.getTimeout()));
        return itemStringMap;
    }

}
