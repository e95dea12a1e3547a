/*
 * Adds to the TCP-based Modbus contract a configuration Element for the UDP mode setting.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;

public interface IConnectionTypeModbusEthernet extends IConnectionTypeModbusBaseTCP {

    /**
     *
     * @return may contain multiple parameters
     */
    Element<Boolean> getUDPModeConfig();
}
