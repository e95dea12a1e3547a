/*
 * Maps each connection type to the service that reads and writes that type's settings for a
 * device, creating a new service object on every call.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public class DeviceConnectionConfig {

    public static IDeviceConnectionTypeService getDeviceConnectionTypeService(ConnectionTypes connectionType)
            throws UnsupportedOperationException {
        // This switch expression has to cover every ConnectionTypes constant, so a newly added
        // constant fails compilation here until it gets a case. A null argument throws
        // NullPointerException before any case is chosen.
        final IDeviceConnectionTypeService service = switch (connectionType) {
            case None -> new DeviceConnectionTypeNoneService();
            case ModbusTCP -> new DeviceConnectionTypeModbusEthernetService();
            case ModbusTCPDirect -> new DeviceConnectionTypeModbusTCPService();
            case ModbusRTU -> new DeviceConnectionTypeModbusRTUService();
            case OpcUA -> new DeviceConnectionTypeOpcUaService();
            case OpcUAAuthentUsernamePassword -> new DeviceConnectionTypeOpcUaUsernamePasswordService();
            case HTTPHost -> new DeviceConnectionTypeHttpHostService();
            case HTTPHostSecure -> new DeviceConnectionTypeHttpHostSecureService();
            case AartesysHTTP -> new DeviceConnectionTypeAartesysHttpService();
            case AartesysHTTPSecure -> new DeviceConnectionTypeAartesysHttpSecureService();
            case AartesysModbus -> new DeviceConnectionTypeAartesysModbusService();
            case MBus -> new DeviceConnectionTypeMBusService();
            // These connection types have no dedicated service yet.
            case TCPHost,
                    TCPHostSecure,
                    DeviceGateway,
                    ModbusGateway,
                    Harddisk,
                    TCPAndModbus,
                    GenericModbusRTU,
                    GenericModbusTCP,
                    USBSerial,
                    RestClient,
                    ConnectionIntern,
                    ParentDevice,
                    MSCONS,
                    CSV,
                    HTTPS -> new DeviceConnectionTypeUnsupportedService(connectionType);
        };

        // Every branch constructs an object, so callers never get null. Types without their own
        // service receive an unsupported service built with the requested type.
        return service;
    }

}
