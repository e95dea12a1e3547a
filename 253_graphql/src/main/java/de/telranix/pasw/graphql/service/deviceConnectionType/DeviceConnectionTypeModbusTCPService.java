/*
 * Maps a device's Modbus TCP direct connection type to and from the GraphQL config input. Both
 * directions delegate the field work to DeviceConnectionTypeBaseService's Modbus Ethernet helper,
 * passing the input when writing and the builder when reading.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeModbusTCPService implements IDeviceConnectionTypeService {

  @Override
  public void mutateDeviceConnectionConfig(IDevice device, IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    // The ModbusTCPDirect entry is cast to IConnectionTypeModbusEthernet; any other runtime type
    // fails here with ClassCastException.
    final IConnectionTypeModbusEthernet connectionType = (IConnectionTypeModbusEthernet) device.getConnectionType(ConnectionTypes.ModbusTCPDirect);

    DeviceConnectionTypeBaseService.configureModbusEthernetSettings(connectionType, deviceConnectionTypeConfig);

    device.setConnectionType(connectionType);
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    final IConnectionTypeModbusEthernet connectionType = (IConnectionTypeModbusEthernet) device.getConnectionType(ConnectionTypes.ModbusTCPDirect);

    final var connectionTypeBuilder = DeviceConnectionTypeConfigInput
      .builder()
      .connectionType(ConnectionTypes.ModbusTCPDirect);

    // Passing the builder to the same-named helper keeps the read path and the write path using
    // the same set of Ethernet fields.
    DeviceConnectionTypeBaseService.configureModbusEthernetSettings(connectionType, connectionTypeBuilder);

    return connectionTypeBuilder.build();
  }
}
