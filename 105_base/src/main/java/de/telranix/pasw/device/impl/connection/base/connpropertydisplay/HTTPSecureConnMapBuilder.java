/*
 * Builds the display-text map for a secure HTTP host connection from an IConnectionTypeHTTPSecure,
 * listing host, port, login credentials and timeout after the connection-type label. The
 * credentials come through IAuthenticationUsernamePassword, which the connection type must also
 * extend for these method references to compile.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;

public final class HTTPSecureConnMapBuilder {

    private static final ConnectionTypes CONNTYPE_HTTP_SEC = ConnectionTypes.HTTPHostSecure;
    
    private HTTPSecureConnMapBuilder() {
        super();
    }

    public static ConnPropDisplayNameMap<IConnectionTypeHTTPSecure> build() {
        final ConnPropDisplayNameMap<IConnectionTypeHTTPSecure> itemStringMap = new ConnPropDisplayNameMap<IConnectionTypeHTTPSecure>();
        // The label is the HTTPHostSecure translation, fixed regardless of the passed connection.
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> CONNTYPE_HTTP_SEC.getTranslation());
        itemStringMap.addConfigItem(ConnectionConfigItem.HostName, connType -> connType.getHostName());
        itemStringMap.addConfigItem(ConnectionConfigItem.IPPort, connType -> String.format("%d", connType.getPortNumber()));
        // User name and password are shown as returned by the getters, between port and timeout.
        itemStringMap.addConfigItem(ConnectionConfigItem.Username, IAuthenticationUsernamePassword::getUserName);
        itemStringMap.addConfigItem(ConnectionConfigItem.Password, IAuthenticationUsernamePassword::getPassword);
        itemStringMap.addConfigItem(ConnectionConfigItem.TimeOut, connType -> String.format("%d", connType.getTimeout()));
        return itemStringMap;
    }
    
}
