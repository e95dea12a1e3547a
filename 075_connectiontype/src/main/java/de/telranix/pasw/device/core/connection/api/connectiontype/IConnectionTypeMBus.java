package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.Set;

/**
 * Serial port settings come from IConnectionTypeCommport, and this interface adds the editable
 * configuration elements.
 */
public interface IConnectionTypeMBus extends IConnectionType, IConnectionTypeCommport {

    /**
     *
     * @return may contain multiple parameters
     */
    Element<String> getCommportNameConfig();

    /**
     *
     * @return may contain multiple parameters
     */
    Element<Integer> getBaudrateConfig();

    short getSlaveAddress();

    /**
     *
     * @return may contain multiple parameters
     */
    Element<Integer> getSlaveAddressConfig();

    int getMaxRetryCount();

    Element<Integer> getMaxRetryCountConfig();

    /**
     * The set of baud rates offered for the baud rate configuration.
     */
    Set<Integer> getSupportedBaudrates();
}
