/*
 * Copies device connection settings in both directions between a device's connection-type object
 * and the GraphQL config input. The overloads that take IDeviceConnectionTypeConfigInput apply an
 * incoming mutation. They write each field only when the input yields a value through ifPresent,
 * so omitted fields keep their current setting. The overloads that take the Builder do the
 * reverse: they read current values into a builder, which a service then builds into its query
 * result. Each per-type service calls a matching pair of helpers, so a field added in one
 * direction must also be added in the other to round-trip.
 */
package de.telranix.pasw.graphql.service.deviceConnectionType;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.EncryptionMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysSettings;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IDeviceSecurity;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

public class DeviceConnectionTypeBaseService {

  /**
   * Applies host name and timeout from the input; an absent field leaves the connection's current
   * value untouched, which is what makes partial updates work.
   */
  public static <T extends IIPConnectionSettings> void configureIpSettings(T connectionType,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfigInput) {

    deviceConnectionTypeConfigInput
        .hostName().ifPresent(connectionType::setHostName);
    deviceConnectionTypeConfigInput
        .timeout().ifPresent(connectionType::setTimeout);
  }

  /**
   * Username and password go through plain setters, but encryption mode lives in an Element; when
   * getEncryptionModeConfig returns null, any encryption mode in the input is ignored without
   * error.
   */
  public static <T extends IDeviceSecurity> void configureDeviceSecuritySettings(T connectionType,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfigInput) {

    deviceConnectionTypeConfigInput
        .username().ifPresent(connectionType::setUsername);
    deviceConnectionTypeConfigInput
        .password().ifPresent(connectionType::setPassword);
    Element<EncryptionMode> encryptionModeConfig = connectionType.getEncryptionModeConfig();
    if (encryptionModeConfig != null) {
      deviceConnectionTypeConfigInput
          .encryptionMode().ifPresent(encryptionModeConfig::setValue);
    }
  }

  /**
   * These three gateway values use plain setters rather than Elements, so there is no null check
   * and each value present in the input is applied.
   */
  public static <T extends IAartesysSettings> void configureAartesysSettings(T connectionType,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfigInput) {
    deviceConnectionTypeConfigInput
        .gatewayUsername()
        .ifPresent(connectionType::setGatewayUsername);
    deviceConnectionTypeConfigInput
        .gatewayPassword()
        .ifPresent(connectionType::setGatewayPassword);
    deviceConnectionTypeConfigInput
        .gatewaySerenum()
        .ifPresent(connectionType::setGatewaySerenum);
  }

  /**
   * Both OPC UA settings are Element-backed; when an Element is null, the matching input field
   * (opcProtocolType, or ipPort for the port) is skipped.
   */
  public static <T extends IConnectionTypeOpcUA> void configureOpcUaSettings(T connectionType,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfigInput) {

    Element<OPCProtocolType> protocolTypeConfig = connectionType.getProtocolTypeConfig();
    if (protocolTypeConfig != null) {
      deviceConnectionTypeConfigInput
          .opcProtocolType().ifPresent(protocolTypeConfig::setValue);
    }

    Element<Integer> portNumberConfig = connectionType.getPortNumberConfig();
    if (portNumberConfig != null) {
      deviceConnectionTypeConfigInput
          .ipPort().ifPresent(portNumberConfig::setValue);
    }
  }

  /**
   * Only the port is handled here; the generic ipPort input field feeds the HTTP port Element, and
   * the OPC UA and Modbus helpers use the same field for their ports.
   */
  public static <T extends IConnectionTypeHTTP> void configurePortSetting(T connectionType,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfigInput) {

    Element<Integer> portNumberConfig = connectionType.getPortNumberConfig();
    if (portNumberConfig != null) {
      deviceConnectionTypeConfigInput
          .ipPort().ifPresent(portNumberConfig::setValue);
    }
  }

  /**
   * Host name and port are set through the IConnectionTypeModbusBaseTCP view of the connection;
   * the remaining Modbus settings are Element-backed and are skipped when their Element is null.
   */
  public static <T extends IConnectionTypeModbusEthernet> void configureModbusEthernetSettings(T connectionType,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfigInput) {
    deviceConnectionTypeConfigInput
        .hostName()
        .ifPresent(((IConnectionTypeModbusBaseTCP) connectionType)::setHostName);
    deviceConnectionTypeConfigInput
        .ipPort()
        .ifPresent(((IConnectionTypeModbusBaseTCP) connectionType)::setPortNumber);
    // The slave address arrives as an Integer and is narrowed with shortValue(), which keeps
    // values from -32768 to 32767 unchanged but wraps larger ones, e.g. 70000 becomes 4464.
    deviceConnectionTypeConfigInput
        .modbusSlaveAddress()
        .ifPresent(modbusSlaveAddress -> connectionType.setSlaveAddress(modbusSlaveAddress.shortValue()));

    Element<Integer> maxRetryCountConfig = connectionType.getMaxRetryCountConfig();
    if (maxRetryCountConfig != null) {
      deviceConnectionTypeConfigInput
          .maxRetryCount()
          .ifPresent(maxRetryCountConfig::setValue);
    }
    // Modbus timeout is written to its own Element here rather than through setTimeout as in
    // configureIpSettings, so the two helpers reach timeout by different paths.
    Element<Integer> timeoutConfig = connectionType.getTimeoutConfig();
    if (timeoutConfig != null) {
      deviceConnectionTypeConfigInput
          .timeout()
          .ifPresent(timeoutConfig::setValue);
    }
    Element<ModbusProtocolType> modbusProtocolConfig = connectionType.getModbusProtocolConfig();
    if (modbusProtocolConfig != null) {
      deviceConnectionTypeConfigInput
          .modbusProtocolType()
          .ifPresent(modbusProtocolConfig::setValue);
    }
    Element<Boolean> udpModeConfig = connectionType.getUDPModeConfig();
    if (udpModeConfig != null) {
      deviceConnectionTypeConfigInput
          .udpMode()
          .ifPresent(udpModeConfig::setValue);
    }
  }

  /**
   * Reverse of the input overload above: reads host name and timeout from the connection and
   * passes them to the builder without any check, whatever the getters return.
   */
  public static <T extends IIPConnectionSettings> void configureIpSettings(T connectionType,
      DeviceConnectionTypeConfigInput.Builder deviceConnectionTypeConfig) {

    deviceConnectionTypeConfig
        .hostName(connectionType.getHostName())
        .timeout(connectionType.getTimeout());
  }

  public static <T extends IDeviceSecurity> void configureDeviceSecuritySettings(T connectionType,
      DeviceConnectionTypeConfigInput.Builder deviceConnectionTypeConfig) {

    deviceConnectionTypeConfig
        .username(connectionType.getUserName())
        .password(connectionType.getPassword());
    // Encryption mode is added only when the Element exists; otherwise the builder's encryption
    // mode is not touched.
    Element<EncryptionMode> encryptionModeConfig = connectionType.getEncryptionModeConfig();
    if (encryptionModeConfig != null) {
      deviceConnectionTypeConfig
          .encryptionMode(encryptionModeConfig.getValue());
    }
  }

  public static <T extends IAartesysSettings> void configureAartesysSettings(T connectionType,
      DeviceConnectionTypeConfigInput.Builder deviceConnectionTypeConfig) {
    deviceConnectionTypeConfig
        .gatewayUsername(connectionType.getGatewayUsername())
        .gatewayPassword(connectionType.getGatewayPassword())
        .gatewaySerenum(connectionType.getGatewaySerenum());
  }

  /**
   * Each Element-backed value is copied only when its Element is non-null, mirroring the null
   * checks of the input overload.
   */
  public static <T extends IConnectionTypeOpcUA> void configureOpcUaSettings(T connectionType,
      DeviceConnectionTypeConfigInput.Builder deviceConnectionTypeConfig) {

    Element<OPCProtocolType> protocolTypeConfig = connectionType.getProtocolTypeConfig();
    if (protocolTypeConfig != null) {
      deviceConnectionTypeConfig
          .opcProtocolType(protocolTypeConfig.getValue());
    }

    Element<Integer> portNumberConfig = connectionType.getPortNumberConfig();
    if (portNumberConfig != null) {
      deviceConnectionTypeConfig
          .ipPort(portNumberConfig.getValue());
    }
  }

  public static <T extends IConnectionTypeHTTP> void configurePortSetting(T connectionType,
      DeviceConnectionTypeConfigInput.Builder deviceConnectionTypeConfig) {

    Element<Integer> portNumberConfig = connectionType.getPortNumberConfig();
    if (portNumberConfig != null) {
      deviceConnectionTypeConfig
          .ipPort(portNumberConfig.getValue());
    }
  }

  /**
   * Builder counterpart of the Modbus input overload; host, port and slave address are read
   * straight from the connection, with the port going into ipPort and the slave address passed as
   * getSlaveAddress returns it.
   */
  public static <T extends IConnectionTypeModbusEthernet> void configureModbusEthernetSettings(T connectionType,
      DeviceConnectionTypeConfigInput.Builder deviceConnectionTypeConfig) {
    deviceConnectionTypeConfig
        .hostName(connectionType.getHostName());

    deviceConnectionTypeConfig
        .ipPort(connectionType.getPortNumber());
    deviceConnectionTypeConfig
        .modbusSlaveAddress(connectionType.getSlaveAddress());
    Element<Integer> maxRetryCountConfig = connectionType.getMaxRetryCountConfig();
    if (maxRetryCountConfig != null) {
      deviceConnectionTypeConfig
          .maxRetryCount(maxRetryCountConfig.getValue());
    }
    Element<Integer> timeoutConfig = connectionType.getTimeoutConfig();
    if (timeoutConfig != null) {
      deviceConnectionTypeConfig
          .timeout(timeoutConfig.getValue());
    }
    Element<ModbusProtocolType> modbusProtocolConfig = connectionType.getModbusProtocolConfig();
    if (modbusProtocolConfig != null) {
      deviceConnectionTypeConfig
          .modbusProtocolType(modbusProtocolConfig.getValue());
    }
    Element<Boolean> udpModeConfig = connectionType.getUDPModeConfig();
    if (udpModeConfig != null) {
      deviceConnectionTypeConfig
          .udpMode(udpModeConfig.getValue());
    }
  }
}
