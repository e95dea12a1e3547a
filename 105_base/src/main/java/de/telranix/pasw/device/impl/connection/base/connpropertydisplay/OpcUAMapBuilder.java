/*
 * Builds the display-name map for a plain OPC UA connection, pairing each ConnectionConfigItem
 * with a function that renders that item's text from an IConnectionTypeOpcUA. build() creates a
 * builder and delegates to buildInstance(), which fills a fresh map through the inherited
 * addItemToMap, so each call yields a new map. It covers connection type, protocol, host, port,
 * timeout, security mode and security policy, with no credential items.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;

import java.util.Optional;

public class OpcUAMapBuilder extends BaseMapBuilder<IConnectionTypeOpcUA> {

    private static final ConnectionTypes CONNTYPE_OPC_UA = ConnectionTypes.OpcUA;

    private OpcUAMapBuilder() {
    }

    public static ConnPropDisplayNameMap<IConnectionTypeOpcUA> build() {
        return new OpcUAMapBuilder().buildInstance();
    }

    @Override
    public ConnPropDisplayNameMap<IConnectionTypeOpcUA> buildInstance() {
        ConnPropDisplayNameMap<IConnectionTypeOpcUA> itemStringMap = new ConnPropDisplayNameMap<>();

        addItemToMap(itemStringMap, ConnectionConfigItem.ConnectionType, connType -> CONNTYPE_OPC_UA.getTranslation());
        // A null protocol type becomes the text "null"; otherwise its ID string is shown.
        addItemToMap(itemStringMap, ConnectionConfigItem.ProtocolType, (connType)
                -> Optional.ofNullable(connType.getProtocolType())
                        .map(OPCProtocolType::getIDString)
                        .orElse("null"));

        addItemToMap(itemStringMap, ConnectionConfigItem.HostName, IIPConnectionSettings::getHostName);

        // Port and timeout use "%d", giving plain digits such as "30" for a timeout of 30.
        addItemToMap(itemStringMap, ConnectionConfigItem.IPPort,
                connType -> String.format("%d", connType.getPortNumber()));
        addItemToMap(itemStringMap, ConnectionConfigItem.TimeOut,
                connType -> String.format("%d", connType.getTimeout()));

        //security parameter
        addItemToMap(itemStringMap, ConnectionConfigItem.MESSAGE_SECURITY_MODE,
                connType -> connType.getSecurityMode().getIDString());

        // Like the security mode above, the policy is shown by its ID string.
        addItemToMap(itemStringMap, ConnectionConfigItem.SECURITY_POLICY,
                connType -> connType.getSecurityPolicy().getIDString());

        return itemStringMap;
    }
}
