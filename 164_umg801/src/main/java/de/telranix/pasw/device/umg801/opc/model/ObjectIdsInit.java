/*
 * Builds OPC UA ExpandedNodeId values for nodes in one information-model namespace. Each one is
 * made from the same namespace URI string and a fixed numeric identifier. Every method is a static
 * factory with no arguments that creates a new id on each call, so the class holds no state and
 * needs no call order. Methods ending in _DefaultBinary and _DefaultXml come in pairs, and the
 * rest follow an underscore-joined Type_Member naming pattern. Turning any result into a
 * server-local NodeId depends on that URI being in the namespace table in use.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * Declares no fields and only static methods. Being package-private, it can be reached only from
 * this package, and no instance is needed to call anything here.
 */
class ObjectIdsInit {
	
  /**
   * The namespace is given by URI rather than by a namespace index, so the id does not depend on
   * the index a particular server assigns. The URI literal is repeated word for word in every
   * method. Changing it means making the same edit everywhere; otherwise some ids would point into
   * a different namespace from the rest. The number 510 is a numeric OPC UA identifier, which the
   * standard limits to an unsigned 32-bit range.
   */
  static ExpandedNodeId initCurrentChannelConfiguration_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(510) );
  }

  /**
   * Binary and XML partners are not numbered by a fixed offset. Here the pair is 510 and 515, a
   * gap of five, so an XML id cannot be worked out from its binary partner and each literal must
   * be kept as written.
   */
  static ExpandedNodeId initCurrentChannelConfiguration_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(515) );
  }

  /**
   * Declaration order says nothing about numbering. This XML method comes before its binary
   * partner, and its 5042 sits four above the binary 5038, while the address pairs below differ by
   * one.
   */
  static ExpandedNodeId initEventConfig_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5042) );
  }

  /**
   * Every call builds a new ExpandedNodeId with new. Two calls therefore give separate objects,
   * and comparing them with == is false even though they name the same node. Code on a busy path
   * can keep the returned object instead of calling again.
   */
  static ExpandedNodeId initEventConfig_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5038) );
  }

  /**
   * This pair is adjacent, binary 5097 and XML 5098, and so are the IPv6 pair at 5095 and 5096 and
   * the IPv4 config pair at 5121 and 5122. That adjacency belongs to these particular values and
   * is not a rule to rely on when adding a pair.
   */
  static ExpandedNodeId initIp4AddressTupel_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5098) );
  }

  static ExpandedNodeId initIp4AddressTupel_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5097) );
  }

  static ExpandedNodeId initIp4Config_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5121) );
  }

  static ExpandedNodeId initIp4Config_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5122) );
  }

  static ExpandedNodeId initIp6AddressTupel_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5095) );
  }

  static ExpandedNodeId initIp6AddressTupel_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5096) );
  }

  /**
   * The lookup pair spans 5003 to 5017. Other ids in this class fall inside that gap, for example
   * initCurrentGroupType_I1 at 5004. A new number therefore has to be checked against every
   * literal here, not just against its partner, because two methods returning the same number in
   * this namespace would name the same node.
   */
  static ExpandedNodeId initLookupInfo_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5003) );
  }

  static ExpandedNodeId initLookupInfo_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5017) );
  }

  /**
   * The numbering can also run backwards against declaration order: this XML method returns 1038
   * and its binary partner below returns 1037.
   */
  static ExpandedNodeId initModbusTypeInfo_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1038) );
  }

  static ExpandedNodeId initModbusTypeInfo_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1037) );
  }

  static ExpandedNodeId initRcmThresholdStep_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5029) );
  }

  static ExpandedNodeId initRcmThresholdStep_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5030) );
  }

  /**
   * Not every pair sits in the 5000 range. The extremal recording pair uses 1094 and 1095, and the
   * recording type info pair below uses 1099 and 1100, so the size of a number tells nothing about
   * which kind of entry it belongs to.
   */
  static ExpandedNodeId initRecordingExtremals_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1094) );
  }

  static ExpandedNodeId initRecordingExtremals_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1095) );
  }

  static ExpandedNodeId initRecordingPoint_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5024) );
  }

  static ExpandedNodeId initRecordingPoint_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5021) );
  }

  static ExpandedNodeId initRecordingTypeInfo_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1100) );
  }

  static ExpandedNodeId initRecordingTypeInfo_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1099) );
  }

  static ExpandedNodeId initReferenceInfo_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5082) );
  }

  static ExpandedNodeId initReferenceInfo_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5081) );
  }

  static ExpandedNodeId initModbusMappingInfo_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5085) );
  }

  static ExpandedNodeId initModbusMappingInfo_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5086) );
  }

  static ExpandedNodeId initMqttPublishValueInfo_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5013) );
  }

  static ExpandedNodeId initMqttPublishValueInfo_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5014) );
  }

  static ExpandedNodeId initRecordingValueInfo_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5089) );
  }

  static ExpandedNodeId initRecordingValueInfo_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5090) );
  }

  static ExpandedNodeId initReferenceValue_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5077) );
  }

  static ExpandedNodeId initReferenceValue_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5078) );
  }

  /**
   * This pair, 5079 and 5080, is separate from the ModbusMappingInfo pair at 5085 and 5086 above.
   * Methods whose names share a prefix return different ids, so pick by the full method name.
   */
  static ExpandedNodeId initModbusMapping_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5079) );
  }

  static ExpandedNodeId initModbusMapping_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5080) );
  }

  static ExpandedNodeId initMqttPublishValue_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5015) );
  }

  static ExpandedNodeId initMqttPublishValue_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5016) );
  }

  static ExpandedNodeId initRecordingValue_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5088) );
  }

  static ExpandedNodeId initRecordingValue_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5087) );
  }

  static ExpandedNodeId initSemanticVersion_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5068) );
  }

  static ExpandedNodeId initSemanticVersion_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5069) );
  }

  /**
   * Here too the XML id is declared first. It returns 518 against the binary 516, a gap of two,
   * unlike the gap of five in the current channel configuration pair.
   */
  static ExpandedNodeId initTransformerRatio_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(518) );
  }

  static ExpandedNodeId initTransformerRatio_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(516) );
  }

  static ExpandedNodeId initTransientConfig_DefaultXml() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5049) );
  }

  static ExpandedNodeId initTransientConfig_DefaultBinary() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5047) );
  }

  /**
   * The whitelist ids form one consecutive run spread over six methods. It is 5115 for
   * IpServicesType_Whitelists and 5116 for IpInterfaceType_Services_Whitelists. Then 5117 and 5118
   * belong to the interface A and B entries under IpType, and 5119 and 5120 to the A and B entries
   * under AccessType. The run cannot be seen from any single method.
   */
  static ExpandedNodeId initAccessType_Ip_InterfaceB_Services_Whitelists() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5120) );
  }

  /**
   * Numeric order does not follow the name hierarchy. AccessType_Ip is 5034 and its InterfaceA
   * child is 5035, but InterfaceA_Services is 5050 and InterfaceB is 5051. A nested name's number
   * cannot be found from its parent's.
   */
  static ExpandedNodeId initAccessType_Ip() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5034) );
  }

  static ExpandedNodeId initAccessType_Modbus_Mappings() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5039) );
  }

  static ExpandedNodeId initAccessType_Ip_InterfaceB() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5051) );
  }

  static ExpandedNodeId initAccessType_Mqtt() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5027) );
  }

  static ExpandedNodeId initAccessType_Webserver() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5059) );
  }

  static ExpandedNodeId initAccessType_OpcUa() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5040) );
  }

  static ExpandedNodeId initAccessType_Ip_InterfaceA() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5035) );
  }

  static ExpandedNodeId initAccessType_Locale() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5026) );
  }

  static ExpandedNodeId initAccessType_Ip_InterfaceB_Services() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5052) );
  }

  static ExpandedNodeId initAccessType_Ip_InterfaceA_Services_Whitelists() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5119) );
  }

  static ExpandedNodeId initAccessType_Serial() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5044) );
  }

  static ExpandedNodeId initAccessType_Hmi() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5041) );
  }

  static ExpandedNodeId initAccessType_Mqtt_PublishTopics() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5028) );
  }

  static ExpandedNodeId initAccessType_Ip_InterfaceA_Services() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5050) );
  }

  static ExpandedNodeId initAccessType_Modbus() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5036) );
  }

  /**
   * initApplicationsType_LogFile returns 180, and initApplicationType_LogFile below returns 89.
   * The names differ by one letter and the ids differ. Calling the wrong one still compiles and
   * gives a valid-looking id for a different node.
   */
  static ExpandedNodeId initApplicationsType_LogFile() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(180) );
  }

  static ExpandedNodeId initApplicationType_Data() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1049) );
  }

  static ExpandedNodeId initApplicationType_LogFile() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(89) );
  }

  static ExpandedNodeId initCurrentChannelType_TempSensor() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1056) );
  }

  static ExpandedNodeId initCurrentChannelType_Energies_Base() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5073) );
  }

  static ExpandedNodeId initCurrentChannelType_Rcm() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5018) );
  }

  static ExpandedNodeId initCurrentChannelType_Energies() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5066) );
  }

  static ExpandedNodeId initCurrentChannelType_Rcm_Threshold() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5019) );
  }

  /**
   * The CurrentGroupType entries use mixed ranges. Rcm is 1096 and Energies is 883, while I1 to I4
   * run in order from 5004 to 5007, and Energies_Base is 5070.
   */
  static ExpandedNodeId initCurrentGroupType_Rcm() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1096) );
  }

  static ExpandedNodeId initCurrentGroupType_I3() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5006) );
  }

  static ExpandedNodeId initCurrentGroupType_I2() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5005) );
  }

  static ExpandedNodeId initCurrentGroupType_Energies_Base() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5070) );
  }

  static ExpandedNodeId initCurrentGroupType_I1() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5004) );
  }

  /**
   * Three methods end in _OverRange, and each gives a different node. This one is 1073, the
   * DeviceMeasurementsType one is 5010, and the VoltageGroupType one is 5048.
   */
  static ExpandedNodeId initCurrentGroupType_OverRange() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1073) );
  }

  static ExpandedNodeId initCurrentGroupType_Energies() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(883) );
  }

  static ExpandedNodeId initCurrentGroupType_I4() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5007) );
  }

  static ExpandedNodeId initEmailTemplateType_Trigger() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1904) );
  }

  static ExpandedNodeId initEmailType_Smtp_LogFile() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5046) );
  }

  static ExpandedNodeId initEmailType_Smtp() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5022) );
  }

  static ExpandedNodeId initEnergiesType_Base() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5067) );
  }

  /**
   * DeviceIoType numbers do not follow the input index. DigitalIn1 to DigitalIn3 are 1078 to 1080,
   * but DigitalIn4 is 1084, and DigitalOut1 to DigitalOut4 follow at 1085 to 1088. So a missing
   * index cannot be worked out by counting; for example, DigitalIn4 is not 1081.
   */
  static ExpandedNodeId initDeviceIoType_DigitalOut4() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1088) );
  }

  static ExpandedNodeId initDeviceIoType_DigitalOut2() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1086) );
  }

  static ExpandedNodeId initDeviceIoType_DigitalIn2() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1079) );
  }

  static ExpandedNodeId initDeviceIoType_DigitalIn3() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1080) );
  }

  static ExpandedNodeId initDeviceIoType_DigitalOut3() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1087) );
  }

  static ExpandedNodeId initDeviceIoType_DigitalIn1() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1078) );
  }

  static ExpandedNodeId initDeviceIoType_DigitalOut1() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1085) );
  }

  static ExpandedNodeId initDeviceIoType_AnalogOut() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5020) );
  }

  static ExpandedNodeId initDeviceIoType_DigitalIn4() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1084) );
  }

  /**
   * The gaps are larger for ModuleInputType. DigitalIn1 to DigitalIn6 are 5060 to 5065, then
   * DigitalIn7 jumps to 5071, DigitalIn8 is 5072, DigitalIn9 is 5074, and DigitalIn14 is 5099.
   * Each literal must be taken as it stands.
   */
  static ExpandedNodeId initModuleInputType_DigitalIn9() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5074) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn8() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5072) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn2() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5061) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn12() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5093) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn11() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5076) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn6() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5065) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn4() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5063) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn10() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5075) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn3() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5062) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn14() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5099) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn7() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5071) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn5() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5064) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn13() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5094) );
  }

  static ExpandedNodeId initModuleInputType_DigitalIn1() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5060) );
  }

  static ExpandedNodeId initIpInterfaceType_Services_Whitelists() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5116) );
  }

  static ExpandedNodeId initIpInterfaceType_Services() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5025) );
  }

  static ExpandedNodeId initIpServicesType_Whitelists() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5115) );
  }

  static ExpandedNodeId initIpType_InterfaceA_Services() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5032) );
  }

  /**
   * The interface entries under IpType sit at 1045 for A and 1059 for B. Their Services children
   * sit at 5032 and 5033, so parent and child numbers come from different ranges.
   */
  static ExpandedNodeId initIpType_InterfaceA() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1045) );
  }

  static ExpandedNodeId initIpType_InterfaceB_Services_Whitelists() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5118) );
  }

  static ExpandedNodeId initIpType_InterfaceA_Services_Whitelists() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5117) );
  }

  static ExpandedNodeId initIpType_InterfaceB_Services() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5033) );
  }

  static ExpandedNodeId initIpType_InterfaceB() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1059) );
  }

  /**
   * The screenshot file id under DeviceMaintenanceType is 5058, while initScreenshotType_File
   * returns 5057. Likewise the update file is 5092 here but 5031 in initUpdateType_File. Entries
   * with similar names under different parents are different nodes.
   */
  static ExpandedNodeId initDeviceMaintenanceType_Screenshot_File() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5058) );
  }

  static ExpandedNodeId initDeviceMaintenanceType_Update_File() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5092) );
  }

  static ExpandedNodeId initDeviceMaintenanceType_Update() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5091) );
  }

  static ExpandedNodeId initDeviceMaintenanceType_Screenshot() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5056) );
  }

  static ExpandedNodeId initDeviceMaintenanceType_LogFile() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5012) );
  }

  /**
   * DeviceMeasurementsType_Rcm at 1097 differs from CurrentGroupType_Rcm at 1096 and from the
   * RcmType entries at 1051 and 1052. Transients and LimitEvents here are 1105 and 1104.
   */
  static ExpandedNodeId initDeviceMeasurementsType_Transients() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1105) );
  }

  static ExpandedNodeId initDeviceMeasurementsType_LimitEvents() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1104) );
  }

  static ExpandedNodeId initDeviceMeasurementsType_OverRange() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5010) );
  }

  static ExpandedNodeId initDeviceMeasurementsType_Rcm() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1097) );
  }

  static ExpandedNodeId initModbusType_Mappings() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5037) );
  }

  /**
   * The ModuleType_Io children are numbered in the text order of their names, not by their index.
   * DigitalIn1 is 5101, then DigitalIn10 to DigitalIn14 take 5102 to 5106, and DigitalIn2 to
   * DigitalIn9 take 5107 to 5114. So DigitalIn8 here returns 5113, not 5108.
   */
  static ExpandedNodeId initModuleType_Io_DigitalIn8() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5113) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn3() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5108) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn10() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5102) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn12() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5104) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn14() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5106) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn5() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5110) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn7() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5112) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn9() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5114) );
  }

  /**
   * The three top-level ModuleType entries use small numbers: Measurements 799, Maintenance 736
   * and Info 129. They are unrelated to the 5100 range of the Io branch.
   */
  static ExpandedNodeId initModuleType_Measurements() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(799) );
  }

  static ExpandedNodeId initModuleType_Maintenance() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(736) );
  }

  static ExpandedNodeId initModuleType_Info() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(129) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn4() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5109) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn13() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5105) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn11() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5103) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn2() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5107) );
  }

  /**
   * ModuleType_Io itself is 5100, just below the run from 5101 to 5114 taken by its DigitalIn
   * entries.
   */
  static ExpandedNodeId initModuleType_Io() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5100) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn1() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5101) );
  }

  static ExpandedNodeId initModuleType_Io_DigitalIn6() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5111) );
  }

  static ExpandedNodeId initMqttClientType_PublishTopics() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5002) );
  }

  /**
   * ComTraDE and PQDIF appear both under PqRecordingsType (5053 and 5045) and under
   * RecordingsType_PQ (5054 and 5055), each with its own number. The RecordingsType_PQ parent
   * itself is 5043.
   */
  static ExpandedNodeId initPqRecordingsType_ComTraDE() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5053) );
  }

  static ExpandedNodeId initPqRecordingsType_PQDIF() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5045) );
  }

  static ExpandedNodeId initRcmType_Threshold() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1052) );
  }

  static ExpandedNodeId initRcmType_BreakDetection() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1051) );
  }

  static ExpandedNodeId initRecordingsType_PQ_ComTraDE() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5054) );
  }

  static ExpandedNodeId initRecordingsType_PQ() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5043) );
  }

  static ExpandedNodeId initRecordingsType_PQ_PQDIF() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5055) );
  }

  /**
   * This id, 1898, and ConfigurableTariffType_Activation at 1899 are next to each other in number
   * but are separate nodes. Both end in _Activation, so the full method name decides which one a
   * caller gets.
   */
  static ExpandedNodeId initRecordingType_Activation() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1898) );
  }

  static ExpandedNodeId initRecordingType_Data() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1070) );
  }

  static ExpandedNodeId initScreenshotType_File() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5057) );
  }

  /**
   * SmtpType_LogFile returns 5023, while EmailType_Smtp_LogFile returns 5046. The two log file
   * entries are not interchangeable.
   */
  static ExpandedNodeId initSmtpType_LogFile() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5023) );
  }

  static ExpandedNodeId initTariffsType_Base() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1039) );
  }

  static ExpandedNodeId initConfigurableTariffType_Activation() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(1899) );
  }

  static ExpandedNodeId initUpdateType_File() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5031) );
  }

  /**
   * The voltage phases are not consecutive. U1 is 5008 and U2 is 5009, but U3 is 5011, because
   * 5010 belongs to DeviceMeasurementsType_OverRange.
   */
  static ExpandedNodeId initVoltageGroupType_U2() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5009) );
  }

  static ExpandedNodeId initVoltageGroupType_U3() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5011) );
  }

  static ExpandedNodeId initVoltageGroupType_U1() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5008) );
  }

  /**
   * The last method follows the same pattern as all the others: a fresh id in the shared namespace
   * with a fixed number, here 5048.
   */
  static ExpandedNodeId initVoltageGroupType_OverRange() {
    return new ExpandedNodeId("https://opc.telranix.de/umg801/public"
        ,UnsignedInteger.valueOf(5048) );
  }

}
