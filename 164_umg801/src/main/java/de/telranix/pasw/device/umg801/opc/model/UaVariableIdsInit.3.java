/*
 * Maps named variables of the device's OPC UA information model to fixed numeric node IDs, with
 * one static method per variable. Each method pairs the namespace held in
 * UaIdsInitHelper.NAMESPACE with a hard-coded long and returns the result of UaNodeId.numeric. The
 * class keeps no state, so its methods can be called in any order and any number of times. No
 * formula links the numbers to the names: some siblings, like a method's input and output argument
 * nodes, sit side by side, while the variables of one digital channel are scattered. Each ID must
 * therefore be read from its own method, never computed.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

// Static factory methods that return numeric node IDs for variables of module, MQTT, OPC UA, PQ,
// RCM and recording types.
class UaVariableIdsInit {
    /**
     * A numeric node ID is the namespace plus the number, so the number alone does not pick a
     * node: the same 138 under another namespace index is a different node. The L suffix gives a
     * long literal, wide enough for the full unsigned 32-bit range that OPC UA allows for numeric
     * identifiers.
     */
    static UaNodeId initModuleType_Info_ProductionNumber() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 138L);
    }
    static UaNodeId initModuleType_Info_HardwareVersion() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 136L);
    }
    /**
     * Info_Id is 130 while the production number is 138 and the hardware version 136. The order of
     * methods in this class does not follow ID order, so look an ID up by method name, not by its
     * position.
     */
    static UaNodeId initModuleType_Info_Id() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 130L);
    }
    static UaNodeId initModuleType_Maintenance_Position() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1184L);
    }
    /**
     * Maintenance_Configured is 6104, while Position is 1184 and State is 857. Variables under one
     * parent come from ranges far apart, so a new sibling cannot be given the next free number by
     * guesswork.
     */
    static UaNodeId initModuleType_Maintenance_Configured() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6104L);
    }
    static UaNodeId initModuleType_Maintenance_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 857L);
    }
    /**
     * InputArguments is the OPC UA property that describes a method's argument list. This ID names
     * that property node (856), not the Identify method itself, and it sits next to the State
     * variable at 857.
     */
    static UaNodeId initModuleType_Maintenance_Identify_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 856L);
    }
    static UaNodeId initModuleType_Maintenance_Copy_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6022L);
    }
    /**
     * Channel 1 uses Invert 6943, Number 6945, S0 6946 and State_DateTime 6948, gaps of 2, 1 and
     * 2. A change to one channel's member gives no offset to carry over to the others.
     */
    static UaNodeId initModuleType_Io_DigitalIn1_Number() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6945L);
    }
    static UaNodeId initModuleType_Io_DigitalIn1_S0() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6946L);
    }
    static UaNodeId initModuleType_Io_DigitalIn1_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6948L);
    }
    static UaNodeId initModuleType_Io_DigitalIn1_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6943L);
    }
    /**
     * The S0 IDs show there is no fixed per-channel stride. Channel 1 is 6946, channel 2 is 6990
     * (44 higher) and channel 3 is 6998 (only 8 higher).
     */
    static UaNodeId initModuleType_Io_DigitalIn2_S0() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6990L);
    }
    static UaNodeId initModuleType_Io_DigitalIn3_S0() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6998L);
    }
    static UaNodeId initModuleType_Io_DigitalIn2_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6992L);
    }
    /**
     * Channel 3's State_DateTime is 7098, while its State is 7000, 98 apart. Channel 2's pair is
     * 6991 and 6992, adjacent, so pairing a State with its timestamp by adding one does not hold
     * in general.
     */
    static UaNodeId initModuleType_Io_DigitalIn3_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7098L);
    }
    static UaNodeId initModuleType_Io_DigitalIn2_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6991L);
    }
    static UaNodeId initModuleType_Io_DigitalIn3_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7000L);
    }
    /**
     * Channel 4 draws from the 7101 to 7108 block: Invert 7101, Number 7103, S0 7104, State 7106,
     * State_DateTime 7108. This block lies above channel 3's members in the 6990s.
     */
    static UaNodeId initModuleType_Io_DigitalIn4_S0() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7104L);
    }
    static UaNodeId initModuleType_Io_DigitalIn4_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7106L);
    }
    static UaNodeId initModuleType_Io_DigitalIn2_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6982L);
    }
    static UaNodeId initModuleType_Io_DigitalIn4_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7108L);
    }
    static UaNodeId initModuleType_Io_DigitalIn4_Number() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7103L);
    }
    /**
     * Channel 6 uses Invert 7115, Number 7118 and S0 7119, but State_DateTime jumps to 7136. That
     * puts its timestamp right beside channel 7's Invert (7137) and Name (7138).
     */
    static UaNodeId initModuleType_Io_DigitalIn6_S0() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7119L);
    }
    static UaNodeId initModuleType_Io_DigitalIn6_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7136L);
    }
    static UaNodeId initModuleType_Io_DigitalIn6_Number() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7118L);
    }
    static UaNodeId initModuleType_Io_DigitalIn6_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7115L);
    }
    static UaNodeId initModuleType_Io_DigitalIn7_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7141L);
    }
    static UaNodeId initModuleType_Io_DigitalIn7_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7142L);
    }
    static UaNodeId initModuleType_Io_DigitalIn4_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7101L);
    }
    static UaNodeId initModuleType_Io_DigitalIn5_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7109L);
    }
    static UaNodeId initModuleType_Io_DigitalIn5_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7114L);
    }
    /**
     * Channel 7's Name is 7138, directly after its Invert at 7137. Its State (7141) and
     * State_DateTime (7142) follow a few numbers later.
     */
    static UaNodeId initModuleType_Io_DigitalIn7_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7138L);
    }
    static UaNodeId initModuleType_Io_DigitalIn5_Number() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7111L);
    }
    static UaNodeId initModuleType_Io_DigitalIn7_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7137L);
    }
    static UaNodeId initModuleType_Io_DigitalIn3_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6993L);
    }
    static UaNodeId initModuleType_Io_DigitalIn3_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6994L);
    }
    static UaNodeId initModuleType_Io_DigitalIn5_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7110L);
    }
    /**
     * Channels 10 to 14 fall back into the 6949 to 6974 range, below channels 4 to 9, which run
     * from 7101 to 7149. Channel 10's Invert is 6949 while channel 9's Invert is 7149. Channel
     * index and ID rise together only inside such subranges.
     */
    static UaNodeId initModuleType_Io_DigitalIn11_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6960L);
    }
    static UaNodeId initModuleType_Io_DigitalIn13_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6967L);
    }
    static UaNodeId initModuleType_Io_DigitalIn12_Number() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6963L);
    }
    static UaNodeId initModuleType_Io_DigitalIn11_Number() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6957L);
    }
    static UaNodeId initModuleType_Io_DigitalIn11_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6955L);
    }
    /**
     * Channel 8 packs Name 7144, S0 7146, State 7147 and State_DateTime 7148 tightly. Channel 9's
     * Invert follows at 7149.
     */
    static UaNodeId initModuleType_Io_DigitalIn8_S0() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7146L);
    }
    static UaNodeId initModuleType_Io_DigitalIn10_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6954L);
    }
    static UaNodeId initModuleType_Io_DigitalIn11_S0() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6958L);
    }
    static UaNodeId initModuleType_Io_DigitalIn9_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7149L);
    }
    static UaNodeId initModuleType_Io_DigitalIn13_Number() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6969L);
    }
    static UaNodeId initModuleType_Io_DigitalIn13_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6972L);
    }
    static UaNodeId initModuleType_Io_DigitalIn14_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6973L);
    }
    static UaNodeId initModuleType_Io_DigitalIn10_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6950L);
    }
    static UaNodeId initModuleType_Io_DigitalIn8_State_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7148L);
    }
    static UaNodeId initModuleType_Io_DigitalIn8_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7147L);
    }
    static UaNodeId initModuleType_Io_DigitalIn12_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6961L);
    }
    static UaNodeId initModuleType_Io_DigitalIn8_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7144L);
    }
    static UaNodeId initModuleType_Io_DigitalIn10_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6949L);
    }
    static UaNodeId initModuleType_Io_DigitalIn14_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6974L);
    }
    static UaNodeId initModuleType_Io_DigitalIn12_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6962L);
    }
    /**
     * Four MQTT client connection variables are consecutive: ClientId 6109, ServerAddress 6110,
     * ServerPort 6111 and ConnectionState 6112. The credentials stand apart, with Username at 6328
     * and Password at 6329.
     */
    static UaNodeId initMqttClientType_ServerAddress() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6110L);
    }
    static UaNodeId initMqttClientType_ClientId() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6109L);
    }
    static UaNodeId initMqttClientType_ServerPort() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6111L);
    }
    /**
     * The client's PublishTopics children have IDs of their own, separate from the matching
     * members of the publish-values type. Count is 6319 here and 6318 there, and MaxPublishValues
     * is 6317 here and 6255 there. The two sets must not be swapped, or a read lands on the other
     * node.
     */
    static UaNodeId initMqttClientType_PublishTopics_Count() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6319L);
    }
    static UaNodeId initMqttClientType_PublishTopics_MaxPublishValues() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6317L);
    }
    /**
     * Each method's argument pair is consecutive, with input first. Create is 6324 for input and
     * 6325 for output, and Delete is 6326 for input and 6327 for output.
     */
    static UaNodeId initMqttClientType_PublishTopics_Create_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6324L);
    }
    /**
     * Delete_OutputArguments is declared before its InputArguments. The order of declarations has
     * no effect on the IDs returned.
     */
    static UaNodeId initMqttClientType_PublishTopics_Delete_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6327L);
    }
    static UaNodeId initMqttClientType_ConnectionState() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6112L);
    }
    static UaNodeId initMqttClientType_Username() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6328L);
    }
    static UaNodeId initMqttClientType_PublishTopics_Delete_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6326L);
    }
    static UaNodeId initMqttClientType_PublishTopics_Create_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6325L);
    }
    static UaNodeId initMqttClientType_Password() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6329L);
    }
    /**
     * PublishedValues under the client's topics is 6254, one above the type's own PublishedValues
     * at 6253.
     */
    static UaNodeId initMqttClientType_PublishTopics_PublishedValues() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6254L);
    }
    /**
     * The type's Create (6320, 6321) and Delete (6322, 6323) argument pairs come directly before
     * the client's four argument IDs, 6324 to 6327. Both groups follow the same input-then-output
     * layout.
     */
    static UaNodeId initMqttPublishValuesType_Create_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6320L);
    }
    static UaNodeId initMqttPublishValuesType_MaxPublishValues() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6255L);
    }
    static UaNodeId initMqttPublishValuesType_Create_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6321L);
    }
    static UaNodeId initMqttPublishValuesType_Count() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6318L);
    }
    static UaNodeId initMqttPublishValuesType_PublishedValues() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6253L);
    }
    static UaNodeId initMqttPublishValuesType_Delete_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6322L);
    }
    static UaNodeId initMqttPublishValuesType_Delete_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6323L);
    }
    /**
     * Port (1164) and Encryption (6009) belong to one type yet lie in distant ranges, like other
     * groups in this class.
     */
    static UaNodeId initOpcUaType_Port() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1164L);
    }
    static UaNodeId initOpcUaType_Encryption() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6009L);
    }
    /**
     * The file-fetch argument pairs form one run: the files type's GetNewFiles is 6416 and 6417,
     * PQDIF is 6418 and 6419, and ComTraDE is 6420 and 6421. Each pair lists input before output.
     */
    static UaNodeId initPqFilesType_GetNewFiles_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6416L);
    }
    static UaNodeId initPqFilesType_GetNewFiles_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6417L);
    }
    /**
     * LatestId is 6414, just below the GetNewFiles argument run. The recordings' Delete input
     * arguments sit further away at 6467.
     */
    static UaNodeId initPqRecordingsType_LatestId() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6414L);
    }
    static UaNodeId initPqRecordingsType_Delete_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6467L);
    }
    static UaNodeId initPqRecordingsType_ComTraDE_GetNewFiles_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6420L);
    }
    static UaNodeId initPqRecordingsType_PQDIF_GetNewFiles_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6419L);
    }
    static UaNodeId initPqRecordingsType_PQDIF_GetNewFiles_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6418L);
    }
    static UaNodeId initPqRecordingsType_ComTraDE_GetNewFiles_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6421L);
    }
    /**
     * Maximum (7356) is far above the threshold type's other members, most of which lie in the
     * 1145 to 1346 and 6106 to 6712 ranges.
     */
    static UaNodeId initRcmThresholdType_Maximum() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7356L);
    }
    static UaNodeId initRcmThresholdType_Static() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1145L);
    }
    static UaNodeId initRcmThresholdType_Valid() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6712L);
    }
    static UaNodeId initRcmThresholdType_Mode() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1304L);
    }
    /**
     * Reference (6106) is followed by its children at 6107 (ArrayIndex) and 6108 (Status). A
     * parent and its sub-variables are numbered consecutively here.
     */
    static UaNodeId initRcmThresholdType_Reference() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6106L);
    }
    static UaNodeId initRcmThresholdType_ReferenceSteps() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6346L);
    }
    static UaNodeId initRcmThresholdType_Reference_Status() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6108L);
    }
    static UaNodeId initRcmThresholdType_ReferenceScale() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1342L);
    }
    /**
     * The threshold type's Actual is 1346, and the RCM type's Threshold_Actual is 1347. Valid
     * follows the same pattern, 6712 against 6713. Mode does not: 1304 here against 1297 for the
     * RCM type's Threshold_Mode. Adjacency across the two types therefore cannot be assumed.
     */
    static UaNodeId initRcmThresholdType_Actual() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1346L);
    }
    static UaNodeId initRcmThresholdType_Reference_ArrayIndex() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6107L);
    }
    static UaNodeId initRcmType_Threshold_Valid() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6713L);
    }
    static UaNodeId initRcmType_BreakDetection_Enabled() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1328L);
    }
    /**
     * Start and end timestamps of one event are not adjacent. Warning_DateTime is 1338 but
     * Warning_DateTimeEnd is 1323, and Violation_DateTime is 1336 but Violation_DateTimeEnd is
     * 1318.
     */
    static UaNodeId initRcmType_Warning_DateTimeEnd() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1323L);
    }
    static UaNodeId initRcmType_Violation_DateTimeEnd() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1318L);
    }
    static UaNodeId initRcmType_Violation() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1141L);
    }
    static UaNodeId initRcmType_Indications_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1615L);
    }
    /**
     * ViolationNotAcked is 1322, and its timestamp ViolationNotAcked_DateTime is 1325.
     * WarningNotAcked is 1310, and its timestamp is 1329.
     */
    static UaNodeId initRcmType_ViolationNotAcked() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1322L);
    }
    static UaNodeId initRcmType_Threshold_Actual() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1347L);
    }
    static UaNodeId initRcmType_Valid() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7360L);
    }
    static UaNodeId initRcmType_Warning() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1311L);
    }
    static UaNodeId initRcmType_MinimalInputDuration() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1143L);
    }
    static UaNodeId initRcmType_WarningLevel() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1309L);
    }
    static UaNodeId initRcmType_WarningNotAcked_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1329L);
    }
    static UaNodeId initRcmType_Violation_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1336L);
    }
    static UaNodeId initRcmType_WarningNotAcked() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1310L);
    }
    static UaNodeId initRcmType_Warning_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1338L);
    }
    static UaNodeId initRcmType_Threshold_Mode() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1297L);
    }
    /**
     * Indications (1614) and Indications_DateTime (1615) are one of the few adjacent value and
     * timestamp pairs in the RCM type.
     */
    static UaNodeId initRcmType_Indications() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1614L);
    }
    static UaNodeId initRcmType_ViolationNotAcked_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1325L);
    }
    /**
     * The break-detection type numbers its members apart from the RCM type's copy: Enabled is 910
     * here against 1328 for RcmType_BreakDetection_Enabled. Broken is 989, with timestamps at 1620
     * and 1335.
     */
    static UaNodeId initRcmBreakDetectionType_BrokenNotAcked_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1334L);
    }
    static UaNodeId initRcmBreakDetectionType_Broken_DateTimeEnd() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1335L);
    }
    static UaNodeId initRcmBreakDetectionType_Broken_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1620L);
    }
    static UaNodeId initRcmBreakDetectionType_Enabled() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 910L);
    }
    static UaNodeId initRcmBreakDetectionType_Broken() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 989L);
    }
    static UaNodeId initRcmBreakDetectionType_BrokenNotAcked() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1333L);
    }
    /**
     * The recording configuration variables fall between 6517 and 6530, but not in the order
     * declared. Algorithm is 6517 and AlignTo 6518, while CreatedAt, Extremals, Id, Interval,
     * Values and Count run 6525 to 6530.
     */
    static UaNodeId initRecordingConfigurationType_Algorithm() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6517L);
    }
    static UaNodeId initRecordingConfigurationType_Extremals() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6526L);
    }
    static UaNodeId initRecordingConfigurationType_Id() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6527L);
    }
    static UaNodeId initRecordingConfigurationType_CreatedAt() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6525L);
    }
    static UaNodeId initRecordingConfigurationType_Values() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6529L);
    }
    static UaNodeId initRecordingConfigurationType_Interval() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6528L);
    }
    static UaNodeId initRecordingConfigurationType_AlignTo() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6518L);
    }
    static UaNodeId initRecordingConfigurationType_Count() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6530L);
    }
    /**
     * These are the output argument properties of the range methods. ReadByRange's is 2509, while
     * CountByRange's is 6792, so the two are not paired by number.
     */
    static UaNodeId initRecordingDataAccessType_ReadByRange_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 2509L);
    }
    static UaNodeId initRecordingDataAccessType_CountByRange_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6792L);
    }
}
