/*
 * Maps ModbusRTU serial settings between a device's connection type and the GraphQL config input,
 * in both directions. mutateDeviceConnectionConfig fetches the device's ModbusRTU connection type,
 * writes into it each field the input carries, and passes it back to the device.
 * getDeviceConnectionTypeConfig reads the same fields into a new DeviceConnectionTypeConfigInput.
 * Every setting except the slave address sits in an Element that may be null, and both methods
 * skip a null Element rather than create one.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeModbusRTUService implements IDeviceConnectionTypeService {

  @Override
  public void mutateDeviceConnectionConfig(IDevice device, IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
    // The cast throws ClassCastException if the object the device returns for the ModbusRTU key is
    // not an IConnectionTypeModbusRTU.
    final IConnectionTypeModbusRTU connectionType = (IConnectionTypeModbusRTU) device.getConnectionType(ConnectionTypes.ModbusRTU);

    // shortValue narrows without a range check, so an input of 70000 is stored as 4464 (70000
    // minus 65536); an absent value leaves the slave address unchanged.
    deviceConnectionTypeConfig
      .modbusSlaveAddress()
      .ifPresent(modbusSlaveAddress -> connectionType.setSlaveAddress(modbusSlaveAddress.shortValue()));

    final Element<String> commPortNameConfig = connectionType.getCommportNameConfig();
    // A null Element means this connection type has no such setting, and the input value for it is
    // silently dropped; each setting below follows the same pattern.
    if (commPortNameConfig != null) {
      deviceConnectionTypeConfig
        .commPortName()
        .ifPresent(commPortNameConfig::setValue);
    }

    final Element<Integer> baudrateConfig = connectionType.getBaudrateConfig();
    if (baudrateConfig != null) {
      deviceConnectionTypeConfig
        .baudrate()
        .ifPresent(baudrateConfig::setValue);
    }

    final Element<ParityEnum> parityConfig = connectionType.getParityConfig();
    if (parityConfig != null) {
      deviceConnectionTypeConfig
        .parity()
        .ifPresent(parityConfig::setValue);
    }

    final Element<StopBitsEnum> stopBitConfig = connectionType.getStopBitConfig();
    if (stopBitConfig != null) {
      deviceConnectionTypeConfig
        .stopBit()
        .ifPresent(stopBitConfig::setValue);
    }

    final Element<Integer> maxRetryCountConfig = connectionType.getMaxRetryCountConfig();
    if (maxRetryCountConfig != null) {
      deviceConnectionTypeConfig
        .maxRetryCount()
        .ifPresent(maxRetryCountConfig::setValue);
    }

    final Element<Integer> timeoutConfig = connectionType.getTimeoutConfig();
    if (timeoutConfig != null) {
      deviceConnectionTypeConfig
        .timeout()
        .ifPresent(timeoutConfig::setValue);
    }

    // Passes the connection type back to the device only after every field above has been written
    // to it.
    device.setConnectionType(connectionType);
  }

  @Override
  public IDeviceConnectionTypeConfigInput getDeviceConnectionTypeConfig(IDevice device) {
    final IConnectionTypeModbusRTU connectionType = (IConnectionTypeModbusRTU) device.getConnectionType(ConnectionTypes.ModbusRTU);

    final var connectionTypeBuilder = DeviceConnectionTypeConfigInput
      .builder()
      .connectionType(ConnectionTypes.ModbusRTU);

    // Unlike the Element-backed fields, the slave address is read and put on the builder without
    // any null check.
    connectionTypeBuilder.modbusSlaveAddress(connectionType.getSlaveAddress());

    final Element<String> commPortNameConfig = connectionType.getCommportNameConfig();
    // When the Element is null, the matching builder field is never set, so the built input holds
    // whatever the builder defaults to for that setting.
    if (commPortNameConfig != null) {
      connectionTypeBuilder.commPortName(commPortNameConfig.getValue());
    }

    final Element<Integer> baudrateConfig = connectionType.getBaudrateConfig();
    if (baudrateConfig != null) {
      connectionTypeBuilder.baudrate(baudrateConfig.getValue());
    }

    final Element<ParityEnum> parityConfig = connectionType.getParityConfig();
    if (parityConfig != null) {
      connectionTypeBuilder.parity(parityConfig.getValue());
    }

    final Element<StopBitsEnum> stopBitConfig = connectionType.getStopBitConfig();
    if (stopBitConfig != null) {
      connectionTypeBuilder.stopBit(stopBitConfig.getValue());
    }

    final Element<Integer> maxRetryCountConfig = connectionType.getMaxRetryCountConfig();
    if (maxRetryCountConfig != null) {
      connectionTypeBuilder.maxRetryCount(maxRetryCountConfig.getValue());
    }

    final Element<Integer> timeoutConfig = connectionType.getTimeoutConfig();
    if (timeoutConfig != null) {
      connectionTypeBuilder.timeout(timeoutConfig.getValue());
    }

    return connectionTypeBuilder.build();
  }

}
