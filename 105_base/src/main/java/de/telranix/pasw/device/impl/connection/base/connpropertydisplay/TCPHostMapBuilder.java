/*
 * Builds the display-name map for a plain TCP host connection. The static build() fills a new map
 * with rendering functions for connection type, host name and timeout only, then returns it. The
 * class itself cannot be instantiated.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;

public final class TCPHostMapBuilder {

    private static final ConnectionTypes CONNTYPE_TCP = ConnectionTypes.TCPHost;

    private TCPHostMapBuilder() {
        //no direct instanziation allowed
    }

    public static ConnPropDisplayNameMap<IConnectionTypeTCPHost> build() {
        ConnPropDisplayNameMap<IConnectionTypeTCPHost> itemStringMap = new ConnPropDisplayNameMap<>();

        // Gives the same text for every connection: the translation of the fixed TCPHost type.
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> CONNTYPE_TCP.getTranslation());
        itemStringMap.addConfigItem(ConnectionConfigItem.HostName, IIPConnectionSettings::getHostName);
        // The timeout is shown as plain decimal digits, for example 5000 becomes "5000".
        itemStringMap.addConfigItem(ConnectionConfigItem.TimeOut,
                connType -> String.format("%d", connType.getTimeout()));
        

        return itemStringMap;
    }

}
