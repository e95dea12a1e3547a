/*
 * Maps symbolic member paths of the device model to fixed numeric node identifiers. Each static
 * method builds and returns a new ExpandedNodeId from one namespace URI string and one unsigned
 * 32-bit number. No state is kept or cached between calls, so the methods can be called in any
 * order and any number of times. Two calls to the same method give objects that are equal in value
 * but are not the same instance. Because the namespace is given by URI rather than by index, a
 * concrete NodeId only results once it is resolved against the namespace table of the server or
 * session that uses it.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

// Static factory methods that build the ExpandedNodeId for each node in the UMG 801 OPC namespace.
class VariableIdsInit {

    /**
     * Returns identifier 1323 under the vendor namespace URI. That URI is written out again in
     * every method, so changing it means editing all of them the same way; any method left with a
     * different string yields an id outside the model's namespace. Since each call creates a new
     * object, compare results with equals, never with ==.
     */
    static ExpandedNodeId initRcmType_Warning_DateTimeEnd() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1323L));
    }
    /**
     * Numbers in the Rcm group are neither contiguous nor tied to the names. Violation is 1141,
     * while Violation_DateTime is 1336 and Violation_DateTimeEnd is 1318, so no sibling's number
     * can be worked out by adding an offset to another's.
     */
    static ExpandedNodeId initRcmType_Violation() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1141L));
    }
    /**
     * The Threshold members share a name prefix but lie far apart in number: Mode is 1297, Actual
     * is 1347 and Valid is 6713. A shared prefix says nothing about where a member sits in the
     * number range.
     */
    static ExpandedNodeId initRcmType_Threshold_Mode() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1297L));
    }
    static ExpandedNodeId initRcmType_Indications() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1614L));
    }
    static ExpandedNodeId initRcmType_Warning_DateTime() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1338L));
    }
    /**
     * ViolationNotAcked (1322) and ViolationNotAcked_DateTime (1325) are separate nodes, so
     * reading the timestamp needs the child's identifier, not the parent's.
     */
    static ExpandedNodeId initRcmType_ViolationNotAcked() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1322L));
    }
    /**
     * The long passed to UnsignedInteger.valueOf must fit in an unsigned 32-bit value, 0 to
     * 4294967295. Every literal in this class is far inside that range: the smallest is 17 and the
     * largest is 7448.
     */
    static ExpandedNodeId initRcmType_MinimalInputDuration() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1143L));
    }
    static ExpandedNodeId initRcmType_ViolationNotAcked_DateTime() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1325L));
    }
    static ExpandedNodeId initRcmType_BreakDetection_Enabled() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1328L));
    }
    /**
     * Warning (1311), WarningNotAcked (1310) and WarningLevel (1309) have neighbouring numbers,
     * but the order runs against the methods here, so each value must be copied exactly from the
     * model rather than inferred.
     */
    static ExpandedNodeId initRcmType_WarningLevel() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1309L));
    }
    static ExpandedNodeId initRcmType_Violation_DateTimeEnd() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1318L));
    }
    static ExpandedNodeId initRcmType_WarningNotAcked_DateTime() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1329L));
    }
    /**
     * The RcmType-level Valid (7360) is a different node from Threshold_Valid (6713). Nothing in
     * this class checks that a node exists, so using the wrong method silently addresses the other
     * variable.
     */
    static ExpandedNodeId initRcmType_Valid() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(7360L));
    }
    static ExpandedNodeId initRcmType_Warning() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1311L));
    }
    static ExpandedNodeId initRcmType_WarningNotAcked() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1310L));
    }
    static ExpandedNodeId initRcmType_Threshold_Valid() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6713L));
    }
    static ExpandedNodeId initRcmType_Threshold_Actual() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1347L));
    }
    static ExpandedNodeId initRcmType_Violation_DateTime() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1336L));
    }
    /**
     * The RecordingConfigurationType ids fall between 6517 and 6530, but not in method order:
     * Algorithm is 6517, AlignTo is 6518, then CreatedAt 6525 through Count 6530. No method in
     * this class returns any value from 6519 to 6524.
     */
    static ExpandedNodeId initRecordingConfigurationType_Algorithm() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6517L));
    }
    static ExpandedNodeId initRecordingConfigurationType_AlignTo() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6518L));
    }
    static ExpandedNodeId initRecordingConfigurationType_Count() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6530L));
    }
    static ExpandedNodeId initRecordingConfigurationType_Id() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6527L));
    }
    static ExpandedNodeId initRecordingConfigurationType_Interval() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6528L));
    }
    static ExpandedNodeId initRecordingConfigurationType_Extremals() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6526L));
    }
    static ExpandedNodeId initRecordingConfigurationType_CreatedAt() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6525L));
    }
    static ExpandedNodeId initRecordingConfigurationType_Values() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6529L));
    }
    /**
     * For each method of RecordingDataAccessType, the input and output argument lists are separate
     * nodes with unrelated numbers. ReadByRange takes 170 for its inputs but 2509 for its outputs,
     * so swapping the two reads the wrong argument description.
     */
    static ExpandedNodeId initRecordingDataAccessType_ReadByRange_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(170L));
    }
    static ExpandedNodeId initRecordingDataAccessType_ClearUntil_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(167L));
    }
    /**
     * CountAll has only an output-arguments id here (6791). CountByRange has both, with input 168
     * and output 6792.
     */
    static ExpandedNodeId initRecordingDataAccessType_CountAll_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6791L));
    }
    static ExpandedNodeId initRecordingDataAccessType_ReadByStartAndCount_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(2510L));
    }
    static ExpandedNodeId initRecordingDataAccessType_CountByRange_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6792L));
    }
    static ExpandedNodeId initRecordingDataAccessType_ReadByRange_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(2509L));
    }
    /**
     * GetRange is likewise given only an output-arguments id, 169, which sits between the input
     * ids 168 and 170.
     */
    static ExpandedNodeId initRecordingDataAccessType_GetRange_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(169L));
    }
    static ExpandedNodeId initRecordingDataAccessType_CountByRange_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(168L));
    }
    static ExpandedNodeId initRecordingDataAccessType_ReadByStartAndCount_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(171L));
    }
    /**
     * latestId (6415) belongs to the PQ child of RecordingsType, not to RecordingsType itself.
     */
    static ExpandedNodeId initRecordingsType_PQ_latestId() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6415L));
    }
    /**
     * The PQ file-export methods pair their argument nodes on adjacent numbers. ComTraDE
     * getNewFiles uses input 6422 and output 6423, and PQDIF getNewFiles uses input 6424 and
     * output 6425.
     */
    static ExpandedNodeId initRecordingsType_PQ_ComTraDE_getNewFiles_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6422L));
    }
    static ExpandedNodeId initRecordingsType_PQ_PQDIF_getNewFiles_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6424L));
    }
    /**
     * Delete input arguments exist at two levels, RecordingsType_Delete (2503) and
     * RecordingsType_PQ_Delete (6468). They are distinct nodes, so the caller must use the one
     * that matches the object the method is invoked on.
     */
    static ExpandedNodeId initRecordingsType_Delete_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(2503L));
    }
    static ExpandedNodeId initRecordingsType_MaxRecordings() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1453L));
    }
    static ExpandedNodeId initRecordingsType_QueryTypes_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1718L));
    }
    static ExpandedNodeId initRecordingsType_MaxActiveValues() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(2518L));
    }
    static ExpandedNodeId initRecordingsType_PQ_PQDIF_getNewFiles_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6425L));
    }
    static ExpandedNodeId initRecordingsType_PQ_ComTraDE_getNewFiles_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6423L));
    }
    static ExpandedNodeId initRecordingsType_PQ_Delete_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6468L));
    }
    /**
     * Create uses input 24 and output 177. The input/output numbering pattern differs from one
     * method to the next, so one id cannot be derived from the other.
     */
    static ExpandedNodeId initRecordingsType_Create_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(24L));
    }
    static ExpandedNodeId initRecordingsType_QueryTypes_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1715L));
    }
    static ExpandedNodeId initRecordingsType_Create_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(177L));
    }
    /**
     * ActiveValues (6857) and MaxActiveValues (2518) are unrelated nodes despite the shared name
     * part. The same holds for MaxRecordings (1453).
     */
    static ExpandedNodeId initRecordingsType_ActiveValues() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6857L));
    }
    /**
     * ConfigurationId (6532) sits directly after the RecordingConfigurationType block that ends at
     * Count 6530 and RecordingType_Count 6531.
     */
    static ExpandedNodeId initRecordingType_ConfigurationId() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6532L));
    }
    static ExpandedNodeId initRecordingType_Name() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(18L));
    }
    /**
     * The Activation members Active (2465), Active_DateTime (2466) and Valid (2467) are
     * consecutive. Activation_Mode lies elsewhere, at 6867.
     */
    static ExpandedNodeId initRecordingType_Activation_Valid() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(2467L));
    }
    /**
     * The Data_* members repeat the RecordingDataAccessType method arguments under RecordingType,
     * but with their own numbers. GetRange output is 169 on the type and 1446 here, and
     * ReadByRange input is 170 versus 1447, so the two sets cannot be used in place of each other.
     */
    static ExpandedNodeId initRecordingType_Data_GetRange_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1446L));
    }
    static ExpandedNodeId initRecordingType_Quota() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6537L));
    }
    static ExpandedNodeId initRecordingType_Activation_Active() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(2465L));
    }
    static ExpandedNodeId initRecordingType_Count() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6531L));
    }
    static ExpandedNodeId initRecordingType_State() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1723L));
    }
    static ExpandedNodeId initRecordingType_Activation_Mode() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6867L));
    }
    static ExpandedNodeId initRecordingType_Data_CountByRange_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6793L));
    }
    /**
     * SetConfiguration's output id (6535) is lower than its input id (6536). No rule of the form
     * output = input + 1 holds across this class.
     */
    static ExpandedNodeId initRecordingType_SetConfiguration_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6536L));
    }
    static ExpandedNodeId initRecordingType_SetConfiguration_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6535L));
    }
    static ExpandedNodeId initRecordingType_Activation_Active_DateTime() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(2466L));
    }
    static ExpandedNodeId initRecordingType_Data_ReadByStartAndCount_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1448L));
    }
    /**
     * The Quota members are consecutive: Quota 6537, QuotaPeriod 6538, QuotaCount 6539.
     */
    static ExpandedNodeId initRecordingType_QuotaCount() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6539L));
    }
    static ExpandedNodeId initRecordingType_Data_ClearUntil_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1444L));
    }
    /**
     * Id (17), Name (18), CreatedAt (19) and Description (25) are the smallest numbers in the
     * class.
     */
    static ExpandedNodeId initRecordingType_Id() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(17L));
    }
    static ExpandedNodeId initRecordingType_Data_ReadByStartAndCount_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(2512L));
    }
    static ExpandedNodeId initRecordingType_Data_CountByRange_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1445L));
    }
    static ExpandedNodeId initRecordingType_Description() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(25L));
    }
    static ExpandedNodeId initRecordingType_QuotaPeriod() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6538L));
    }
    static ExpandedNodeId initRecordingType_Data_ReadByRange_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1447L));
    }
    static ExpandedNodeId initRecordingType_CreatedAt() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(19L));
    }
    static ExpandedNodeId initRecordingType_Data_CountAll_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6794L));
    }
    static ExpandedNodeId initRecordingType_Data_ReadByRange_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(2511L));
    }
    /**
     * The thirteen ScreenshotType_File members fill 6426 through 6438 with no gap, one number
     * each, though not in method order. Close input is 6426 and Write input is 6438.
     */
    static ExpandedNodeId initScreenshotType_File_OpenCount() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6431L));
    }
    static ExpandedNodeId initScreenshotType_File_UserWritable() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6436L));
    }
    static ExpandedNodeId initScreenshotType_File_GetPosition_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6428L));
    }
    static ExpandedNodeId initScreenshotType_File_Writable() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6437L));
    }
    /**
     * State (6452) belongs to ScreenshotType itself rather than to its File child, which is why it
     * falls outside that block.
     */
    static ExpandedNodeId initScreenshotType_State() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6452L));
    }
    static ExpandedNodeId initScreenshotType_File_Write_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6438L));
    }
    static ExpandedNodeId initScreenshotType_File_Size() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6435L));
    }
    static ExpandedNodeId initScreenshotType_File_Read_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6432L));
    }
    static ExpandedNodeId initScreenshotType_File_GetPosition_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6427L));
    }
    /**
     * Close is given only an input-arguments id (6426) here, with no output counterpart among
     * these methods.
     */
    static ExpandedNodeId initScreenshotType_File_Close_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6426L));
    }
    static ExpandedNodeId initScreenshotType_File_SetPosition_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6434L));
    }
    static ExpandedNodeId initScreenshotType_File_Read_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6433L));
    }
    static ExpandedNodeId initScreenshotType_File_Open_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6430L));
    }
    static ExpandedNodeId initScreenshotType_File_Open_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6429L));
    }
    /**
     * The SecurityType members EnforceEncryptedLogin (7094), EnforceEncryptedConfiguration (7095),
     * Certificate (7096) and CA (7100) form one close range. SetKeys input arguments stand apart
     * at 7448, the largest number in the class.
     */
    static ExpandedNodeId initSecurityType_EnforceEncryptedConfiguration() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(7095L));
    }
    static ExpandedNodeId initSecurityType_SetKeys_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(7448L));
    }
    static ExpandedNodeId initSecurityType_CA() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(7100L));
    }
    static ExpandedNodeId initSecurityType_Certificate() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(7096L));
    }
    static ExpandedNodeId initSecurityType_EnforceEncryptedLogin() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(7094L));
    }
    /**
     * The SerialPortType counters are consecutive: RxCount 1177, TxCount 1178, ErrCount 1179.
     * Protocol (498), Baudrate (500) and Frame (6077) lie elsewhere.
     */
    static ExpandedNodeId initSerialPortType_ErrCount() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1179L));
    }
    static ExpandedNodeId initSerialPortType_Frame() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6077L));
    }
    static ExpandedNodeId initSerialPortType_Baudrate() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(500L));
    }
    static ExpandedNodeId initSerialPortType_RxCount() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1177L));
    }
    static ExpandedNodeId initSerialPortType_TxCount() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1178L));
    }
    static ExpandedNodeId initSerialPortType_Protocol() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(498L));
    }
    /**
     * The SmtpType_LogFile members follow the same file-object pattern as ScreenshotType_File but
     * draw on their own block starting at 6740. A matching member name does not mean a matching
     * number: GetPosition output is 6428 on the screenshot file and 6741 here.
     */
    static ExpandedNodeId initSmtpType_LogFile_Open_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6743L));
    }
    static ExpandedNodeId initSmtpType_LogFile_SetPosition_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6747L));
    }
    static ExpandedNodeId initSmtpType_LogFile_GetPosition_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6741L));
    }
    static ExpandedNodeId initSmtpType_LogFile_Read_OutputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6746L));
    }
    /**
     * The SMTP connection settings cluster around 1383 to 1391: Port 1383, AuthRequired 1384,
     * AuthUser 1385, Tls 1390 and CertificateVerification 1391.
     */
    static ExpandedNodeId initSmtpType_AuthRequired() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1384L));
    }
    static ExpandedNodeId initSmtpType_CertificateVerification() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1391L));
    }
    static ExpandedNodeId initSmtpType_AuthUser() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1385L));
    }
    static ExpandedNodeId initSmtpType_LogFile_OpenCount() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6744L));
    }
    static ExpandedNodeId initSmtpType_Tls() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1390L));
    }
    static ExpandedNodeId initSmtpType_Port() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(1383L));
    }
    static ExpandedNodeId initSmtpType_LogFile_GetPosition_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6740L));
    }
    /**
     * The log file's Write input arguments are 6751, while the screenshot file's are 6438. Code
     * that writes to both files must take each id from its own method.
     */
    static ExpandedNodeId initSmtpType_LogFile_Write_InputArguments() {
        return new ExpandedNodeId("https://opc.device-vendor.example/umg801/public", UnsignedInteger.valueOf(6751L));
    }
}
