package de.telranix.pasw.graphql.service.deviceConnectionType.input;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.EncryptionMode;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Immutables generates the implementation and builder from this interface. Only connectionType is
 * required; every other value is an empty Optional when absent, never null. The settings for
 * Modbus over Ethernet, serial lines, M-Bus, OPC UA and gateways all share this one type, and
 * nothing here checks that the values present fit the chosen connection type.
 */
@Value.Immutable
@TelranixStyle
public interface IDeviceConnectionTypeConfigInput {

    /**
     * @return the connection type
     */
    ConnectionTypes connectionType();

    /**
     * @return the hostname
     */
    Optional<String> hostName();

    /**
     * @return the IP-port
     */
    Optional<Integer> ipPort();

    /**
     * @return the modbus slave address
     */
    Optional<Integer> modbusSlaveAddress();

    /**
     * @return the maximal number of retries
     */
    Optional<Integer> maxRetryCount();

    /**
     * @return the timeout
     */
    Optional<Integer> timeout();

    /**
     * @return the modbus protocol type
     */
    Optional<ModbusProtocolType> modbusProtocolType();

    /**
     * @return UDP mode active?
     */
    Optional<Boolean> udpMode();

    /**
     * @return serial baudrate
     */
    Optional<Integer> baudrate();

    /**
     * @return serial port name
     */
    Optional<String> commPortName();

    /**
     * @return parity
     */
    Optional<ParityEnum> parity();

    /**
     * @return serial stop bit
     */
    Optional<StopBitsEnum> stopBit();

    /**
     * @return the mbus slave address
     */
    Optional<Integer> mbusSlaveAddress();

    /**
     * @return OPCUA protocol type
     */
    Optional<OPCProtocolType> opcProtocolType();

    /**
     * @return OPCUA user name
     */
    Optional<String> username();

    /**
     * @return OPCUA password
     */
    Optional<String> password();

    /**
     * @return OPCUA encryption mode
     */
    Optional<EncryptionMode> encryptionMode();

    /**
     * @return gateway user name
     */
    Optional<String> gatewayUsername();

    /**
     * @return gateway password
     */
    Optional<String> gatewayPassword();

    /**
     * @return gateway serial number
     */
    Optional<String> gatewaySerenum();

}
