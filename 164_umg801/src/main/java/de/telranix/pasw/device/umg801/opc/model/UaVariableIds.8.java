/*
 * Gives every variable node of the device's types a Java constant, so other code can name a node
 * id without building it by hand. Each constant is filled by the UaVariableIdsInit method whose
 * name is the field name with init in front. Because the values come from method calls, they are
 * not compile-time constants and are not inlined into callers. The first read of any one field
 * initializes the whole interface, running all the init calls declared here once each, top to
 * bottom. Fields are grouped by the part of the name before the first underscore, and are not
 * sorted inside a group.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

// OPC UA variable node IDs of the device model, each created by UaVariableIdsInit.
public interface UaVariableIds {
  /**
   * The ModuleType_ fields come first, so initModuleType_Io_DigitalIn2_Invert is the first call
   * made when the interface initializes. If any init method throws, the JVM marks the interface as
   * failed. The first reader gets an ExceptionInInitializerError, and every later access to any
   * field here gets NoClassDefFoundError, not only access to the field whose init failed.
   */
  public final static UaNodeId ModuleType_Io_DigitalIn2_Invert = UaVariableIdsInit.initModuleType_Io_DigitalIn2_Invert();
  public final static UaNodeId ModuleType_Info_ProductionNumber = UaVariableIdsInit.initModuleType_Info_ProductionNumber();
  /**
   * Input numbers in this group are neither contiguous nor sorted (2, 11, 1, 7, 4 and 8 appear),
   * and not every input has every suffix. Look a constant up by its full name rather than assuming
   * a DigitalIn n constant exists for each n.
   */
  public final static UaNodeId ModuleType_Io_DigitalIn11_S0 = UaVariableIdsInit.initModuleType_Io_DigitalIn11_S0();
  public final static UaNodeId ModuleType_Io_DigitalIn1_Number = UaVariableIdsInit.initModuleType_Io_DigitalIn1_Number();
  /**
   * This is the only ModuleType_ constant for a method argument list. In OPC UA a method's
   * InputArguments and OutputArguments are property variables, which is why argument ids sit among
   * these variable ids.
   */
  public final static UaNodeId ModuleType_Maintenance_Copy_InputArguments = UaVariableIdsInit.initModuleType_Maintenance_Copy_InputArguments();
  public final static UaNodeId ModuleType_Io_DigitalIn7_State_DateTime = UaVariableIdsInit.initModuleType_Io_DigitalIn7_State_DateTime();
  public final static UaNodeId ModuleType_Io_DigitalIn4_Number = UaVariableIdsInit.initModuleType_Io_DigitalIn4_Number();
  public final static UaNodeId ModuleType_Io_DigitalIn2_S0 = UaVariableIdsInit.initModuleType_Io_DigitalIn2_S0();
  public final static UaNodeId ModuleType_Io_DigitalIn1_Invert = UaVariableIdsInit.initModuleType_Io_DigitalIn1_Invert();
  public final static UaNodeId ModuleType_Io_DigitalIn4_S0 = UaVariableIdsInit.initModuleType_Io_DigitalIn4_S0();
  public final static UaNodeId ModuleType_Io_DigitalIn8_S0 = UaVariableIdsInit.initModuleType_Io_DigitalIn8_S0();
  /**
   * Fields such as Password, Username and ServerAddress hold UaNodeId values, not the settings
   * themselves, so getting the actual value needs a separate read of the node named here.
   */
  public final static UaNodeId MqttClientType_Password = UaVariableIdsInit.initMqttClientType_Password();
  /**
   * The seven MqttClientType_PublishTopics_ constants carry the same seven suffixes as the
   * MqttPublishValuesType_ group below: Count, MaxPublishValues, PublishedValues, and input and
   * output arguments for Create and Delete. Each is still a separate field with its own init call,
   * so code must not treat one set as standing for the other.
   */
  public final static UaNodeId MqttClientType_PublishTopics_Count = UaVariableIdsInit.initMqttClientType_PublishTopics_Count();
  public final static UaNodeId MqttClientType_PublishTopics_MaxPublishValues = UaVariableIdsInit.initMqttClientType_PublishTopics_MaxPublishValues();
  public final static UaNodeId MqttClientType_PublishTopics_Create_OutputArguments = UaVariableIdsInit.initMqttClientType_PublishTopics_Create_OutputArguments();
  public final static UaNodeId MqttClientType_ServerAddress = UaVariableIdsInit.initMqttClientType_ServerAddress();
  public final static UaNodeId MqttClientType_Username = UaVariableIdsInit.initMqttClientType_Username();
  public final static UaNodeId MqttClientType_PublishTopics_Delete_InputArguments = UaVariableIdsInit.initMqttClientType_PublishTopics_Delete_InputArguments();
  public final static UaNodeId MqttClientType_PublishTopics_Delete_OutputArguments = UaVariableIdsInit.initMqttClientType_PublishTopics_Delete_OutputArguments();
  public final static UaNodeId MqttClientType_ClientId = UaVariableIdsInit.initMqttClientType_ClientId();
  /**
   * Port-like ids appear under three prefixes: MqttClientType_ServerPort here, OpcUaType_Port and
   * SmtpType_Port. They are distinct fields filled by distinct init calls.
   */
  public final static UaNodeId MqttClientType_ServerPort = UaVariableIdsInit.initMqttClientType_ServerPort();
  public final static UaNodeId MqttClientType_PublishTopics_Create_InputArguments = UaVariableIdsInit.initMqttClientType_PublishTopics_Create_InputArguments();
  public final static UaNodeId MqttClientType_PublishTopics_PublishedValues = UaVariableIdsInit.initMqttClientType_PublishTopics_PublishedValues();
  public final static UaNodeId MqttClientType_ConnectionState = UaVariableIdsInit.initMqttClientType_ConnectionState();
  /**
   * Declaration order inside each group is also the order in which the init methods run. Moving
   * lines changes that call order, which matters only if one init method relies on state left by
   * an earlier one. An init method that read a field of this interface declared further down would
   * see null during initialization.
   */
  public final static UaNodeId MqttPublishValuesType_PublishedValues = UaVariableIdsInit.initMqttPublishValuesType_PublishedValues();
  public final static UaNodeId MqttPublishValuesType_Create_InputArguments = UaVariableIdsInit.initMqttPublishValuesType_Create_InputArguments();
  public final static UaNodeId MqttPublishValuesType_Create_OutputArguments = UaVariableIdsInit.initMqttPublishValuesType_Create_OutputArguments();
  public final static UaNodeId MqttPublishValuesType_Count = UaVariableIdsInit.initMqttPublishValuesType_Count();
  public final static UaNodeId MqttPublishValuesType_MaxPublishValues = UaVariableIdsInit.initMqttPublishValuesType_MaxPublishValues();
  public final static UaNodeId MqttPublishValuesType_Delete_InputArguments = UaVariableIdsInit.initMqttPublishValuesType_Delete_InputArguments();
  public final static UaNodeId MqttPublishValuesType_Delete_OutputArguments = UaVariableIdsInit.initMqttPublishValuesType_Delete_OutputArguments();
  public final static UaNodeId OpcUaType_Port = UaVariableIdsInit.initOpcUaType_Port();
  public final static UaNodeId OpcUaType_Encryption = UaVariableIdsInit.initOpcUaType_Encryption();
  /**
   * PqFilesType_ has one GetNewFiles method with both argument ids. The same GetNewFiles suffix
   * returns for ComTraDE and PQDIF under PqRecordingsType_ and RecordingsType_PQ_.
   */
  public final static UaNodeId PqFilesType_GetNewFiles_InputArguments = UaVariableIdsInit.initPqFilesType_GetNewFiles_InputArguments();
  public final static UaNodeId PqFilesType_GetNewFiles_OutputArguments = UaVariableIdsInit.initPqFilesType_GetNewFiles_OutputArguments();
  /**
   * The six PqRecordingsType_ constants (LatestId, Delete_InputArguments, and GetNewFiles input
   * and output for ComTraDE and PQDIF) have the same suffixes as the six RecordingsType_PQ_
   * constants further down. In both sets Delete has an input-argument id but no output-argument
   * id.
   */
  public final static UaNodeId PqRecordingsType_LatestId = UaVariableIdsInit.initPqRecordingsType_LatestId();
  public final static UaNodeId PqRecordingsType_Delete_InputArguments = UaVariableIdsInit.initPqRecordingsType_Delete_InputArguments();
  public final static UaNodeId PqRecordingsType_ComTraDE_GetNewFiles_InputArguments = UaVariableIdsInit.initPqRecordingsType_ComTraDE_GetNewFiles_InputArguments();
  public final static UaNodeId PqRecordingsType_PQDIF_GetNewFiles_OutputArguments = UaVariableIdsInit.initPqRecordingsType_PQDIF_GetNewFiles_OutputArguments();
  public final static UaNodeId PqRecordingsType_PQDIF_GetNewFiles_InputArguments = UaVariableIdsInit.initPqRecordingsType_PQDIF_GetNewFiles_InputArguments();
  public final static UaNodeId PqRecordingsType_ComTraDE_GetNewFiles_OutputArguments = UaVariableIdsInit.initPqRecordingsType_ComTraDE_GetNewFiles_OutputArguments();
  /**
   * Under RcmBreakDetectionType_, Broken and BrokenNotAcked each have a DateTime id, but only
   * Broken also has DateTimeEnd. Warning and Violation under RcmType_ have the same five-member
   * shape. Code that builds these names from a stem must not expect a NotAcked DateTimeEnd id.
   */
  public final static UaNodeId RcmBreakDetectionType_BrokenNotAcked_DateTime = UaVariableIdsInit.initRcmBreakDetectionType_BrokenNotAcked_DateTime();
  public final static UaNodeId RcmBreakDetectionType_Broken_DateTimeEnd = UaVariableIdsInit.initRcmBreakDetectionType_Broken_DateTimeEnd();
  public final static UaNodeId RcmBreakDetectionType_Broken_DateTime = UaVariableIdsInit.initRcmBreakDetectionType_Broken_DateTime();
  public final static UaNodeId RcmBreakDetectionType_Enabled = UaVariableIdsInit.initRcmBreakDetectionType_Enabled();
  public final static UaNodeId RcmBreakDetectionType_Broken = UaVariableIdsInit.initRcmBreakDetectionType_Broken();
  public final static UaNodeId RcmBreakDetectionType_BrokenNotAcked = UaVariableIdsInit.initRcmBreakDetectionType_BrokenNotAcked();
  /**
   * RcmThresholdType_ has ten ids. RcmType_ repeats only three of their suffixes, Valid, Actual
   * and Mode, under Threshold_. Static, Maximum and the Reference ids have no RcmType_Threshold_
   * counterpart.
   */
  public final static UaNodeId RcmThresholdType_Static = UaVariableIdsInit.initRcmThresholdType_Static();
  public final static UaNodeId RcmThresholdType_Valid = UaVariableIdsInit.initRcmThresholdType_Valid();
  public final static UaNodeId RcmThresholdType_Maximum = UaVariableIdsInit.initRcmThresholdType_Maximum();
  public final static UaNodeId RcmThresholdType_Mode = UaVariableIdsInit.initRcmThresholdType_Mode();
  /**
   * Four of these ids start with Reference. Two join it with an underscore (Reference_Status,
   * Reference_ArrayIndex) and two without (ReferenceSteps, ReferenceScale), so the exact spelling
   * must be matched when referring to them.
   */
  public final static UaNodeId RcmThresholdType_Reference = UaVariableIdsInit.initRcmThresholdType_Reference();
  public final static UaNodeId RcmThresholdType_ReferenceSteps = UaVariableIdsInit.initRcmThresholdType_ReferenceSteps();
  public final static UaNodeId RcmThresholdType_Reference_Status = UaVariableIdsInit.initRcmThresholdType_Reference_Status();
  public final static UaNodeId RcmThresholdType_ReferenceScale = UaVariableIdsInit.initRcmThresholdType_ReferenceScale();
  public final static UaNodeId RcmThresholdType_Actual = UaVariableIdsInit.initRcmThresholdType_Actual();
  public final static UaNodeId RcmThresholdType_Reference_ArrayIndex = UaVariableIdsInit.initRcmThresholdType_Reference_ArrayIndex();
  /**
   * The RcmType_ ids run from here to RcmType_ViolationNotAcked_DateTime. Threshold_Valid and
   * BreakDetection_Enabled share their last part with RcmThresholdType_Valid and
   * RcmBreakDetectionType_Enabled, but they are separate fields filled by separate calls.
   */
  public final static UaNodeId RcmType_Threshold_Valid = UaVariableIdsInit.initRcmType_Threshold_Valid();
  public final static UaNodeId RcmType_BreakDetection_Enabled = UaVariableIdsInit.initRcmType_BreakDetection_Enabled();
  /**
   * Warning and Violation each have five ids spread through this group: the plain one, _DateTime,
   * _DateTimeEnd, NotAcked and NotAcked_DateTime. The lines are interleaved, so check both stems
   * when adding or removing one.
   */
  public final static UaNodeId RcmType_Warning_DateTimeEnd = UaVariableIdsInit.initRcmType_Warning_DateTimeEnd();
  public final static UaNodeId RcmType_Violation_DateTimeEnd = UaVariableIdsInit.initRcmType_Violation_DateTimeEnd();
  public final static UaNodeId RcmType_Violation = UaVariableIdsInit.initRcmType_Violation();
  public final static UaNodeId RcmType_Indications_DateTime = UaVariableIdsInit.initRcmType_Indications_DateTime();
  public final static UaNodeId RcmType_ViolationNotAcked = UaVariableIdsInit.initRcmType_ViolationNotAcked();
  public final static UaNodeId RcmType_Threshold_Actual = UaVariableIdsInit.initRcmType_Threshold_Actual();
  public final static UaNodeId RcmType_Valid = UaVariableIdsInit.initRcmType_Valid();
  public final static UaNodeId RcmType_Warning = UaVariableIdsInit.initRcmType_Warning();
  public final static UaNodeId RcmType_MinimalInputDuration = UaVariableIdsInit.initRcmType_MinimalInputDuration();
  public final static UaNodeId RcmType_WarningLevel = UaVariableIdsInit.initRcmType_WarningLevel();
  public final static UaNodeId RcmType_WarningNotAcked_DateTime = UaVariableIdsInit.initRcmType_WarningNotAcked_DateTime();
  public final static UaNodeId RcmType_Violation_DateTime = UaVariableIdsInit.initRcmType_Violation_DateTime();
  public final static UaNodeId RcmType_WarningNotAcked = UaVariableIdsInit.initRcmType_WarningNotAcked();
  public final static UaNodeId RcmType_Warning_DateTime = UaVariableIdsInit.initRcmType_Warning_DateTime();
  public final static UaNodeId RcmType_Threshold_Mode = UaVariableIdsInit.initRcmType_Threshold_Mode();
  public final static UaNodeId RcmType_Indications = UaVariableIdsInit.initRcmType_Indications();
  public final static UaNodeId RcmType_ViolationNotAcked_DateTime = UaVariableIdsInit.initRcmType_ViolationNotAcked_DateTime();
  /**
   * Id, CreatedAt and Count also occur as RecordingType_Id, RecordingType_CreatedAt and
   * RecordingType_Count, and RecordingType_ConfigurationId is yet another field. Configuration
   * nodes and recording nodes are reached through different constants even where the last part of
   * the name matches.
   */
  public final static UaNodeId RecordingConfigurationType_Algorithm = UaVariableIdsInit.initRecordingConfigurationType_Algorithm();
  public final static UaNodeId RecordingConfigurationType_Extremals = UaVariableIdsInit.initRecordingConfigurationType_Extremals();
  public final static UaNodeId RecordingConfigurationType_Id = UaVariableIdsInit.initRecordingConfigurationType_Id();
  public final static UaNodeId RecordingConfigurationType_CreatedAt = UaVariableIdsInit.initRecordingConfigurationType_CreatedAt();
  public final static UaNodeId RecordingConfigurationType_Values = UaVariableIdsInit.initRecordingConfigurationType_Values();
  public final static UaNodeId RecordingConfigurationType_Interval = UaVariableIdsInit.initRecordingConfigurationType_Interval();
  public final static UaNodeId RecordingConfigurationType_AlignTo = UaVariableIdsInit.initRecordingConfigurationType_AlignTo();
  public final static UaNodeId RecordingConfigurationType_Count = UaVariableIdsInit.initRecordingConfigurationType_Count();
  /**
   * RecordingDataAccessType_ covers six method names, and not all of them have both argument
   * lists. ReadByRange, CountByRange and ReadByStartAndCount have input and output ids, GetRange
   * and CountAll have only output ids, and ClearUntil has only an input id. RecordingType_Data_
   * repeats exactly these nine suffixes.
   */
  public final static UaNodeId RecordingDataAccessType_ReadByRange_OutputArguments = UaVariableIdsInit.initRecordingDataAccessType_ReadByRange_OutputArguments();
  public final static UaNodeId RecordingDataAccessType_CountByRange_OutputArguments = UaVariableIdsInit.initRecordingDataAccessType_CountByRange_OutputArguments();
  public final static UaNodeId RecordingDataAccessType_GetRange_OutputArguments = UaVariableIdsInit.initRecordingDataAccessType_GetRange_OutputArguments();
  public final static UaNodeId RecordingDataAccessType_ReadByRange_InputArguments = UaVariableIdsInit.initRecordingDataAccessType_ReadByRange_InputArguments();
  public final static UaNodeId RecordingDataAccessType_CountByRange_InputArguments = UaVariableIdsInit.initRecordingDataAccessType_CountByRange_InputArguments();
  public final static UaNodeId RecordingDataAccessType_ReadByStartAndCount_InputArguments = UaVariableIdsInit.initRecordingDataAccessType_ReadByStartAndCount_InputArguments();
  public final static UaNodeId RecordingDataAccessType_CountAll_OutputArguments = UaVariableIdsInit.initRecordingDataAccessType_CountAll_OutputArguments();
  public final static UaNodeId RecordingDataAccessType_ReadByStartAndCount_OutputArguments = UaVariableIdsInit.initRecordingDataAccessType_ReadByStartAndCount_OutputArguments();
  public final static UaNodeId RecordingDataAccessType_ClearUntil_InputArguments = UaVariableIdsInit.initRecordingDataAccessType_ClearUntil_InputArguments();
  /**
   * Among the RecordingsType_ ids, Create and QueryTypes have input and output argument ids,
   * Delete has only an input id, and MaxRecordings, MaxActiveValues and ActiveValues have no
   * argument suffix. The RecordingsType_PQ_ ids interleaved here form the six-member set that
   * matches PqRecordingsType_.
   */
  public final static UaNodeId RecordingsType_Create_InputArguments = UaVariableIdsInit.initRecordingsType_Create_InputArguments();
  public final static UaNodeId RecordingsType_QueryTypes_InputArguments = UaVariableIdsInit.initRecordingsType_QueryTypes_InputArguments();
  public final static UaNodeId RecordingsType_QueryTypes_OutputArguments = UaVariableIdsInit.initRecordingsType_QueryTypes_OutputArguments();
  public final static UaNodeId RecordingsType_Create_OutputArguments = UaVariableIdsInit.initRecordingsType_Create_OutputArguments();
  public final static UaNodeId RecordingsType_PQ_LatestId = UaVariableIdsInit.initRecordingsType_PQ_LatestId();
  public final static UaNodeId RecordingsType_PQ_Delete_InputArguments = UaVariableIdsInit.initRecordingsType_PQ_Delete_InputArguments();
  public final static UaNodeId RecordingsType_MaxRecordings = UaVariableIdsInit.initRecordingsType_MaxRecordings();
  public final static UaNodeId RecordingsType_PQ_PQDIF_GetNewFiles_InputArguments = UaVariableIdsInit.initRecordingsType_PQ_PQDIF_GetNewFiles_InputArguments();
  public final static UaNodeId RecordingsType_MaxActiveValues = UaVariableIdsInit.initRecordingsType_MaxActiveValues();
  public final static UaNodeId RecordingsType_Delete_InputArguments = UaVariableIdsInit.initRecordingsType_Delete_InputArguments();
  public final static UaNodeId RecordingsType_PQ_ComTraDE_GetNewFiles_InputArguments = UaVariableIdsInit.initRecordingsType_PQ_ComTraDE_GetNewFiles_InputArguments();
  public final static UaNodeId RecordingsType_ActiveValues = UaVariableIdsInit.initRecordingsType_ActiveValues();
  public final static UaNodeId RecordingsType_PQ_ComTraDE_GetNewFiles_OutputArguments = UaVariableIdsInit.initRecordingsType_PQ_ComTraDE_GetNewFiles_OutputArguments();
  public final static UaNodeId RecordingsType_PQ_PQDIF_GetNewFiles_OutputArguments = UaVariableIdsInit.initRecordingsType_PQ_PQDIF_GetNewFiles_OutputArguments();
  /**
   * RecordingType_ ids start here, and SetConfiguration has both argument ids. The Activation_ ids
   * are Mode, Valid, Active and Active_DateTime, and the last one adds a further name part under
   * Active.
   */
  public final static UaNodeId RecordingType_SetConfiguration_OutputArguments = UaVariableIdsInit.initRecordingType_SetConfiguration_OutputArguments();
  public final static UaNodeId RecordingType_Data_ReadByRange_InputArguments = UaVariableIdsInit.initRecordingType_Data_ReadByRange_InputArguments();
  public final static UaNodeId RecordingType_Data_GetRange_OutputArguments = UaVariableIdsInit.initRecordingType_Data_GetRange_OutputArguments();
  public final static UaNodeId RecordingType_Id = UaVariableIdsInit.initRecordingType_Id();
  public final static UaNodeId RecordingType_Activation_Active_DateTime = UaVariableIdsInit.initRecordingType_Activation_Active_DateTime();
  public final static UaNodeId RecordingType_Count = UaVariableIdsInit.initRecordingType_Count();
  /**
   * Quota, QuotaCount and QuotaPeriod share a stem but are three unrelated fields at this level.
   * Holding one id gives no access to the others.
   */
  public final static UaNodeId RecordingType_QuotaCount = UaVariableIdsInit.initRecordingType_QuotaCount();
  public final static UaNodeId RecordingType_Data_ReadByStartAndCount_OutputArguments = UaVariableIdsInit.initRecordingType_Data_ReadByStartAndCount_OutputArguments();
  public final static UaNodeId RecordingType_Description = UaVariableIdsInit.initRecordingType_Description();
  public final static UaNodeId RecordingType_Quota = UaVariableIdsInit.initRecordingType_Quota();
  public final static UaNodeId RecordingType_Data_ClearUntil_InputArguments = UaVariableIdsInit.initRecordingType_Data_ClearUntil_InputArguments();
  public final static UaNodeId RecordingType_Data_CountAll_OutputArguments = UaVariableIdsInit.initRecordingType_Data_CountAll_OutputArguments();
  public final static UaNodeId RecordingType_Activation_Mode = UaVariableIdsInit.initRecordingType_Activation_Mode();
  public final static UaNodeId RecordingType_State = UaVariableIdsInit.initRecordingType_State();
  public final static UaNodeId RecordingType_SetConfiguration_InputArguments = UaVariableIdsInit.initRecordingType_SetConfiguration_InputArguments();
  public final static UaNodeId RecordingType_ConfigurationId = UaVariableIdsInit.initRecordingType_ConfigurationId();
  public final static UaNodeId RecordingType_Activation_Active = UaVariableIdsInit.initRecordingType_Activation_Active();
  public final static UaNodeId RecordingType_Data_ReadByStartAndCount_InputArguments = UaVariableIdsInit.initRecordingType_Data_ReadByStartAndCount_InputArguments();
  public final static UaNodeId RecordingType_Data_ReadByRange_OutputArguments = UaVariableIdsInit.initRecordingType_Data_ReadByRange_OutputArguments();
  public final static UaNodeId RecordingType_Name = UaVariableIdsInit.initRecordingType_Name();
  public final static UaNodeId RecordingType_Data_CountByRange_InputArguments = UaVariableIdsInit.initRecordingType_Data_CountByRange_InputArguments();
  public final static UaNodeId RecordingType_CreatedAt = UaVariableIdsInit.initRecordingType_CreatedAt();
  public final static UaNodeId RecordingType_QuotaPeriod = UaVariableIdsInit.initRecordingType_QuotaPeriod();
  public final static UaNodeId RecordingType_Activation_Valid = UaVariableIdsInit.initRecordingType_Activation_Valid();
  public final static UaNodeId RecordingType_Data_CountByRange_OutputArguments = UaVariableIdsInit.initRecordingType_Data_CountByRange_OutputArguments();
  /**
   * The ScreenshotType_File_ suffixes follow the members of the standard OPC UA FileType: Open,
   * Close, Read, Write, GetPosition, SetPosition, Size, Writable, UserWritable and OpenCount.
   * Open, Read and GetPosition have input and output ids, while Close, SetPosition and Write have
   * only input ids.
   */
  public final static UaNodeId ScreenshotType_File_Open_OutputArguments = UaVariableIdsInit.initScreenshotType_File_Open_OutputArguments();
  public final static UaNodeId ScreenshotType_File_Close_InputArguments = UaVariableIdsInit.initScreenshotType_File_Close_InputArguments();
  /**
   * State is the only ScreenshotType_ id outside the File_ path.
   */
  public final static UaNodeId ScreenshotType_State = UaVariableIdsInit.initScreenshotType_State();
  public final static UaNodeId ScreenshotType_File_OpenCount = UaVariableIdsInit.initScreenshotType_File_OpenCount();
  public final static UaNodeId ScreenshotType_File_GetPosition_OutputArguments = UaVariableIdsInit.initScreenshotType_File_GetPosition_OutputArguments();
  public final static UaNodeId ScreenshotType_File_SetPosition_InputArguments = UaVariableIdsInit.initScreenshotType_File_SetPosition_InputArguments();
  public final static UaNodeId ScreenshotType_File_Write_InputArguments = UaVariableIdsInit.initScreenshotType_File_Write_InputArguments();
  public final static UaNodeId ScreenshotType_File_Read_InputArguments = UaVariableIdsInit.initScreenshotType_File_Read_InputArguments();
  public final static UaNodeId ScreenshotType_File_Read_OutputArguments = UaVariableIdsInit.initScreenshotType_File_Read_OutputArguments();
  public final static UaNodeId ScreenshotType_File_GetPosition_InputArguments = UaVariableIdsInit.initScreenshotType_File_GetPosition_InputArguments();
  public final static UaNodeId ScreenshotType_File_Writable = UaVariableIdsInit.initScreenshotType_File_Writable();
  public final static UaNodeId ScreenshotType_File_Size = UaVariableIdsInit.initScreenshotType_File_Size();
  public final static UaNodeId ScreenshotType_File_Open_InputArguments = UaVariableIdsInit.initScreenshotType_File_Open_InputArguments();
  public final static UaNodeId ScreenshotType_File_UserWritable = UaVariableIdsInit.initScreenshotType_File_UserWritable();
  /**
   * SetKeys is the only method among the SecurityType_ ids, and it has only an input-argument id.
   */
  public final static UaNodeId SecurityType_SetKeys_InputArguments = UaVariableIdsInit.initSecurityType_SetKeys_InputArguments();
  public final static UaNodeId SecurityType_EnforceEncryptedLogin = UaVariableIdsInit.initSecurityType_EnforceEncryptedLogin();
  public final static UaNodeId SecurityType_EnforceEncryptedConfiguration = UaVariableIdsInit.initSecurityType_EnforceEncryptedConfiguration();
  public final static UaNodeId SecurityType_CA = UaVariableIdsInit.initSecurityType_CA();
  public final static UaNodeId SecurityType_Certificate = UaVariableIdsInit.initSecurityType_Certificate();
  /**
   * Three SerialPortType_ ids end in Count (ErrCount, RxCount, TxCount), and the other three are
   * Protocol, Frame and Baudrate.
   */
  public final static UaNodeId SerialPortType_ErrCount = UaVariableIdsInit.initSerialPortType_ErrCount();
  public final static UaNodeId SerialPortType_Protocol = UaVariableIdsInit.initSerialPortType_Protocol();
  public final static UaNodeId SerialPortType_Frame = UaVariableIdsInit.initSerialPortType_Frame();
  public final static UaNodeId SerialPortType_Baudrate = UaVariableIdsInit.initSerialPortType_Baudrate();
  public final static UaNodeId SerialPortType_RxCount = UaVariableIdsInit.initSerialPortType_RxCount();
  public final static UaNodeId SerialPortType_TxCount = UaVariableIdsInit.initSerialPortType_TxCount();
  /**
   * This id shares the OpenCount suffix with ScreenshotType_File_OpenCount, but it is the only
   * SmtpType_LogFile_ id declared.
   */
  public final static UaNodeId SmtpType_LogFile_OpenCount = UaVariableIdsInit.initSmtpType_LogFile_OpenCount();
  /**
   * This is the last initializer. Once it returns, every field above is set and the interface
   * counts as initialized, so later reads are plain static field loads with no further init calls.
   */
  public final static UaNodeId SmtpType_Port = UaVariableIdsInit.initSmtpType_Port();
}
