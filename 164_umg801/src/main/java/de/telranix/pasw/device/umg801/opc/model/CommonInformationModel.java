/*
 * Collects the data type specifications of the device's information model into one shared model,
 * built once when the class is first initialized. A static initializer creates a codegen model
 * builder, hands it each structured type's SPECIFICATION and then each enumeration's, 90 in all,
 * and publishes the result in MODEL. Reading each SPECIFICATION field loads and initializes that
 * data type class, so the first access to MODEL pulls in every one of them. There is no other
 * state and no method to call.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.CommonCodegenModel;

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

/**
 * All common verbs which are used in objects and properties and their data type definitions (including enumerations).
 */
public class CommonInformationModel {

    /** The common verbs node set model. **/
    public static final CommonCodegenModel MODEL;

    static {
        // The builder is a local that never leaves this static block, so only the finished model
        // becomes visible to other classes; the JVM runs the block once and makes other threads
        // wait until it completes, so no caller on another thread sees MODEL before it is set. A
        // data type class whose own static initializer reads CommonInformationModel.MODEL while
        // this block is running on the same thread would get null, because MODEL is assigned only
        // at the very end.
        CommonCodegenModel.Builder builder = CommonCodegenModel.builder();

        // Register data type definitions in following order.
        // structured
        builder.addDataTypeSpecification(ChannelCorrection.SPECIFICATION);
        // The structured group holds 25 entries, from ChannelCorrection on the line above to
        // VoltageDetectionTolerance at its end; it mostly follows name order, with the exceptions
        // noted below, and a new structured type belongs inside this group, before the enumeration
        // comment.
        builder.addDataTypeSpecification(CurrentChannelConfiguration.SPECIFICATION);
        builder.addDataTypeSpecification(EventConfig.SPECIFICATION);
        builder.addDataTypeSpecification(Ip4AddressTupel.SPECIFICATION);
        builder.addDataTypeSpecification(Ip4Config.SPECIFICATION);
        builder.addDataTypeSpecification(Ip6AddressTupel.SPECIFICATION);
        builder.addDataTypeSpecification(LookupInfo.SPECIFICATION);
        // ReferenceLookupInfo sits right after LookupInfo instead of at its alphabetical place
        // near ReferenceInfo, one of the spots where this group departs from name order; moving it
        // would change the registration order that the comment above asks to keep.
        builder.addDataTypeSpecification(ReferenceLookupInfo.SPECIFICATION);
        // ModbusListFileException is registered as a structured type, while the similarly named
        // ModbusException and ModbusListExceptionFlag go with the enumerations further down; the
        // group an entry lands in follows its kind, not its name.
        builder.addDataTypeSpecification(ModbusListFileException.SPECIFICATION);
        builder.addDataTypeSpecification(RcmThresholdStep.SPECIFICATION);
        builder.addDataTypeSpecification(RecordingExtremals.SPECIFICATION);
        builder.addDataTypeSpecification(RecordingPoint.SPECIFICATION);
        builder.addDataTypeSpecification(RecordingTypeInfo.SPECIFICATION);
        builder.addDataTypeSpecification(ReferenceInfo.SPECIFICATION);
        // From here to ReferenceValue the entries break name order: ModbusMappingInfo,
        // MqttPublishValueInfo and RecordingValueInfo, then ReferenceValue, all come before
        // ModbusMapping, MqttPublishValue and RecordingValue, so each Info type is registered
        // ahead of the type with the same name minus the suffix.
        builder.addDataTypeSpecification(ModbusMappingInfo.SPECIFICATION);
        builder.addDataTypeSpecification(MqttPublishValueInfo.SPECIFICATION);
        builder.addDataTypeSpecification(RecordingValueInfo.SPECIFICATION);
        builder.addDataTypeSpecification(ReferenceValue.SPECIFICATION);
        // ModbusMapping is the first of three types, with MqttPublishValue and RecordingValue,
        // whose Info counterparts were added a few lines earlier; moving one of these above its
        // Info counterpart would reverse an order that is kept for all three pairs.
        builder.addDataTypeSpecification(ModbusMapping.SPECIFICATION);
        builder.addDataTypeSpecification(MqttPublishValue.SPECIFICATION);
        builder.addDataTypeSpecification(RecordingValue.SPECIFICATION);
        // Name order resumes here: SemanticVersion, TransformerRatio, TransientConfig and
        // VoltageDetectionTolerance close the structured group alphabetically.
        builder.addDataTypeSpecification(SemanticVersion.SPECIFICATION);
        builder.addDataTypeSpecification(TransformerRatio.SPECIFICATION);
        builder.addDataTypeSpecification(TransientConfig.SPECIFICATION);
        // Last structured entry; every structured type is added before the first enumeration, and
        // an enumeration placed above this point would mix the two groups that the comments keep
        // apart.
        builder.addDataTypeSpecification(VoltageDetectionTolerance.SPECIFICATION);

        // enumeration
        builder.addDataTypeSpecification(AnalogOutputMode.SPECIFICATION);
        // The enumeration group has 65 entries, from AnalogOutputMode on the line above through
        // VoltageReference, and unlike the structured group it is in strict alphabetical order, so
        // a new enumeration goes where its name sorts; for example FrequencyMode follows
        // FlickerSystem and precedes HmiStandbyMode.
        builder.addDataTypeSpecification(ApplicationState.SPECIFICATION);
        builder.addDataTypeSpecification(AveragingAlgorithm.SPECIFICATION);
        builder.addDataTypeSpecification(BatteryState.SPECIFICATION);
        builder.addDataTypeSpecification(CalculationMethod.SPECIFICATION);
        builder.addDataTypeSpecification(CertificateVerificationMode.SPECIFICATION);
        builder.addDataTypeSpecification(Channel.SPECIFICATION);
        builder.addDataTypeSpecification(ConnectState.SPECIFICATION);
        builder.addDataTypeSpecification(CurrentChannelGenericMode.SPECIFICATION);
        builder.addDataTypeSpecification(CurrentChannelMode.SPECIFICATION);
        builder.addDataTypeSpecification(CurrentChannelResidualMode.SPECIFICATION);
        builder.addDataTypeSpecification(CurrentSystemMode.SPECIFICATION);
        builder.addDataTypeSpecification(DeviceErrorFlag.SPECIFICATION);
        builder.addDataTypeSpecification(DeviceKind.SPECIFICATION);
        builder.addDataTypeSpecification(DeviceState.SPECIFICATION);
        builder.addDataTypeSpecification(DigitalOutputMode.SPECIFICATION);
        builder.addDataTypeSpecification(EdgeMode.SPECIFICATION);
        builder.addDataTypeSpecification(EmailTriggerMode.SPECIFICATION);
        builder.addDataTypeSpecification(EnergyKind.SPECIFICATION);
        builder.addDataTypeSpecification(FlickerSystem.SPECIFICATION);
        builder.addDataTypeSpecification(FrequencyMode.SPECIFICATION);
        builder.addDataTypeSpecification(HmiStandbyMode.SPECIFICATION);
        builder.addDataTypeSpecification(IpInterface.SPECIFICATION);
        builder.addDataTypeSpecification(IpInterfaceMode.SPECIFICATION);
        // The three Logic entries sort by the word after Logic: Bool before Compare, and
        // CompareMode before CompareOperator.
        builder.addDataTypeSpecification(LogicBoolOperator.SPECIFICATION);
        builder.addDataTypeSpecification(LogicCompareMode.SPECIFICATION);
        builder.addDataTypeSpecification(LogicCompareOperator.SPECIFICATION);
        builder.addDataTypeSpecification(MaxAvgSyncSource.SPECIFICATION);
        builder.addDataTypeSpecification(ModbusException.SPECIFICATION);
        builder.addDataTypeSpecification(ModbusIpMode.SPECIFICATION);
        builder.addDataTypeSpecification(ModbusListExceptionFlag.SPECIFICATION);
        builder.addDataTypeSpecification(ModbusListSelection.SPECIFICATION);
        builder.addDataTypeSpecification(ModbusListState.SPECIFICATION);
        builder.addDataTypeSpecification(ModbusMode.SPECIFICATION);
        builder.addDataTypeSpecification(ModuleErrorFlag.SPECIFICATION);
        builder.addDataTypeSpecification(ModuleKind.SPECIFICATION);
        builder.addDataTypeSpecification(ModuleState.SPECIFICATION);
        builder.addDataTypeSpecification(RcmIndication.SPECIFICATION);
        builder.addDataTypeSpecification(RcmThresholdMode.SPECIFICATION);
        builder.addDataTypeSpecification(RecordingActivationMode.SPECIFICATION);
        builder.addDataTypeSpecification(RecordingAlgorithm.SPECIFICATION);
        builder.addDataTypeSpecification(RecordingDataType.SPECIFICATION);
        builder.addDataTypeSpecification(RecordingState.SPECIFICATION);
        builder.addDataTypeSpecification(ReferenceStatus.SPECIFICATION);
        builder.addDataTypeSpecification(RotationFieldKind.SPECIFICATION);
        builder.addDataTypeSpecification(ScreenshotState.SPECIFICATION);
        builder.addDataTypeSpecification(SerialBaudrate.SPECIFICATION);
        builder.addDataTypeSpecification(SerialFrame.SPECIFICATION);
        builder.addDataTypeSpecification(SerialProtocol.SPECIFICATION);
        builder.addDataTypeSpecification(ServerEncryptionMode.SPECIFICATION);
        builder.addDataTypeSpecification(Tag.SPECIFICATION);
        builder.addDataTypeSpecification(TariffActivationMode.SPECIFICATION);
        builder.addDataTypeSpecification(TemperatureSensorKind.SPECIFICATION);
        builder.addDataTypeSpecification(TemperatureUnit.SPECIFICATION);
        builder.addDataTypeSpecification(TimeMode.SPECIFICATION);
        builder.addDataTypeSpecification(TlsClientMode.SPECIFICATION);
        builder.addDataTypeSpecification(TransientMode.SPECIFICATION);
        builder.addDataTypeSpecification(TransientResolution.SPECIFICATION);
        builder.addDataTypeSpecification(UpdateState.SPECIFICATION);
        builder.addDataTypeSpecification(UserRole.SPECIFICATION);
        builder.addDataTypeSpecification(VirtualMeterGroupingMode.SPECIFICATION);
        builder.addDataTypeSpecification(VirtualMeterMode.SPECIFICATION);
        builder.addDataTypeSpecification(VirtualVoltageSystem.SPECIFICATION);
        builder.addDataTypeSpecification(VoltageNetwork.SPECIFICATION);
        // VoltageReference closes both the enumeration group and the full list of 90
        // specifications; a type added after this line would still be registered before the build,
        // but would break the alphabetical order kept above.
        builder.addDataTypeSpecification(VoltageReference.SPECIFICATION);

        // MODEL is assigned exactly once, after all 90 add calls, as a static final field must be;
        // if build() or any SPECIFICATION read above throws, class initialization fails with
        // ExceptionInInitializerError and later uses of CommonInformationModel throw
        // NoClassDefFoundError, so no caller ever gets a model built from only part of the list.
        MODEL = builder.build();
    }
}
