/*
 * Holds one UaNodeId constant per OPC UA variable node of the device model. Each constant comes
 * from a matching static factory method on UaVariableIdsInit rather than being built inline. As
 * interface fields, they are implicitly public, static and final. The JVM initializes all of them
 * together, in declaration order, the first time any one of them is read. Code that uses a field
 * shares the single reference created for it here instead of building its own node ID.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/*
 * Constant node IDs for OPC UA variables of the UMG 801 device model,
 * covering access types and overrange types.
 */
public interface UaVariableIds {

  /**
   * Reading any field of this interface runs every initializer below, top to bottom, so the first
   * access makes one init call per constant (133 calls in all). Later reads are plain static field
   * loads with no further calls.
   */
  final UaNodeId AccessType_Ip_InterfaceA_RxPackets = UaVariableIdsInit.initAccessType_Ip_InterfaceA_RxPackets();
  /**
   * Each initializer calls the method named init followed by the field's own name. If a field's
   * initializer is pointed at a different init method by mistake, the field silently carries
   * whatever that other method returns, and the compiler cannot catch it because every init method
   * returns the same type.
   */
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_Size = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_Size();
  /**
   * The InputArguments and OutputArguments entries follow the OPC UA convention that a method node
   * describes its parameters and results through properties with those names. Each such constant
   * therefore identifies one of those argument-list properties.
   */
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_Close_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_Close_InputArguments();
  final UaNodeId AccessType_Ip_InterfaceB_RxBytes = UaVariableIdsInit.initAccessType_Ip_InterfaceB_RxBytes();
  /**
   * The declaration order is neither alphabetical nor grouped by prefix, yet it is exactly the
   * order in which the init methods run. Reordering lines changes that call order even though the
   * set of constants stays the same.
   */
  final UaNodeId AccessType_Mqtt_PublishTopics_Delete_InputArguments = UaVariableIdsInit.initAccessType_Mqtt_PublishTopics_Delete_InputArguments();
  final UaNodeId AccessType_Ip_InterfaceA_Services_Modbus = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Services_Modbus();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_Error = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_Error();
  /**
   * An init method in UaVariableIdsInit that read a field of this interface while the interface is
   * still initializing would get null for every field whose initializer has not yet run. This
   * happens because the JVM lets the initializing thread re-enter without waiting. The init
   * methods must therefore not depend on these constants.
   */
  final UaNodeId AccessType_Ip_DnsServers = UaVariableIdsInit.initAccessType_Ip_DnsServers();
  final UaNodeId AccessType_Ip_InterfaceA_Services_Http = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Services_Http();
  /**
   * UaNodeId is neither a primitive nor a String, so none of these fields is a compile-time
   * constant. Callers compile to a symbolic field reference, and a change to what an init method
   * returns takes effect without recompiling the code that reads the field.
   */
  final UaNodeId AccessType_Modbus_Mappings_ActiveList = UaVariableIdsInit.initAccessType_Modbus_Mappings_ActiveList();
  final UaNodeId AccessType_Ip_InterfaceB_Ip4Config = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Ip4Config();
  final UaNodeId AccessType_Ip_InterfaceA_Services_Whitelists_MaxWhitelistIps = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Services_Whitelists_MaxWhitelistIps();
  final UaNodeId AccessType_Ip_InterfaceB_Name = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Name();
  final UaNodeId AccessType_Mqtt_PublishTopics_Create_InputArguments = UaVariableIdsInit.initAccessType_Mqtt_PublishTopics_Create_InputArguments();
  final UaNodeId AccessType_Mqtt_ServerPort = UaVariableIdsInit.initAccessType_Mqtt_ServerPort();
  /**
   * A class that implements this interface can use these names unqualified, while other code reads
   * them as UaVariableIds followed by the field name. Either way the same static field is read,
   * with no per-instance copy.
   */
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_Open_OutputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_Open_OutputArguments();
  final UaNodeId AccessType_Ip_InterfaceB_Services_Https = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Services_Https();
  final UaNodeId AccessType_Ip_InterfaceA_Ip4Config = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Ip4Config();
  /**
   * To add a constant, add a field here and a same-named init method in UaVariableIdsInit. If that
   * method is missing or returns something not assignable to UaNodeId, compilation fails rather
   * than leaving the field unset.
   */
  final UaNodeId AccessType_Mqtt_PublishTopics_Count = UaVariableIdsInit.initAccessType_Mqtt_PublishTopics_Count();
  final UaNodeId AccessType_Ip_InterfaceB_Services_Ntp = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Services_Ntp();
  final UaNodeId AccessType_Modbus_IpPort = UaVariableIdsInit.initAccessType_Modbus_IpPort();
  final UaNodeId AccessType_Mqtt_ClientId = UaVariableIdsInit.initAccessType_Mqtt_ClientId();
  final UaNodeId AccessType_Ip_InterfaceA_Name = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Name();
  /**
   * The JVM guards class initialization. When several threads touch this interface at once, one
   * thread runs all the initializers and the others wait until it finishes, so no other thread can
   * see a partly filled set of constants.
   */
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_Open_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_Open_InputArguments();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_Error = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_Error();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_Writable = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_Writable();
  final UaNodeId AccessType_Webserver_Encryption = UaVariableIdsInit.initAccessType_Webserver_Encryption();
  final UaNodeId AccessType_Hmi_StandbyTime = UaVariableIdsInit.initAccessType_Hmi_StandbyTime();
  final UaNodeId AccessType_Ip_InterfaceB_Ip4Address = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Ip4Address();
  /**
   * If any init method throws, the first access fails with ExceptionInInitializerError. Every
   * later access to any field of this interface then throws NoClassDefFoundError, so a failure in
   * one constant makes all of them unavailable for the life of the class loader.
   */
  final UaNodeId AccessType_Mqtt_PublishTopics_PublishedValues = UaVariableIdsInit.initAccessType_Mqtt_PublishTopics_PublishedValues();
  final UaNodeId AccessType_Ip_InterfaceB_Ip4Gateway = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Ip4Gateway();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_Read_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_Read_InputArguments();
  final UaNodeId AccessType_Ip_InterfaceA_MacAddress = UaVariableIdsInit.initAccessType_Ip_InterfaceA_MacAddress();
  /**
   * Paired fields, such as the Read InputArguments and Read OutputArguments ids of the same list,
   * are separate constants with separate init methods. Neither is derived from the other here, so
   * changing one leaves its partner untouched.
   */
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_Read_OutputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_Read_OutputArguments();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_Write_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_Write_InputArguments();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_GetPosition_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_GetPosition_InputArguments();
  final UaNodeId AccessType_Locale_Locale = UaVariableIdsInit.initAccessType_Locale_Locale();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_Read_OutputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_Read_OutputArguments();
  final UaNodeId AccessType_Mqtt_Username = UaVariableIdsInit.initAccessType_Mqtt_Username();
  final UaNodeId AccessType_Serial_Frame = UaVariableIdsInit.initAccessType_Serial_Frame();
  final UaNodeId AccessType_Ip_InterfaceB_Services_Whitelists_MaxWhitelistIps = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Services_Whitelists_MaxWhitelistIps();
  final UaNodeId AccessType_Ip_DnsAutomatic = UaVariableIdsInit.initAccessType_Ip_DnsAutomatic();
  final UaNodeId AccessType_Locale_Valid = UaVariableIdsInit.initAccessType_Locale_Valid();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_SetPosition_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_SetPosition_InputArguments();
  final UaNodeId AccessType_Ip_InterfaceA_RxErrors = UaVariableIdsInit.initAccessType_Ip_InterfaceA_RxErrors();
  final UaNodeId AccessType_Mqtt_ServerAddress = UaVariableIdsInit.initAccessType_Mqtt_ServerAddress();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_GetPosition_OutputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_GetPosition_OutputArguments();
  /**
   * The implied final modifier stops a field from being reassigned, but it applies only to the
   * reference. It says nothing about whether the UaNodeId object it points to can change.
   */
  final UaNodeId AccessType_Mqtt_ConnectionState = UaVariableIdsInit.initAccessType_Mqtt_ConnectionState();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_Read_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_Read_InputArguments();
  final UaNodeId AccessType_Ip_InterfaceB_Services_Http = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Services_Http();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_State = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_State();
  final UaNodeId AccessType_Ip_InterfaceA_TxPackets = UaVariableIdsInit.initAccessType_Ip_InterfaceA_TxPackets();
  final UaNodeId AccessType_Webserver_Enabled = UaVariableIdsInit.initAccessType_Webserver_Enabled();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_UserWritable = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_UserWritable();
  final UaNodeId AccessType_Ip_InterfaceB_Services_Discovery = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Services_Discovery();
  final UaNodeId AccessType_Ip_InterfaceB_Services_Whitelists_Modbus = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Services_Whitelists_Modbus();
  final UaNodeId AccessType_Modbus_IpMode = UaVariableIdsInit.initAccessType_Modbus_IpMode();
  final UaNodeId AccessType_OpcUa_Encryption = UaVariableIdsInit.initAccessType_OpcUa_Encryption();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_Size = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_Size();
  final UaNodeId AccessType_Ip_InterfaceA_Services_Ntp = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Services_Ntp();
  final UaNodeId AccessType_Ip_InterfaceA_Services_Whitelists_Modbus = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Services_Whitelists_Modbus();
  final UaNodeId AccessType_Ip_Ip6Enabled = UaVariableIdsInit.initAccessType_Ip_Ip6Enabled();
  final UaNodeId AccessType_Ip_InterfaceB_RxErrors = UaVariableIdsInit.initAccessType_Ip_InterfaceB_RxErrors();
  final UaNodeId AccessType_Locale_Locales = UaVariableIdsInit.initAccessType_Locale_Locales();
  final UaNodeId AccessType_Serial_Baudrate = UaVariableIdsInit.initAccessType_Serial_Baudrate();
  final UaNodeId AccessType_Ip_LogDroppedPackets = UaVariableIdsInit.initAccessType_Ip_LogDroppedPackets();
  final UaNodeId AccessType_Ip_Mode = UaVariableIdsInit.initAccessType_Ip_Mode();
  final UaNodeId AccessType_Hmi_Brightness = UaVariableIdsInit.initAccessType_Hmi_Brightness();
  final UaNodeId AccessType_Mqtt_PublishTopics_Delete_OutputArguments = UaVariableIdsInit.initAccessType_Mqtt_PublishTopics_Delete_OutputArguments();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_Write_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_Write_InputArguments();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_Open_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_Open_InputArguments();
  final UaNodeId AccessType_Ip_InterfaceA_Ip4Address = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Ip4Address();
  final UaNodeId AccessType_Ip_InterfaceB_TxBytes = UaVariableIdsInit.initAccessType_Ip_InterfaceB_TxBytes();
  final UaNodeId AccessType_Hmi_StandbyBrightness = UaVariableIdsInit.initAccessType_Hmi_StandbyBrightness();
  final UaNodeId AccessType_Ip_InterfaceA_TxBytes = UaVariableIdsInit.initAccessType_Ip_InterfaceA_TxBytes();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_Error = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_Error();
  final UaNodeId AccessType_Hmi_Pin = UaVariableIdsInit.initAccessType_Hmi_Pin();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_Read_OutputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_Read_OutputArguments();
  final UaNodeId AccessType_Ip_InterfaceB_MacAddress = UaVariableIdsInit.initAccessType_Ip_InterfaceB_MacAddress();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_Writable = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_Writable();
  final UaNodeId AccessType_Serial_Protocol = UaVariableIdsInit.initAccessType_Serial_Protocol();
  final UaNodeId AccessType_Hmi_StandbyMode = UaVariableIdsInit.initAccessType_Hmi_StandbyMode();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_Writable = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_Writable();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_GetPosition_OutputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_GetPosition_OutputArguments();
  final UaNodeId AccessType_Ip_InterfaceA_Ip4Gateway = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Ip4Gateway();
  final UaNodeId AccessType_Ip_InterfaceB_TxErrors = UaVariableIdsInit.initAccessType_Ip_InterfaceB_TxErrors();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_Open_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_Open_InputArguments();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_Size = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_Size();
  final UaNodeId AccessType_Ip_InterfaceA_Services_Https = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Services_Https();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_GetPosition_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_GetPosition_InputArguments();
  final UaNodeId AccessType_Webserver_Port = UaVariableIdsInit.initAccessType_Webserver_Port();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_State = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_State();
  final UaNodeId AccessType_Modbus_Address = UaVariableIdsInit.initAccessType_Modbus_Address();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_State = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_State();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_UserWritable = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_UserWritable();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_Read_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_Read_InputArguments();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_SetPosition_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_SetPosition_InputArguments();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_Close_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_Close_InputArguments();
  final UaNodeId AccessType_Modbus_Mode = UaVariableIdsInit.initAccessType_Modbus_Mode();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_GetPosition_OutputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_GetPosition_OutputArguments();
  final UaNodeId AccessType_Ip_InterfaceB_TxPackets = UaVariableIdsInit.initAccessType_Ip_InterfaceB_TxPackets();
  final UaNodeId AccessType_Ip_InterfaceA_Services_Discovery = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Services_Discovery();
  final UaNodeId AccessType_Modbus_Exceptions = UaVariableIdsInit.initAccessType_Modbus_Exceptions();
  final UaNodeId AccessType_Ip_InterfaceA_Interface = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Interface();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_Write_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_Write_InputArguments();
  final UaNodeId AccessType_Ip_InterfaceB_Ip4Dhcp = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Ip4Dhcp();
  final UaNodeId AccessType_Ip_InterfaceB_Services_OpcUa = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Services_OpcUa();
  final UaNodeId AccessType_Ip_InterfaceA_RxBytes = UaVariableIdsInit.initAccessType_Ip_InterfaceA_RxBytes();
  final UaNodeId AccessType_Serial_ErrCount = UaVariableIdsInit.initAccessType_Serial_ErrCount();
  final UaNodeId AccessType_Serial_TxCount = UaVariableIdsInit.initAccessType_Serial_TxCount();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_OpenCount = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_OpenCount();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_Close_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_Close_InputArguments();
  final UaNodeId AccessType_Serial_RxCount = UaVariableIdsInit.initAccessType_Serial_RxCount();
  final UaNodeId AccessType_Ip_InterfaceB_Interface = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Interface();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_GetPosition_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_GetPosition_InputArguments();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_SetPosition_InputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_SetPosition_InputArguments();
  final UaNodeId AccessType_Ip_Hostname = UaVariableIdsInit.initAccessType_Ip_Hostname();
  final UaNodeId AccessType_Modbus_Mappings_DefaultList_OpenCount = UaVariableIdsInit.initAccessType_Modbus_Mappings_DefaultList_OpenCount();
  final UaNodeId AccessType_Mqtt_PublishTopics_MaxPublishValues = UaVariableIdsInit.initAccessType_Mqtt_PublishTopics_MaxPublishValues();
  final UaNodeId AccessType_Modbus_IpGatewayTimeout = UaVariableIdsInit.initAccessType_Modbus_IpGatewayTimeout();
  final UaNodeId AccessType_Ip_InterfaceA_Ip4Dhcp = UaVariableIdsInit.initAccessType_Ip_InterfaceA_Ip4Dhcp();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_UserWritable = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_UserWritable();
  final UaNodeId AccessType_Modbus_Mappings_CustomListA_OpenCount = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListA_OpenCount();
  final UaNodeId AccessType_Ip_InterfaceB_Services_Modbus = UaVariableIdsInit.initAccessType_Ip_InterfaceB_Services_Modbus();
  final UaNodeId AccessType_Ip_InterfaceB_RxPackets = UaVariableIdsInit.initAccessType_Ip_InterfaceB_RxPackets();
  final UaNodeId AccessType_Ip_InterfaceA_TxErrors = UaVariableIdsInit.initAccessType_Ip_InterfaceA_TxErrors();
  final UaNodeId AccessType_Modbus_Mappings_CustomListB_Open_OutputArguments = UaVariableIdsInit.initAccessType_Modbus_Mappings_CustomListB_Open_OutputArguments();
  /**
   * The AggregatedOverRangeType entries start here. Like everything else, they are initialized
   * only after every AccessType field above has been initialized, because initialization follows
   * declaration order.
   */
  final UaNodeId AggregatedOverRangeType_OverRangeChannels = UaVariableIdsInit.initAggregatedOverRangeType_OverRangeChannels();
  final UaNodeId AggregatedOverRangeType_OverRange_DateTime = UaVariableIdsInit.initAggregatedOverRangeType_OverRange_DateTime();
  final UaNodeId AggregatedOverRangeType_OverRange = UaVariableIdsInit.initAggregatedOverRangeType_OverRange();
  final UaNodeId AggregatedOverRangeType_OverRange_DateTimeEnd = UaVariableIdsInit.initAggregatedOverRangeType_OverRange_DateTimeEnd();
  /**
   * The DeviceOverRangeType fields are the last two initializers, so their init methods are the
   * final calls made when the interface initializes. No other field in this interface reads them.
   */
  final UaNodeId DeviceOverRangeType_MinimalIndicationDurationU = UaVariableIdsInit.initDeviceOverRangeType_MinimalIndicationDurationU();
  /**
   * The interface declares no methods, so implementing it imposes no obligations and only brings
   * these names into scope. Removing or renaming a field breaks every caller that reads it,
   * whether the caller implements the interface or qualifies the name.
   */
  final UaNodeId DeviceOverRangeType_MinimalIndicationDurationI = UaVariableIdsInit.initDeviceOverRangeType_MinimalIndicationDurationI();
}
