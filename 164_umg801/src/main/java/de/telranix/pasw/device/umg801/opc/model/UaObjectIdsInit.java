/*
 * Supplies fixed OPC UA node ids: each static method returns UaNodeId.numeric over the shared
 * NAMESPACE and one literal number. The class holds no fields or other state, so the methods can
 * be called in any order and as often as needed, and a given method always names the same node.
 * Most methods either come in _DefaultBinary/_DefaultXml pairs or name a type followed by child
 * names joined with underscores. No two methods return the same number. The numbers follow neither
 * declaration order nor the digits inside a name, so an id has to be taken from its method, never
 * computed.
 */
package de.telranix.pasw.device.umg801.opc.model;

import static de.telranix.pasw.device.umg801.opc.model.UaIdsInitHelper.NAMESPACE;

import com.prosysopc.ua.UaNodeId;

/**
 * Package-private with only static members, so only code in this package can reach it and there is
 * nothing to construct or initialise before a call.
 */
class UaObjectIdsInit {

	/**
	 * The _DefaultXml and _DefaultBinary methods pair up by the prefix before the suffix, and each
	 * pair returns two different numbers, here 5124 for Xml and 5123 for Binary. Swapping the
	 * suffixes at a call site still compiles and quietly yields the other node.
	 */
	static UaNodeId initChannelCorrection_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5124L);
	}

	static UaNodeId initChannelCorrection_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5123L);
	}

	/**
	 * The two numbers of a pair need not be neighbours. Here the binary id is 510 and its Xml
	 * partner is 515, and TransformerRatio below uses 516 and 518, so one id cannot be derived
	 * from the other by adding one.
	 */
	static UaNodeId initCurrentChannelConfiguration_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 510L);
	}

	static UaNodeId initCurrentChannelConfiguration_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 515L);
	}

	/**
	 * In each pair in this class the binary number is the lower one, for example 5038 against
	 * 5042. Nothing in the code relies on that, and each literal stands on its own.
	 */
	static UaNodeId initEventConfig_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5038L);
	}

	static UaNodeId initEventConfig_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5042L);
	}

	/**
	 * Order within a pair varies: Xml is declared first here and Binary first in the pair above.
	 * Match pairs by method name, not by position in the class.
	 */
	static UaNodeId initIp4AddressTupel_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5098L);
	}

	static UaNodeId initIp4AddressTupel_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5097L);
	}

	static UaNodeId initIp4Config_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5121L);
	}

	static UaNodeId initIp4Config_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5122L);
	}

	static UaNodeId initIp6AddressTupel_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5096L);
	}

	static UaNodeId initIp6AddressTupel_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5095L);
	}

	/**
	 * LookupInfo and ReferenceLookupInfo share most of their names but have unrelated ids, 5003
	 * and 5017 against 5125 and 5132.
	 */
	static UaNodeId initLookupInfo_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5003L);
	}

	static UaNodeId initLookupInfo_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5017L);
	}

	static UaNodeId initReferenceLookupInfo_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5125L);
	}

	static UaNodeId initReferenceLookupInfo_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5132L);
	}

	static UaNodeId initModbusListFileException_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5140L);
	}

	static UaNodeId initModbusListFileException_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5139L);
	}

	static UaNodeId initRcmThresholdStep_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5029L);
	}

	static UaNodeId initRcmThresholdStep_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5030L);
	}

	/**
	 * Not every pair sits in the 5000 range. RecordingExtremals uses 1095 and 1094, and
	 * RecordingTypeInfo below uses 1099 and 1100, so the size of a number says nothing about which
	 * group a method belongs to.
	 */
	static UaNodeId initRecordingExtremals_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 1095L);
	}

	static UaNodeId initRecordingExtremals_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 1094L);
	}

	static UaNodeId initRecordingPoint_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5024L);
	}

	static UaNodeId initRecordingPoint_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5021L);
	}

	static UaNodeId initRecordingTypeInfo_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 1099L);
	}

	static UaNodeId initRecordingTypeInfo_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 1100L);
	}

	static UaNodeId initReferenceInfo_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5081L);
	}

	static UaNodeId initReferenceInfo_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5082L);
	}

	/**
	 * ModbusMappingInfo here (5085, 5086) and ModbusMapping further down (5079, 5080) differ only
	 * by the Info suffix. Both return UaNodeId, so picking the wrong one raises no compile error.
	 */
	static UaNodeId initModbusMappingInfo_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5085L);
	}

	static UaNodeId initModbusMappingInfo_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5086L);
	}

	static UaNodeId initMqttPublishValueInfo_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5013L);
	}

	static UaNodeId initMqttPublishValueInfo_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5014L);
	}

	static UaNodeId initRecordingValueInfo_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5089L);
	}

	static UaNodeId initRecordingValueInfo_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5090L);
	}

	static UaNodeId initReferenceValue_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5078L);
	}

	static UaNodeId initReferenceValue_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5077L);
	}

	static UaNodeId initModbusMapping_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5079L);
	}

	static UaNodeId initModbusMapping_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5080L);
	}

	/**
	 * MqttPublishValue takes 5016 and 5015, just after MqttPublishValueInfo's 5013 and 5014.
	 * RecordingValue (5087, 5088) sits just before RecordingValueInfo (5089, 5090), so no rule
	 * orders a name against its Info variant.
	 */
	static UaNodeId initMqttPublishValue_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5016L);
	}

	static UaNodeId initMqttPublishValue_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5015L);
	}

	static UaNodeId initRecordingValue_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5087L);
	}

	static UaNodeId initRecordingValue_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5088L);
	}

	static UaNodeId initSemanticVersion_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5068L);
	}

	static UaNodeId initSemanticVersion_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5069L);
	}

	static UaNodeId initTransformerRatio_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 516L);
	}

	static UaNodeId initTransformerRatio_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 518L);
	}

	static UaNodeId initTransientConfig_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5047L);
	}

	static UaNodeId initTransientConfig_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5049L);
	}

	/**
	 * VoltageDetectionTolerance, at 5144 and 5145, holds the highest pair numbers in the class. It
	 * is still not the highest number overall, since CurrentChannelType_HealthCheckDiagnosis
	 * returns 5146.
	 */
	static UaNodeId initVoltageDetectionTolerance_DefaultBinary() {
		return UaNodeId.numeric(NAMESPACE, 5144L);
	}

	static UaNodeId initVoltageDetectionTolerance_DefaultXml() {
		return UaNodeId.numeric(NAMESPACE, 5145L);
	}

	/**
	 * The rest of the class has no Binary/Xml pairs. AccessType_Modbus_Mappings is 5039 while the
	 * deeper Modbus_Mappings_DefaultList is 5138, so a longer name's number does not follow from
	 * its prefix's number.
	 */
	static UaNodeId initAccessType_Modbus_Mappings() {
		return UaNodeId.numeric(NAMESPACE, 5039L);
	}

	/**
	 * InterfaceB (5051) and InterfaceA (5035) are far apart, and so are their Services children
	 * (5052 and 5050). An A/B variant cannot be found by adding an offset.
	 */
	static UaNodeId initAccessType_Ip_InterfaceB() {
		return UaNodeId.numeric(NAMESPACE, 5051L);
	}

	static UaNodeId initAccessType_Webserver() {
		return UaNodeId.numeric(NAMESPACE, 5059L);
	}

	static UaNodeId initAccessType_Ip() {
		return UaNodeId.numeric(NAMESPACE, 5034L);
	}

	static UaNodeId initAccessType_OpcUa() {
		return UaNodeId.numeric(NAMESPACE, 5040L);
	}

	static UaNodeId initAccessType_Hmi() {
		return UaNodeId.numeric(NAMESPACE, 5041L);
	}

	static UaNodeId initAccessType_Locale() {
		return UaNodeId.numeric(NAMESPACE, 5026L);
	}

	static UaNodeId initAccessType_Modbus_Mappings_DefaultList() {
		return UaNodeId.numeric(NAMESPACE, 5138L);
	}

	static UaNodeId initAccessType_Modbus() {
		return UaNodeId.numeric(NAMESPACE, 5036L);
	}

	static UaNodeId initAccessType_Ip_InterfaceA() {
		return UaNodeId.numeric(NAMESPACE, 5035L);
	}

	static UaNodeId initAccessType_Mqtt_PublishTopics() {
		return UaNodeId.numeric(NAMESPACE, 5028L);
	}

	static UaNodeId initAccessType_Mqtt() {
		return UaNodeId.numeric(NAMESPACE, 5027L);
	}

	static UaNodeId initAccessType_Ip_InterfaceA_Services() {
		return UaNodeId.numeric(NAMESPACE, 5050L);
	}

	/**
	 * Six methods end in Whitelists, each with its own number: 5119 here, 5120 for InterfaceB,
	 * 5116 under IpInterfaceType, 5115 under IpServicesType, and 5117 and 5118 under IpType. A
	 * caller must pick the method whose full name matches the node it wants.
	 */
	static UaNodeId initAccessType_Ip_InterfaceA_Services_Whitelists() {
		return UaNodeId.numeric(NAMESPACE, 5119L);
	}

	static UaNodeId initAccessType_Modbus_Mappings_CustomListA() {
		return UaNodeId.numeric(NAMESPACE, 5137L);
	}

	static UaNodeId initAccessType_Modbus_Mappings_CustomListB() {
		return UaNodeId.numeric(NAMESPACE, 5143L);
	}

	static UaNodeId initAccessType_Ip_InterfaceB_Services_Whitelists() {
		return UaNodeId.numeric(NAMESPACE, 5120L);
	}

	static UaNodeId initAccessType_Ip_InterfaceB_Services() {
		return UaNodeId.numeric(NAMESPACE, 5052L);
	}

	static UaNodeId initAccessType_Serial() {
		return UaNodeId.numeric(NAMESPACE, 5044L);
	}

	/**
	 * ApplicationsType_LogFile (180) and ApplicationType_LogFile (89) differ by one letter in the
	 * name and return different ids, so a completion slip selects another node silently.
	 */
	static UaNodeId initApplicationsType_LogFile() {
		return UaNodeId.numeric(NAMESPACE, 180L);
	}

	static UaNodeId initApplicationType_LogFile() {
		return UaNodeId.numeric(NAMESPACE, 89L);
	}

	static UaNodeId initApplicationType_Data() {
		return UaNodeId.numeric(NAMESPACE, 1049L);
	}

	/**
	 * The Energies_Base child under CurrentChannelType (5073) is a separate id from
	 * EnergiesType_Base (5067), CurrentGroupType_Energies_Base (5070) and
	 * VirtualMeterGroupType_Energies_Base (5131), although the trailing names agree.
	 */
	static UaNodeId initCurrentChannelType_Energies() {
		return UaNodeId.numeric(NAMESPACE, 5066L);
	}

	static UaNodeId initCurrentChannelType_Energies_Base() {
		return UaNodeId.numeric(NAMESPACE, 5073L);
	}

	static UaNodeId initCurrentChannelType_HealthCheckDiagnosis() {
		return UaNodeId.numeric(NAMESPACE, 5146L);
	}

	static UaNodeId initCurrentChannelType_Rcm() {
		return UaNodeId.numeric(NAMESPACE, 5018L);
	}

	static UaNodeId initCurrentChannelType_Rcm_Threshold() {
		return UaNodeId.numeric(NAMESPACE, 5019L);
	}

	static UaNodeId initCurrentChannelType_TempSensor() {
		return UaNodeId.numeric(NAMESPACE, 1056L);
	}

	/**
	 * CurrentGroupType's I1 to I4 return the consecutive numbers 5004 to 5007, but they are
	 * declared as I1, I4, I3, I2 with other members in between. VirtualMeterGroupType repeats the
	 * pattern with 5126 to 5129.
	 */
	static UaNodeId initCurrentGroupType_I1() {
		return UaNodeId.numeric(NAMESPACE, 5004L);
	}

	static UaNodeId initCurrentGroupType_Energies_Base() {
		return UaNodeId.numeric(NAMESPACE, 5070L);
	}

	static UaNodeId initCurrentGroupType_I4() {
		return UaNodeId.numeric(NAMESPACE, 5007L);
	}

	static UaNodeId initCurrentGroupType_Energies() {
		return UaNodeId.numeric(NAMESPACE, 883L);
	}

	static UaNodeId initCurrentGroupType_OverRange() {
		return UaNodeId.numeric(NAMESPACE, 1073L);
	}

	static UaNodeId initCurrentGroupType_I3() {
		return UaNodeId.numeric(NAMESPACE, 5006L);
	}

	static UaNodeId initCurrentGroupType_Rcm() {
		return UaNodeId.numeric(NAMESPACE, 1096L);
	}

	static UaNodeId initCurrentGroupType_I2() {
		return UaNodeId.numeric(NAMESPACE, 5005L);
	}

	static UaNodeId initEmailTemplateType_Trigger() {
		return UaNodeId.numeric(NAMESPACE, 1904L);
	}

	static UaNodeId initEmailType_Smtp() {
		return UaNodeId.numeric(NAMESPACE, 5022L);
	}

	static UaNodeId initEmailType_Smtp_LogFile() {
		return UaNodeId.numeric(NAMESPACE, 5046L);
	}

	static UaNodeId initEnergiesType_Base() {
		return UaNodeId.numeric(NAMESPACE, 5067L);
	}

	/**
	 * DeviceIoType outputs run from 1085 to 1088 in name order. The inputs jump from DigitalIn3 at
	 * 1080 to DigitalIn4 at 1084, so an input id is not a base plus an index.
	 */
	static UaNodeId initDeviceIoType_DigitalOut1() {
		return UaNodeId.numeric(NAMESPACE, 1085L);
	}

	static UaNodeId initDeviceIoType_DigitalOut3() {
		return UaNodeId.numeric(NAMESPACE, 1087L);
	}

	static UaNodeId initDeviceIoType_DigitalIn1() {
		return UaNodeId.numeric(NAMESPACE, 1078L);
	}

	static UaNodeId initDeviceIoType_DigitalIn3() {
		return UaNodeId.numeric(NAMESPACE, 1080L);
	}

	/**
	 * AnalogOut is the only DeviceIoType member in the 5000 range (5020); the digital members all
	 * sit between 1078 and 1088.
	 */
	static UaNodeId initDeviceIoType_AnalogOut() {
		return UaNodeId.numeric(NAMESPACE, 5020L);
	}

	static UaNodeId initDeviceIoType_DigitalOut2() {
		return UaNodeId.numeric(NAMESPACE, 1086L);
	}

	static UaNodeId initDeviceIoType_DigitalIn2() {
		return UaNodeId.numeric(NAMESPACE, 1079L);
	}

	static UaNodeId initDeviceIoType_DigitalIn4() {
		return UaNodeId.numeric(NAMESPACE, 1084L);
	}

	static UaNodeId initDeviceIoType_DigitalOut4() {
		return UaNodeId.numeric(NAMESPACE, 1088L);
	}

	/**
	 * ModuleInputType inputs 1 to 6 use 5060 to 5065 in order. Inputs 7 to 11 use 5071, 5072,
	 * 5074, 5075 and 5076, skipping 5073, and inputs 12 to 14 use 5093, 5094 and 5099. A further
	 * input's number must be looked up, not extrapolated.
	 */
	static UaNodeId initModuleInputType_DigitalIn1() {
		return UaNodeId.numeric(NAMESPACE, 5060L);
	}

	static UaNodeId initModuleInputType_DigitalIn8() {
		return UaNodeId.numeric(NAMESPACE, 5072L);
	}

	static UaNodeId initModuleInputType_DigitalIn11() {
		return UaNodeId.numeric(NAMESPACE, 5076L);
	}

	static UaNodeId initModuleInputType_DigitalIn3() {
		return UaNodeId.numeric(NAMESPACE, 5062L);
	}

	static UaNodeId initModuleInputType_DigitalIn12() {
		return UaNodeId.numeric(NAMESPACE, 5093L);
	}

	static UaNodeId initModuleInputType_DigitalIn5() {
		return UaNodeId.numeric(NAMESPACE, 5064L);
	}

	static UaNodeId initModuleInputType_DigitalIn2() {
		return UaNodeId.numeric(NAMESPACE, 5061L);
	}

	static UaNodeId initModuleInputType_DigitalIn9() {
		return UaNodeId.numeric(NAMESPACE, 5074L);
	}

	static UaNodeId initModuleInputType_DigitalIn10() {
		return UaNodeId.numeric(NAMESPACE, 5075L);
	}

	static UaNodeId initModuleInputType_DigitalIn13() {
		return UaNodeId.numeric(NAMESPACE, 5094L);
	}

	static UaNodeId initModuleInputType_DigitalIn7() {
		return UaNodeId.numeric(NAMESPACE, 5071L);
	}

	static UaNodeId initModuleInputType_DigitalIn14() {
		return UaNodeId.numeric(NAMESPACE, 5099L);
	}

	static UaNodeId initModuleInputType_DigitalIn6() {
		return UaNodeId.numeric(NAMESPACE, 5065L);
	}

	static UaNodeId initModuleInputType_DigitalIn4() {
		return UaNodeId.numeric(NAMESPACE, 5063L);
	}

	static UaNodeId initIpInterfaceType_Services_Whitelists() {
		return UaNodeId.numeric(NAMESPACE, 5116L);
	}

	static UaNodeId initIpInterfaceType_Services() {
		return UaNodeId.numeric(NAMESPACE, 5025L);
	}

	static UaNodeId initIpServicesType_Whitelists() {
		return UaNodeId.numeric(NAMESPACE, 5115L);
	}

	static UaNodeId initIpType_InterfaceB() {
		return UaNodeId.numeric(NAMESPACE, 1059L);
	}

	static UaNodeId initIpType_InterfaceA_Services_Whitelists() {
		return UaNodeId.numeric(NAMESPACE, 5117L);
	}

	static UaNodeId initIpType_InterfaceB_Services_Whitelists() {
		return UaNodeId.numeric(NAMESPACE, 5118L);
	}

	static UaNodeId initIpType_InterfaceB_Services() {
		return UaNodeId.numeric(NAMESPACE, 5033L);
	}

	static UaNodeId initIpType_InterfaceA() {
		return UaNodeId.numeric(NAMESPACE, 1045L);
	}

	static UaNodeId initIpType_InterfaceA_Services() {
		return UaNodeId.numeric(NAMESPACE, 5032L);
	}

	/**
	 * The Screenshot_File child here (5058) is distinct from ScreenshotType_File (5057), and
	 * Update_File (5092) is distinct from UpdateType_File (5031). The id depends on the whole path
	 * in the name, not only on its last segment.
	 */
	static UaNodeId initDeviceMaintenanceType_Screenshot_File() {
		return UaNodeId.numeric(NAMESPACE, 5058L);
	}

	static UaNodeId initDeviceMaintenanceType_LogFile() {
		return UaNodeId.numeric(NAMESPACE, 5012L);
	}

	static UaNodeId initDeviceMaintenanceType_Screenshot() {
		return UaNodeId.numeric(NAMESPACE, 5056L);
	}

	static UaNodeId initDeviceMaintenanceType_Update_File() {
		return UaNodeId.numeric(NAMESPACE, 5092L);
	}

	static UaNodeId initDeviceMaintenanceType_Update() {
		return UaNodeId.numeric(NAMESPACE, 5091L);
	}

	/**
	 * Rcm exists under three parents with three ids: 1097 here, 1096 under CurrentGroupType and
	 * 5018 under CurrentChannelType. OverRange likewise has 5010 here, 1073 under CurrentGroupType
	 * and 5048 under VoltageGroupType.
	 */
	static UaNodeId initDeviceMeasurementsType_Rcm() {
		return UaNodeId.numeric(NAMESPACE, 1097L);
	}

	static UaNodeId initDeviceMeasurementsType_Transients() {
		return UaNodeId.numeric(NAMESPACE, 1105L);
	}

	static UaNodeId initDeviceMeasurementsType_OverRange() {
		return UaNodeId.numeric(NAMESPACE, 5010L);
	}

	static UaNodeId initDeviceMeasurementsType_LimitEvents() {
		return UaNodeId.numeric(NAMESPACE, 1104L);
	}

	/**
	 * DefaultList, CustomListA and CustomListB each appear three times with their own numbers:
	 * under ModbusMappingsType (5134, 5133, 5141), ModbusType_Mappings (5136, 5135, 5142) and
	 * AccessType_Modbus_Mappings (5138, 5137, 5143).
	 */
	static UaNodeId initModbusMappingsType_CustomListB() {
		return UaNodeId.numeric(NAMESPACE, 5141L);
	}

	static UaNodeId initModbusMappingsType_CustomListA() {
		return UaNodeId.numeric(NAMESPACE, 5133L);
	}

	static UaNodeId initModbusMappingsType_DefaultList() {
		return UaNodeId.numeric(NAMESPACE, 5134L);
	}

	static UaNodeId initModbusType_Mappings_DefaultList() {
		return UaNodeId.numeric(NAMESPACE, 5136L);
	}

	static UaNodeId initModbusType_Mappings() {
		return UaNodeId.numeric(NAMESPACE, 5037L);
	}

	static UaNodeId initModbusType_Mappings_CustomListA() {
		return UaNodeId.numeric(NAMESPACE, 5135L);
	}

	static UaNodeId initModbusType_Mappings_CustomListB() {
		return UaNodeId.numeric(NAMESPACE, 5142L);
	}

	/**
	 * ModuleType_Io inputs use another order than ModuleInputType. DigitalIn1 is 5101, DigitalIn10
	 * to DigitalIn14 take 5102 to 5106, and DigitalIn2 to DigitalIn9 take 5107 to 5114. So
	 * DigitalIn2 is 5061 in one type and 5107 in the other.
	 */
	static UaNodeId initModuleType_Io_DigitalIn12() {
		return UaNodeId.numeric(NAMESPACE, 5104L);
	}

	static UaNodeId initModuleType_Io_DigitalIn10() {
		return UaNodeId.numeric(NAMESPACE, 5102L);
	}

	static UaNodeId initModuleType_Io_DigitalIn4() {
		return UaNodeId.numeric(NAMESPACE, 5109L);
	}

	/**
	 * ModuleType's direct children are spread widely: Measurements 799, Info 129, Maintenance 736
	 * and Io 5100.
	 */
	static UaNodeId initModuleType_Measurements() {
		return UaNodeId.numeric(NAMESPACE, 799L);
	}

	static UaNodeId initModuleType_Io_DigitalIn3() {
		return UaNodeId.numeric(NAMESPACE, 5108L);
	}

	static UaNodeId initModuleType_Io_DigitalIn9() {
		return UaNodeId.numeric(NAMESPACE, 5114L);
	}

	static UaNodeId initModuleType_Io_DigitalIn7() {
		return UaNodeId.numeric(NAMESPACE, 5112L);
	}

	static UaNodeId initModuleType_Io_DigitalIn5() {
		return UaNodeId.numeric(NAMESPACE, 5110L);
	}

	static UaNodeId initModuleType_Io_DigitalIn14() {
		return UaNodeId.numeric(NAMESPACE, 5106L);
	}

	static UaNodeId initModuleType_Io_DigitalIn11() {
		return UaNodeId.numeric(NAMESPACE, 5103L);
	}

	static UaNodeId initModuleType_Info() {
		return UaNodeId.numeric(NAMESPACE, 129L);
	}

	static UaNodeId initModuleType_Io_DigitalIn2() {
		return UaNodeId.numeric(NAMESPACE, 5107L);
	}

	static UaNodeId initModuleType_Io() {
		return UaNodeId.numeric(NAMESPACE, 5100L);
	}

	static UaNodeId initModuleType_Io_DigitalIn6() {
		return UaNodeId.numeric(NAMESPACE, 5111L);
	}

	static UaNodeId initModuleType_Maintenance() {
		return UaNodeId.numeric(NAMESPACE, 736L);
	}

	static UaNodeId initModuleType_Io_DigitalIn8() {
		return UaNodeId.numeric(NAMESPACE, 5113L);
	}

	static UaNodeId initModuleType_Io_DigitalIn1() {
		return UaNodeId.numeric(NAMESPACE, 5101L);
	}

	static UaNodeId initModuleType_Io_DigitalIn13() {
		return UaNodeId.numeric(NAMESPACE, 5105L);
	}

	static UaNodeId initMqttClientType_PublishTopics() {
		return UaNodeId.numeric(NAMESPACE, 5002L);
	}

	/**
	 * PqRecordingsType_PQDIF (5045) and RecordingsType_PQ_PQDIF (5055) are different nodes, as are
	 * PqRecordingsType_ComTraDE (5053) and RecordingsType_PQ_ComTraDE (5054).
	 */
	static UaNodeId initPqRecordingsType_PQDIF() {
		return UaNodeId.numeric(NAMESPACE, 5045L);
	}

	static UaNodeId initPqRecordingsType_ComTraDE() {
		return UaNodeId.numeric(NAMESPACE, 5053L);
	}

	static UaNodeId initRcmType_BreakDetection() {
		return UaNodeId.numeric(NAMESPACE, 1051L);
	}

	static UaNodeId initRcmType_Threshold() {
		return UaNodeId.numeric(NAMESPACE, 1052L);
	}

	static UaNodeId initRecordingsType_PQ() {
		return UaNodeId.numeric(NAMESPACE, 5043L);
	}

	static UaNodeId initRecordingsType_PQ_ComTraDE() {
		return UaNodeId.numeric(NAMESPACE, 5054L);
	}

	static UaNodeId initRecordingsType_PQ_PQDIF() {
		return UaNodeId.numeric(NAMESPACE, 5055L);
	}

	/**
	 * RecordingType_Activation is 1898 and ConfigurableTariffType_Activation is 1899. They are
	 * adjacent numbers under unrelated parent names, so adjacency is no sign that two nodes belong
	 * together.
	 */
	static UaNodeId initRecordingType_Activation() {
		return UaNodeId.numeric(NAMESPACE, 1898L);
	}

	static UaNodeId initRecordingType_Data() {
		return UaNodeId.numeric(NAMESPACE, 1070L);
	}

	static UaNodeId initScreenshotType_File() {
		return UaNodeId.numeric(NAMESPACE, 5057L);
	}

	/**
	 * LogFile ids differ by parent: 5023 here, 5046 for EmailType_Smtp_LogFile, 5012 for
	 * DeviceMaintenanceType_LogFile, and 180 and 89 for the two application types.
	 */
	static UaNodeId initSmtpType_LogFile() {
		return UaNodeId.numeric(NAMESPACE, 5023L);
	}

	static UaNodeId initTariffsType_Base() {
		return UaNodeId.numeric(NAMESPACE, 1039L);
	}

	static UaNodeId initConfigurableTariffType_Activation() {
		return UaNodeId.numeric(NAMESPACE, 1899L);
	}

	static UaNodeId initUpdateType_File() {
		return UaNodeId.numeric(NAMESPACE, 5031L);
	}

	static UaNodeId initVirtualMeterGroupType_I3() {
		return UaNodeId.numeric(NAMESPACE, 5128L);
	}

	static UaNodeId initVirtualMeterGroupType_Energies_Base() {
		return UaNodeId.numeric(NAMESPACE, 5131L);
	}

	static UaNodeId initVirtualMeterGroupType_Energies() {
		return UaNodeId.numeric(NAMESPACE, 5130L);
	}

	static UaNodeId initVirtualMeterGroupType_I1() {
		return UaNodeId.numeric(NAMESPACE, 5126L);
	}

	static UaNodeId initVirtualMeterGroupType_I4() {
		return UaNodeId.numeric(NAMESPACE, 5129L);
	}

	static UaNodeId initVirtualMeterGroupType_I2() {
		return UaNodeId.numeric(NAMESPACE, 5127L);
	}

	/**
	 * VoltageGroupType's U1 and U2 are 5008 and 5009, but U3 is 5011, because 5010 belongs to
	 * DeviceMeasurementsType_OverRange. Phase ids therefore cannot be computed from the phase
	 * index.
	 */
	static UaNodeId initVoltageGroupType_U1() {
		return UaNodeId.numeric(NAMESPACE, 5008L);
	}

	static UaNodeId initVoltageGroupType_U3() {
		return UaNodeId.numeric(NAMESPACE, 5011L);
	}

	static UaNodeId initVoltageGroupType_OverRange() {
		return UaNodeId.numeric(NAMESPACE, 5048L);
	}

	static UaNodeId initVoltageGroupType_U2() {
		return UaNodeId.numeric(NAMESPACE, 5009L);
	}
}
