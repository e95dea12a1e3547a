/*
 * Exposes node identifiers as ready-made ExpandedNodeId constants. Each field is an implicitly
 * public static final interface constant, and its initializer calls asExpandedNodeId on the UaIds
 * entry of the same name. None of these fields is a compile-time constant, so the first read of
 * any one of them initializes the interface. That runs every initializer in textual order and,
 * through the first initializer, initializes UaIds as well. The fields fall into three runs:
 * enumeration string or value properties, the default binary and XML encoding nodes of structured
 * types, and child variables of measurement types followed by a single reference-type child.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;

/**
 * Declares constants that map variable names to expanded node IDs taken from the UA identifier table.
 */
@SuppressWarnings({ "SpellCheckingInspection", "WeakerAccess", "unused", "JavaDoc" })
public interface VariableIds {

    // The enumeration properties begin here. In OPC UA an _EnumStrings property holds a localized
    // text array whose zero-based index is the enum value, while an _EnumValues property holds
    // value and name pairs whose values need not be contiguous. A reader therefore decodes the two
    // kinds differently, and the suffix of each constant tells which kind it points at.
    ExpandedNodeId AnalogOutputMode_EnumStrings = UaIds.AnalogOutputMode_EnumStrings.asExpandedNodeId();
    // All initializers run together during interface initialization. If any asExpandedNodeId call
    // throws, the whole interface fails with ExceptionInInitializerError, and every later read of
    // any field raises NoClassDefFoundError instead of the original cause.
    ExpandedNodeId ApplicationState_EnumValues = UaIds.ApplicationState_EnumValues.asExpandedNodeId();
    ExpandedNodeId AveragingAlgorithm_EnumValues = UaIds.AveragingAlgorithm_EnumValues.asExpandedNodeId();
    ExpandedNodeId BatteryState_EnumValues = UaIds.BatteryState_EnumValues.asExpandedNodeId();
    ExpandedNodeId CalculationMethod_EnumValues = UaIds.CalculationMethod_EnumValues.asExpandedNodeId();
    ExpandedNodeId CertificateVerificationMode_EnumValues = UaIds.CertificateVerificationMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId Channel_EnumValues = UaIds.Channel_EnumValues.asExpandedNodeId();
    ExpandedNodeId ConnectState_EnumValues = UaIds.ConnectState_EnumValues.asExpandedNodeId();
    ExpandedNodeId CurrentChannelGenericMode_EnumValues = UaIds.CurrentChannelGenericMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId CurrentChannelMode_EnumValues = UaIds.CurrentChannelMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId CurrentChannelResidualMode_EnumValues = UaIds.CurrentChannelResidualMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId CurrentSystemMode_EnumValues = UaIds.CurrentSystemMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId DeviceErrorFlag_EnumValues = UaIds.DeviceErrorFlag_EnumValues.asExpandedNodeId();
    ExpandedNodeId DeviceKind_EnumValues = UaIds.DeviceKind_EnumValues.asExpandedNodeId();
    ExpandedNodeId DeviceState_EnumValues = UaIds.DeviceState_EnumValues.asExpandedNodeId();
    ExpandedNodeId DigitalOutputMode_EnumValues = UaIds.DigitalOutputMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId EdgeMode_EnumValues = UaIds.EdgeMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId EmailTriggerMode_EnumValues = UaIds.EmailTriggerMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId EnergyKind_EnumValues = UaIds.EnergyKind_EnumValues.asExpandedNodeId();
    // FlickerSystem is one of the few enums in this run exposed as EnumStrings rather than
    // EnumValues, so its numeric value is a plain index into the string array, not a key to search
    // for.
    ExpandedNodeId FlickerSystem_EnumStrings = UaIds.FlickerSystem_EnumStrings.asExpandedNodeId();
    ExpandedNodeId FrequencyMode_EnumValues = UaIds.FrequencyMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId HmiStandbyMode_EnumValues = UaIds.HmiStandbyMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId IpInterface_EnumValues = UaIds.IpInterface_EnumValues.asExpandedNodeId();
    ExpandedNodeId IpInterfaceMode_EnumValues = UaIds.IpInterfaceMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId LogicBoolOperator_EnumValues = UaIds.LogicBoolOperator_EnumValues.asExpandedNodeId();
    ExpandedNodeId LogicCompareMode_EnumValues = UaIds.LogicCompareMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId LogicCompareOperator_EnumValues = UaIds.LogicCompareOperator_EnumValues.asExpandedNodeId();
    // MaxAvgSyncSource also uses the EnumStrings form, like AnalogOutputMode and FlickerSystem
    // above, so the same index-based decoding applies to it.
    ExpandedNodeId MaxAvgSyncSource_EnumStrings = UaIds.MaxAvgSyncSource_EnumStrings.asExpandedNodeId();
    ExpandedNodeId ModbusException_EnumValues = UaIds.ModbusException_EnumValues.asExpandedNodeId();
    ExpandedNodeId ModbusIpMode_EnumValues = UaIds.ModbusIpMode_EnumValues.asExpandedNodeId();
    // ModbusListExceptionFlag, ModbusListSelection and ModbusListState all use the EnumStrings
    // form, so a value that falls outside the bounds of their string array has no entry there and
    // no name to show.
    ExpandedNodeId ModbusListExceptionFlag_EnumStrings = UaIds.ModbusListExceptionFlag_EnumStrings.asExpandedNodeId();
    ExpandedNodeId ModbusListSelection_EnumStrings = UaIds.ModbusListSelection_EnumStrings.asExpandedNodeId();
    ExpandedNodeId ModbusListState_EnumStrings = UaIds.ModbusListState_EnumStrings.asExpandedNodeId();
    ExpandedNodeId ModbusMode_EnumValues = UaIds.ModbusMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId ModuleErrorFlag_EnumValues = UaIds.ModuleErrorFlag_EnumValues.asExpandedNodeId();
    ExpandedNodeId ModuleKind_EnumValues = UaIds.ModuleKind_EnumValues.asExpandedNodeId();
    ExpandedNodeId ModuleState_EnumValues = UaIds.ModuleState_EnumValues.asExpandedNodeId();
    ExpandedNodeId RcmIndication_EnumValues = UaIds.RcmIndication_EnumValues.asExpandedNodeId();
    ExpandedNodeId RcmThresholdMode_EnumValues = UaIds.RcmThresholdMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId RecordingActivationMode_EnumValues = UaIds.RecordingActivationMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId RecordingAlgorithm_EnumValues = UaIds.RecordingAlgorithm_EnumValues.asExpandedNodeId();
    ExpandedNodeId RecordingDataType_EnumValues = UaIds.RecordingDataType_EnumValues.asExpandedNodeId();
    ExpandedNodeId RecordingState_EnumValues = UaIds.RecordingState_EnumValues.asExpandedNodeId();
    ExpandedNodeId ReferenceStatus_EnumValues = UaIds.ReferenceStatus_EnumValues.asExpandedNodeId();
    ExpandedNodeId RotationFieldKind_EnumValues = UaIds.RotationFieldKind_EnumValues.asExpandedNodeId();
    ExpandedNodeId ScreenshotState_EnumValues = UaIds.ScreenshotState_EnumValues.asExpandedNodeId();
    ExpandedNodeId SerialBaudrate_EnumValues = UaIds.SerialBaudrate_EnumValues.asExpandedNodeId();
    ExpandedNodeId SerialFrame_EnumValues = UaIds.SerialFrame_EnumValues.asExpandedNodeId();
    ExpandedNodeId SerialProtocol_EnumValues = UaIds.SerialProtocol_EnumValues.asExpandedNodeId();
    ExpandedNodeId ServerEncryptionMode_EnumValues = UaIds.ServerEncryptionMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId Tag_EnumValues = UaIds.Tag_EnumValues.asExpandedNodeId();
    ExpandedNodeId TariffActivationMode_EnumValues = UaIds.TariffActivationMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId TemperatureSensorKind_EnumValues = UaIds.TemperatureSensorKind_EnumValues.asExpandedNodeId();
    ExpandedNodeId TemperatureUnit_EnumValues = UaIds.TemperatureUnit_EnumValues.asExpandedNodeId();
    ExpandedNodeId TimeMode_EnumValues = UaIds.TimeMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId TlsClientMode_EnumValues = UaIds.TlsClientMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId TransientMode_EnumValues = UaIds.TransientMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId TransientResolution_EnumValues = UaIds.TransientResolution_EnumValues.asExpandedNodeId();
    ExpandedNodeId UpdateState_EnumValues = UaIds.UpdateState_EnumValues.asExpandedNodeId();
    ExpandedNodeId UserRole_EnumValues = UaIds.UserRole_EnumValues.asExpandedNodeId();
    ExpandedNodeId VirtualMeterGroupingMode_EnumValues = UaIds.VirtualMeterGroupingMode_EnumValues.asExpandedNodeId();
    ExpandedNodeId VirtualMeterMode_EnumStrings = UaIds.VirtualMeterMode_EnumStrings.asExpandedNodeId();
    ExpandedNodeId VirtualVoltageSystem_EnumStrings = UaIds.VirtualVoltageSystem_EnumStrings.asExpandedNodeId();
    ExpandedNodeId VoltageNetwork_EnumValues = UaIds.VoltageNetwork_EnumValues.asExpandedNodeId();
    ExpandedNodeId VoltageReference_EnumValues = UaIds.VoltageReference_EnumValues.asExpandedNodeId();
    // The encoding nodes begin here. In OPC UA each structured data type has a Default Binary and
    // a Default XML encoding object, and an ExtensionObject carries the id of the encoding
    // actually used as its type id. The binary id and the XML id of one type are therefore
    // distinct and not interchangeable when encoding or matching received data.
    ExpandedNodeId ChannelCorrection_DefaultBinary_ChannelCorrection = UaIds.ChannelCorrection_DefaultBinary_ChannelCorrection.asExpandedNodeId();
    ExpandedNodeId ChannelCorrection_DefaultXml_ChannelCorrection = UaIds.ChannelCorrection_DefaultXml_ChannelCorrection.asExpandedNodeId();
    // Within each pair the Xml and Binary constants appear in either order. That order has no
    // effect, because callers reach each field by name, never by position.
    ExpandedNodeId CurrentChannelConfiguration_DefaultXml_CurrentChannelConfiguration = UaIds.CurrentChannelConfiguration_DefaultXml_CurrentChannelConfiguration.asExpandedNodeId();
    ExpandedNodeId CurrentChannelConfiguration_DefaultBinary_CurrentChannelConfiguration = UaIds.CurrentChannelConfiguration_DefaultBinary_CurrentChannelConfiguration.asExpandedNodeId();
    ExpandedNodeId EventConfig_DefaultXml_EventConfig = UaIds.EventConfig_DefaultXml_EventConfig.asExpandedNodeId();
    ExpandedNodeId EventConfig_DefaultBinary_EventConfig = UaIds.EventConfig_DefaultBinary_EventConfig.asExpandedNodeId();
    // Each name repeats the type after the encoding kind, and each constant name matches its UaIds
    // entry character for character, as in Ip4AddressTupel_DefaultBinary_Ip4AddressTupel. A
    // renamed entry in UaIds therefore needs the same rename here.
    ExpandedNodeId Ip4AddressTupel_DefaultBinary_Ip4AddressTupel = UaIds.Ip4AddressTupel_DefaultBinary_Ip4AddressTupel.asExpandedNodeId();
    ExpandedNodeId Ip4AddressTupel_DefaultXml_Ip4AddressTupel = UaIds.Ip4AddressTupel_DefaultXml_Ip4AddressTupel.asExpandedNodeId();
    ExpandedNodeId Ip4Config_DefaultBinary_Ip4Config = UaIds.Ip4Config_DefaultBinary_Ip4Config.asExpandedNodeId();
    ExpandedNodeId Ip4Config_DefaultXml_Ip4Config = UaIds.Ip4Config_DefaultXml_Ip4Config.asExpandedNodeId();
    ExpandedNodeId Ip6AddressTupel_DefaultXml_Ip6AddressTupel = UaIds.Ip6AddressTupel_DefaultXml_Ip6AddressTupel.asExpandedNodeId();
    ExpandedNodeId Ip6AddressTupel_DefaultBinary_Ip6AddressTupel = UaIds.Ip6AddressTupel_DefaultBinary_Ip6AddressTupel.asExpandedNodeId();
    ExpandedNodeId LookupInfo_DefaultXml_LookupInfo = UaIds.LookupInfo_DefaultXml_LookupInfo.asExpandedNodeId();
    ExpandedNodeId LookupInfo_DefaultBinary_LookupInfo = UaIds.LookupInfo_DefaultBinary_LookupInfo.asExpandedNodeId();
    ExpandedNodeId ReferenceLookupInfo_DefaultBinary_ReferenceLookupInfo = UaIds.ReferenceLookupInfo_DefaultBinary_ReferenceLookupInfo.asExpandedNodeId();
    ExpandedNodeId ReferenceLookupInfo_DefaultXml_ReferenceLookupInfo = UaIds.ReferenceLookupInfo_DefaultXml_ReferenceLookupInfo.asExpandedNodeId();
    ExpandedNodeId ModbusListFileException_DefaultXml_ModbusListFileException = UaIds.ModbusListFileException_DefaultXml_ModbusListFileException.asExpandedNodeId();
    ExpandedNodeId ModbusListFileException_DefaultBinary_ModbusListFileException = UaIds.ModbusListFileException_DefaultBinary_ModbusListFileException.asExpandedNodeId();
    ExpandedNodeId RcmThresholdStep_DefaultBinary_RcmThresholdStep = UaIds.RcmThresholdStep_DefaultBinary_RcmThresholdStep.asExpandedNodeId();
    ExpandedNodeId RcmThresholdStep_DefaultXml_RcmThresholdStep = UaIds.RcmThresholdStep_DefaultXml_RcmThresholdStep.asExpandedNodeId();
    ExpandedNodeId RecordingExtremals_DefaultXml_RecordingExtremals = UaIds.RecordingExtremals_DefaultXml_RecordingExtremals.asExpandedNodeId();
    ExpandedNodeId RecordingExtremals_DefaultBinary_RecordingExtremals = UaIds.RecordingExtremals_DefaultBinary_RecordingExtremals.asExpandedNodeId();
    ExpandedNodeId RecordingPoint_DefaultXml_RecordingPoint = UaIds.RecordingPoint_DefaultXml_RecordingPoint.asExpandedNodeId();
    ExpandedNodeId RecordingPoint_DefaultBinary_RecordingPoint = UaIds.RecordingPoint_DefaultBinary_RecordingPoint.asExpandedNodeId();
    ExpandedNodeId RecordingTypeInfo_DefaultBinary_RecordingTypeInfo = UaIds.RecordingTypeInfo_DefaultBinary_RecordingTypeInfo.asExpandedNodeId();
    ExpandedNodeId RecordingTypeInfo_DefaultXml_RecordingTypeInfo = UaIds.RecordingTypeInfo_DefaultXml_RecordingTypeInfo.asExpandedNodeId();
    ExpandedNodeId ReferenceInfo_DefaultXml_ReferenceInfo = UaIds.ReferenceInfo_DefaultXml_ReferenceInfo.asExpandedNodeId();
    ExpandedNodeId ReferenceInfo_DefaultBinary_ReferenceInfo = UaIds.ReferenceInfo_DefaultBinary_ReferenceInfo.asExpandedNodeId();
    // ModbusMappingInfo and, further down, ModbusMapping are separate structured types with their
    // own encoding pairs, so the ids of one do not identify the other. The same holds for the Info
    // and non-Info forms of MqttPublishValue and RecordingValue.
    ExpandedNodeId ModbusMappingInfo_DefaultBinary_ModbusMappingInfo = UaIds.ModbusMappingInfo_DefaultBinary_ModbusMappingInfo.asExpandedNodeId();
    ExpandedNodeId ModbusMappingInfo_DefaultXml_ModbusMappingInfo = UaIds.ModbusMappingInfo_DefaultXml_ModbusMappingInfo.asExpandedNodeId();
    ExpandedNodeId MqttPublishValueInfo_DefaultXml_MqttPublishValueInfo = UaIds.MqttPublishValueInfo_DefaultXml_MqttPublishValueInfo.asExpandedNodeId();
    ExpandedNodeId MqttPublishValueInfo_DefaultBinary_MqttPublishValueInfo = UaIds.MqttPublishValueInfo_DefaultBinary_MqttPublishValueInfo.asExpandedNodeId();
    ExpandedNodeId RecordingValueInfo_DefaultBinary_RecordingValueInfo = UaIds.RecordingValueInfo_DefaultBinary_RecordingValueInfo.asExpandedNodeId();
    ExpandedNodeId RecordingValueInfo_DefaultXml_RecordingValueInfo = UaIds.RecordingValueInfo_DefaultXml_RecordingValueInfo.asExpandedNodeId();
    ExpandedNodeId ReferenceValue_DefaultXml_ReferenceValue = UaIds.ReferenceValue_DefaultXml_ReferenceValue.asExpandedNodeId();
    ExpandedNodeId ReferenceValue_DefaultBinary_ReferenceValue = UaIds.ReferenceValue_DefaultBinary_ReferenceValue.asExpandedNodeId();
    ExpandedNodeId ModbusMapping_DefaultBinary_ModbusMapping = UaIds.ModbusMapping_DefaultBinary_ModbusMapping.asExpandedNodeId();
    ExpandedNodeId ModbusMapping_DefaultXml_ModbusMapping = UaIds.ModbusMapping_DefaultXml_ModbusMapping.asExpandedNodeId();
    ExpandedNodeId MqttPublishValue_DefaultXml_MqttPublishValue = UaIds.MqttPublishValue_DefaultXml_MqttPublishValue.asExpandedNodeId();
    ExpandedNodeId MqttPublishValue_DefaultBinary_MqttPublishValue = UaIds.MqttPublishValue_DefaultBinary_MqttPublishValue.asExpandedNodeId();
    ExpandedNodeId RecordingValue_DefaultBinary_RecordingValue = UaIds.RecordingValue_DefaultBinary_RecordingValue.asExpandedNodeId();
    ExpandedNodeId RecordingValue_DefaultXml_RecordingValue = UaIds.RecordingValue_DefaultXml_RecordingValue.asExpandedNodeId();
    ExpandedNodeId SemanticVersion_DefaultBinary_SemanticVersion = UaIds.SemanticVersion_DefaultBinary_SemanticVersion.asExpandedNodeId();
    ExpandedNodeId SemanticVersion_DefaultXml_SemanticVersion = UaIds.SemanticVersion_DefaultXml_SemanticVersion.asExpandedNodeId();
    ExpandedNodeId TransformerRatio_DefaultBinary_TransformerRatio = UaIds.TransformerRatio_DefaultBinary_TransformerRatio.asExpandedNodeId();
    ExpandedNodeId TransformerRatio_DefaultXml_TransformerRatio = UaIds.TransformerRatio_DefaultXml_TransformerRatio.asExpandedNodeId();
    ExpandedNodeId TransientConfig_DefaultBinary_TransientConfig = UaIds.TransientConfig_DefaultBinary_TransientConfig.asExpandedNodeId();
    ExpandedNodeId TransientConfig_DefaultXml_TransientConfig = UaIds.TransientConfig_DefaultXml_TransientConfig.asExpandedNodeId();
    ExpandedNodeId VoltageDetectionTolerance_DefaultXml_VoltageDetectionTolerance = UaIds.VoltageDetectionTolerance_DefaultXml_VoltageDetectionTolerance.asExpandedNodeId();
    ExpandedNodeId VoltageDetectionTolerance_DefaultBinary_VoltageDetectionTolerance = UaIds.VoltageDetectionTolerance_DefaultBinary_VoltageDetectionTolerance.asExpandedNodeId();
    // The child variables of measurement object types follow. A name such as
    // MeasurementType_Maximum denotes the Maximum instance declaration under MeasurementType, a
    // node reached by browsing from that type definition, rather than a measured value.
    ExpandedNodeId MeasurementType_MaxAverage_DateTime = UaIds.MeasurementType_MaxAverage_DateTime.asExpandedNodeId();
    // Minimum and Minimum_DateTime further below are two separate nodes, so a statistic and its
    // paired date-time are read through two ids, not one. The same split holds for Maximum,
    // MaxAverage and MinAverage.
    ExpandedNodeId MeasurementType_Minimum = UaIds.MeasurementType_Minimum.asExpandedNodeId();
    // EURange is the OPC UA Range property, a low and high pair. It is the only child in this run
    // without a statistic or date-time counterpart.
    ExpandedNodeId MeasurementType_EURange = UaIds.MeasurementType_EURange.asExpandedNodeId();
    ExpandedNodeId MeasurementType_Average = UaIds.MeasurementType_Average.asExpandedNodeId();
    ExpandedNodeId MeasurementType_MaxAverage = UaIds.MeasurementType_MaxAverage.asExpandedNodeId();
    ExpandedNodeId MeasurementType_Maximum = UaIds.MeasurementType_Maximum.asExpandedNodeId();
    ExpandedNodeId MeasurementType_MinAverage_DateTime = UaIds.MeasurementType_MinAverage_DateTime.asExpandedNodeId();
    ExpandedNodeId MeasurementType_MinAverage = UaIds.MeasurementType_MinAverage.asExpandedNodeId();
    ExpandedNodeId MeasurementType_Minimum_DateTime = UaIds.MeasurementType_Minimum_DateTime.asExpandedNodeId();
    ExpandedNodeId MeasurementType_Maximum_DateTime = UaIds.MeasurementType_Maximum_DateTime.asExpandedNodeId();
    // Each narrower measurement type carries its own ids for children it shares by name with
    // MeasurementType. MeasurementMaxAvgType_Maximum and MeasurementType_Maximum are therefore
    // different nodes, and the constant must match the exact type definition being browsed.
    ExpandedNodeId MeasurementMaxAvgType_Maximum_DateTime = UaIds.MeasurementMaxAvgType_Maximum_DateTime.asExpandedNodeId();
    ExpandedNodeId MeasurementMaxAvgType_Maximum = UaIds.MeasurementMaxAvgType_Maximum.asExpandedNodeId();
    ExpandedNodeId MeasurementMaxAvgType_Average = UaIds.MeasurementMaxAvgType_Average.asExpandedNodeId();
    // MeasurementMaxType has only the Maximum and Maximum_DateTime constants here, with no
    // Average, unlike MeasurementMaxAvgType just above.
    ExpandedNodeId MeasurementMaxType_Maximum = UaIds.MeasurementMaxType_Maximum.asExpandedNodeId();
    ExpandedNodeId MeasurementMaxType_Maximum_DateTime = UaIds.MeasurementMaxType_Maximum_DateTime.asExpandedNodeId();
    // MeasurementMinMaxAvgType has five constants here, listed in mixed order: Minimum, Maximum,
    // their two DateTime nodes and Average.
    ExpandedNodeId MeasurementMinMaxAvgType_Minimum_DateTime = UaIds.MeasurementMinMaxAvgType_Minimum_DateTime.asExpandedNodeId();
    ExpandedNodeId MeasurementMinMaxAvgType_Minimum = UaIds.MeasurementMinMaxAvgType_Minimum.asExpandedNodeId();
    ExpandedNodeId MeasurementMinMaxAvgType_Maximum_DateTime = UaIds.MeasurementMinMaxAvgType_Maximum_DateTime.asExpandedNodeId();
    ExpandedNodeId MeasurementMinMaxAvgType_Maximum = UaIds.MeasurementMinMaxAvgType_Maximum.asExpandedNodeId();
    ExpandedNodeId MeasurementMinMaxAvgType_Average = UaIds.MeasurementMinMaxAvgType_Average.asExpandedNodeId();
    // The longer type names add one statistic each, and the constants here cover only the child
    // each of them adds. That is MaxAverage with its DateTime node for
    // MeasurementMinMaxAvgMaxAvgType, and MinAverage with its DateTime node for
    // MeasurementMinMaxAvgMaxAvgMinAvgType.
    ExpandedNodeId MeasurementMinMaxAvgMaxAvgType_MaxAverage_DateTime = UaIds.MeasurementMinMaxAvgMaxAvgType_MaxAverage_DateTime.asExpandedNodeId();
    ExpandedNodeId MeasurementMinMaxAvgMaxAvgType_MaxAverage = UaIds.MeasurementMinMaxAvgMaxAvgType_MaxAverage.asExpandedNodeId();
    ExpandedNodeId MeasurementMinMaxAvgMaxAvgMinAvgType_MinAverage_DateTime = UaIds.MeasurementMinMaxAvgMaxAvgMinAvgType_MinAverage_DateTime.asExpandedNodeId();
    ExpandedNodeId MeasurementMinMaxAvgMaxAvgMinAvgType_MinAverage = UaIds.MeasurementMinMaxAvgMaxAvgMinAvgType_MinAverage.asExpandedNodeId();
    // ReferenceType_Status is the only constant with the ReferenceType prefix. It is the last
    // field initialized when the interface loads.
    ExpandedNodeId ReferenceType_Status = UaIds.ReferenceType_Status.asExpandedNodeId();
}
