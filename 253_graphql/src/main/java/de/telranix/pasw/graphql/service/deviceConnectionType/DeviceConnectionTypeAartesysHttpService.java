/*
 * Reads and writes the settings of a device's plain Aartesys HTTP connection type for the GraphQL
 * layer. mutateDeviceConnectionConfig runs the IP, port and Aartesys helpers on the input and then
 * puts the connection type back on the device. getDeviceConnectionTypeConfig runs the same three
 * helpers into a builder tagged AartesysHTTP and builds the result. Unlike the secure variant,
 * this service does not handle device security settings.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesys;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeAartesysHttpService implements IDeviceConnectionTypeService {

    @Override
    public void mutateDeviceConnectionConfig(
            IDevice device,
            IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig
    ) {
        // The connection type is looked up with the AartesysHTTP key. If it is an implementation
        // other than IConnectionTypeAartesys, the cast fails with ClassCastException.
        final IConnectionTypeAartesys connectionType = (IConnectionTypeAartesys)
                device.getConnectionType(ConnectionTypes.AartesysHTTP);

        DeviceConnectionTypeBaseService.configureIpSettings(connectionType, deviceConnectionTypeConfig);
        DeviceConnectionTypeBaseService.configurePortSetting(connectionType, deviceConnectionTypeConfig);
        DeviceConnectionTypeBaseService.configureAartesysSettings(connectionType, deviceConnectionTypeConfig);

        device.setConnectionType(connectionType);
    }

    @Override
    public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
        final IConnectionTypeAartesys connectionType = (IConnectionTypeAartesys)
                device.getConnectionType(ConnectionTypes.AartesysHTTP);
        // The three helpers run in the same order as in mutateDeviceConnectionConfig, so both
        // directions cover the same fields.
        final DeviceConnectionTypeConfigInput.Builder connectionTypeBuilder = DeviceConnectionTypeConfigInput.builder()
                .connectionType(ConnectionTypes.AartesysHTTP);

        DeviceConnectionTypeBaseService.configureIpSettings(connectionType, connectionTypeBuilder);
        DeviceConnectionTypeBaseService.configurePortSetting(connectionType, connectionTypeBuilder);
        DeviceConnectionTypeBaseService.configureAartesysSettings(connectionType, connectionTypeBuilder);

        return connectionTypeBuilder.build();
    }
}
