/*
 * Maps a device's MBus connection to and from the GraphQL config input without the shared base
 * helpers. It handles four Element-backed settings inline: comm port name, slave address, baud
 * rate and maximum retry count. A mutation writes each value present in the input into its
 * Element, skips any Element the connection returns as null, then stores the connection on the
 * device. The query side reads the same four Elements into a builder tagged MBus.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeMBusService implements IDeviceConnectionTypeService {

  @Override
  public void mutateDeviceConnectionConfig(IDevice device,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    var connectionType = (IConnectionTypeMBus) device.getConnectionType(ConnectionTypes.MBus);

    Element<String> commPortNameConfig = connectionType.getCommportNameConfig();
    if (commPortNameConfig != null) {
      deviceConnectionTypeConfig
          .commPortName()
          .ifPresent(commPortNameConfig::setValue);
    }
    // The MBus address comes from mbusSlaveAddress and stays an Integer, unlike the Modbus slave
    // address, which is narrowed to a short.
    Element<Integer> slaveAddressConfig = connectionType.getSlaveAddressConfig();
    if (slaveAddressConfig != null) {
      deviceConnectionTypeConfig
          .mbusSlaveAddress()
          .ifPresent(slaveAddressConfig::setValue);
    }
    Element<Integer> baudrateConfig = connectionType.getBaudrateConfig();
    if (baudrateConfig != null) {
      deviceConnectionTypeConfig
          .baudrate()
          .ifPresent(baudrateConfig::setValue);
    }
    Element<Integer> maxRetryCountConfig = connectionType.getMaxRetryCountConfig();
    if (maxRetryCountConfig != null) {
      deviceConnectionTypeConfig
          .maxRetryCount()
          .ifPresent(maxRetryCountConfig::setValue);
    }

    // Stores the connection back on the device once all four settings have been applied.
    device.setConnectionType(connectionType);
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    var connectionType = (IConnectionTypeMBus) device.getConnectionType(ConnectionTypes.MBus);

    DeviceConnectionTypeConfigInput.Builder connectionTypeBuilder = DeviceConnectionTypeConfigInput.builder()
        .connectionType(ConnectionTypes.MBus);

    // A setting whose Element is null is left unset on the builder rather than reported as a
    // value, matching the skip on the mutation side.
    Element<String> commPortNameConfig = connectionType.getCommportNameConfig();
    if (commPortNameConfig != null) {
      connectionTypeBuilder.commPortName(commPortNameConfig.getValue());
    }
    Element<Integer> slaveAddressConfig = connectionType.getSlaveAddressConfig();
    if (slaveAddressConfig != null) {
      connectionTypeBuilder.mbusSlaveAddress(slaveAddressConfig.getValue());
    }
    Element<Integer> baudrateConfig = connectionType.getBaudrateConfig();
    if (baudrateConfig != null) {
      connectionTypeBuilder.baudrate(baudrateConfig.getValue());
    }
    Element<Integer> maxRetryCountConfig = connectionType.getMaxRetryCountConfig();
    if (maxRetryCountConfig != null) {
      connectionTypeBuilder.maxRetryCount(maxRetryCountConfig.getValue());
    }

    return connectionTypeBuilder.build();
  }

}
