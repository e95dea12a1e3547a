/*
 * Maps a device's ModbusTCP connection to and from the GraphQL config input by delegating
 * everything to the Modbus helper pair in the base service. A mutation applies the fields present
 * in the input to the IConnectionTypeModbusEthernet and stores it on the device; the query side
 * fills a builder tagged ModbusTCP.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeModbusEthernetService implements IDeviceConnectionTypeService {

  @Override
  public void mutateDeviceConnectionConfig(IDevice device,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    // The connection is looked up under the ModbusTCP key but handled through the Modbus Ethernet
    // interface, so the object returned for that key must implement it or the cast throws.
    var connectionType = (IConnectionTypeModbusEthernet) device.getConnectionType(ConnectionTypes.ModbusTCP);

    DeviceConnectionTypeBaseService.configureModbusEthernetSettings(connectionType, deviceConnectionTypeConfig);

    device.setConnectionType(connectionType);
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    var connectionType = (IConnectionTypeModbusEthernet) device.getConnectionType(ConnectionTypes.ModbusTCP);

    DeviceConnectionTypeConfigInput.Builder connectionTypeBuilder = DeviceConnectionTypeConfigInput.builder()
        .connectionType(ConnectionTypes.ModbusTCP);

    DeviceConnectionTypeBaseService.configureModbusEthernetSettings(connectionType, connectionTypeBuilder);

    return connectionTypeBuilder.build();
  }
}
