/*
 * Extends the Modbus base with the network side of a connection: host name and port, each with a
 * setter and a configuration Element. It also adds the isUDP and isModTCP transport flags, the
 * selected Modbus protocol out of a supported set, the ports the connection needs and an optional
 * socket factory type.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface IConnectionTypeModbusBaseTCP extends IConnectionTypeBaseModbus {

    String getHostName();

    void setHostName(String hostname);

    /**
     *
     * @return may contain multiple parameters
     */
    Element<String> getHostNameConfig();

    int getPortNumber();

    void setPortNumber(int portNum);

    /**
     *
     * @return may contain multiple parameters
     */
    Element<Integer> getPortNumberConfig();

    boolean isUDP();

    boolean isModTCP();

    ModbusProtocolType getModbusProtocol();

    Set<ModbusProtocolType> getModbusProtocols();

    Element<ModbusProtocolType> getModbusProtocolConfig();

    List<Integer> getNeededPorts();

    Optional<String> getSocketFactoryType();
}
