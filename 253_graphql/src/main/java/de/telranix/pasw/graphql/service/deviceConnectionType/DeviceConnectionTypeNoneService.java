/*
 * Handles devices with no connection. Writing switches the device to its None connection type
 * without reading any input, and reading returns an input that carries only the None type.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeNoneService implements IDeviceConnectionTypeService {

  @Override
  public void mutateDeviceConnectionConfig(IDevice device, IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    // The input parameter is ignored, because a None connection has nothing to configure; the only
    // effect is the type switch on the device.
    final IConnectionType connTypeNone = device.getConnectionType(ConnectionTypes.None);

    device.setConnectionType(connTypeNone);
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    // No connection-type object is read here, so the result is the same for every device.
    final var connectionTypeBuilder = DeviceConnectionTypeConfigInput
      .builder()
      .connectionType(ConnectionTypes.None);

    return connectionTypeBuilder.build();
  }

}
