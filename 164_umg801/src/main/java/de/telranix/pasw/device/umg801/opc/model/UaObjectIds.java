/*
 * Holds a fixed set of OPC UA node identifiers as interface constants, each produced by a
 * same-named static init call into UaObjectIdsInit. Nothing here builds an id itself: the first
 * read of any field initializes the interface, which runs all 181 initializers from top to bottom,
 * so every id exists before the first one is returned. After that each value is shared by every
 * caller for the life of the class loader and cannot be reassigned. Callers read ids by field
 * name, while how each id is composed lives only in UaObjectIdsInit.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * Used purely as a constant holder with no methods, so every field is implicitly public, static
 * and final and the written modifiers change nothing. A class may implement it to use the names
 * unqualified, but reading UaObjectIds.SomeName works without that. If any init call throws, the
 * first access fails with ExceptionInInitializerError and every later access in the same class
 * loader fails with NoClassDefFoundError, so one bad id makes the whole set unusable.
 */
public interface UaObjectIds {

	/**
	 * The first 50 fields, down to VoltageDetectionTolerance, come in 25 pairs ending in
	 * _DefaultXml and _DefaultBinary, matching the names OPC UA gives a structured data type's XML
	 * and binary encoding nodes. Within a pair the order varies, which affects only the order of
	 * calls into UaObjectIdsInit. Those init methods run while this interface is still
	 * initializing, so they must not read any UaObjectIds field; such a read would see null. A
	 * null returned by an init method stays in the field for good, because final forbids a later
	 * assignment.
	 */
	public static final UaNodeId ChannelCorrection_DefaultXml = UaObjectIdsInit.initChannelCorrection_DefaultXml();
	public static final UaNodeId ChannelCorrection_DefaultBinary = UaObjectIdsInit.initChannelCorrection_DefaultBinary();
	public static final UaNodeId CurrentChannelConfiguration_DefaultBinary = UaObjectIdsInit.initCurrentChannelConfiguration_DefaultBinary();
	public static final UaNodeId CurrentChannelConfiguration_DefaultXml = UaObjectIdsInit.initCurrentChannelConfiguration_DefaultXml();
	public static final UaNodeId EventConfig_DefaultBinary = UaObjectIdsInit.initEventConfig_DefaultBinary();
	public static final UaNodeId EventConfig_DefaultXml = UaObjectIdsInit.initEventConfig_DefaultXml();
	public static final UaNodeId Ip4AddressTupel_DefaultXml = UaObjectIdsInit.initIp4AddressTupel_DefaultXml();
	public static final UaNodeId Ip4AddressTupel_DefaultBinary = UaObjectIdsInit.initIp4AddressTupel_DefaultBinary();
	public static final UaNodeId Ip4Config_DefaultBinary = UaObjectIdsInit.initIp4Config_DefaultBinary();
	public static final UaNodeId Ip4Config_DefaultXml = UaObjectIdsInit.initIp4Config_DefaultXml();
	public static final UaNodeId Ip6AddressTupel_DefaultXml = UaObjectIdsInit.initIp6AddressTupel_DefaultXml();
	public static final UaNodeId Ip6AddressTupel_DefaultBinary = UaObjectIdsInit.initIp6AddressTupel_DefaultBinary();
	public static final UaNodeId LookupInfo_DefaultBinary = UaObjectIdsInit.initLookupInfo_DefaultBinary();
	public static final UaNodeId LookupInfo_DefaultXml = UaObjectIdsInit.initLookupInfo_DefaultXml();
	public static final UaNodeId ReferenceLookupInfo_DefaultBinary = UaObjectIdsInit.initReferenceLookupInfo_DefaultBinary();
	public static final UaNodeId ReferenceLookupInfo_DefaultXml = UaObjectIdsInit.initReferenceLookupInfo_DefaultXml();
	public static final UaNodeId ModbusListFileException_DefaultXml = UaObjectIdsInit.initModbusListFileException_DefaultXml();
	public static final UaNodeId ModbusListFileException_DefaultBinary = UaObjectIdsInit.initModbusListFileException_DefaultBinary();
	public static final UaNodeId RcmThresholdStep_DefaultBinary = UaObjectIdsInit.initRcmThresholdStep_DefaultBinary();
	public static final UaNodeId RcmThresholdStep_DefaultXml = UaObjectIdsInit.initRcmThresholdStep_DefaultXml();
	public static final UaNodeId RecordingExtremals_DefaultXml = UaObjectIdsInit.initRecordingExtremals_DefaultXml();
	public static final UaNodeId RecordingExtremals_DefaultBinary = UaObjectIdsInit.initRecordingExtremals_DefaultBinary();
	public static final UaNodeId RecordingPoint_DefaultXml = UaObjectIdsInit.initRecordingPoint_DefaultXml();
	public static final UaNodeId RecordingPoint_DefaultBinary = UaObjectIdsInit.initRecordingPoint_DefaultBinary();
	public static final UaNodeId RecordingTypeInfo_DefaultBinary = UaObjectIdsInit.initRecordingTypeInfo_DefaultBinary();
	public static final UaNodeId RecordingTypeInfo_DefaultXml = UaObjectIdsInit.initRecordingTypeInfo_DefaultXml();
	public static final UaNodeId ReferenceInfo_DefaultBinary = UaObjectIdsInit.initReferenceInfo_DefaultBinary();
	public static final UaNodeId ReferenceInfo_DefaultXml = UaObjectIdsInit.initReferenceInfo_DefaultXml();
	public static final UaNodeId ModbusMappingInfo_DefaultBinary = UaObjectIdsInit.initModbusMappingInfo_DefaultBinary();
	public static final UaNodeId ModbusMappingInfo_DefaultXml = UaObjectIdsInit.initModbusMappingInfo_DefaultXml();
	public static final UaNodeId MqttPublishValueInfo_DefaultBinary = UaObjectIdsInit.initMqttPublishValueInfo_DefaultBinary();
	public static final UaNodeId MqttPublishValueInfo_DefaultXml = UaObjectIdsInit.initMqttPublishValueInfo_DefaultXml();
	public static final UaNodeId RecordingValueInfo_DefaultBinary = UaObjectIdsInit.initRecordingValueInfo_DefaultBinary();
	public static final UaNodeId RecordingValueInfo_DefaultXml = UaObjectIdsInit.initRecordingValueInfo_DefaultXml();
	public static final UaNodeId ReferenceValue_DefaultXml = UaObjectIdsInit.initReferenceValue_DefaultXml();
	public static final UaNodeId ReferenceValue_DefaultBinary = UaObjectIdsInit.initReferenceValue_DefaultBinary();
	public static final UaNodeId ModbusMapping_DefaultBinary = UaObjectIdsInit.initModbusMapping_DefaultBinary();
	public static final UaNodeId ModbusMapping_DefaultXml = UaObjectIdsInit.initModbusMapping_DefaultXml();
	public static final UaNodeId MqttPublishValue_DefaultXml = UaObjectIdsInit.initMqttPublishValue_DefaultXml();
	public static final UaNodeId MqttPublishValue_DefaultBinary = UaObjectIdsInit.initMqttPublishValue_DefaultBinary();
	public static final UaNodeId RecordingValue_DefaultBinary = UaObjectIdsInit.initRecordingValue_DefaultBinary();
	public static final UaNodeId RecordingValue_DefaultXml = UaObjectIdsInit.initRecordingValue_DefaultXml();
	public static final UaNodeId SemanticVersion_DefaultBinary = UaObjectIdsInit.initSemanticVersion_DefaultBinary();
	public static final UaNodeId SemanticVersion_DefaultXml = UaObjectIdsInit.initSemanticVersion_DefaultXml();
	public static final UaNodeId TransformerRatio_DefaultBinary = UaObjectIdsInit.initTransformerRatio_DefaultBinary();
	public static final UaNodeId TransformerRatio_DefaultXml = UaObjectIdsInit.initTransformerRatio_DefaultXml();
	public static final UaNodeId TransientConfig_DefaultBinary = UaObjectIdsInit.initTransientConfig_DefaultBinary();
	public static final UaNodeId TransientConfig_DefaultXml = UaObjectIdsInit.initTransientConfig_DefaultXml();
	public static final UaNodeId VoltageDetectionTolerance_DefaultBinary = UaObjectIdsInit.initVoltageDetectionTolerance_DefaultBinary();
	public static final UaNodeId VoltageDetectionTolerance_DefaultXml = UaObjectIdsInit.initVoltageDetectionTolerance_DefaultXml();
	/**
	 * From here on each name appears to read as a type followed by a browse path, one underscore
	 * per step: AccessType_Modbus_Mappings_DefaultList sits two steps below AccessType_Modbus.
	 * Parents and descendants each get their own constant, so code holding the parent id does not
	 * need to derive the child from it.
	 */
	public static final UaNodeId AccessType_Modbus_Mappings = UaObjectIdsInit.initAccessType_Modbus_Mappings();
	public static final UaNodeId AccessType_Ip_InterfaceB = UaObjectIdsInit.initAccessType_Ip_InterfaceB();
	public static final UaNodeId AccessType_Webserver = UaObjectIdsInit.initAccessType_Webserver();
	public static final UaNodeId AccessType_Ip = UaObjectIdsInit.initAccessType_Ip();
	public static final UaNodeId AccessType_OpcUa = UaObjectIdsInit.initAccessType_OpcUa();
	public static final UaNodeId AccessType_Hmi = UaObjectIdsInit.initAccessType_Hmi();
	public static final UaNodeId AccessType_Locale = UaObjectIdsInit.initAccessType_Locale();
	/**
	 * Entries are not grouped by parent; _Modbus follows its own grandchild here. No field
	 * initializer in this interface refers to another field, so moving a line changes nothing but
	 * the order of init calls.
	 */
	public static final UaNodeId AccessType_Modbus_Mappings_DefaultList = UaObjectIdsInit.initAccessType_Modbus_Mappings_DefaultList();
	public static final UaNodeId AccessType_Modbus = UaObjectIdsInit.initAccessType_Modbus();
	public static final UaNodeId AccessType_Ip_InterfaceA = UaObjectIdsInit.initAccessType_Ip_InterfaceA();
	public static final UaNodeId AccessType_Mqtt_PublishTopics = UaObjectIdsInit.initAccessType_Mqtt_PublishTopics();
	public static final UaNodeId AccessType_Mqtt = UaObjectIdsInit.initAccessType_Mqtt();
	public static final UaNodeId AccessType_Ip_InterfaceA_Services = UaObjectIdsInit.initAccessType_Ip_InterfaceA_Services();
	public static final UaNodeId AccessType_Ip_InterfaceA_Services_Whitelists = UaObjectIdsInit.initAccessType_Ip_InterfaceA_Services_Whitelists();
	public static final UaNodeId AccessType_Modbus_Mappings_CustomListA = UaObjectIdsInit.initAccessType_Modbus_Mappings_CustomListA();
	public static final UaNodeId AccessType_Modbus_Mappings_CustomListB = UaObjectIdsInit.initAccessType_Modbus_Mappings_CustomListB();
	public static final UaNodeId AccessType_Ip_InterfaceB_Services_Whitelists = UaObjectIdsInit.initAccessType_Ip_InterfaceB_Services_Whitelists();
	public static final UaNodeId AccessType_Ip_InterfaceB_Services = UaObjectIdsInit.initAccessType_Ip_InterfaceB_Services();
	public static final UaNodeId AccessType_Serial = UaObjectIdsInit.initAccessType_Serial();
	/**
	 * ApplicationsType_LogFile and the next field, ApplicationType_LogFile, differ only by the
	 * letter s and are separate constants with separate init methods; picking the wrong one still
	 * compiles, so check the leading type name against the node you start from.
	 */
	public static final UaNodeId ApplicationsType_LogFile = UaObjectIdsInit.initApplicationsType_LogFile();
	public static final UaNodeId ApplicationType_LogFile = UaObjectIdsInit.initApplicationType_LogFile();
	public static final UaNodeId ApplicationType_Data = UaObjectIdsInit.initApplicationType_Data();
	/**
	 * The Energies_Base leaf recurs under CurrentChannelType, CurrentGroupType,
	 * VirtualMeterGroupType and, one level shorter, as EnergiesType_Base. Each is its own
	 * constant, one per starting type.
	 */
	public static final UaNodeId CurrentChannelType_Energies = UaObjectIdsInit.initCurrentChannelType_Energies();
	public static final UaNodeId CurrentChannelType_Energies_Base = UaObjectIdsInit.initCurrentChannelType_Energies_Base();
	public static final UaNodeId CurrentChannelType_HealthCheckDiagnosis = UaObjectIdsInit.initCurrentChannelType_HealthCheckDiagnosis();
	public static final UaNodeId CurrentChannelType_Rcm = UaObjectIdsInit.initCurrentChannelType_Rcm();
	public static final UaNodeId CurrentChannelType_Rcm_Threshold = UaObjectIdsInit.initCurrentChannelType_Rcm_Threshold();
	public static final UaNodeId CurrentChannelType_TempSensor = UaObjectIdsInit.initCurrentChannelType_TempSensor();
	/**
	 * CurrentGroupType has one constant per current channel, I1 through I4, listed out of numeric
	 * order, next to Energies, OverRange and Rcm children.
	 */
	public static final UaNodeId CurrentGroupType_I1 = UaObjectIdsInit.initCurrentGroupType_I1();
	public static final UaNodeId CurrentGroupType_Energies_Base = UaObjectIdsInit.initCurrentGroupType_Energies_Base();
	public static final UaNodeId CurrentGroupType_I4 = UaObjectIdsInit.initCurrentGroupType_I4();
	public static final UaNodeId CurrentGroupType_Energies = UaObjectIdsInit.initCurrentGroupType_Energies();
	public static final UaNodeId CurrentGroupType_OverRange = UaObjectIdsInit.initCurrentGroupType_OverRange();
	public static final UaNodeId CurrentGroupType_I3 = UaObjectIdsInit.initCurrentGroupType_I3();
	public static final UaNodeId CurrentGroupType_Rcm = UaObjectIdsInit.initCurrentGroupType_Rcm();
	public static final UaNodeId CurrentGroupType_I2 = UaObjectIdsInit.initCurrentGroupType_I2();
	/**
	 * EmailType_Smtp_LogFile reaches the same leaf as SmtpType_LogFile further down, but starts
	 * one type higher.
	 */
	public static final UaNodeId EmailTemplateType_Trigger = UaObjectIdsInit.initEmailTemplateType_Trigger();
	public static final UaNodeId EmailType_Smtp = UaObjectIdsInit.initEmailType_Smtp();
	public static final UaNodeId EmailType_Smtp_LogFile = UaObjectIdsInit.initEmailType_Smtp_LogFile();
	public static final UaNodeId EnergiesType_Base = UaObjectIdsInit.initEnergiesType_Base();
	/**
	 * DeviceIoType covers nine children: digital outputs 1 to 4, digital inputs 1 to 4 and a
	 * single AnalogOut, again in no numeric order.
	 */
	public static final UaNodeId DeviceIoType_DigitalOut1 = UaObjectIdsInit.initDeviceIoType_DigitalOut1();
	public static final UaNodeId DeviceIoType_DigitalOut3 = UaObjectIdsInit.initDeviceIoType_DigitalOut3();
	public static final UaNodeId DeviceIoType_DigitalIn1 = UaObjectIdsInit.initDeviceIoType_DigitalIn1();
	public static final UaNodeId DeviceIoType_DigitalIn3 = UaObjectIdsInit.initDeviceIoType_DigitalIn3();
	public static final UaNodeId DeviceIoType_AnalogOut = UaObjectIdsInit.initDeviceIoType_AnalogOut();
	public static final UaNodeId DeviceIoType_DigitalOut2 = UaObjectIdsInit.initDeviceIoType_DigitalOut2();
	public static final UaNodeId DeviceIoType_DigitalIn2 = UaObjectIdsInit.initDeviceIoType_DigitalIn2();
	public static final UaNodeId DeviceIoType_DigitalIn4 = UaObjectIdsInit.initDeviceIoType_DigitalIn4();
	public static final UaNodeId DeviceIoType_DigitalOut4 = UaObjectIdsInit.initDeviceIoType_DigitalOut4();
	/**
	 * ModuleInputType lists DigitalIn1 through DigitalIn14, each exactly once but shuffled; a
	 * lookup by name is unaffected, and reordering only changes which init call runs first.
	 */
	public static final UaNodeId ModuleInputType_DigitalIn1 = UaObjectIdsInit.initModuleInputType_DigitalIn1();
	public static final UaNodeId ModuleInputType_DigitalIn8 = UaObjectIdsInit.initModuleInputType_DigitalIn8();
	public static final UaNodeId ModuleInputType_DigitalIn11 = UaObjectIdsInit.initModuleInputType_DigitalIn11();
	public static final UaNodeId ModuleInputType_DigitalIn3 = UaObjectIdsInit.initModuleInputType_DigitalIn3();
	public static final UaNodeId ModuleInputType_DigitalIn12 = UaObjectIdsInit.initModuleInputType_DigitalIn12();
	public static final UaNodeId ModuleInputType_DigitalIn5 = UaObjectIdsInit.initModuleInputType_DigitalIn5();
	public static final UaNodeId ModuleInputType_DigitalIn2 = UaObjectIdsInit.initModuleInputType_DigitalIn2();
	public static final UaNodeId ModuleInputType_DigitalIn9 = UaObjectIdsInit.initModuleInputType_DigitalIn9();
	public static final UaNodeId ModuleInputType_DigitalIn10 = UaObjectIdsInit.initModuleInputType_DigitalIn10();
	public static final UaNodeId ModuleInputType_DigitalIn13 = UaObjectIdsInit.initModuleInputType_DigitalIn13();
	public static final UaNodeId ModuleInputType_DigitalIn7 = UaObjectIdsInit.initModuleInputType_DigitalIn7();
	public static final UaNodeId ModuleInputType_DigitalIn14 = UaObjectIdsInit.initModuleInputType_DigitalIn14();
	public static final UaNodeId ModuleInputType_DigitalIn6 = UaObjectIdsInit.initModuleInputType_DigitalIn6();
	public static final UaNodeId ModuleInputType_DigitalIn4 = UaObjectIdsInit.initModuleInputType_DigitalIn4();
	/**
	 * Whitelists shows up at four depths: IpServicesType_Whitelists,
	 * IpInterfaceType_Services_Whitelists, IpType_InterfaceA or InterfaceB_Services_Whitelists and
	 * AccessType_Ip_InterfaceA or InterfaceB_Services_Whitelists. Choose the constant whose
	 * leading type matches the node you hold, because the names are not interchangeable.
	 */
	public static final UaNodeId IpInterfaceType_Services_Whitelists = UaObjectIdsInit.initIpInterfaceType_Services_Whitelists();
	public static final UaNodeId IpInterfaceType_Services = UaObjectIdsInit.initIpInterfaceType_Services();
	public static final UaNodeId IpServicesType_Whitelists = UaObjectIdsInit.initIpServicesType_Whitelists();
	/**
	 * InterfaceA and InterfaceB are kept as parallel sets under IpType, each with Services and
	 * Services_Whitelists constants, mirroring the pair under AccessType_Ip.
	 */
	public static final UaNodeId IpType_InterfaceB = UaObjectIdsInit.initIpType_InterfaceB();
	public static final UaNodeId IpType_InterfaceA_Services_Whitelists = UaObjectIdsInit.initIpType_InterfaceA_Services_Whitelists();
	public static final UaNodeId IpType_InterfaceB_Services_Whitelists = UaObjectIdsInit.initIpType_InterfaceB_Services_Whitelists();
	public static final UaNodeId IpType_InterfaceB_Services = UaObjectIdsInit.initIpType_InterfaceB_Services();
	public static final UaNodeId IpType_InterfaceA = UaObjectIdsInit.initIpType_InterfaceA();
	public static final UaNodeId IpType_InterfaceA_Services = UaObjectIdsInit.initIpType_InterfaceA_Services();
	/**
	 * DeviceMaintenanceType exposes Screenshot and Update, each with a File child;
	 * ScreenshotType_File and UpdateType_File below name that same leaf starting from the child's
	 * own type.
	 */
	public static final UaNodeId DeviceMaintenanceType_Screenshot_File = UaObjectIdsInit.initDeviceMaintenanceType_Screenshot_File();
	public static final UaNodeId DeviceMaintenanceType_LogFile = UaObjectIdsInit.initDeviceMaintenanceType_LogFile();
	public static final UaNodeId DeviceMaintenanceType_Screenshot = UaObjectIdsInit.initDeviceMaintenanceType_Screenshot();
	public static final UaNodeId DeviceMaintenanceType_Update_File = UaObjectIdsInit.initDeviceMaintenanceType_Update_File();
	public static final UaNodeId DeviceMaintenanceType_Update = UaObjectIdsInit.initDeviceMaintenanceType_Update();
	/**
	 * DeviceMeasurementsType has Rcm, Transients, OverRange and LimitEvents; the Rcm leaf also
	 * appears under CurrentChannelType and CurrentGroupType.
	 */
	public static final UaNodeId DeviceMeasurementsType_Rcm = UaObjectIdsInit.initDeviceMeasurementsType_Rcm();
	public static final UaNodeId DeviceMeasurementsType_Transients = UaObjectIdsInit.initDeviceMeasurementsType_Transients();
	public static final UaNodeId DeviceMeasurementsType_OverRange = UaObjectIdsInit.initDeviceMeasurementsType_OverRange();
	public static final UaNodeId DeviceMeasurementsType_LimitEvents = UaObjectIdsInit.initDeviceMeasurementsType_LimitEvents();
	/**
	 * The Modbus list constants come in three depths for the same leaves: ModbusMappingsType_*,
	 * ModbusType_Mappings_* and AccessType_Modbus_Mappings_*, each covering DefaultList,
	 * CustomListA and CustomListB.
	 */
	public static final UaNodeId ModbusMappingsType_CustomListB = UaObjectIdsInit.initModbusMappingsType_CustomListB();
	public static final UaNodeId ModbusMappingsType_CustomListA = UaObjectIdsInit.initModbusMappingsType_CustomListA();
	public static final UaNodeId ModbusMappingsType_DefaultList = UaObjectIdsInit.initModbusMappingsType_DefaultList();
	public static final UaNodeId ModbusType_Mappings_DefaultList = UaObjectIdsInit.initModbusType_Mappings_DefaultList();
	public static final UaNodeId ModbusType_Mappings = UaObjectIdsInit.initModbusType_Mappings();
	public static final UaNodeId ModbusType_Mappings_CustomListA = UaObjectIdsInit.initModbusType_Mappings_CustomListA();
	public static final UaNodeId ModbusType_Mappings_CustomListB = UaObjectIdsInit.initModbusType_Mappings_CustomListB();
	/**
	 * ModuleType_Io_DigitalIn1 through DigitalIn14 mirror the ModuleInputType set one step higher,
	 * interleaved with ModuleType's own Io, Measurements, Info and Maintenance children.
	 */
	public static final UaNodeId ModuleType_Io_DigitalIn12 = UaObjectIdsInit.initModuleType_Io_DigitalIn12();
	public static final UaNodeId ModuleType_Io_DigitalIn10 = UaObjectIdsInit.initModuleType_Io_DigitalIn10();
	public static final UaNodeId ModuleType_Io_DigitalIn4 = UaObjectIdsInit.initModuleType_Io_DigitalIn4();
	public static final UaNodeId ModuleType_Measurements = UaObjectIdsInit.initModuleType_Measurements();
	public static final UaNodeId ModuleType_Io_DigitalIn3 = UaObjectIdsInit.initModuleType_Io_DigitalIn3();
	public static final UaNodeId ModuleType_Io_DigitalIn9 = UaObjectIdsInit.initModuleType_Io_DigitalIn9();
	public static final UaNodeId ModuleType_Io_DigitalIn7 = UaObjectIdsInit.initModuleType_Io_DigitalIn7();
	public static final UaNodeId ModuleType_Io_DigitalIn5 = UaObjectIdsInit.initModuleType_Io_DigitalIn5();
	public static final UaNodeId ModuleType_Io_DigitalIn14 = UaObjectIdsInit.initModuleType_Io_DigitalIn14();
	public static final UaNodeId ModuleType_Io_DigitalIn11 = UaObjectIdsInit.initModuleType_Io_DigitalIn11();
	public static final UaNodeId ModuleType_Info = UaObjectIdsInit.initModuleType_Info();
	public static final UaNodeId ModuleType_Io_DigitalIn2 = UaObjectIdsInit.initModuleType_Io_DigitalIn2();
	public static final UaNodeId ModuleType_Io = UaObjectIdsInit.initModuleType_Io();
	public static final UaNodeId ModuleType_Io_DigitalIn6 = UaObjectIdsInit.initModuleType_Io_DigitalIn6();
	public static final UaNodeId ModuleType_Maintenance = UaObjectIdsInit.initModuleType_Maintenance();
	public static final UaNodeId ModuleType_Io_DigitalIn8 = UaObjectIdsInit.initModuleType_Io_DigitalIn8();
	public static final UaNodeId ModuleType_Io_DigitalIn1 = UaObjectIdsInit.initModuleType_Io_DigitalIn1();
	public static final UaNodeId ModuleType_Io_DigitalIn13 = UaObjectIdsInit.initModuleType_Io_DigitalIn13();
	/**
	 * MqttClientType_PublishTopics matches AccessType_Mqtt_PublishTopics, started one type lower.
	 */
	public static final UaNodeId MqttClientType_PublishTopics = UaObjectIdsInit.initMqttClientType_PublishTopics();
	/**
	 * Spelling of the leaves PQDIF and ComTraDE is carried exactly into the field and init method
	 * names; the same two leaves appear two steps down under RecordingsType_PQ.
	 */
	public static final UaNodeId PqRecordingsType_PQDIF = UaObjectIdsInit.initPqRecordingsType_PQDIF();
	public static final UaNodeId PqRecordingsType_ComTraDE = UaObjectIdsInit.initPqRecordingsType_ComTraDE();
	/**
	 * RcmType_Threshold matches CurrentChannelType_Rcm_Threshold, started one type lower;
	 * BreakDetection has no deeper counterpart in this list.
	 */
	public static final UaNodeId RcmType_BreakDetection = UaObjectIdsInit.initRcmType_BreakDetection();
	public static final UaNodeId RcmType_Threshold = UaObjectIdsInit.initRcmType_Threshold();
	public static final UaNodeId RecordingsType_PQ = UaObjectIdsInit.initRecordingsType_PQ();
	public static final UaNodeId RecordingsType_PQ_ComTraDE = UaObjectIdsInit.initRecordingsType_PQ_ComTraDE();
	public static final UaNodeId RecordingsType_PQ_PQDIF = UaObjectIdsInit.initRecordingsType_PQ_PQDIF();
	/**
	 * The Activation leaf is shared by RecordingType and ConfigurableTariffType as separate
	 * constants; RecordingType_Data likewise has a same-named counterpart under ApplicationType.
	 */
	public static final UaNodeId RecordingType_Activation = UaObjectIdsInit.initRecordingType_Activation();
	public static final UaNodeId RecordingType_Data = UaObjectIdsInit.initRecordingType_Data();
	public static final UaNodeId ScreenshotType_File = UaObjectIdsInit.initScreenshotType_File();
	public static final UaNodeId SmtpType_LogFile = UaObjectIdsInit.initSmtpType_LogFile();
	/**
	 * TariffsType_Base is the only Base child here that is not an Energies path.
	 */
	public static final UaNodeId TariffsType_Base = UaObjectIdsInit.initTariffsType_Base();
	public static final UaNodeId ConfigurableTariffType_Activation = UaObjectIdsInit.initConfigurableTariffType_Activation();
	public static final UaNodeId UpdateType_File = UaObjectIdsInit.initUpdateType_File();
	/**
	 * VirtualMeterGroupType repeats the I1 to I4 and Energies constants of CurrentGroupType but
	 * has no OverRange or Rcm entry here.
	 */
	public static final UaNodeId VirtualMeterGroupType_I3 = UaObjectIdsInit.initVirtualMeterGroupType_I3();
	public static final UaNodeId VirtualMeterGroupType_Energies_Base = UaObjectIdsInit.initVirtualMeterGroupType_Energies_Base();
	public static final UaNodeId VirtualMeterGroupType_Energies = UaObjectIdsInit.initVirtualMeterGroupType_Energies();
	public static final UaNodeId VirtualMeterGroupType_I1 = UaObjectIdsInit.initVirtualMeterGroupType_I1();
	public static final UaNodeId VirtualMeterGroupType_I4 = UaObjectIdsInit.initVirtualMeterGroupType_I4();
	public static final UaNodeId VirtualMeterGroupType_I2 = UaObjectIdsInit.initVirtualMeterGroupType_I2();
	/**
	 * VoltageGroupType has U1 to U3 plus OverRange; U2 is the last initializer, and interface
	 * initialization is complete once its init call returns.
	 */
	public static final UaNodeId VoltageGroupType_U1 = UaObjectIdsInit.initVoltageGroupType_U1();
	public static final UaNodeId VoltageGroupType_U3 = UaObjectIdsInit.initVoltageGroupType_U3();
	public static final UaNodeId VoltageGroupType_OverRange = UaObjectIdsInit.initVoltageGroupType_OverRange();
	public static final UaNodeId VoltageGroupType_U2 = UaObjectIdsInit.initVoltageGroupType_U2();
}
