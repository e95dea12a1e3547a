/*
 * Adds username and password handling on top of the OPC UA settings for the
 * OpcUAAuthentUsernamePassword connection type. Writing runs the shared IP and OPC UA helpers
 * first. It then copies username and password into their Elements, but only when the Element
 * exists and the input has a value, and finally passes the connection type to the device. Reading
 * mirrors these steps into a DeviceConnectionTypeConfigInput builder.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUAUserPassword;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeOpcUaUsernamePasswordService implements IDeviceConnectionTypeService {
  @Override
  public void mutateDeviceConnectionConfig(IDevice device, IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    final IConnectionTypeOpcUAUserPassword connectionType = (IConnectionTypeOpcUAUserPassword) device
      .getConnectionType(ConnectionTypes.OpcUAAuthentUsernamePassword);

    DeviceConnectionTypeBaseService.configureIpSettings(connectionType, deviceConnectionTypeConfig);
    DeviceConnectionTypeBaseService.configureOpcUaSettings(connectionType, deviceConnectionTypeConfig);

    // A null Element means this connection type has no username setting, so any username in the
    // input is dropped.
    final Element<String> usernameConfig = connectionType.getUsernameConfig();
    if (usernameConfig != null) {
      // When the input has no username, the stored value is kept, so leaving the field out does
      // not clear it.
      deviceConnectionTypeConfig.username().ifPresent(usernameConfig::setValue);
    }

    final Element<String> passwordConfig = connectionType.getPasswordConfig();
    if (passwordConfig != null) {
      deviceConnectionTypeConfig.password().ifPresent(passwordConfig::setValue);
    }

    device.setConnectionType(connectionType);
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    final IConnectionTypeOpcUAUserPassword connectionType = (IConnectionTypeOpcUAUserPassword) device
      .getConnectionType(ConnectionTypes.OpcUAAuthentUsernamePassword);

    final var connectionTypeBuilder = DeviceConnectionTypeConfigInput
      .builder()
      .connectionType(ConnectionTypes.OpcUAAuthentUsernamePassword);

    DeviceConnectionTypeBaseService.configureIpSettings(connectionType, connectionTypeBuilder);
    DeviceConnectionTypeBaseService.configureOpcUaSettings(connectionType, connectionTypeBuilder);

    // The credentials are read after the shared helpers, in the same order the write path uses.
    final Element<String> usernameConfig = connectionType.getUsernameConfig();
    if (usernameConfig != null) {
      connectionTypeBuilder.username(usernameConfig.getValue());
    }

    // The stored password is copied into the returned input exactly as getValue returns it.
    final Element<String> passwordConfig = connectionType.getPasswordConfig();
    if (passwordConfig != null) {
      connectionTypeBuilder.password(passwordConfig.getValue());
    }

    return connectionTypeBuilder.build();
  }
}
