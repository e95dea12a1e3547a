/*
 * Builds the display-name map for a REST client connection. Here the host, protocol and port are
 * not stored separately but are derived by parsing the connection's host URL string. build()
 * creates a private map subclass, calls addConfigItems() to register one rendering function per
 * ConnectionConfigItem, and returns it as the base map type. Each URL-based item parses the string
 * again when its function runs, and a malformed URL is logged and makes those items show "null".
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentValue;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class RestClientConnMapBuilder {

    private static final ConnectionTypes CONNTYPE_REST = ConnectionTypes.RestClient;

    private RestClientConnMapBuilder() {
        //no direct instanziation allowed
    }

    /**
     * Subclassed so the registration code can call addConfigItem directly and reach the private
     * URL and identity helpers.
     */
    private static final class ConnPropDisplayNameMapRest extends ConnPropDisplayNameMap<IConnectionTypeRestClient> {

        public void addConfigItems() {
            addConfigItem(ConnectionConfigItem.ConnectionType, connType -> CONNTYPE_REST.getTranslation());

            addConfigItem(ConnectionConfigItem.ProtocolType,
                    connType -> getHostURL(connType)
                            .map(URL::getProtocol)
                            .orElse("null"));

            addConfigItem(ConnectionConfigItem.HostName,
                    connType -> getHostURL(connType)
                            .map(URL::getHost)
                            .orElse("null"));

            // URL.getPort() is -1 when the URL names no port, so the scheme's default is used; an
            // https URL with no port shows "443".
            addConfigItem(ConnectionConfigItem.IPPort,
                    connType -> getHostURL(connType)
                            .map(url -> url.getPort() != -1 ? url.getPort() : url.getDefaultPort())
                            .map(port -> Integer.toString(port))
                            .orElse("null"));

            addConfigItem(ConnectionConfigItem.RemoteProject,
                    connType -> connType.getProjectName());

            // A missing device path ident shows "null"; otherwise the ident's own
            // formatValueString text is shown.
            addConfigItem(ConnectionConfigItem.DeviceIdentity,
                    connType -> getDeviceIdentity(connType)
                            .orElse("null"));
        }

        private Optional<String> getDeviceIdentity(IConnectionTypeRestClient connType) {
            return Optional.ofNullable(connType.getDevicePathIdent())
                    .map(IRestIdentValue::formatValueString);
        }

        /**
         * Returns empty instead of throwing, so a bad URL string only degrades the display; the
         * error is logged at SEVERE on every parse attempt.
         */
        private Optional<URL> getHostURL(IConnectionTypeRestClient connType) {
            Optional<URL> result;
            try {
                URL resultTemp = new URL(connType.getHostURLString());
                result = Optional.ofNullable(resultTemp);
            } catch (MalformedURLException ex) {
                Logger
                        .getLogger(ConnPropDisplayNameMapRest.class
                                .getName()).log(Level.SEVERE, "error retrieving connection properties", ex);

                result = Optional.empty();
            }
            return result;
        }
    }

    public static ConnPropDisplayNameMap<IConnectionTypeRestClient> build() {
        ConnPropDisplayNameMapRest itemStringMap = new ConnPropDisplayNameMapRest();
        // Registration happens only here and not in the constructor, so this call must come before
        // the map is returned.
        itemStringMap.addConfigItems();
        return itemStringMap;
    }

}
