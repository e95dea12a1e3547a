/*
 * Maps a device's HTTPHostSecure connection to and from the GraphQL config input by combining the
 * shared IP, security and port helpers. A mutation looks up the connection type, applies the
 * fields present in the input, then passes the object back to the device. The query direction
 * fills a builder tagged with HTTPHostSecure and builds it.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPSecure;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeHttpHostSecureService implements IDeviceConnectionTypeService {

  @Override
  public void mutateDeviceConnectionConfig(IDevice device,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    // The cast throws ClassCastException unless the device returns an IConnectionTypeHTTPSecure
    // for this key; that type is accepted by both the security helper and the HTTP port helper.
    var connectionType = (IConnectionTypeHTTPSecure) device.getConnectionType(ConnectionTypes.HTTPHostSecure);

    DeviceConnectionTypeBaseService.configureIpSettings(connectionType, deviceConnectionTypeConfig);

    DeviceConnectionTypeBaseService.configureDeviceSecuritySettings(connectionType, deviceConnectionTypeConfig);

    DeviceConnectionTypeBaseService.configurePortSetting(connectionType, deviceConnectionTypeConfig);

    device.setConnectionType(connectionType);
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    var connectionType = (IConnectionTypeHTTPSecure) device.getConnectionType(ConnectionTypes.HTTPHostSecure);

    // Tagging the builder with the connection type lets the result carry which kind of connection
    // its fields describe.
    DeviceConnectionTypeConfigInput.Builder connectionTypeBuilder = DeviceConnectionTypeConfigInput.builder()
        .connectionType(ConnectionTypes.HTTPHostSecure);

    DeviceConnectionTypeBaseService.configureIpSettings(connectionType, connectionTypeBuilder);

    DeviceConnectionTypeBaseService.configureDeviceSecuritySettings(connectionType, connectionTypeBuilder);

    DeviceConnectionTypeBaseService.configurePortSetting(connectionType, connectionTypeBuilder);

    return connectionTypeBuilder.build();
  }
}
