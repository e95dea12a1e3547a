/*
 * Builds JerseyWebResource paths for the REST server from a REST client connection type: a project
 * root and, under it, a device path identified by device id.
 */
package de.telranix.pasw.device.restclient.restconn.services;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentValue;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.RestIdentItemImpl;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.declarations.PathDeclarations;

public final class RestTools
{

    private RestTools()
    {
    }

    public static JerseyWebResource getProjectRestService(IConnectionTypeRestClient conType)
    {
        // Chains host URL, rest service path, projects path and project name. The result is marked
        // closeable, so callers can release it with try-with-resources.
        return new JerseyWebResource(conType.getHostURLString())
                .path(PathDeclarations.getPathRestService())
                .path(PathDeclarations.getPathProjects())
                .path(conType.getProjectName())
                .setIsCloseable(true);
    }


    public static JerseyWebResource getDeviceRestService(IConnectionTypeRestClient conType)
    {
        // Appends the devices path and the device ident to the project path.
        return getProjectRestService(conType)
                .path(PathDeclarations.getPathDevices())
                .path(getDeviceIdentByDevID(conType))
                .setIsCloseable(true);
    }

    /**
     * can be used for device specific rest calls
     * @return identification value for this type, when device is identified by device-id
     */
    public static String getDeviceIdentByDevID(IConnectionTypeRestClient conType)
        throws IllegalStateException
    {
        // Only the device-id identification mode is supported; any other selection throws
        // IllegalStateException before the path is built.
        if(!RestIdentItemImpl.IDENT_BY_DEVICEID.equals(conType.getSelectedIdentItem()))
            throw new IllegalStateException("device only selectable by id-number");
        IRestIdentValue devicePathIdent = conType.getDevicePathIdent();
        return devicePathIdent.formatValueString();
    }



}
