/*
 * Gives the inherited system-information service the device's REST resource. RestTools builds that
 * resource from the device's REST client connection type.
 */
package de.telranix.pasw.device.restclient.restconn.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;

public class SystemInfoService extends AbstractSystemInfoService {

    /**
     * Creates a new instance of SystemInfoService
     *
     * @param device the device to create the service for
     */
    public SystemInfoService(final IDevice device) {
        super(device);
    }

    @Override
    protected JerseyWebResource getDeviceRestService() {
        // The connection type is looked up from the device on each call instead of being cached.
        final IConnectionTypeRestClient conType =
                (IConnectionTypeRestClient) getDevice()
                        .getConnectionType(ConnectionTypes.RestClient);
        return RestTools.getDeviceRestService(conType);
    }

}
