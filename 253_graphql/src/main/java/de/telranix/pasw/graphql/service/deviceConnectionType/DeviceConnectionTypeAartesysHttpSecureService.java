/*
 * Copies settings between a GraphQL config input and a device's secure Aartesys HTTP connection
 * type, in both directions. mutateDeviceConnectionConfig passes the input to four shared helpers
 * and then stores the connection type back on the device. getDeviceConnectionTypeConfig passes the
 * same four groups to a builder already tagged with AartesysHTTPSecure. Compared with the plain
 * Aartesys HTTP service, the extra group here is the device security settings.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesysSecure;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeAartesysHttpSecureService implements IDeviceConnectionTypeService {

    @Override
    public void mutateDeviceConnectionConfig(
            IDevice device,
            IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig
    ) {
        // The cast throws ClassCastException if the device's connection type for this key does not
        // implement the secure Aartesys interface.
        final IConnectionTypeAartesysSecure connectionType = (IConnectionTypeAartesysSecure)
                device.getConnectionType(ConnectionTypes.AartesysHTTPSecure);

        DeviceConnectionTypeBaseService.configureIpSettings(connectionType, deviceConnectionTypeConfig);
        DeviceConnectionTypeBaseService.configurePortSetting(connectionType, deviceConnectionTypeConfig);
        DeviceConnectionTypeBaseService.configureAartesysSettings(connectionType, deviceConnectionTypeConfig);
        DeviceConnectionTypeBaseService.configureDeviceSecuritySettings(connectionType, deviceConnectionTypeConfig);

        // This line is reached only after all four helpers have returned, so an exception in any
        // helper skips this write-back.
        device.setConnectionType(connectionType);
    }

    @Override
    public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
        final IConnectionTypeAartesysSecure connectionType = (IConnectionTypeAartesysSecure)
                device.getConnectionType(ConnectionTypes.AartesysHTTPSecure);
        // The builder is tagged with the same key used for the lookup. Keep these four helper
        // calls in step with those in mutateDeviceConnectionConfig, so that reading and then
        // writing covers the same settings.
        final DeviceConnectionTypeConfigInput.Builder connectionTypeBuilder = DeviceConnectionTypeConfigInput.builder()
                .connectionType(ConnectionTypes.AartesysHTTPSecure);

        DeviceConnectionTypeBaseService.configureIpSettings(connectionType, connectionTypeBuilder);
        DeviceConnectionTypeBaseService.configurePortSetting(connectionType, connectionTypeBuilder);
        DeviceConnectionTypeBaseService.configureAartesysSettings(connectionType, connectionTypeBuilder);
        DeviceConnectionTypeBaseService.configureDeviceSecuritySettings(connectionType, connectionTypeBuilder);

        return connectionTypeBuilder.build();
    }
}
