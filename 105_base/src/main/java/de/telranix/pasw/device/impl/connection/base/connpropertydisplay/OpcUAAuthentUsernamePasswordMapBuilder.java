/*
 * Builds the display-name map for an OPC UA connection that logs in with a user name and password.
 * Each ConnectionConfigItem is paired with a function that turns such a connection into the text
 * shown for that item. The static build() creates a throwaway builder and calls buildInstance(),
 * which fills a new map through the inherited addItemToMap and returns it. The items are those of
 * the plain OPC UA map plus Username and Password.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUAUserPassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;

import java.util.Optional;

public class OpcUAAuthentUsernamePasswordMapBuilder extends BaseMapBuilder<IConnectionTypeOpcUAUserPassword> {

    private static final ConnectionTypes CONNTYPE_OPC_UA = ConnectionTypes.OpcUAAuthentUsernamePassword;

    /**
     * Private, so the static build() is the only way to get an instance.
     */
    private OpcUAAuthentUsernamePasswordMapBuilder() {
    }

    public static ConnPropDisplayNameMap<IConnectionTypeOpcUAUserPassword> build() {
        return new OpcUAAuthentUsernamePasswordMapBuilder().buildInstance();
    }

    @Override
    public ConnPropDisplayNameMap<IConnectionTypeOpcUAUserPassword> buildInstance() {
        ConnPropDisplayNameMap<IConnectionTypeOpcUAUserPassword> itemStringMap = new ConnPropDisplayNameMap<>();

        // Ignores the connection and always shows the translation of the fixed connection type
        // constant.
        addItemToMap(itemStringMap, ConnectionConfigItem.ConnectionType, connType -> CONNTYPE_OPC_UA.getTranslation());
        // Only the protocol type is wrapped in Optional, so a null protocol type is shown as the
        // literal text "null" instead of an ID string.
        addItemToMap(itemStringMap, ConnectionConfigItem.ProtocolType,
                connType -> Optional.ofNullable(connType.getProtocolType())
                        .map(OPCProtocolType::getIDString)
                        .orElse("null"));

        addItemToMap(itemStringMap, ConnectionConfigItem.HostName, IIPConnectionSettings::getHostName);

        // Formats the port as plain decimal digits, for example 1234 becomes "1234"; the timeout
        // below uses the same pattern.
        addItemToMap(itemStringMap, ConnectionConfigItem.IPPort,
                connType -> String.format("%d", connType.getPortNumber()));
        addItemToMap(itemStringMap, ConnectionConfigItem.TimeOut,
                connType -> String.format("%d", connType.getTimeout()));

        //authentication parameters
        addItemToMap(itemStringMap, ConnectionConfigItem.Username, IAuthenticationUsernamePassword::getUserName);
        addItemToMap(itemStringMap, ConnectionConfigItem.Password, IAuthenticationUsernamePassword::getPassword);

        //security parameter
        addItemToMap(itemStringMap, ConnectionConfigItem.MESSAGE_SECURITY_MODE,
                connType -> connType.getSecurityMode().getIDString());
        addItemToMap(itemStringMap, ConnectionConfigItem.SECURITY_POLICY,
                connType -> connType.getSecurityPolicy().getIDString());

        return itemStringMap;
    }
}
