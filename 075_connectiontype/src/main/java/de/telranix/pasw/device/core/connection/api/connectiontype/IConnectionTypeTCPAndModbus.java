package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

/**
 * The modbus TCP connection type as it is used for older Telranix devices.
 * It's the combination of the base TCP settings {@link IConnectionTypeModbusEthernet} as well as the settings from the
 * TCPHost like timeout.
 * 
 * The modbus unit ID ({@link IConnectionTypeBaseModbus#getUnitID()}) should not be present, as modbus unit IDs
 * are for RT use and do not work with TCP devices.
 */
public interface IConnectionTypeTCPAndModbus extends IConnectionType, IConnectionTypeModbusEthernet {
    
    /**
     * Implicitly static and final as an interface field, so it is shared by every implementation.
     * It is in milliseconds like getTelnetTimeout: 10000 ms is 10 seconds.
     */
    public final static int DEFAULT_TELNETTIMEOUT = 10000; // timeout for ip connection, so kill connection after 10
                                                           // seconds and try to reconnect with
                                                           // different software (telnet!)
    /**
     * The timeout in milliseconds as defined by modbus.
     * 
     * If the user wants to modify this settings for some reasons, he may use {@link #getTelnetTimeoutConfig()}
     */
    int getTelnetTimeout();

    /**
     * The timeout in milliseconds as Element.
     * This value will be used to configure via UI.
     * 
     * Receiving the configuration may be done to do programmatically change the option
     */
    Element<Integer> getTelnetTimeoutConfig();
    
    
    /**
     * The port that is currently in use by the connection as telnet setting
     */
    int getTelnetIpPort();

    /**
     * The telnet port as Element.
     * This value will be used to configure via UI.
     * 
     * Receiving the configuration may be done to do programmatically change the option
     */
    Element<Integer> getTelnetIpPortConfig();
}
