/*
 * Publishes one OPC UA node id per data type of the device's information model as a shared
 * constant. Each field is implicitly public, static and final. Each field gets its value from the
 * matching method of UaDataTypeIdsInit, which pairs a fixed number with the namespace held in
 * UaIdsInitHelper. The fields are filled once, in declaration order, when the interface is first
 * initialized, and they keep those values afterwards.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * This interface declares constants only. Each initializer is a method call rather than a literal,
 * so the JVM runs them all while initializing this interface. That happens the first time one of
 * these fields is read, not when a class merely implements this interface or another interface
 * extends it.
 */
public interface UaDataTypeIds {
  /**
   * As a worked case, AnalogOutputMode is UaNodeId.numeric(NAMESPACE, 1013L). It therefore names
   * numeric identifier 1013 in the namespace that is identified by its URI rather than by a server
   * namespace index. Each field below follows the same pattern with a different number.
   */
  UaNodeId AnalogOutputMode = UaDataTypeIdsInit.initAnalogOutputMode();
  UaNodeId ApplicationState = UaDataTypeIdsInit.initApplicationState();
  UaNodeId AveragingAlgorithm = UaDataTypeIdsInit.initAveragingAlgorithm();
  UaNodeId BatteryState = UaDataTypeIdsInit.initBatteryState();
  /**
   * The numbers are neither ordered nor contiguous, so a name's place in this list says nothing
   * about its id. For example, BatteryState above is 3021 while CalculationMethod is 3034.
   */
  UaNodeId CalculationMethod = UaDataTypeIdsInit.initCalculationMethod();
  UaNodeId CertificateVerificationMode = UaDataTypeIdsInit.initCertificateVerificationMode();
  /**
   * Across all fields the numbers are pairwise distinct, so each name maps to its own node. Keep
   * them distinct when adding an entry, or two names would stand for the same type.
   */
  UaNodeId Channel = UaDataTypeIdsInit.initChannel();
  UaNodeId ConnectState = UaDataTypeIdsInit.initConnectState();
  UaNodeId CurrentChannelGenericMode = UaDataTypeIdsInit.initCurrentChannelGenericMode();
  UaNodeId CurrentChannelMode = UaDataTypeIdsInit.initCurrentChannelMode();
  UaNodeId CurrentChannelResidualMode = UaDataTypeIdsInit.initCurrentChannelResidualMode();
  UaNodeId CurrentSystemMode = UaDataTypeIdsInit.initCurrentSystemMode();
  UaNodeId DeviceErrorFlag = UaDataTypeIdsInit.initDeviceErrorFlag();
  UaNodeId DeviceKind = UaDataTypeIdsInit.initDeviceKind();
  UaNodeId DeviceState = UaDataTypeIdsInit.initDeviceState();
  UaNodeId DigitalOutputMode = UaDataTypeIdsInit.initDigitalOutputMode();
  UaNodeId EdgeMode = UaDataTypeIdsInit.initEdgeMode();
  UaNodeId EmailTriggerMode = UaDataTypeIdsInit.initEmailTriggerMode();
  UaNodeId EnergyKind = UaDataTypeIdsInit.initEnergyKind();
  UaNodeId FlickerSystem = UaDataTypeIdsInit.initFlickerSystem();
  UaNodeId FrequencyMode = UaDataTypeIdsInit.initFrequencyMode();
  UaNodeId HmiStandbyMode = UaDataTypeIdsInit.initHmiStandbyMode();
  UaNodeId IpInterface = UaDataTypeIdsInit.initIpInterface();
  UaNodeId IpInterfaceMode = UaDataTypeIdsInit.initIpInterfaceMode();
  UaNodeId LogicBoolOperator = UaDataTypeIdsInit.initLogicBoolOperator();
  UaNodeId LogicCompareMode = UaDataTypeIdsInit.initLogicCompareMode();
  UaNodeId LogicCompareOperator = UaDataTypeIdsInit.initLogicCompareOperator();
  UaNodeId MaxAvgSyncSource = UaDataTypeIdsInit.initMaxAvgSyncSource();
  UaNodeId ModbusException = UaDataTypeIdsInit.initModbusException();
  UaNodeId ModbusIpMode = UaDataTypeIdsInit.initModbusIpMode();
  UaNodeId ModbusListExceptionFlag = UaDataTypeIdsInit.initModbusListExceptionFlag();
  UaNodeId ModbusListSelection = UaDataTypeIdsInit.initModbusListSelection();
  UaNodeId ModbusListState = UaDataTypeIdsInit.initModbusListState();
  UaNodeId ModbusMode = UaDataTypeIdsInit.initModbusMode();
  UaNodeId ModuleErrorFlag = UaDataTypeIdsInit.initModuleErrorFlag();
  UaNodeId ModuleKind = UaDataTypeIdsInit.initModuleKind();
  UaNodeId ModuleState = UaDataTypeIdsInit.initModuleState();
  UaNodeId RcmIndication = UaDataTypeIdsInit.initRcmIndication();
  UaNodeId RcmThresholdMode = UaDataTypeIdsInit.initRcmThresholdMode();
  UaNodeId RecordingActivationMode = UaDataTypeIdsInit.initRecordingActivationMode();
  UaNodeId RecordingAlgorithm = UaDataTypeIdsInit.initRecordingAlgorithm();
  UaNodeId RecordingDataType = UaDataTypeIdsInit.initRecordingDataType();
  UaNodeId RecordingState = UaDataTypeIdsInit.initRecordingState();
  UaNodeId ReferenceStatus = UaDataTypeIdsInit.initReferenceStatus();
  UaNodeId RotationFieldKind = UaDataTypeIdsInit.initRotationFieldKind();
  UaNodeId ScreenshotState = UaDataTypeIdsInit.initScreenshotState();
  UaNodeId SerialBaudrate = UaDataTypeIdsInit.initSerialBaudrate();
  UaNodeId SerialFrame = UaDataTypeIdsInit.initSerialFrame();
  UaNodeId SerialProtocol = UaDataTypeIdsInit.initSerialProtocol();
  UaNodeId ServerEncryptionMode = UaDataTypeIdsInit.initServerEncryptionMode();
  UaNodeId Tag = UaDataTypeIdsInit.initTag();
  UaNodeId TariffActivationMode = UaDataTypeIdsInit.initTariffActivationMode();
  UaNodeId TemperatureSensorKind = UaDataTypeIdsInit.initTemperatureSensorKind();
  UaNodeId TemperatureUnit = UaDataTypeIdsInit.initTemperatureUnit();
  UaNodeId TimeMode = UaDataTypeIdsInit.initTimeMode();
  UaNodeId TlsClientMode = UaDataTypeIdsInit.initTlsClientMode();
  UaNodeId TransientMode = UaDataTypeIdsInit.initTransientMode();
  UaNodeId TransientResolution = UaDataTypeIdsInit.initTransientResolution();
  UaNodeId UpdateState = UaDataTypeIdsInit.initUpdateState();
  UaNodeId UserRole = UaDataTypeIdsInit.initUserRole();
  UaNodeId VirtualMeterGroupingMode = UaDataTypeIdsInit.initVirtualMeterGroupingMode();
  UaNodeId VirtualMeterMode = UaDataTypeIdsInit.initVirtualMeterMode();
  UaNodeId VirtualVoltageSystem = UaDataTypeIdsInit.initVirtualVoltageSystem();
  UaNodeId VoltageNetwork = UaDataTypeIdsInit.initVoltageNetwork();
  UaNodeId VoltageReference = UaDataTypeIdsInit.initVoltageReference();
  /**
   * Order in this list only sets the order in which the init methods run. None of them reads
   * another field, so entries can be moved without changing any value.
   */
  UaNodeId ChannelCorrection = UaDataTypeIdsInit.initChannelCorrection();
  UaNodeId CurrentChannelConfiguration = UaDataTypeIdsInit.initCurrentChannelConfiguration();
  UaNodeId EventConfig = UaDataTypeIdsInit.initEventConfig();
  UaNodeId Ip4AddressTupel = UaDataTypeIdsInit.initIp4AddressTupel();
  UaNodeId Ip4Config = UaDataTypeIdsInit.initIp4Config();
  UaNodeId Ip6AddressTupel = UaDataTypeIdsInit.initIp6AddressTupel();
  UaNodeId LookupInfo = UaDataTypeIdsInit.initLookupInfo();
  UaNodeId ReferenceLookupInfo = UaDataTypeIdsInit.initReferenceLookupInfo();
  UaNodeId ModbusListFileException = UaDataTypeIdsInit.initModbusListFileException();
  UaNodeId RcmThresholdStep = UaDataTypeIdsInit.initRcmThresholdStep();
  UaNodeId RecordingExtremals = UaDataTypeIdsInit.initRecordingExtremals();
  UaNodeId RecordingPoint = UaDataTypeIdsInit.initRecordingPoint();
  UaNodeId RecordingTypeInfo = UaDataTypeIdsInit.initRecordingTypeInfo();
  UaNodeId ReferenceInfo = UaDataTypeIdsInit.initReferenceInfo();
  UaNodeId ModbusMappingInfo = UaDataTypeIdsInit.initModbusMappingInfo();
  UaNodeId MqttPublishValueInfo = UaDataTypeIdsInit.initMqttPublishValueInfo();
  UaNodeId RecordingValueInfo = UaDataTypeIdsInit.initRecordingValueInfo();
  UaNodeId ReferenceValue = UaDataTypeIdsInit.initReferenceValue();
  UaNodeId ModbusMapping = UaDataTypeIdsInit.initModbusMapping();
  UaNodeId MqttPublishValue = UaDataTypeIdsInit.initMqttPublishValue();
  UaNodeId RecordingValue = UaDataTypeIdsInit.initRecordingValue();
  UaNodeId SemanticVersion = UaDataTypeIdsInit.initSemanticVersion();
  UaNodeId TransformerRatio = UaDataTypeIdsInit.initTransformerRatio();
  UaNodeId TransientConfig = UaDataTypeIdsInit.initTransientConfig();
  /**
   * A new data type id needs both a field here and a matching method in UaDataTypeIdsInit, because
   * each field initializer calls its method by name.
   */
  UaNodeId VoltageDetectionTolerance = UaDataTypeIdsInit.initVoltageDetectionTolerance();
}
