/*
 * Transfers settings between a GraphQL config input and a device's Aartesys Modbus connection
 * type. Both methods call the Modbus Ethernet, Aartesys and IP helpers in that order, and both
 * fetch the connection type with the AartesysModbus key. mutateDeviceConnectionConfig feeds the
 * input to the helpers and then stores the connection type on the device.
 * getDeviceConnectionTypeConfig feeds the helpers a builder tagged AartesysModbus and returns what
 * the builder builds.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusAartesys;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeAartesysModbusService implements IDeviceConnectionTypeService {

    @Override
    public void mutateDeviceConnectionConfig(
            IDevice device,
            IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig
    ) {
        // The value is cast to the Modbus Aartesys interface because it is passed to the Modbus
        // Ethernet, Aartesys and IP helpers alike. A connection type of another class throws
        // ClassCastException here.
        final IConnectionTypeModbusAartesys connectionType = (IConnectionTypeModbusAartesys)
                device.getConnectionType(ConnectionTypes.AartesysModbus);

        DeviceConnectionTypeBaseService.configureModbusEthernetSettings(connectionType, deviceConnectionTypeConfig);
        DeviceConnectionTypeBaseService.configureAartesysSettings(connectionType, deviceConnectionTypeConfig);
        DeviceConnectionTypeBaseService.configureIpSettings(connectionType, deviceConnectionTypeConfig);

        // The connection type is stored on the device only after all three helpers have returned.
        device.setConnectionType(connectionType);
    }

    @Override
    public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
        final IConnectionTypeModbusAartesys connectionType = (IConnectionTypeModbusAartesys)
                device.getConnectionType(ConnectionTypes.AartesysModbus);
        // This mirrors mutateDeviceConnectionConfig, with the same key and the same helper order,
        // so what is read here covers the fields that method writes.
        final DeviceConnectionTypeConfigInput.Builder connectionTypeBuilder = DeviceConnectionTypeConfigInput.builder()
                .connectionType(ConnectionTypes.AartesysModbus);

        DeviceConnectionTypeBaseService.configureModbusEthernetSettings(connectionType, connectionTypeBuilder);
        DeviceConnectionTypeBaseService.configureAartesysSettings(connectionType, connectionTypeBuilder);
        DeviceConnectionTypeBaseService.configureIpSettings(connectionType, connectionTypeBuilder);

        return connectionTypeBuilder.build();
    }
}
