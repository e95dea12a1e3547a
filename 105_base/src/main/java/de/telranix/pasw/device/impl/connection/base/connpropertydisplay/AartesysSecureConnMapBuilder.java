/*
 * Builds the display-text map for the secure Aartesys HTTP connection type from an
 * IConnectionTypeAartesysSecure. Besides the gateway values shared with the plain Aartesys
 * variant, it adds the user name and password from IAuthenticationUsernamePassword. Items keep
 * this registration order in getConfigItems.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesysSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysParamProvider;

public final class AartesysSecureConnMapBuilder {

    private static final ConnectionTypes CONNTYPE_AARTESYS_SEC = ConnectionTypes.AartesysHTTPSecure;
    
    private AartesysSecureConnMapBuilder() {
        super();
    }

    /**
     * Each call builds a fresh map.
     */
    public static ConnPropDisplayNameMap<IConnectionTypeAartesysSecure> build() {
        final ConnPropDisplayNameMap<IConnectionTypeAartesysSecure> itemStringMap = new ConnPropDisplayNameMap<>();
        // The label comes from the AartesysHTTPSecure constant's translation, not from the passed
        // connection.
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> CONNTYPE_AARTESYS_SEC.getTranslation());
        itemStringMap.addConfigItem(ConnectionConfigItem.GatewaySerialNumber, IAartesysParamProvider::getGatewaySerenum);
        itemStringMap.addConfigItem(ConnectionConfigItem.GatewayUsername, IAartesysParamProvider::getGatewayUsername);
        itemStringMap.addConfigItem(ConnectionConfigItem.GatewayPassword, IAartesysParamProvider::getGatewayPassword);
        itemStringMap.addConfigItem(ConnectionConfigItem.HostName, connType -> connType.getHostName());
        itemStringMap.addConfigItem(ConnectionConfigItem.IPPort, connType -> String.format("%d", connType.getPortNumber()));
        // Username and Password are separate items from GatewayUsername and GatewayPassword, so
        // both credential pairs are listed.
        itemStringMap.addConfigItem(ConnectionConfigItem.Username, IAuthenticationUsernamePassword::getUserName);
        itemStringMap.addConfigItem(ConnectionConfigItem.Password, IAuthenticationUsernamePassword::getPassword);
        // Timeout is registered last, so it ends the item list; a timeout of 30 becomes "30".
        itemStringMap.addConfigItem(ConnectionConfigItem.TimeOut, connType -> String.format("%d", connType.getTimeout()));
        return itemStringMap;
    }
    
}
