/*
 * Builds each node id that UaDataTypeIds exposes, with one static method per data type. Every
 * method passes the shared namespace from UaIdsInitHelper and a fixed long identifier to
 * UaNodeId.numeric and returns the result. None of the methods keeps state or calls another. They
 * are called from the field initializers of UaDataTypeIds, which run once when that interface is
 * initialized, so the namespace is read at that moment.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * The class is package-private, so its methods are visible only inside this package. It has no
 * fields and only the implicit default constructor, so it serves purely as a holder for static
 * factory methods.
 */
class UaDataTypeIdsInit {
  /**
   * In every method here, the long literal becomes the numeric identifier and NAMESPACE supplies
   * the namespace. For example, 1013L yields numeric node id 1013 in the model namespace.
   * NAMESPACE is read when the method runs, not captured earlier, so whatever
   * UaIdsInitHelper.NAMESPACE holds when UaDataTypeIds initializes is the namespace all these ids
   * carry.
   */
  static UaNodeId initAnalogOutputMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1013L);
  }
  
  /**
   * Each method runs once per initialization of UaDataTypeIds. Calling one again builds a node id
   * with the same namespace and number, while UaDataTypeIds keeps the one it made during
   * initialization.
   */
  static UaNodeId initApplicationState() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1034L);
  }
  
  static UaNodeId initAveragingAlgorithm() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3028L);
  }
  
  static UaNodeId initBatteryState() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3021L);
  }
  
  static UaNodeId initCalculationMethod() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3034L);
  }
  
  static UaNodeId initCertificateVerificationMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1021L);
  }
  
  static UaNodeId initChannel() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1023L);
  }
  
  static UaNodeId initConnectState() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3025L);
  }
  
  static UaNodeId initCurrentChannelGenericMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1014L);
  }
  
  /**
   * The ids come from several ranges, such as 511 here beside 1014 and 3022 nearby. Each value is
   * whatever the model assigns, so it must not be derived from its position or from its neighbors.
   */
  static UaNodeId initCurrentChannelMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 511L);
  }
  
  static UaNodeId initCurrentChannelResidualMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3022L);
  }
  
  static UaNodeId initCurrentSystemMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 520L);
  }
  
  /**
   * DeviceErrorFlag 476, DeviceState 475 and ModuleState 473 sit close together but are separate
   * entries. Changing one number here changes only the field that calls this method.
   */
  static UaNodeId initDeviceErrorFlag() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 476L);
  }
  
  static UaNodeId initDeviceKind() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 233L);
  }
  
  static UaNodeId initDeviceState() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 475L);
  }
  
  static UaNodeId initDigitalOutputMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1012L);
  }
  
  static UaNodeId initEdgeMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1027L);
  }
  
  /**
   * 1875 and LogicCompareMode's 1876 lie outside the 1010 to 1035 run that most nearby methods
   * use. Keep them as given rather than renumbering them to fit the run.
   */
  static UaNodeId initEmailTriggerMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1875L);
  }
  
  static UaNodeId initEnergyKind() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3014L);
  }
  
  static UaNodeId initFlickerSystem() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3033L);
  }
  
  static UaNodeId initFrequencyMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 877L);
  }
  
  static UaNodeId initHmiStandbyMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1017L);
  }
  
  static UaNodeId initIpInterface() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1020L);
  }
  
  static UaNodeId initIpInterfaceMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1018L);
  }
  
  static UaNodeId initLogicBoolOperator() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1025L);
  }
  
  static UaNodeId initLogicCompareMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1876L);
  }
  
  static UaNodeId initLogicCompareOperator() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1022L);
  }
  
  static UaNodeId initMaxAvgSyncSource() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3037L);
  }
  
  static UaNodeId initModbusException() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1010L);
  }
  
  static UaNodeId initModbusIpMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 235L);
  }
  
  static UaNodeId initModbusListExceptionFlag() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3043L);
  }
  
  static UaNodeId initModbusListSelection() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3044L);
  }
  
  static UaNodeId initModbusListState() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3045L);
  }
  
  static UaNodeId initModbusMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 234L);
  }
  
  static UaNodeId initModuleErrorFlag() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 477L);
  }
  
  static UaNodeId initModuleKind() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 127L);
  }
  
  static UaNodeId initModuleState() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 473L);
  }
  
  static UaNodeId initRcmIndication() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1026L);
  }
  
  static UaNodeId initRcmThresholdMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1015L);
  }
  
  static UaNodeId initRecordingActivationMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1035L);
  }
  
  static UaNodeId initRecordingAlgorithm() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1029L);
  }
  
  static UaNodeId initRecordingDataType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1030L);
  }
  
  static UaNodeId initRecordingState() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1033L);
  }
  
  static UaNodeId initReferenceStatus() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3004L);
  }
  
  static UaNodeId initRotationFieldKind() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 158L);
  }
  
  static UaNodeId initScreenshotState() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3032L);
  }
  
  static UaNodeId initSerialBaudrate() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 486L);
  }
  
  static UaNodeId initSerialFrame() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3020L);
  }
  
  static UaNodeId initSerialProtocol() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 485L);
  }
  
  static UaNodeId initServerEncryptionMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3005L);
  }
  
  static UaNodeId initTag() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3016L);
  }
  
  static UaNodeId initTariffActivationMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1011L);
  }
  
  static UaNodeId initTemperatureSensorKind() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 513L);
  }
  
  static UaNodeId initTemperatureUnit() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1016L);
  }
  
  static UaNodeId initTimeMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 205L);
  }
  
  static UaNodeId initTlsClientMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1019L);
  }
  
  static UaNodeId initTransientMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3030L);
  }
  
  static UaNodeId initTransientResolution() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3031L);
  }
  
  static UaNodeId initUpdateState() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3003L);
  }
  
  static UaNodeId initUserRole() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3002L);
  }
  
  static UaNodeId initVirtualMeterGroupingMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3041L);
  }
  
  static UaNodeId initVirtualMeterMode() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3042L);
  }
  
  static UaNodeId initVirtualVoltageSystem() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3038L);
  }
  
  static UaNodeId initVoltageNetwork() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3019L);
  }
  
  static UaNodeId initVoltageReference() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 512L);
  }
  
  /**
   * From here on, the methods serve the second part of the field list in UaDataTypeIds. Their
   * order matches the field order there, though nothing relies on that order.
   */
  static UaNodeId initChannelCorrection() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3039L);
  }
  
  static UaNodeId initCurrentChannelConfiguration() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 514L);
  }
  
  static UaNodeId initEventConfig() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3027L);
  }
  
  static UaNodeId initIp4AddressTupel() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3013L);
  }
  
  static UaNodeId initIp4Config() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3035L);
  }
  
  static UaNodeId initIp6AddressTupel() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3012L);
  }
  
  static UaNodeId initLookupInfo() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3017L);
  }
  
  static UaNodeId initReferenceLookupInfo() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3040L);
  }
  
  static UaNodeId initModbusListFileException() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3048L);
  }
  
  static UaNodeId initRcmThresholdStep() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3026L);
  }
  
  static UaNodeId initRecordingExtremals() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1028L);
  }
  
  static UaNodeId initRecordingPoint() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3018L);
  }
  
  static UaNodeId initRecordingTypeInfo() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1031L);
  }
  
  static UaNodeId initReferenceInfo() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3008L);
  }
  
  static UaNodeId initModbusMappingInfo() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3009L);
  }
  
  static UaNodeId initMqttPublishValueInfo() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3023L);
  }
  
  static UaNodeId initRecordingValueInfo() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3011L);
  }
  
  static UaNodeId initReferenceValue() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3006L);
  }
  
  static UaNodeId initModbusMapping() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3007L);
  }
  
  static UaNodeId initMqttPublishValue() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3024L);
  }
  
  /**
   * RecordingValue (3010) and RecordingValueInfo (3011) are distinct ids, just as ReferenceValue
   * (3006) and ReferenceInfo (3008) are. Such pairs must not be swapped, because each field
   * resolves to the node its number names.
   */
  static UaNodeId initRecordingValue() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3010L);
  }
  
  static UaNodeId initSemanticVersion() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3015L);
  }
  
  static UaNodeId initTransformerRatio() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 517L);
  }
  
  static UaNodeId initTransientConfig() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3029L);
  }
  
  /**
   * Adding a data type means adding a method here with the model's number and a field in
   * UaDataTypeIds that calls it, keeping all numbers distinct.
   */
  static UaNodeId initVoltageDetectionTolerance() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 3046L);
  }
}
