/*
 * Builds the display-name map for a secure TCP host connection through the static build(). It
 * registers rendering functions for connection type, host name, username, password and timeout on
 * a new map and returns it. It differs from the plain TCP host map only by the two credential
 * items.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;

public final class TCPHostSecureMapBuilder {

    private static final ConnectionTypes CONNTYPE_TCP_SEC = ConnectionTypes.TCPHostSecure;

    private TCPHostSecureMapBuilder() {
        //no direct instanziation allowed
    }

    public static ConnPropDisplayNameMap<IConnectionTypeTCPHostSecure> build() {
        ConnPropDisplayNameMap<IConnectionTypeTCPHostSecure> itemStringMap = new ConnPropDisplayNameMap<>();

        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType,
                connType -> CONNTYPE_TCP_SEC.getTranslation());

        itemStringMap.addConfigItem(ConnectionConfigItem.HostName, IIPConnectionSettings::getHostName);

        // These references compile because IConnectionTypeTCPHostSecure must also be an
        // IAuthenticationUsernamePassword; both values are shown exactly as returned.
        itemStringMap.addConfigItem(ConnectionConfigItem.Username, IAuthenticationUsernamePassword::getUserName);
        itemStringMap.addConfigItem(ConnectionConfigItem.Password, IAuthenticationUsernamePassword::getPassword);
        // The timeout becomes plain decimal digits through "%d", so 250 shows as "250".
        itemStringMap.addConfigItem(ConnectionConfigItem.TimeOut,
                connType -> String.format("%d", connType.getTimeout()));

        return itemStringMap;
    }

}
