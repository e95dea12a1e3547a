/*
 * Describes HTTP-based connection types on top of the IP connection settings, adding a TCP port
 * with its default, its configuration Element and a setter, plus a default timeout.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;

public interface IConnectionTypeHTTP extends IConnectionType, IIPConnectionSettings {
    int getDefaultTimeout();

    /**
     *
     * @return the IP/HTTP TCP port
     */
    int getPortNumber();

    /**
     *
     * @return may contain multiple parameters
     */
    Element<Integer> getPortNumberConfig();

    void setPortNumber(int port);

    int getDefaultPortNumber();
}
