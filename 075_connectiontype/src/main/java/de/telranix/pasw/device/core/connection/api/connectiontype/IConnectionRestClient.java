package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentItem;

import java.util.Set;

/**
 * REST client connection
 */
public interface IConnectionRestClient extends IConnectionType {
    /**
     *
     * @return host URL (without protokoll)
     */
    String getHostURLString();

    /**
     * Set the host URL (without protokoll)
     * @param hostURLString
     */
    void setHostURLString(String hostURLString);

    /**
     * 
     * @return name of the current measurement/monitoring project on the REST server
     */
    String getProjectName();

    /**
     * Set the current measurement/monitoring project on the REST server
     * @param projectName
     */
    void setProjectName(String projectName);

    /**
     *
     * @return supported path variables to identify the devices by connection type
     */
    Set<IRestIdentItem> getSupportedDevicePathIdent();
    
    /**
     *
     * @return supported path variables to identify the devices
     */
    IRestIdentItem getDevicePathIdent();

    /**
     * Set the supported path variables to identify the devices
     * @param devicePathIdent
     */
    void setDevicePathIdent(IRestIdentItem devicePathIdent);

}
