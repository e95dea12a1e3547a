/*
 * Builds the UMG801 OPC UA data type dictionary by binding each enumeration and structure type
 * from the datatypes package to a node id from UaIds and a type name. The single static method
 * creates a new GeneratedDataTypeDictionary for one namespace string. It then calls
 * addTypeInformation once per type, each time with the same three arguments: a UaIds constant, a
 * name string and the Java class. It returns the filled dictionary. Nothing is stored in static
 * fields, so each call builds and returns an independent dictionary, and the method can be called
 * at any time without setup.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.typedictionary.GeneratedDataTypeDictionary;

import de.telranix.pasw.device.umg801.opc.model.datatypes.AnalogOutputMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ApplicationState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.AveragingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.BatteryState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CalculationMethod;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CertificateVerificationMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Channel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ChannelCorrection;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ConnectState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelGenericMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelResidualMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentSystemMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceErrorFlag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DigitalOutputMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.EdgeMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.EmailTriggerMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.EnergyKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.EventConfig;
import de.telranix.pasw.device.umg801.opc.model.datatypes.FlickerSystem;
import de.telranix.pasw.device.umg801.opc.model.datatypes.FrequencyMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.HmiStandbyMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4AddressTupel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip6AddressTupel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface;
import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterfaceMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicBoolOperator;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareOperator;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LookupInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.MaxAvgSyncSource;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusException;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusIpMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListExceptionFlag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListFileException;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListSelection;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusMapping;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusMappingInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleErrorFlag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.MqttPublishValue;
import de.telranix.pasw.device.umg801.opc.model.datatypes.MqttPublishValueInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmThresholdMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmThresholdStep;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingActivationMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingExtremals;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingPoint;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingTypeInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValue;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValueInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ReferenceInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ReferenceLookupInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ReferenceStatus;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ReferenceValue;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ScreenshotState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SemanticVersion;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialBaudrate;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialFrame;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialProtocol;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ServerEncryptionMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TariffActivationMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TemperatureSensorKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TemperatureUnit;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TimeMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TlsClientMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransientConfig;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransientMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransientResolution;
import de.telranix.pasw.device.umg801.opc.model.datatypes.UpdateState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.UserRole;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualMeterGroupingMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualMeterMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualVoltageSystem;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageDetectionTolerance;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageNetwork;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageReference;

// @formatter:off
/**
 * @brief Creates data type dictionary for UMG801 OPC
 */
public class DataTypeDictionaryHelper {
    /**
     * @brief Creates a data type dictionary for UMG801 OPC
     * @return the dictionary with all enumeration and structure types registered
     */
    public static GeneratedDataTypeDictionary createDataTypeDictionary() {
        // The string passed to the constructor is the namespace under which this dictionary is
        // created. Every registration below goes into this one dictionary object, which is created
        // fresh here and not cached, so two calls give two separate instances with identical
        // contents.
        GeneratedDataTypeDictionary dictionary = new GeneratedDataTypeDictionary("https://opc.telranix.de/umg801/public");
        // enums
        dictionary.addTypeInformation(UaIds.AnalogOutputMode,            "AnalogOutputMode",        AnalogOutputMode.class);
        // Every entry in this method follows one pattern: the UaIds constant, the quoted name and
        // the class share the same identifier, for example UaIds.ApplicationState,
        // "ApplicationState" and ApplicationState.class. A new entry should copy that pattern,
        // because a mismatched string and class would register a type under a name its class does
        // not carry.
        dictionary.addTypeInformation(UaIds.ApplicationState,            "ApplicationState",        ApplicationState.class);
        dictionary.addTypeInformation(UaIds.AveragingAlgorithm,          "AveragingAlgorithm",      AveragingAlgorithm.class);
        dictionary.addTypeInformation(UaIds.BatteryState,                "BatteryState",            BatteryState.class);
        dictionary.addTypeInformation(UaIds.CalculationMethod,           "CalculationMethod",       CalculationMethod.class);
        // This name is longer than the aligned column, so its string and class are pushed right.
        // The column alignment is only visual, and the formatter-off marker above the class keeps
        // automatic formatting from collapsing it.
        dictionary.addTypeInformation(UaIds.CertificateVerificationMode, "CertificateVerificationMode", CertificateVerificationMode.class);
        dictionary.addTypeInformation(UaIds.Channel,                     "Channel",                 Channel.class);
        dictionary.addTypeInformation(UaIds.ConnectState,                "ConnectState",            ConnectState.class);
        // Each class in this method is registered under exactly one UaIds constant, and no
        // constant is used twice. Passing the same class under a second id, or reusing an id for
        // another class, would break that one-to-one pairing.
        dictionary.addTypeInformation(UaIds.CurrentChannelGenericMode,   "CurrentChannelGenericMode", CurrentChannelGenericMode.class);
        dictionary.addTypeInformation(UaIds.CurrentChannelMode,          "CurrentChannelMode",      CurrentChannelMode.class);
        dictionary.addTypeInformation(UaIds.CurrentChannelResidualMode,  "CurrentChannelResidualMode", CurrentChannelResidualMode.class);
        dictionary.addTypeInformation(UaIds.CurrentSystemMode,           "CurrentSystemMode",       CurrentSystemMode.class);
        // Types whose names end in Flag, such as DeviceErrorFlag here and ModbusListExceptionFlag
        // and ModuleErrorFlag further down, are registered with the same call as every other
        // entry. This method passes nothing that treats them differently.
        dictionary.addTypeInformation(UaIds.DeviceErrorFlag,             "DeviceErrorFlag",         DeviceErrorFlag.class);
        dictionary.addTypeInformation(UaIds.DeviceKind,                  "DeviceKind",              DeviceKind.class);
        dictionary.addTypeInformation(UaIds.DeviceState,                 "DeviceState",             DeviceState.class);
        dictionary.addTypeInformation(UaIds.DigitalOutputMode,           "DigitalOutputMode",       DigitalOutputMode.class);
        dictionary.addTypeInformation(UaIds.EdgeMode,                    "EdgeMode",                EdgeMode.class);
        dictionary.addTypeInformation(UaIds.EmailTriggerMode,            "EmailTriggerMode",        EmailTriggerMode.class);
        dictionary.addTypeInformation(UaIds.EnergyKind,                  "EnergyKind",              EnergyKind.class);
        dictionary.addTypeInformation(UaIds.FlickerSystem,               "FlickerSystem",           FlickerSystem.class);
        dictionary.addTypeInformation(UaIds.FrequencyMode,               "FrequencyMode",           FrequencyMode.class);
        dictionary.addTypeInformation(UaIds.HmiStandbyMode,              "HmiStandbyMode",          HmiStandbyMode.class);
        // IpInterface and IpInterfaceMode sit in this block, while Ip4AddressTupel, Ip4Config and
        // Ip6AddressTupel are registered in the structures block. Both blocks use the identical
        // addTypeInformation call, so the split between them only groups the entries for readers
        // and does not change how a type is registered.
        dictionary.addTypeInformation(UaIds.IpInterface,                 "IpInterface",             IpInterface.class);
        dictionary.addTypeInformation(UaIds.IpInterfaceMode,             "IpInterfaceMode",         IpInterfaceMode.class);
        dictionary.addTypeInformation(UaIds.LogicBoolOperator,           "LogicBoolOperator",       LogicBoolOperator.class);
        dictionary.addTypeInformation(UaIds.LogicCompareMode,            "LogicCompareMode",        LogicCompareMode.class);
        dictionary.addTypeInformation(UaIds.LogicCompareOperator,        "LogicCompareOperator",    LogicCompareOperator.class);
        dictionary.addTypeInformation(UaIds.MaxAvgSyncSource,            "MaxAvgSyncSource",        MaxAvgSyncSource.class);
        // Modbus-named types are spread over both blocks: ModbusException through ModbusMode are
        // registered here, and ModbusListFileException, ModbusMappingInfo and ModbusMapping are
        // registered below. When changing a Modbus type, check both blocks.
        dictionary.addTypeInformation(UaIds.ModbusException,             "ModbusException",         ModbusException.class);
        dictionary.addTypeInformation(UaIds.ModbusIpMode,                "ModbusIpMode",            ModbusIpMode.class);
        dictionary.addTypeInformation(UaIds.ModbusListExceptionFlag,     "ModbusListExceptionFlag", ModbusListExceptionFlag.class);
        dictionary.addTypeInformation(UaIds.ModbusListSelection,         "ModbusListSelection",     ModbusListSelection.class);
        dictionary.addTypeInformation(UaIds.ModbusListState,             "ModbusListState",         ModbusListState.class);
        dictionary.addTypeInformation(UaIds.ModbusMode,                  "ModbusMode",              ModbusMode.class);
        dictionary.addTypeInformation(UaIds.ModuleErrorFlag,             "ModuleErrorFlag",         ModuleErrorFlag.class);
        dictionary.addTypeInformation(UaIds.ModuleKind,                  "ModuleKind",              ModuleKind.class);
        dictionary.addTypeInformation(UaIds.ModuleState,                 "ModuleState",             ModuleState.class);
        dictionary.addTypeInformation(UaIds.RcmIndication,               "RcmIndication",           RcmIndication.class);
        dictionary.addTypeInformation(UaIds.RcmThresholdMode,            "RcmThresholdMode",        RcmThresholdMode.class);
        // The Recording-named types are also split: RecordingActivationMode, RecordingAlgorithm,
        // RecordingDataType and RecordingState are registered here, and RecordingExtremals,
        // RecordingPoint, RecordingTypeInfo, RecordingValueInfo and RecordingValue are registered
        // in the structures block.
        dictionary.addTypeInformation(UaIds.RecordingActivationMode,     "RecordingActivationMode", RecordingActivationMode.class);
        dictionary.addTypeInformation(UaIds.RecordingAlgorithm,          "RecordingAlgorithm",      RecordingAlgorithm.class);
        dictionary.addTypeInformation(UaIds.RecordingDataType,           "RecordingDataType",       RecordingDataType.class);
        dictionary.addTypeInformation(UaIds.RecordingState,              "RecordingState",          RecordingState.class);
        dictionary.addTypeInformation(UaIds.ReferenceStatus,             "ReferenceStatus",         ReferenceStatus.class);
        dictionary.addTypeInformation(UaIds.RotationFieldKind,           "RotationFieldKind",       RotationFieldKind.class);
        dictionary.addTypeInformation(UaIds.ScreenshotState,             "ScreenshotState",         ScreenshotState.class);
        // This block is sorted alphabetically by type name, running from AnalogOutputMode to
        // VoltageReference, as the Serial entries show. A new entry can be placed by name without
        // reordering anything else.
        dictionary.addTypeInformation(UaIds.SerialBaudrate,              "SerialBaudrate",          SerialBaudrate.class);
        dictionary.addTypeInformation(UaIds.SerialFrame,                 "SerialFrame",             SerialFrame.class);
        dictionary.addTypeInformation(UaIds.SerialProtocol,              "SerialProtocol",          SerialProtocol.class);
        dictionary.addTypeInformation(UaIds.ServerEncryptionMode,        "ServerEncryptionMode",    ServerEncryptionMode.class);
        // Tag is registered in this block between ServerEncryptionMode and TariffActivationMode,
        // which is where alphabetical order places it.
        dictionary.addTypeInformation(UaIds.Tag,                         "Tag",                     Tag.class);
        dictionary.addTypeInformation(UaIds.TariffActivationMode,        "TariffActivationMode",    TariffActivationMode.class);
        dictionary.addTypeInformation(UaIds.TemperatureSensorKind,       "TemperatureSensorKind",   TemperatureSensorKind.class);
        dictionary.addTypeInformation(UaIds.TemperatureUnit,             "TemperatureUnit",         TemperatureUnit.class);
        dictionary.addTypeInformation(UaIds.TimeMode,                    "TimeMode",                TimeMode.class);
        dictionary.addTypeInformation(UaIds.TlsClientMode,               "TlsClientMode",           TlsClientMode.class);
        dictionary.addTypeInformation(UaIds.TransientMode,               "TransientMode",           TransientMode.class);
        dictionary.addTypeInformation(UaIds.TransientResolution,         "TransientResolution",     TransientResolution.class);
        dictionary.addTypeInformation(UaIds.UpdateState,                 "UpdateState",             UpdateState.class);
        dictionary.addTypeInformation(UaIds.UserRole,                    "UserRole",                UserRole.class);
        // The missing space before the class argument is layout only. The three arguments are the
        // same as on every other line.
        dictionary.addTypeInformation(UaIds.VirtualMeterGroupingMode,    "VirtualMeterGroupingMode",VirtualMeterGroupingMode.class);
        dictionary.addTypeInformation(UaIds.VirtualMeterMode,            "VirtualMeterMode",        VirtualMeterMode.class);
        dictionary.addTypeInformation(UaIds.VirtualVoltageSystem,        "VirtualVoltageSystem",    VirtualVoltageSystem.class);
        dictionary.addTypeInformation(UaIds.VoltageNetwork,              "VoltageNetwork",          VoltageNetwork.class);
        // This is the last entry in the first block. Adding a type takes three things: an import
        // of its class from the datatypes package, a matching constant in UaIds, and a line here.
        // Without the import or the constant, this method fails to compile. Without the line, the
        // type is simply absent from the returned dictionary.
        dictionary.addTypeInformation(UaIds.VoltageReference,            "VoltageReference",        VoltageReference.class);
        // structures
        dictionary.addTypeInformation(UaIds.ChannelCorrection,   "ChannelCorrection",   ChannelCorrection.class);
        // The structure entries are not column-aligned like the block above. The spacing between
        // arguments varies from line to line and has no effect.
        dictionary.addTypeInformation(UaIds.CurrentChannelConfiguration, "CurrentChannelConfiguration",   CurrentChannelConfiguration.class);
        dictionary.addTypeInformation(UaIds.EventConfig,   "EventConfig",   EventConfig.class);
        // The Ip4 and Ip6 types are registered next to each other because this first run of the
        // block, from ChannelCorrection to LookupInfo, is in alphabetical order.
        dictionary.addTypeInformation(UaIds.Ip4AddressTupel, "Ip4AddressTupel",   Ip4AddressTupel.class);
        dictionary.addTypeInformation(UaIds.Ip4Config, "Ip4Config",   Ip4Config.class);
        dictionary.addTypeInformation(UaIds.Ip6AddressTupel, "Ip6AddressTupel",   Ip6AddressTupel.class);
        dictionary.addTypeInformation(UaIds.LookupInfo,   "LookupInfo",   LookupInfo.class);
        // Here the alphabetical order of the block restarts. ReferenceLookupInfo follows
        // LookupInfo, and ModbusListFileException follows it, so this block cannot be searched or
        // extended by assuming it is sorted.
        dictionary.addTypeInformation(UaIds.ReferenceLookupInfo,   "ReferenceLookupInfo",   ReferenceLookupInfo.class);
        // This starts a second alphabetical run, from ModbusListFileException to ReferenceInfo,
        // before the order restarts again at ModbusMappingInfo.
        dictionary.addTypeInformation(UaIds.ModbusListFileException, "ModbusListFileException", ModbusListFileException.class);
        dictionary.addTypeInformation(UaIds.RcmThresholdStep,   "RcmThresholdStep",   RcmThresholdStep.class);
        dictionary.addTypeInformation(UaIds.RecordingExtremals,   "RecordingExtremals",   RecordingExtremals.class);
        dictionary.addTypeInformation(UaIds.RecordingPoint,   "RecordingPoint",   RecordingPoint.class);
        dictionary.addTypeInformation(UaIds.RecordingTypeInfo,   "RecordingTypeInfo",   RecordingTypeInfo.class);
        dictionary.addTypeInformation(UaIds.ReferenceInfo,   "ReferenceInfo",   ReferenceInfo.class);
        // A third run starts here: ModbusMappingInfo, MqttPublishValueInfo, RecordingValueInfo and
        // then ReferenceValue. Each Info type in this run is registered before the type of the
        // same name without the suffix, which follows in the next run.
        dictionary.addTypeInformation(UaIds.ModbusMappingInfo, "ModbusMappingInfo", ModbusMappingInfo.class);
        dictionary.addTypeInformation(UaIds.MqttPublishValueInfo, "MqttPublishValueInfo", MqttPublishValueInfo.class);
        dictionary.addTypeInformation(UaIds.RecordingValueInfo,   "RecordingValueInfo",   RecordingValueInfo.class);
        dictionary.addTypeInformation(UaIds.ReferenceValue,   "ReferenceValue",   ReferenceValue.class);
        // The last run starts here and runs from ModbusMapping to VoltageDetectionTolerance.
        // ModbusMapping, MqttPublishValue and RecordingValue each come after their Info
        // counterparts above. The existing sequence should be kept as it is when inserting new
        // structure entries.
        dictionary.addTypeInformation(UaIds.ModbusMapping, "ModbusMapping", ModbusMapping.class);
        dictionary.addTypeInformation(UaIds.MqttPublishValue, "MqttPublishValue", MqttPublishValue.class);
        dictionary.addTypeInformation(UaIds.RecordingValue,   "RecordingValue",   RecordingValue.class);
        // SemanticVersion and TransformerRatio are registered here with the same call as the types
        // around them.
        dictionary.addTypeInformation(UaIds.SemanticVersion,   "SemanticVersion",   SemanticVersion.class);
        dictionary.addTypeInformation(UaIds.TransformerRatio,   "TransformerRatio",   TransformerRatio.class);
        dictionary.addTypeInformation(UaIds.TransientConfig,   "TransientConfig",   TransientConfig.class);
        // This is the final registration, and no step follows it other than the return. A type
        // added after this line and before the return is still included.
        dictionary.addTypeInformation(UaIds.VoltageDetectionTolerance, "VoltageDetectionTolerance", VoltageDetectionTolerance.class);
        // The dictionary is returned with every type registered above. It holds only these
        // registrations, because it was created empty at the start of this method.
        return dictionary;
    }
}
// @formatter:on
