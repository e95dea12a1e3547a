/*
 * Builds one shared client model, once when the class is loaded, that pairs each object type id
 * from UaIds with the constructor of its client implementation class. The Prosys client uses such
 * a model to turn nodes of these types into typed objects. For example, a DeviceInfoType node
 * becomes a DeviceInfoTypeImpl, whose getters then look up its child nodes by browse name. All the
 * work happens in the static initializer, so the model is complete before any code can read MODEL,
 * and no other state is kept.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.client.ClientCodegenModel;

import de.telranix.pasw.device.umg801.opc.model.UaIds;

/**
 * Holds only the static model; nothing here depends on an instance, and no other member exists.
 */
public class ClientObjectTypesInformationModel {
	/**
	 * Final and assigned exactly once in the static block below, so every reader sees the same
	 * model; it contains only the entries added before build is called.
	 */
	public static final ClientCodegenModel MODEL;
	static {
		// The builder is local to the initializer, so no code outside this block can add entries
		// to it or reach it after the model is built.
		ClientCodegenModel.Builder b = ClientCodegenModel.builder();
		// Each addClass pairs a type definition NodeId with a constructor reference that takes
		// UaNode.Parameters. The Impl constructors are protected, and these references compile
		// only because this class sits in the same package as those classes.
		b.addClass(UaIds.AccessType, AccessTypeImpl::new);
		b.addClass(UaIds.AggregatedOverRangeType, AggregatedOverRangeTypeImpl::new);
		b.addClass(UaIds.DeviceOverRangeType, DeviceOverRangeTypeImpl::new);
		b.addClass(UaIds.AggregatedRcmType, AggregatedRcmTypeImpl::new);
		b.addClass(UaIds.DeviceRcmType, DeviceRcmTypeImpl::new);
		b.addClass(UaIds.AnalogOutputType, AnalogOutputTypeImpl::new);
		b.addClass(UaIds.ApplicationDataItemType, ApplicationDataItemTypeImpl::new);
		b.addClass(UaIds.AppPersistentDataItemType, AppPersistentDataItemTypeImpl::new);
		b.addClass(UaIds.AppTransientDataItemType, AppTransientDataItemTypeImpl::new);
		b.addClass(UaIds.ApplicationDataType, ApplicationDataTypeImpl::new);
		b.addClass(UaIds.ApplicationsType, ApplicationsTypeImpl::new);
		b.addClass(UaIds.ApplicationType, ApplicationTypeImpl::new);
		b.addClass(UaIds.ChannelReferenceType, ChannelReferenceTypeImpl::new);
		b.addClass(UaIds.CurrentChannelType, CurrentChannelTypeImpl::new);
		b.addClass(UaIds.CurrentGroupType, CurrentGroupTypeImpl::new);
		b.addClass(UaIds.DeviceType, DeviceTypeImpl::new);
		b.addClass(UaIds.DigitalInputType, DigitalInputTypeImpl::new);
		b.addClass(UaIds.DigitalOutputType, DigitalOutputTypeImpl::new);
		b.addClass(UaIds.EmailTemplateType, EmailTemplateTypeImpl::new);
		b.addClass(UaIds.EmailType, EmailTypeImpl::new);
		b.addClass(UaIds.EnergiesType, EnergiesTypeImpl::new);
		b.addClass(UaIds.EnergyType, EnergyTypeImpl::new);
		b.addClass(UaIds.LogFileType, LogFileTypeImpl::new);
		b.addClass(UaIds.ModbusListFileType, ModbusListFileTypeImpl::new);
		b.addClass(UaIds.PqFileType, PqFileTypeImpl::new);
		b.addClass(UaIds.HealthCheck, HealthCheckImpl::new);
		b.addClass(UaIds.HmiType, HmiTypeImpl::new);
		// InfoType and DeviceInfoType have separate entries. DeviceInfoTypeImpl also inherits
		// InfoTypeImpl through DeviceInfoTypeImplBase, so an object built for a DeviceInfoType
		// node offers both the shared info members and its own CustomField and Kind accessors.
		b.addClass(UaIds.InfoType, InfoTypeImpl::new);
		b.addClass(UaIds.DeviceInfoType, DeviceInfoTypeImpl::new);
		b.addClass(UaIds.ModuleInfoType, ModuleInfoTypeImpl::new);
		// IoType and DeviceIoType are likewise listed one after the other. DeviceIoTypeImpl
		// reaches IoTypeImpl through DeviceIoTypeImplBase, so its objects carry the shared I/O
		// members plus the nine channel getters.
		b.addClass(UaIds.IoType, IoTypeImpl::new);
		b.addClass(UaIds.DeviceIoType, DeviceIoTypeImpl::new);
		b.addClass(UaIds.ModuleInputType, ModuleInputTypeImpl::new);
		b.addClass(UaIds.IpInterfaceType, IpInterfaceTypeImpl::new);
		b.addClass(UaIds.IpServicesType, IpServicesTypeImpl::new);
		b.addClass(UaIds.IpType, IpTypeImpl::new);
		b.addClass(UaIds.IpWhitelistType, IpWhitelistTypeImpl::new);
		b.addClass(UaIds.LimitEventsType, LimitEventsTypeImpl::new);
		b.addClass(UaIds.LocaleType, LocaleTypeImpl::new);
		b.addClass(UaIds.LogicBlockType, LogicBlockTypeImpl::new);
		b.addClass(UaIds.LogicComparatorType, LogicComparatorTypeImpl::new);
		b.addClass(UaIds.LogicComparisonType, LogicComparisonTypeImpl::new);
		b.addClass(UaIds.LogicType, LogicTypeImpl::new);
		b.addClass(UaIds.MaintenanceType, MaintenanceTypeImpl::new);
		b.addClass(UaIds.DeviceMaintenanceType, DeviceMaintenanceTypeImpl::new);
		b.addClass(UaIds.ModuleMaintenanceType, ModuleMaintenanceTypeImpl::new);
		b.addClass(UaIds.MeasurementsType, MeasurementsTypeImpl::new);
		b.addClass(UaIds.DeviceMeasurementsType, DeviceMeasurementsTypeImpl::new);
		b.addClass(UaIds.ModuleMeasurementsType, ModuleMeasurementsTypeImpl::new);
		b.addClass(UaIds.ModbusMappingsType, ModbusMappingsTypeImpl::new);
		b.addClass(UaIds.ModbusType, ModbusTypeImpl::new);
		b.addClass(UaIds.ModulesType, ModulesTypeImpl::new);
		b.addClass(UaIds.ModuleType, ModuleTypeImpl::new);
		b.addClass(UaIds.MqttClientType, MqttClientTypeImpl::new);
		b.addClass(UaIds.MqttPublishValuesType, MqttPublishValuesTypeImpl::new);
		b.addClass(UaIds.OpcUaType, OpcUaTypeImpl::new);
		b.addClass(UaIds.PqFilesType, PqFilesTypeImpl::new);
		b.addClass(UaIds.PqRecordingsType, PqRecordingsTypeImpl::new);
		b.addClass(UaIds.RcmBreakDetectionType, RcmBreakDetectionTypeImpl::new);
		b.addClass(UaIds.RcmThresholdType, RcmThresholdTypeImpl::new);
		b.addClass(UaIds.RcmType, RcmTypeImpl::new);
		b.addClass(UaIds.RecordingConfigurationType, RecordingConfigurationTypeImpl::new);
		b.addClass(UaIds.RecordingDataAccessType, RecordingDataAccessTypeImpl::new);
		b.addClass(UaIds.RecordingsType, RecordingsTypeImpl::new);
		b.addClass(UaIds.RecordingType, RecordingTypeImpl::new);
		b.addClass(UaIds.ScreenshotType, ScreenshotTypeImpl::new);
		b.addClass(UaIds.SecurityType, SecurityTypeImpl::new);
		b.addClass(UaIds.SerialPortType, SerialPortTypeImpl::new);
		b.addClass(UaIds.SmtpType, SmtpTypeImpl::new);
		b.addClass(UaIds.TariffsType, TariffsTypeImpl::new);
		b.addClass(UaIds.TariffType, TariffTypeImpl::new);
		// ConfigurableTariffTypeImpl extends TariffTypeImpl through its base class. The TariffType
		// entry above and the ConfigurableTariffType entry below therefore share the tariff
		// members, while only the configurable one adds Name and Activation.
		b.addClass(UaIds.BaseTariffType, BaseTariffTypeImpl::new);
		b.addClass(UaIds.ConfigurableTariffType, ConfigurableTariffTypeImpl::new);
		b.addClass(UaIds.TemperatureSensorType, TemperatureSensorTypeImpl::new);
		b.addClass(UaIds.TimeType, TimeTypeImpl::new);
		b.addClass(UaIds.TraceType, TraceTypeImpl::new);
		b.addClass(UaIds.ActivationType, ActivationTypeImpl::new);
		b.addClass(UaIds.RecordingActivationType, RecordingActivationTypeImpl::new);
		b.addClass(UaIds.TariffActivationType, TariffActivationTypeImpl::new);
		b.addClass(UaIds.TriggerType, TriggerTypeImpl::new);
		b.addClass(UaIds.EmailTriggerType, EmailTriggerTypeImpl::new);
		b.addClass(UaIds.TransientsType, TransientsTypeImpl::new);
		b.addClass(UaIds.UpdateType, UpdateTypeImpl::new);
		b.addClass(UaIds.UsersType, UsersTypeImpl::new);
		b.addClass(UaIds.UserType, UserTypeImpl::new);
		b.addClass(UaIds.VirtualMeasurementsGroupType, VirtualMeasurementsGroupTypeImpl::new);
		b.addClass(UaIds.VirtualMeasurementsType, VirtualMeasurementsTypeImpl::new);
		b.addClass(UaIds.VirtualMeasurementType, VirtualMeasurementTypeImpl::new);
		b.addClass(UaIds.VirtualMeterGroupType, VirtualMeterGroupTypeImpl::new);
		b.addClass(UaIds.VirtualMeterType, VirtualMeterTypeImpl::new);
		b.addClass(UaIds.VoltageChannelType, VoltageChannelTypeImpl::new);
		b.addClass(UaIds.VoltageGroupType, VoltageGroupTypeImpl::new);
		b.addClass(UaIds.WebserverType, WebserverTypeImpl::new);
		// build turns all pairs collected above into the model; a type that has no addClass line
		// is not mapped to an Impl class by this model.
		MODEL = b.build();
	}
}
