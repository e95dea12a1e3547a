/*
 * Holds the node IDs of one OPC UA information model as shared constants, so code that browses,
 * reads or writes the device's address space can refer to a node by a Java name instead of
 * building its ID at each call site. None of these fields is a compile-time constant, so the first
 * read of any one of them initializes the whole interface. That runs every factory call below
 * once, in the order written, and keeps the results for as long as the interface stays loaded. By
 * name, the fields fall into groups: enumeration properties, default binary and XML encoding
 * nodes, measurement type children, reference and timestamp items, and access type members. Every
 * field is final, so callers can read the references but never reassign them.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * Node ID constants for enumeration values, default binary and XML encodings, and
 * measurement and access types, each initialised by a UaVariableIdsInit factory method.
 */
public interface UaVariableIds {

/**
 * Initialization runs from top to bottom. A factory method that reads a field of this interface
 * declared further down sees null, because that field is not assigned yet, while fields above it
 * are already set. If any factory throws, the first access fails with ExceptionInInitializerError
 * and every later access to any field fails with NoClassDefFoundError, so one failing factory
 * makes every ID here unreachable.
 */
public static final UaNodeId AnalogOutputMode_EnumStrings = UaVariableIdsInit.initAnalogOutputMode_EnumStrings();

/**
 * The suffixes follow the two OPC UA enumeration property names. EnumStrings gives names for
 * values that run 0, 1, 2 and so on, while EnumValues pairs each name with an explicit value.
 * Callers must pick the field whose suffix names the property they intend to read.
 */
public static final UaNodeId ApplicationState_EnumValues = UaVariableIdsInit.initApplicationState_EnumValues();

public static final UaNodeId AveragingAlgorithm_EnumValues = UaVariableIdsInit.initAveragingAlgorithm_EnumValues();

public static final UaNodeId BatteryState_EnumValues = UaVariableIdsInit.initBatteryState_EnumValues();

public static final UaNodeId CalculationMethod_EnumValues = UaVariableIdsInit.initCalculationMethod_EnumValues();

public static final UaNodeId CertificateVerificationMode_EnumValues = UaVariableIdsInit.initCertificateVerificationMode_EnumValues();

public static final UaNodeId Channel_EnumValues = UaVariableIdsInit.initChannel_EnumValues();

public static final UaNodeId ConnectState_EnumValues = UaVariableIdsInit.initConnectState_EnumValues();

public static final UaNodeId CurrentChannelGenericMode_EnumValues = UaVariableIdsInit.initCurrentChannelGenericMode_EnumValues();

public static final UaNodeId CurrentChannelMode_EnumValues = UaVariableIdsInit.initCurrentChannelMode_EnumValues();

public static final UaNodeId CurrentChannelResidualMode_EnumValues = UaVariableIdsInit.initCurrentChannelResidualMode_EnumValues();

public static final UaNodeId CurrentSystemMode_EnumValues = UaVariableIdsInit.initCurrentSystemMode_EnumValues();

public static final UaNodeId DeviceErrorFlag_EnumValues = UaVariableIdsInit.initDeviceErrorFlag_EnumValues();

public static final UaNodeId DeviceKind_EnumValues = UaVariableIdsInit.initDeviceKind_EnumValues();

/**
 * These fields hold object references. To compare a node ID obtained elsewhere with one of them,
 * use equals, because == only tells whether both sides are the same object.
 */
public static final UaNodeId DeviceState_EnumValues = UaVariableIdsInit.initDeviceState_EnumValues();

public static final UaNodeId DigitalOutputMode_EnumValues = UaVariableIdsInit.initDigitalOutputMode_EnumValues();

public static final UaNodeId EdgeMode_EnumValues = UaVariableIdsInit.initEdgeMode_EnumValues();

public static final UaNodeId EmailTriggerMode_EnumValues = UaVariableIdsInit.initEmailTriggerMode_EnumValues();

public static final UaNodeId EnergyKind_EnumValues = UaVariableIdsInit.initEnergyKind_EnumValues();

/**
 * This is one of the few EnumStrings entries among mostly EnumValues ones. Code that builds a
 * field name from an enumeration name cannot assume a single suffix and has to allow for both.
 */
public static final UaNodeId FlickerSystem_EnumStrings = UaVariableIdsInit.initFlickerSystem_EnumStrings();

public static final UaNodeId FrequencyMode_EnumValues = UaVariableIdsInit.initFrequencyMode_EnumValues();

public static final UaNodeId HmiStandbyMode_EnumValues = UaVariableIdsInit.initHmiStandbyMode_EnumValues();

public static final UaNodeId IpInterface_EnumValues = UaVariableIdsInit.initIpInterface_EnumValues();

public static final UaNodeId IpInterfaceMode_EnumValues = UaVariableIdsInit.initIpInterfaceMode_EnumValues();

public static final UaNodeId LogicBoolOperator_EnumValues = UaVariableIdsInit.initLogicBoolOperator_EnumValues();

public static final UaNodeId LogicCompareMode_EnumValues = UaVariableIdsInit.initLogicCompareMode_EnumValues();

public static final UaNodeId LogicCompareOperator_EnumValues = UaVariableIdsInit.initLogicCompareOperator_EnumValues();

public static final UaNodeId MaxAvgSyncSource_EnumStrings = UaVariableIdsInit.initMaxAvgSyncSource_EnumStrings();

public static final UaNodeId ModbusException_EnumValues = UaVariableIdsInit.initModbusException_EnumValues();

public static final UaNodeId ModbusIpMode_EnumValues = UaVariableIdsInit.initModbusIpMode_EnumValues();

/**
 * These three Modbus list enumerations in a row use EnumStrings, while ModbusException,
 * ModbusIpMode and ModbusMode use EnumValues. The suffix can therefore differ even between
 * enumerations that share a prefix.
 */
public static final UaNodeId ModbusListExceptionFlag_EnumStrings = UaVariableIdsInit.initModbusListExceptionFlag_EnumStrings();

public static final UaNodeId ModbusListSelection_EnumStrings = UaVariableIdsInit.initModbusListSelection_EnumStrings();

public static final UaNodeId ModbusListState_EnumStrings = UaVariableIdsInit.initModbusListState_EnumStrings();

public static final UaNodeId ModbusMode_EnumValues = UaVariableIdsInit.initModbusMode_EnumValues();

public static final UaNodeId ModuleErrorFlag_EnumValues = UaVariableIdsInit.initModuleErrorFlag_EnumValues();

public static final UaNodeId ModuleKind_EnumValues = UaVariableIdsInit.initModuleKind_EnumValues();

public static final UaNodeId ModuleState_EnumValues = UaVariableIdsInit.initModuleState_EnumValues();

public static final UaNodeId RcmIndication_EnumValues = UaVariableIdsInit.initRcmIndication_EnumValues();

public static final UaNodeId RcmThresholdMode_EnumValues = UaVariableIdsInit.initRcmThresholdMode_EnumValues();

public static final UaNodeId RecordingActivationMode_EnumValues = UaVariableIdsInit.initRecordingActivationMode_EnumValues();

public static final UaNodeId RecordingAlgorithm_EnumValues = UaVariableIdsInit.initRecordingAlgorithm_EnumValues();

public static final UaNodeId RecordingDataType_EnumValues = UaVariableIdsInit.initRecordingDataType_EnumValues();

public static final UaNodeId RecordingState_EnumValues = UaVariableIdsInit.initRecordingState_EnumValues();

public static final UaNodeId ReferenceStatus_EnumValues = UaVariableIdsInit.initReferenceStatus_EnumValues();

public static final UaNodeId RotationFieldKind_EnumValues = UaVariableIdsInit.initRotationFieldKind_EnumValues();

public static final UaNodeId ScreenshotState_EnumValues = UaVariableIdsInit.initScreenshotState_EnumValues();

public static final UaNodeId SerialBaudrate_EnumValues = UaVariableIdsInit.initSerialBaudrate_EnumValues();

public static final UaNodeId SerialFrame_EnumValues = UaVariableIdsInit.initSerialFrame_EnumValues();

public static final UaNodeId SerialProtocol_EnumValues = UaVariableIdsInit.initSerialProtocol_EnumValues();

public static final UaNodeId ServerEncryptionMode_EnumValues = UaVariableIdsInit.initServerEncryptionMode_EnumValues();

public static final UaNodeId Tag_EnumValues = UaVariableIdsInit.initTag_EnumValues();

public static final UaNodeId TariffActivationMode_EnumValues = UaVariableIdsInit.initTariffActivationMode_EnumValues();

public static final UaNodeId TemperatureSensorKind_EnumValues = UaVariableIdsInit.initTemperatureSensorKind_EnumValues();

public static final UaNodeId TemperatureUnit_EnumValues = UaVariableIdsInit.initTemperatureUnit_EnumValues();

public static final UaNodeId TimeMode_EnumValues = UaVariableIdsInit.initTimeMode_EnumValues();

public static final UaNodeId TlsClientMode_EnumValues = UaVariableIdsInit.initTlsClientMode_EnumValues();

public static final UaNodeId TransientMode_EnumValues = UaVariableIdsInit.initTransientMode_EnumValues();

public static final UaNodeId TransientResolution_EnumValues = UaVariableIdsInit.initTransientResolution_EnumValues();

public static final UaNodeId UpdateState_EnumValues = UaVariableIdsInit.initUpdateState_EnumValues();

public static final UaNodeId UserRole_EnumValues = UaVariableIdsInit.initUserRole_EnumValues();

public static final UaNodeId VirtualMeterGroupingMode_EnumValues = UaVariableIdsInit.initVirtualMeterGroupingMode_EnumValues();

/**
 * VirtualMeterMode and VirtualVoltageSystem use EnumStrings, although VirtualMeterGroupingMode
 * just above uses EnumValues, which is another case where the shared prefix says nothing about the
 * suffix.
 */
public static final UaNodeId VirtualMeterMode_EnumStrings = UaVariableIdsInit.initVirtualMeterMode_EnumStrings();

public static final UaNodeId VirtualVoltageSystem_EnumStrings = UaVariableIdsInit.initVirtualVoltageSystem_EnumStrings();

public static final UaNodeId VoltageNetwork_EnumValues = UaVariableIdsInit.initVoltageNetwork_EnumValues();

public static final UaNodeId VoltageReference_EnumValues = UaVariableIdsInit.initVoltageReference_EnumValues();

/**
 * From here on, each structured type has two fields: one whose middle part is DefaultBinary and
 * one whose middle part is DefaultXml. The type name appears both before and after that part, as
 * in ChannelCorrection_DefaultBinary_ChannelCorrection. Choose the field whose middle part names
 * the encoding in use.
 */
public static final UaNodeId ChannelCorrection_DefaultBinary_ChannelCorrection = UaVariableIdsInit.initChannelCorrection_DefaultBinary_ChannelCorrection();

public static final UaNodeId ChannelCorrection_DefaultXml_ChannelCorrection = UaVariableIdsInit.initChannelCorrection_DefaultXml_ChannelCorrection();

/**
 * The order within a pair is not fixed. Here Xml comes before Binary, while ChannelCorrection
 * above lists Binary first, so look fields up by name and never by their position next to each
 * other.
 */
public static final UaNodeId CurrentChannelConfiguration_DefaultXml_CurrentChannelConfiguration = UaVariableIdsInit.initCurrentChannelConfiguration_DefaultXml_CurrentChannelConfiguration();

public static final UaNodeId CurrentChannelConfiguration_DefaultBinary_CurrentChannelConfiguration = UaVariableIdsInit.initCurrentChannelConfiguration_DefaultBinary_CurrentChannelConfiguration();

public static final UaNodeId EventConfig_DefaultXml_EventConfig = UaVariableIdsInit.initEventConfig_DefaultXml_EventConfig();

public static final UaNodeId EventConfig_DefaultBinary_EventConfig = UaVariableIdsInit.initEventConfig_DefaultBinary_EventConfig();

/**
 * The spelling Tupel is part of the identifier in both the field and its factory method, so
 * references must use it exactly as written.
 */
public static final UaNodeId Ip4AddressTupel_DefaultBinary_Ip4AddressTupel = UaVariableIdsInit.initIp4AddressTupel_DefaultBinary_Ip4AddressTupel();

public static final UaNodeId Ip4AddressTupel_DefaultXml_Ip4AddressTupel = UaVariableIdsInit.initIp4AddressTupel_DefaultXml_Ip4AddressTupel();

public static final UaNodeId Ip4Config_DefaultBinary_Ip4Config = UaVariableIdsInit.initIp4Config_DefaultBinary_Ip4Config();

public static final UaNodeId Ip4Config_DefaultXml_Ip4Config = UaVariableIdsInit.initIp4Config_DefaultXml_Ip4Config();

/**
 * The Ip6 pair lists Xml first, the reverse of the Ip4 pair above, which again shows that
 * neighbouring pairs need not share an order.
 */
public static final UaNodeId Ip6AddressTupel_DefaultXml_Ip6AddressTupel = UaVariableIdsInit.initIp6AddressTupel_DefaultXml_Ip6AddressTupel();

public static final UaNodeId Ip6AddressTupel_DefaultBinary_Ip6AddressTupel = UaVariableIdsInit.initIp6AddressTupel_DefaultBinary_Ip6AddressTupel();

public static final UaNodeId LookupInfo_DefaultXml_LookupInfo = UaVariableIdsInit.initLookupInfo_DefaultXml_LookupInfo();

public static final UaNodeId LookupInfo_DefaultBinary_LookupInfo = UaVariableIdsInit.initLookupInfo_DefaultBinary_LookupInfo();

/**
 * ReferenceLookupInfo and LookupInfo just above are separate names with their own pair of fields
 * each, so one cannot stand in for the other.
 */
public static final UaNodeId ReferenceLookupInfo_DefaultBinary_ReferenceLookupInfo = UaVariableIdsInit.initReferenceLookupInfo_DefaultBinary_ReferenceLookupInfo();

public static final UaNodeId ReferenceLookupInfo_DefaultXml_ReferenceLookupInfo = UaVariableIdsInit.initReferenceLookupInfo_DefaultXml_ReferenceLookupInfo();

public static final UaNodeId ModbusListFileException_DefaultXml_ModbusListFileException = UaVariableIdsInit.initModbusListFileException_DefaultXml_ModbusListFileException();

public static final UaNodeId ModbusListFileException_DefaultBinary_ModbusListFileException = UaVariableIdsInit.initModbusListFileException_DefaultBinary_ModbusListFileException();

public static final UaNodeId RcmThresholdStep_DefaultBinary_RcmThresholdStep = UaVariableIdsInit.initRcmThresholdStep_DefaultBinary_RcmThresholdStep();

public static final UaNodeId RcmThresholdStep_DefaultXml_RcmThresholdStep = UaVariableIdsInit.initRcmThresholdStep_DefaultXml_RcmThresholdStep();

public static final UaNodeId RecordingExtremals_DefaultXml_RecordingExtremals = UaVariableIdsInit.initRecordingExtremals_DefaultXml_RecordingExtremals();

public static final UaNodeId RecordingExtremals_DefaultBinary_RecordingExtremals = UaVariableIdsInit.initRecordingExtremals_DefaultBinary_RecordingExtremals();

public static final UaNodeId RecordingPoint_DefaultXml_RecordingPoint = UaVariableIdsInit.initRecordingPoint_DefaultXml_RecordingPoint();

public static final UaNodeId RecordingPoint_DefaultBinary_RecordingPoint = UaVariableIdsInit.initRecordingPoint_DefaultBinary_RecordingPoint();

public static final UaNodeId RecordingTypeInfo_DefaultBinary_RecordingTypeInfo = UaVariableIdsInit.initRecordingTypeInfo_DefaultBinary_RecordingTypeInfo();

public static final UaNodeId RecordingTypeInfo_DefaultXml_RecordingTypeInfo = UaVariableIdsInit.initRecordingTypeInfo_DefaultXml_RecordingTypeInfo();

public static final UaNodeId ReferenceInfo_DefaultXml_ReferenceInfo = UaVariableIdsInit.initReferenceInfo_DefaultXml_ReferenceInfo();

public static final UaNodeId ReferenceInfo_DefaultBinary_ReferenceInfo = UaVariableIdsInit.initReferenceInfo_DefaultBinary_ReferenceInfo();

/**
 * ModbusMappingInfo here and ModbusMapping further down are separate names with separate pairs of
 * fields. The same holds for MqttPublishValueInfo and MqttPublishValue, and for RecordingValueInfo
 * and RecordingValue.
 */
public static final UaNodeId ModbusMappingInfo_DefaultBinary_ModbusMappingInfo = UaVariableIdsInit.initModbusMappingInfo_DefaultBinary_ModbusMappingInfo();

public static final UaNodeId ModbusMappingInfo_DefaultXml_ModbusMappingInfo = UaVariableIdsInit.initModbusMappingInfo_DefaultXml_ModbusMappingInfo();

public static final UaNodeId MqttPublishValueInfo_DefaultXml_MqttPublishValueInfo = UaVariableIdsInit.initMqttPublishValueInfo_DefaultXml_MqttPublishValueInfo();

public static final UaNodeId MqttPublishValueInfo_DefaultBinary_MqttPublishValueInfo = UaVariableIdsInit.initMqttPublishValueInfo_DefaultBinary_MqttPublishValueInfo();

public static final UaNodeId RecordingValueInfo_DefaultBinary_RecordingValueInfo = UaVariableIdsInit.initRecordingValueInfo_DefaultBinary_RecordingValueInfo();

public static final UaNodeId RecordingValueInfo_DefaultXml_RecordingValueInfo = UaVariableIdsInit.initRecordingValueInfo_DefaultXml_RecordingValueInfo();

public static final UaNodeId ReferenceValue_DefaultXml_ReferenceValue = UaVariableIdsInit.initReferenceValue_DefaultXml_ReferenceValue();

public static final UaNodeId ReferenceValue_DefaultBinary_ReferenceValue = UaVariableIdsInit.initReferenceValue_DefaultBinary_ReferenceValue();

public static final UaNodeId ModbusMapping_DefaultBinary_ModbusMapping = UaVariableIdsInit.initModbusMapping_DefaultBinary_ModbusMapping();

public static final UaNodeId ModbusMapping_DefaultXml_ModbusMapping = UaVariableIdsInit.initModbusMapping_DefaultXml_ModbusMapping();

public static final UaNodeId MqttPublishValue_DefaultXml_MqttPublishValue = UaVariableIdsInit.initMqttPublishValue_DefaultXml_MqttPublishValue();

public static final UaNodeId MqttPublishValue_DefaultBinary_MqttPublishValue = UaVariableIdsInit.initMqttPublishValue_DefaultBinary_MqttPublishValue();

public static final UaNodeId RecordingValue_DefaultBinary_RecordingValue = UaVariableIdsInit.initRecordingValue_DefaultBinary_RecordingValue();

public static final UaNodeId RecordingValue_DefaultXml_RecordingValue = UaVariableIdsInit.initRecordingValue_DefaultXml_RecordingValue();

public static final UaNodeId SemanticVersion_DefaultBinary_SemanticVersion = UaVariableIdsInit.initSemanticVersion_DefaultBinary_SemanticVersion();

public static final UaNodeId SemanticVersion_DefaultXml_SemanticVersion = UaVariableIdsInit.initSemanticVersion_DefaultXml_SemanticVersion();

public static final UaNodeId TransformerRatio_DefaultBinary_TransformerRatio = UaVariableIdsInit.initTransformerRatio_DefaultBinary_TransformerRatio();

public static final UaNodeId TransformerRatio_DefaultXml_TransformerRatio = UaVariableIdsInit.initTransformerRatio_DefaultXml_TransformerRatio();

public static final UaNodeId TransientConfig_DefaultBinary_TransientConfig = UaVariableIdsInit.initTransientConfig_DefaultBinary_TransientConfig();

public static final UaNodeId TransientConfig_DefaultXml_TransientConfig = UaVariableIdsInit.initTransientConfig_DefaultXml_TransientConfig();

/**
 * This is the last encoding pair. After it, field names join a type name and one of its child
 * names instead of an encoding.
 */
public static final UaNodeId VoltageDetectionTolerance_DefaultXml_VoltageDetectionTolerance = UaVariableIdsInit.initVoltageDetectionTolerance_DefaultXml_VoltageDetectionTolerance();

public static final UaNodeId VoltageDetectionTolerance_DefaultBinary_VoltageDetectionTolerance = UaVariableIdsInit.initVoltageDetectionTolerance_DefaultBinary_VoltageDetectionTolerance();

/**
 * The measurement group starts here. Each field joins a type name and a child name with an
 * underscore, and a trailing _DateTime marks a second field beside the one with the same stem,
 * such as Maximum and Maximum_DateTime.
 */
public static final UaNodeId MeasurementType_MaxAverage_DateTime = UaVariableIdsInit.initMeasurementType_MaxAverage_DateTime();

public static final UaNodeId MeasurementType_Minimum = UaVariableIdsInit.initMeasurementType_Minimum();

/**
 * EURange is the OPC UA property name for an item's engineering-unit range. It is the only
 * MeasurementType field whose name is not Minimum, Maximum, Average or one of their averaged or
 * timestamped forms.
 */
public static final UaNodeId MeasurementType_EURange = UaVariableIdsInit.initMeasurementType_EURange();

public static final UaNodeId MeasurementType_Average = UaVariableIdsInit.initMeasurementType_Average();

public static final UaNodeId MeasurementType_MaxAverage = UaVariableIdsInit.initMeasurementType_MaxAverage();

public static final UaNodeId MeasurementType_Maximum = UaVariableIdsInit.initMeasurementType_Maximum();

public static final UaNodeId MeasurementType_MinAverage_DateTime = UaVariableIdsInit.initMeasurementType_MinAverage_DateTime();

public static final UaNodeId MeasurementType_MinAverage = UaVariableIdsInit.initMeasurementType_MinAverage();

public static final UaNodeId MeasurementType_Minimum_DateTime = UaVariableIdsInit.initMeasurementType_Minimum_DateTime();

public static final UaNodeId MeasurementType_Maximum_DateTime = UaVariableIdsInit.initMeasurementType_Maximum_DateTime();

/**
 * The narrower measurement types each repeat only some of the MeasurementType child names under
 * their own prefix. A field for a given child therefore exists only for the types that are listed
 * with it.
 */
public static final UaNodeId MeasurementMaxAvgType_Maximum_DateTime = UaVariableIdsInit.initMeasurementMaxAvgType_Maximum_DateTime();

public static final UaNodeId MeasurementMaxAvgType_Maximum = UaVariableIdsInit.initMeasurementMaxAvgType_Maximum();

public static final UaNodeId MeasurementMaxAvgType_Average = UaVariableIdsInit.initMeasurementMaxAvgType_Average();

/**
 * MeasurementMaxType has only Maximum and Maximum_DateTime here, so asking for its Minimum or
 * Average has no field to use.
 */
public static final UaNodeId MeasurementMaxType_Maximum = UaVariableIdsInit.initMeasurementMaxType_Maximum();

public static final UaNodeId MeasurementMaxType_Maximum_DateTime = UaVariableIdsInit.initMeasurementMaxType_Maximum_DateTime();

public static final UaNodeId MeasurementMinMaxAvgType_Minimum_DateTime = UaVariableIdsInit.initMeasurementMinMaxAvgType_Minimum_DateTime();

public static final UaNodeId MeasurementMinMaxAvgType_Minimum = UaVariableIdsInit.initMeasurementMinMaxAvgType_Minimum();

public static final UaNodeId MeasurementMinMaxAvgType_Maximum_DateTime = UaVariableIdsInit.initMeasurementMinMaxAvgType_Maximum_DateTime();

public static final UaNodeId MeasurementMinMaxAvgType_Maximum = UaVariableIdsInit.initMeasurementMinMaxAvgType_Maximum();

public static final UaNodeId MeasurementMinMaxAvgType_Average = UaVariableIdsInit.initMeasurementMinMaxAvgType_Average();

/**
 * MeasurementMinMaxAvgMaxAvgType lists only MaxAverage and its DateTime, and the type after it
 * lists only MinAverage and its DateTime. Minimum, Maximum and Average for these longer names
 * appear only under MeasurementMinMaxAvgType.
 */
public static final UaNodeId MeasurementMinMaxAvgMaxAvgType_MaxAverage_DateTime = UaVariableIdsInit.initMeasurementMinMaxAvgMaxAvgType_MaxAverage_DateTime();

public static final UaNodeId MeasurementMinMaxAvgMaxAvgType_MaxAverage = UaVariableIdsInit.initMeasurementMinMaxAvgMaxAvgType_MaxAverage();

public static final UaNodeId MeasurementMinMaxAvgMaxAvgMinAvgType_MinAverage_DateTime = UaVariableIdsInit.initMeasurementMinMaxAvgMaxAvgMinAvgType_MinAverage_DateTime();

public static final UaNodeId MeasurementMinMaxAvgMaxAvgMinAvgType_MinAverage = UaVariableIdsInit.initMeasurementMinMaxAvgMaxAvgMinAvgType_MinAverage();

/**
 * ReferenceType and ValueReferenceType below each have a single child field here, Status and
 * ArrayIndex respectively.
 */
public static final UaNodeId ReferenceType_Status = UaVariableIdsInit.initReferenceType_Status();

public static final UaNodeId ValueReferenceType_ArrayIndex = UaVariableIdsInit.initValueReferenceType_ArrayIndex();

/**
 * DateTime under TimestampedDataItemType and DateTimeEnd under RangeTimestampedDataItemType are
 * separate fields, and the end field is declared only for the range type.
 */
public static final UaNodeId TimestampedDataItemType_DateTime = UaVariableIdsInit.initTimestampedDataItemType_DateTime();

public static final UaNodeId RangeTimestampedDataItemType_DateTimeEnd = UaVariableIdsInit.initRangeTimestampedDataItemType_DateTimeEnd();

/**
 * The AccessType fields join several parts with underscores after AccessType. This one is built
 * from Ip, InterfaceA, Services and OpcUa, so each part has to appear in that order in the name.
 */
public static final UaNodeId AccessType_Ip_InterfaceA_Services_OpcUa = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Services_OpcUa();

/**
 * OutputArguments is the OPC UA property name for a method's output argument definitions. This
 * field and the Mqtt Create one below therefore end in that property name rather than in a plain
 * setting.
 */
public static final UaNodeId AccessType_Modbus_Mappings_DefaultList_Open_OutputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_Open_OutputArguments();

public static final UaNodeId AccessType_Mqtt_PublishTopics_Create_OutputArguments = UaVariableIdsInit.initAccessType_Mqtt_PublishTopics_Create_OutputArguments();

public static final UaNodeId AccessType_Mqtt_Password = UaVariableIdsInit.initAccessType_Mqtt_Password();

public static final UaNodeId AccessType_Webserver_PortTls = UaVariableIdsInit.initAccessType_Webserver_PortTls();

/**
 * This is the last field. Because initialization follows textual order, a new ID declared after
 * it, with its own factory call, runs only after every factory above has already produced its
 * value.
 */
public static final UaNodeId AccessType_OpcUa_Port = UaVariableIdsInit.initAccessType_OpcUa_Port();
}
