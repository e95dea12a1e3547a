/*
 * Describes one connection type supported by a device type, together with the type-specific
 * choices a client can pick from. The optional fields start empty and DeviceTypeHelper fills them
 * only for matching connection types: baud rates and COM ports for ModbusRTU and MBus, parity and
 * stop-bit support for ModbusRTU only, and protocol types for the two OPC UA variants.
 */
package de.telranix.pasw.graphql.model.entity.deviceType;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class DeviceTypeConnectionTypeInfo {

    @GraphQLField
    @GraphQLDescription("The connection type")
    @GraphQLNonNull
    public ConnectionTypes deviceTypeConnectionType;

    @GraphQLField
    @GraphQLDescription("List of selectable opc ua protocol types")
    public java.util.Optional<List<@GraphQLNonNull OPCProtocolType>> selectableOpcUaProtocolTypes = Optional.empty();

    @GraphQLField
    @GraphQLDescription("List of supported baudrates for serial connections")
    public java.util.Optional<List<@GraphQLNonNull Integer>> supportedBaudrates = Optional.empty();

    @GraphQLField
    @GraphQLDescription("List of available comports for serial connections")
    public java.util.Optional<List<@GraphQLNonNull String>> availableComPorts = Optional.empty();

    /**
     * True only when the Modbus RTU configuration returns both a stop-bit config and a parity
     * config.
     */
    @GraphQLField
    @GraphQLDescription("Flag for parity and stop bit support in serial connections")
    public java.util.Optional<Boolean> parityAndStopBitSupport = Optional.empty();

}
