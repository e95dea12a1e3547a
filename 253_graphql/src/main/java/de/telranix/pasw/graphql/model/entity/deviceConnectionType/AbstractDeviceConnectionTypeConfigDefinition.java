/*
 * Declares the GraphQL-visible settings shared by the input and output connection-type configs.
 * Only connectionType is non-null. Every other setting is an Optional initialised to empty, so a
 * setting that is never assigned is absent rather than null. DeviceConnectionTypeConfigHelper
 * fills an output instance by copying each setting from a service input, except the two passwords.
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
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

/**
 * This abstract class represents the basic structure of the connection type of a devices.
 */
public abstract class AbstractDeviceConnectionTypeConfigDefinition {

    /**
     * The only setting without an Optional wrapper and marked non-null, so it has to be assigned
     * before the object is returned through GraphQL; DeviceConnectionTypeConfigHelper copies it
     * from the service input.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("connection type to be configured")
    public ConnectionTypes connectionType;

    /**
     * Because each Optional starts as Optional.empty(), an instance created with new has no null
     * settings, and callers can test presence instead of checking for null.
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

    @GraphQLField
    @GraphQLDescription("max retry count of the connection")
    public Optional<Integer> maxRetryCount = Optional.empty();

    @GraphQLField
    @GraphQLDescription("timeout of the connection")
    public Optional<Integer> timeout = Optional.empty();

    @GraphQLField
    @GraphQLDescription("modbus protocol type of the connection")
    public Optional<ModbusProtocolType> modbusProtocolType = Optional.empty();

    @GraphQLField
    @GraphQLDescription("udp mode config of the connection")
    public Optional<Boolean> udpMode = Optional.empty();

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

    @GraphQLField
    @GraphQLDescription("MBus slave address of the connection")
    public Optional<Integer> mbusSlaveAddress = Optional.empty();

    @GraphQLField
    @GraphQLDescription("OpcUa protocol type of the connection")
    public Optional<OPCProtocolType> opcProtocolType = Optional.empty();

    /**
     * Copied unchanged into query output by DeviceConnectionTypeConfigHelper, unlike the password
     * below.
     */
    @GraphQLField
    @GraphQLDescription("username required to authenticate during connection")
    public Optional<String> username = Optional.empty();

    /**
     * DeviceConnectionTypeConfigHelper sets this to empty on every output object it builds, so the
     * connection-type config query never returns a password.
     */
    @GraphQLField
    @GraphQLDescription("password required to authenticate during connection")
    public Optional<String> password = Optional.empty();

    @GraphQLField
    @GraphQLDescription("encryption mode to authenticate during connection")
    public Optional<EncryptionMode> encryptionMode = Optional.empty();

    @GraphQLField
    @GraphQLDescription("gateway username used for authenticating with a gateway during connection")
    public Optional<String> gatewayUsername = Optional.empty();

    /**
     * Like password, set to empty by DeviceConnectionTypeConfigHelper when it builds query output,
     * while gatewayUsername and gatewaySerenum are copied.
     */
    @GraphQLField
    @GraphQLDescription("gateway password used for authenticating with a gateway during connection")
    public Optional<String> gatewayPassword = Optional.empty();

    @GraphQLField
    @GraphQLDescription("gateway serenum used for authenticating with a gateway during connection")
    public Optional<String> gatewaySerenum = Optional.empty();
}
