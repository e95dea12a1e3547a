/*
 * Maps a device's HTTPHost connection to and from the GraphQL config input using only the IP and
 * port helpers. Unlike the secure variant, it reads and writes no username, password or encryption
 * mode. A mutation applies the fields present in the input and hands the connection back to the
 * device; the query side returns a builder result tagged HTTPHost.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeHttpHostService implements IDeviceConnectionTypeService {

  @Override
  public void mutateDeviceConnectionConfig(IDevice device,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    var connectionType = (IConnectionTypeHTTP) device.getConnectionType(ConnectionTypes.HTTPHost);

    DeviceConnectionTypeBaseService.configureIpSettings(connectionType, deviceConnectionTypeConfig);

    DeviceConnectionTypeBaseService.configurePortSetting(connectionType, deviceConnectionTypeConfig);

    // Stores the modified connection type on the device after all input fields have been applied.
    device.setConnectionType(connectionType);
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    var connectionType = (IConnectionTypeHTTP) device.getConnectionType(ConnectionTypes.HTTPHost);

    DeviceConnectionTypeConfigInput.Builder connectionTypeBuilder = DeviceConnectionTypeConfigInput.builder()
        .connectionType(ConnectionTypes.HTTPHost);

    DeviceConnectionTypeBaseService.configureIpSettings(connectionType, connectionTypeBuilder);

    DeviceConnectionTypeBaseService.configurePortSetting(connectionType, connectionTypeBuilder);

    return connectionTypeBuilder.build();
  }
}
