/*
 * Publishes the node identifiers of the device's OPC UA information model as ExpandedNodeId
 * constants, each obtained by calling asExpandedNodeId on the UaIds member with the same name. The
 * fields share no mutable state and need no call order. None is a compile-time constant, so the
 * JVM computes all of them, top to bottom, the first time the interface is initialized. The first
 * block holds DefaultBinary and DefaultXml identifiers per structure name. The rest use names made
 * of a type name followed by underscore-joined segments, where a longer name extends a shorter
 * one, as AccessType_Modbus and AccessType_Modbus_Mappings.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;

/**
 * Holds only constants. Interface fields are implicitly public, static and final, so the repeated
 * modifiers change nothing. Because every initializer is a method call rather than a constant
 * expression, callers read each value at run time instead of having it inlined. A change in what
 * UaIds returns therefore reaches them without recompiling the code that reads these fields.
 */
public interface ObjectIds {

  /**
   * Every line reads the UaIds member whose name matches its own, so a new line here needs a
   * matching member there or the file does not compile. If any asExpandedNodeId call throws during
   * initialization, the JVM reports ExceptionInInitializerError. Later reads of any field in this
   * interface then fail with NoClassDefFoundError, not just the one that broke.
   */
  public static final ExpandedNodeId ChannelCorrection_DefaultXml = UaIds.ChannelCorrection_DefaultXml.asExpandedNodeId();
  /**
   * The structure block holds 25 prefixes, each with exactly one DefaultBinary and one DefaultXml
   * field. Within a pair the order switches between Binary-first and Xml-first. No field reads
   * another, so that order has no effect on the values.
   */
  public static final ExpandedNodeId ChannelCorrection_DefaultBinary = UaIds.ChannelCorrection_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId CurrentChannelConfiguration_DefaultBinary = UaIds.CurrentChannelConfiguration_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId CurrentChannelConfiguration_DefaultXml = UaIds.CurrentChannelConfiguration_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId EventConfig_DefaultBinary = UaIds.EventConfig_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId EventConfig_DefaultXml = UaIds.EventConfig_DefaultXml.asExpandedNodeId();
  /**
   * Tupel is spelled as in the UaIds member it reads. Renaming this field alone breaks every
   * reference to it, since callers must use the name exactly as declared.
   */
  public static final ExpandedNodeId Ip4AddressTupel_DefaultXml = UaIds.Ip4AddressTupel_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId Ip4AddressTupel_DefaultBinary = UaIds.Ip4AddressTupel_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId Ip4Config_DefaultBinary = UaIds.Ip4Config_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId Ip4Config_DefaultXml = UaIds.Ip4Config_DefaultXml.asExpandedNodeId();
  /**
   * The Ip6 pair is separate from the Ip4AddressTupel pair above it; choosing by address family
   * means choosing the field whose prefix matches, since nothing here maps one to the other.
   */
  public static final ExpandedNodeId Ip6AddressTupel_DefaultXml = UaIds.Ip6AddressTupel_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId Ip6AddressTupel_DefaultBinary = UaIds.Ip6AddressTupel_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId LookupInfo_DefaultBinary = UaIds.LookupInfo_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId LookupInfo_DefaultXml = UaIds.LookupInfo_DefaultXml.asExpandedNodeId();
  /**
   * ReferenceLookupInfo and LookupInfo are two distinct prefixes, each with its own pair read from
   * its own UaIds members, so the shorter name is not a shortcut for the longer one.
   */
  public static final ExpandedNodeId ReferenceLookupInfo_DefaultBinary = UaIds.ReferenceLookupInfo_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId ReferenceLookupInfo_DefaultXml = UaIds.ReferenceLookupInfo_DefaultXml.asExpandedNodeId();
  /**
   * Sits among the structure identifiers and is built the same way as its neighbours; nothing in
   * this file treats it differently from any other pair.
   */
  public static final ExpandedNodeId ModbusListFileException_DefaultXml = UaIds.ModbusListFileException_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId ModbusListFileException_DefaultBinary = UaIds.ModbusListFileException_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId RcmThresholdStep_DefaultBinary = UaIds.RcmThresholdStep_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId RcmThresholdStep_DefaultXml = UaIds.RcmThresholdStep_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId RecordingExtremals_DefaultXml = UaIds.RecordingExtremals_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId RecordingExtremals_DefaultBinary = UaIds.RecordingExtremals_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId RecordingPoint_DefaultXml = UaIds.RecordingPoint_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId RecordingPoint_DefaultBinary = UaIds.RecordingPoint_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId RecordingTypeInfo_DefaultBinary = UaIds.RecordingTypeInfo_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId RecordingTypeInfo_DefaultXml = UaIds.RecordingTypeInfo_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId ReferenceInfo_DefaultBinary = UaIds.ReferenceInfo_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId ReferenceInfo_DefaultXml = UaIds.ReferenceInfo_DefaultXml.asExpandedNodeId();
  /**
   * ModbusMappingInfo and ModbusMapping further down are separate pairs backed by different UaIds
   * members. A caller that picks the wrong prefix still compiles and simply gets a different
   * identifier.
   */
  public static final ExpandedNodeId ModbusMappingInfo_DefaultBinary = UaIds.ModbusMappingInfo_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId ModbusMappingInfo_DefaultXml = UaIds.ModbusMappingInfo_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId MqttPublishValueInfo_DefaultBinary = UaIds.MqttPublishValueInfo_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId MqttPublishValueInfo_DefaultXml = UaIds.MqttPublishValueInfo_DefaultXml.asExpandedNodeId();
  /**
   * RecordingValueInfo, RecordingValue, RecordingPoint, RecordingExtremals and RecordingTypeInfo
   * all start with Recording but are five unrelated pairs as far as this file shows.
   */
  public static final ExpandedNodeId RecordingValueInfo_DefaultBinary = UaIds.RecordingValueInfo_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId RecordingValueInfo_DefaultXml = UaIds.RecordingValueInfo_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId ReferenceValue_DefaultXml = UaIds.ReferenceValue_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId ReferenceValue_DefaultBinary = UaIds.ReferenceValue_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId ModbusMapping_DefaultBinary = UaIds.ModbusMapping_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId ModbusMapping_DefaultXml = UaIds.ModbusMapping_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId MqttPublishValue_DefaultXml = UaIds.MqttPublishValue_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId MqttPublishValue_DefaultBinary = UaIds.MqttPublishValue_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId RecordingValue_DefaultBinary = UaIds.RecordingValue_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId RecordingValue_DefaultXml = UaIds.RecordingValue_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId SemanticVersion_DefaultBinary = UaIds.SemanticVersion_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId SemanticVersion_DefaultXml = UaIds.SemanticVersion_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId TransformerRatio_DefaultBinary = UaIds.TransformerRatio_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId TransformerRatio_DefaultXml = UaIds.TransformerRatio_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId TransientConfig_DefaultBinary = UaIds.TransientConfig_DefaultBinary.asExpandedNodeId();
  public static final ExpandedNodeId TransientConfig_DefaultXml = UaIds.TransientConfig_DefaultXml.asExpandedNodeId();
  public static final ExpandedNodeId VoltageDetectionTolerance_DefaultBinary = UaIds.VoltageDetectionTolerance_DefaultBinary.asExpandedNodeId();
  /**
   * Last of the structure pairs; from the next field on, no name ends in DefaultBinary or
   * DefaultXml.
   */
  public static final ExpandedNodeId VoltageDetectionTolerance_DefaultXml = UaIds.VoltageDetectionTolerance_DefaultXml.asExpandedNodeId();
  /**
   * From here on, each extra underscore segment extends the previous name. For example,
   * AccessType_Modbus, AccessType_Modbus_Mappings and AccessType_Modbus_Mappings_DefaultList form
   * a chain of one, two and three segments after the type name.
   */
  public static final ExpandedNodeId AccessType_Modbus_Mappings = UaIds.AccessType_Modbus_Mappings.asExpandedNodeId();
  /**
   * AccessType_Ip_InterfaceB is declared before AccessType_Ip. Declaration order carries no
   * meaning, because no field here refers to another.
   */
  public static final ExpandedNodeId AccessType_Ip_InterfaceB = UaIds.AccessType_Ip_InterfaceB.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Webserver = UaIds.AccessType_Webserver.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Ip = UaIds.AccessType_Ip.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_OpcUa = UaIds.AccessType_OpcUa.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Hmi = UaIds.AccessType_Hmi.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Locale = UaIds.AccessType_Locale.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Modbus_Mappings_DefaultList = UaIds.AccessType_Modbus_Mappings_DefaultList.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Modbus = UaIds.AccessType_Modbus.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Ip_InterfaceA = UaIds.AccessType_Ip_InterfaceA.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Mqtt_PublishTopics = UaIds.AccessType_Mqtt_PublishTopics.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Mqtt = UaIds.AccessType_Mqtt.asExpandedNodeId();
  /**
   * The same Services and Whitelists tail appears under InterfaceA and InterfaceB here, and again
   * under IpType, IpInterfaceType and IpServicesType. Each is its own field read from its own
   * UaIds member, so pick the one whose leading type name matches where the lookup starts.
   */
  public static final ExpandedNodeId AccessType_Ip_InterfaceA_Services = UaIds.AccessType_Ip_InterfaceA_Services.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Ip_InterfaceA_Services_Whitelists = UaIds.AccessType_Ip_InterfaceA_Services_Whitelists.asExpandedNodeId();
  /**
   * The CustomListA, CustomListB and DefaultList tails recur under ModbusType_Mappings and
   * ModbusMappingsType, giving three separate field sets with the same last segments.
   */
  public static final ExpandedNodeId AccessType_Modbus_Mappings_CustomListA = UaIds.AccessType_Modbus_Mappings_CustomListA.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Modbus_Mappings_CustomListB = UaIds.AccessType_Modbus_Mappings_CustomListB.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Ip_InterfaceB_Services_Whitelists = UaIds.AccessType_Ip_InterfaceB_Services_Whitelists.asExpandedNodeId();
  public static final ExpandedNodeId AccessType_Ip_InterfaceB_Services = UaIds.AccessType_Ip_InterfaceB_Services.asExpandedNodeId();
  /**
   * Unlike Ip, Modbus and Mqtt, Serial has no longer names built on it in this interface.
   */
  public static final ExpandedNodeId AccessType_Serial = UaIds.AccessType_Serial.asExpandedNodeId();
  /**
   * ApplicationsType_LogFile and ApplicationType_LogFile differ only by the letter s and read two
   * different UaIds members. A slip between them in a caller compiles and silently yields the
   * other identifier.
   */
  public static final ExpandedNodeId ApplicationsType_LogFile = UaIds.ApplicationsType_LogFile.asExpandedNodeId();
  public static final ExpandedNodeId ApplicationType_LogFile = UaIds.ApplicationType_LogFile.asExpandedNodeId();
  public static final ExpandedNodeId ApplicationType_Data = UaIds.ApplicationType_Data.asExpandedNodeId();
  /**
   * Energies and Energies_Base recur under CurrentGroupType and VirtualMeterGroupType, and a Base
   * segment also appears under EnergiesType and TariffsType. Each is its own field, not derived
   * from another.
   */
  public static final ExpandedNodeId CurrentChannelType_Energies = UaIds.CurrentChannelType_Energies.asExpandedNodeId();
  public static final ExpandedNodeId CurrentChannelType_Energies_Base = UaIds.CurrentChannelType_Energies_Base.asExpandedNodeId();
  public static final ExpandedNodeId CurrentChannelType_HealthCheckDiagnosis = UaIds.CurrentChannelType_HealthCheckDiagnosis.asExpandedNodeId();
  public static final ExpandedNodeId CurrentChannelType_Rcm = UaIds.CurrentChannelType_Rcm.asExpandedNodeId();
  /**
   * CurrentChannelType_Rcm_Threshold and RcmType_Threshold further down end in the same segment
   * but are separate fields with separate sources.
   */
  public static final ExpandedNodeId CurrentChannelType_Rcm_Threshold = UaIds.CurrentChannelType_Rcm_Threshold.asExpandedNodeId();
  public static final ExpandedNodeId CurrentChannelType_TempSensor = UaIds.CurrentChannelType_TempSensor.asExpandedNodeId();
  /**
   * CurrentGroupType has exactly four numbered members, I1 to I4, interleaved with Energies,
   * OverRange and Rcm entries rather than listed in numeric order.
   */
  public static final ExpandedNodeId CurrentGroupType_I1 = UaIds.CurrentGroupType_I1.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_Energies_Base = UaIds.CurrentGroupType_Energies_Base.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_I4 = UaIds.CurrentGroupType_I4.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_Energies = UaIds.CurrentGroupType_Energies.asExpandedNodeId();
  /**
   * OverRange recurs under VoltageGroupType and DeviceMeasurementsType; the three fields are
   * independent.
   */
  public static final ExpandedNodeId CurrentGroupType_OverRange = UaIds.CurrentGroupType_OverRange.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_I3 = UaIds.CurrentGroupType_I3.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_Rcm = UaIds.CurrentGroupType_Rcm.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_I2 = UaIds.CurrentGroupType_I2.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Trigger = UaIds.EmailTemplateType_Trigger.asExpandedNodeId();
  /**
   * EmailType_Smtp_LogFile extends EmailType_Smtp by one segment, while SmtpType_LogFile further
   * down is a separate field.
   */
  public static final ExpandedNodeId EmailType_Smtp = UaIds.EmailType_Smtp.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile = UaIds.EmailType_Smtp_LogFile.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base = UaIds.EnergiesType_Base.asExpandedNodeId();
  /**
   * DeviceIoType has nine members: DigitalIn1 to DigitalIn4, DigitalOut1 to DigitalOut4, and a
   * single unnumbered AnalogOut. They are declared out of numeric order.
   */
  public static final ExpandedNodeId DeviceIoType_DigitalOut1 = UaIds.DeviceIoType_DigitalOut1.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_DigitalOut3 = UaIds.DeviceIoType_DigitalOut3.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_DigitalIn1 = UaIds.DeviceIoType_DigitalIn1.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_DigitalIn3 = UaIds.DeviceIoType_DigitalIn3.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_AnalogOut = UaIds.DeviceIoType_AnalogOut.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_DigitalOut2 = UaIds.DeviceIoType_DigitalOut2.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_DigitalIn2 = UaIds.DeviceIoType_DigitalIn2.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_DigitalIn4 = UaIds.DeviceIoType_DigitalIn4.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_DigitalOut4 = UaIds.DeviceIoType_DigitalOut4.asExpandedNodeId();
  /**
   * ModuleInputType has exactly fourteen members, DigitalIn1 to DigitalIn14, each number once.
   * ModuleType_Io further down covers the same fourteen numbers. Neither list is in numeric order,
   * so scan by name rather than by position when checking for a number.
   */
  public static final ExpandedNodeId ModuleInputType_DigitalIn1 = UaIds.ModuleInputType_DigitalIn1.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn8 = UaIds.ModuleInputType_DigitalIn8.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn11 = UaIds.ModuleInputType_DigitalIn11.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn3 = UaIds.ModuleInputType_DigitalIn3.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn12 = UaIds.ModuleInputType_DigitalIn12.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn5 = UaIds.ModuleInputType_DigitalIn5.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn2 = UaIds.ModuleInputType_DigitalIn2.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn9 = UaIds.ModuleInputType_DigitalIn9.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn10 = UaIds.ModuleInputType_DigitalIn10.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn13 = UaIds.ModuleInputType_DigitalIn13.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn7 = UaIds.ModuleInputType_DigitalIn7.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn14 = UaIds.ModuleInputType_DigitalIn14.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn6 = UaIds.ModuleInputType_DigitalIn6.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInputType_DigitalIn4 = UaIds.ModuleInputType_DigitalIn4.asExpandedNodeId();
  /**
   * IpInterfaceType_Services_Whitelists and IpServicesType_Whitelists end like the IpType and
   * AccessType entries, but start from different types and are read from different UaIds members.
   */
  public static final ExpandedNodeId IpInterfaceType_Services_Whitelists = UaIds.IpInterfaceType_Services_Whitelists.asExpandedNodeId();
  public static final ExpandedNodeId IpInterfaceType_Services = UaIds.IpInterfaceType_Services.asExpandedNodeId();
  public static final ExpandedNodeId IpServicesType_Whitelists = UaIds.IpServicesType_Whitelists.asExpandedNodeId();
  public static final ExpandedNodeId IpType_InterfaceB = UaIds.IpType_InterfaceB.asExpandedNodeId();
  public static final ExpandedNodeId IpType_InterfaceA_Services_Whitelists = UaIds.IpType_InterfaceA_Services_Whitelists.asExpandedNodeId();
  public static final ExpandedNodeId IpType_InterfaceB_Services_Whitelists = UaIds.IpType_InterfaceB_Services_Whitelists.asExpandedNodeId();
  public static final ExpandedNodeId IpType_InterfaceB_Services = UaIds.IpType_InterfaceB_Services.asExpandedNodeId();
  public static final ExpandedNodeId IpType_InterfaceA = UaIds.IpType_InterfaceA.asExpandedNodeId();
  public static final ExpandedNodeId IpType_InterfaceA_Services = UaIds.IpType_InterfaceA_Services.asExpandedNodeId();
  /**
   * Screenshot and Screenshot_File, and Update and Update_File, form one-segment extensions under
   * DeviceMaintenanceType. ScreenshotType_File and UpdateType_File further down are separate
   * fields.
   */
  public static final ExpandedNodeId DeviceMaintenanceType_Screenshot_File = UaIds.DeviceMaintenanceType_Screenshot_File.asExpandedNodeId();
  public static final ExpandedNodeId DeviceMaintenanceType_LogFile = UaIds.DeviceMaintenanceType_LogFile.asExpandedNodeId();
  public static final ExpandedNodeId DeviceMaintenanceType_Screenshot = UaIds.DeviceMaintenanceType_Screenshot.asExpandedNodeId();
  public static final ExpandedNodeId DeviceMaintenanceType_Update_File = UaIds.DeviceMaintenanceType_Update_File.asExpandedNodeId();
  public static final ExpandedNodeId DeviceMaintenanceType_Update = UaIds.DeviceMaintenanceType_Update.asExpandedNodeId();
  /**
   * DeviceMeasurementsType has four members here, Rcm, Transients, OverRange and LimitEvents, none
   * extended by a longer name.
   */
  public static final ExpandedNodeId DeviceMeasurementsType_Rcm = UaIds.DeviceMeasurementsType_Rcm.asExpandedNodeId();
  public static final ExpandedNodeId DeviceMeasurementsType_Transients = UaIds.DeviceMeasurementsType_Transients.asExpandedNodeId();
  public static final ExpandedNodeId DeviceMeasurementsType_OverRange = UaIds.DeviceMeasurementsType_OverRange.asExpandedNodeId();
  public static final ExpandedNodeId DeviceMeasurementsType_LimitEvents = UaIds.DeviceMeasurementsType_LimitEvents.asExpandedNodeId();
  /**
   * ModbusMappingsType carries the list names with no Mappings segment, while ModbusType and
   * AccessType add Mappings before them.
   */
  public static final ExpandedNodeId ModbusMappingsType_CustomListB = UaIds.ModbusMappingsType_CustomListB.asExpandedNodeId();
  public static final ExpandedNodeId ModbusMappingsType_CustomListA = UaIds.ModbusMappingsType_CustomListA.asExpandedNodeId();
  public static final ExpandedNodeId ModbusMappingsType_DefaultList = UaIds.ModbusMappingsType_DefaultList.asExpandedNodeId();
  public static final ExpandedNodeId ModbusType_Mappings_DefaultList = UaIds.ModbusType_Mappings_DefaultList.asExpandedNodeId();
  public static final ExpandedNodeId ModbusType_Mappings = UaIds.ModbusType_Mappings.asExpandedNodeId();
  public static final ExpandedNodeId ModbusType_Mappings_CustomListA = UaIds.ModbusType_Mappings_CustomListA.asExpandedNodeId();
  public static final ExpandedNodeId ModbusType_Mappings_CustomListB = UaIds.ModbusType_Mappings_CustomListB.asExpandedNodeId();
  /**
   * The Io, Measurements, Info and Maintenance members of ModuleType are interleaved with the
   * fourteen ModuleType_Io_DigitalIn entries, which run from 1 to 14 without gaps.
   */
  public static final ExpandedNodeId ModuleType_Io_DigitalIn12 = UaIds.ModuleType_Io_DigitalIn12.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn10 = UaIds.ModuleType_Io_DigitalIn10.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn4 = UaIds.ModuleType_Io_DigitalIn4.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Measurements = UaIds.ModuleType_Measurements.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn3 = UaIds.ModuleType_Io_DigitalIn3.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn9 = UaIds.ModuleType_Io_DigitalIn9.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn7 = UaIds.ModuleType_Io_DigitalIn7.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn5 = UaIds.ModuleType_Io_DigitalIn5.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn14 = UaIds.ModuleType_Io_DigitalIn14.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn11 = UaIds.ModuleType_Io_DigitalIn11.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Info = UaIds.ModuleType_Info.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn2 = UaIds.ModuleType_Io_DigitalIn2.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io = UaIds.ModuleType_Io.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn6 = UaIds.ModuleType_Io_DigitalIn6.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Maintenance = UaIds.ModuleType_Maintenance.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn8 = UaIds.ModuleType_Io_DigitalIn8.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn1 = UaIds.ModuleType_Io_DigitalIn1.asExpandedNodeId();
  public static final ExpandedNodeId ModuleType_Io_DigitalIn13 = UaIds.ModuleType_Io_DigitalIn13.asExpandedNodeId();
  /**
   * MqttClientType_PublishTopics and AccessType_Mqtt_PublishTopics share their last segment but
   * are two fields with two sources.
   */
  public static final ExpandedNodeId MqttClientType_PublishTopics = UaIds.MqttClientType_PublishTopics.asExpandedNodeId();
  /**
   * PQDIF and ComTraDE keep their exact capitalization from UaIds. The same two tails recur under
   * RecordingsType_PQ, giving two separate pairs.
   */
  public static final ExpandedNodeId PqRecordingsType_PQDIF = UaIds.PqRecordingsType_PQDIF.asExpandedNodeId();
  public static final ExpandedNodeId PqRecordingsType_ComTraDE = UaIds.PqRecordingsType_ComTraDE.asExpandedNodeId();
  public static final ExpandedNodeId RcmType_BreakDetection = UaIds.RcmType_BreakDetection.asExpandedNodeId();
  public static final ExpandedNodeId RcmType_Threshold = UaIds.RcmType_Threshold.asExpandedNodeId();
  public static final ExpandedNodeId RecordingsType_PQ = UaIds.RecordingsType_PQ.asExpandedNodeId();
  public static final ExpandedNodeId RecordingsType_PQ_ComTraDE = UaIds.RecordingsType_PQ_ComTraDE.asExpandedNodeId();
  public static final ExpandedNodeId RecordingsType_PQ_PQDIF = UaIds.RecordingsType_PQ_PQDIF.asExpandedNodeId();
  /**
   * RecordingType_Activation and ConfigurableTariffType_Activation share only the Activation
   * segment and are read from different UaIds members.
   */
  public static final ExpandedNodeId RecordingType_Activation = UaIds.RecordingType_Activation.asExpandedNodeId();
  public static final ExpandedNodeId RecordingType_Data = UaIds.RecordingType_Data.asExpandedNodeId();
  public static final ExpandedNodeId ScreenshotType_File = UaIds.ScreenshotType_File.asExpandedNodeId();
  public static final ExpandedNodeId SmtpType_LogFile = UaIds.SmtpType_LogFile.asExpandedNodeId();
  public static final ExpandedNodeId TariffsType_Base = UaIds.TariffsType_Base.asExpandedNodeId();
  public static final ExpandedNodeId ConfigurableTariffType_Activation = UaIds.ConfigurableTariffType_Activation.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File = UaIds.UpdateType_File.asExpandedNodeId();
  /**
   * VirtualMeterGroupType repeats CurrentGroupType's I1 to I4 and Energies names, but lacks its
   * OverRange and Rcm members.
   */
  public static final ExpandedNodeId VirtualMeterGroupType_I3 = UaIds.VirtualMeterGroupType_I3.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Energies_Base = UaIds.VirtualMeterGroupType_Energies_Base.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Energies = UaIds.VirtualMeterGroupType_Energies.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_I1 = UaIds.VirtualMeterGroupType_I1.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_I4 = UaIds.VirtualMeterGroupType_I4.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_I2 = UaIds.VirtualMeterGroupType_I2.asExpandedNodeId();
  /**
   * VoltageGroupType has three numbered members, U1 to U3, plus OverRange, one fewer numbered
   * member than the current groups.
   */
  public static final ExpandedNodeId VoltageGroupType_U1 = UaIds.VoltageGroupType_U1.asExpandedNodeId();
  public static final ExpandedNodeId VoltageGroupType_U3 = UaIds.VoltageGroupType_U3.asExpandedNodeId();
  public static final ExpandedNodeId VoltageGroupType_OverRange = UaIds.VoltageGroupType_OverRange.asExpandedNodeId();
  /**
   * Last constant; nothing follows it, so a new field can go anywhere in the interface without
   * changing the value of any other.
   */
  public static final ExpandedNodeId VoltageGroupType_U2 = UaIds.VoltageGroupType_U2.asExpandedNodeId();

}
