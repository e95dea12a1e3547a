/*
 * Holds the settings for one device connection as a GraphQL object: graphql-java-annotations
 * publishes each public field marked @GraphQLField directly, while the id is published through the
 * id() accessor as a non-null ID. Only connectionType and id are declared non-null; every other
 * setting is an Optional that starts empty. A connection of one kind can therefore leave the host,
 * serial, MBus, OPC UA and gateway groups unset, and a reader tests presence instead of checking
 * for null.
 */
package de.telranix.pasw.graphql.model.entity.deviceConnectionType;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.EncryptionMode;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class DeviceConnectionTypeConfig {

    public String id;
    
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        return this.id;
    }

    /*
     * Basic parameters
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("connection type to be configured")
    public ConnectionTypes connectionType;

    /**
     * Assign Optional.empty() to clear a value, never null, because isPresent or map on a null
     * field throws a NullPointerException.
     */
    @GraphQLField
    @GraphQLDescription("host name of the connection")
    public Optional<String> hostName = Optional.empty();

    @GraphQLField
    @GraphQLDescription("ip port of the connection")
    public Optional<Integer> ipPort = Optional.empty();

    @GraphQLField
    @GraphQLDescription("modbus slave address of the connection")
    public Optional<Integer> modbusSlaveAddress = Optional.empty();

    /**
     * A present Integer can hold any int, including zero or negative numbers; this class applies
     * no range check to retry counts, ports, addresses or timeouts.
     */
    @GraphQLField
    @GraphQLDescription("max retry count of the connection")
    public Optional<Integer> maxRetryCount = Optional.empty();

    @GraphQLField
    @GraphQLDescription("timeout of the connection")
    public Optional<Integer> timeout = Optional.empty();
    /*
     * END Basic parameters
     */

    /*
     * Optional parameters
     */
    @GraphQLField
    @GraphQLDescription("modbus protocol type of the connection")
    public Optional<ModbusProtocolType> modbusProtocolType = Optional.empty();

    /**
     * Wrapping Boolean in Optional gives three states: empty when unset, or present with true or
     * false.
     */
    @GraphQLField
    @GraphQLDescription("udp mode config of the connection")
    public Optional<Boolean> udpMode = Optional.empty();

    //com connection
    @GraphQLField
    @GraphQLDescription("baudrate of the connection")
    public Optional<Integer> baudrate = Optional.empty();

    @GraphQLField
    @GraphQLDescription("comm port name of the connection")
    public Optional<String> commPortName = Optional.empty();

    @GraphQLField
    @GraphQLDescription("parity of the connection")
    public Optional<ParityEnum> parity = Optional.empty();

    @GraphQLField
    @GraphQLDescription("stop bit of the connection")
    public Optional<StopBitsEnum> stopBit = Optional.empty();

    //MBus
    @GraphQLField
    @GraphQLDescription("MBus slave address of the connection")
    public Optional<Integer> mbusSlaveAddress = Optional.empty();

    //OpcUa
    @GraphQLField
    @GraphQLDescription("OpcUa protocol type of the connection")
    public Optional<OPCProtocolType> opcProtocolType = Optional.empty();

    @GraphQLField
    @GraphQLDescription("username required to authenticate during connection")
    public Optional<String> username = Optional.empty();

    @GraphQLField
    @GraphQLDescription("password required to authenticate during connection")
    public Optional<String> password = Optional.empty();

    @GraphQLField
    @GraphQLDescription("encryption mode to authenticate during connection")
    public Optional<EncryptionMode> encryptionMode = Optional.empty();

    //Gateway
    @GraphQLField
    @GraphQLDescription("gateway username used for authenticating with a gateway during connection")
    public Optional<String> gatewayUsername = Optional.empty();

    @GraphQLField
    @GraphQLDescription("gateway password used for authenticating with a gateway during connection")
    public Optional<String> gatewayPassword = Optional.empty();

    @GraphQLField
    @GraphQLDescription("gateway serenum used for authenticating with a gateway during connection")
    public Optional<String> gatewaySerenum = Optional.empty();

}
