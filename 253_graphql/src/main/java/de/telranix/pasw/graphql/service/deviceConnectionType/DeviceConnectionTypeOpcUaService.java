/*
 * Moves OPC UA connection settings between a device and the GraphQL config input. Both methods
 * fetch the device's OpcUA connection type and call the base service's IP helper and then its OPC
 * UA helper. They pass the input when writing and a builder when reading. The write path then
 * passes the connection type back to the device.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeOpcUaService implements IDeviceConnectionTypeService {

  @Override
  public void mutateDeviceConnectionConfig(IDevice device, IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    final IConnectionTypeOpcUA connectionType = (IConnectionTypeOpcUA) device.getConnectionType(ConnectionTypes.OpcUA);

    // The IP settings are applied first and the OPC UA settings second, the same order the read
    // path uses below.
    DeviceConnectionTypeBaseService.configureIpSettings(connectionType, deviceConnectionTypeConfig);
    DeviceConnectionTypeBaseService.configureOpcUaSettings(connectionType, deviceConnectionTypeConfig);

    // The device is updated only after both helpers have run on the connection type.
    device.setConnectionType(connectionType);
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    final IConnectionTypeOpcUA connectionType = (IConnectionTypeOpcUA) device.getConnectionType(ConnectionTypes.OpcUA);

    final var connectionTypeBuilder = DeviceConnectionTypeConfigInput
      .builder()
      .connectionType(ConnectionTypes.OpcUA);

    DeviceConnectionTypeBaseService.configureIpSettings(connectionType, connectionTypeBuilder);
    DeviceConnectionTypeBaseService.configureOpcUaSettings(connectionType, connectionTypeBuilder);

    return connectionTypeBuilder.build();
  }

}
