/*
 * Builds the REST resource for a named configuration by appending rest-embedded, config and the
 * given name to the connection's host URL. The resource is marked closeable so callers can open it
 * in try-with-resources.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;

public final class ConfigPaths {

    private ConfigPaths() {
    }


    public static JerseyWebResource getConfigPath(IConnectionTypeRestClient conType, String configPath) {
        return new JerseyWebResource(conType.getHostURLString()).
                path("rest-embedded").
                path("config").
                path(configPath).
                setIsCloseable(true);
    }
}
