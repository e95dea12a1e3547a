/*
 * Publishes node identifiers for the members of the device model's types as ExpandedNodeId
 * constants, each one computed by calling asExpandedNodeId on the UaIds entry that has the same
 * name. The interface has no methods and no mutable state, and callers either read the constants
 * by qualified name or implement the interface to bring them into scope. None of the values is a
 * compile-time constant, so the first read of any field initializes the whole interface, running
 * every initializer in textual order. No initializer refers to another field here, so that order
 * has no effect on any value.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;

/*
 * Expanded node IDs for the variables of the model's types.
 */
public interface VariableIds {

  /**
   * The RcmThresholdType entries start here. Like every field below, this value is whatever
   * asExpandedNodeId returns for the matching UaIds entry, so its identifier and namespace come
   * entirely from UaIds and this interface adds no identifier data of its own. Renaming or
   * removing the UaIds field breaks compilation here, which keeps the two lists in step.
   */
  public static final ExpandedNodeId RcmThresholdType_Mode = UaIds.RcmThresholdType_Mode
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmThresholdType_Reference = UaIds.RcmThresholdType_Reference
      .asExpandedNodeId();

  /**
   * ReferenceSteps and ReferenceScale are separate entries beside Reference, so code that
   * addresses them needs its own constant. Nothing here builds one identifier from another by
   * appending a name segment.
   */
  public static final ExpandedNodeId RcmThresholdType_ReferenceSteps = UaIds.RcmThresholdType_ReferenceSteps
      .asExpandedNodeId();

  /**
   * The fields are not in alphabetical order: Reference_Status comes before ReferenceScale and
   * Actual. Each initializer stands alone, so a new entry can go at any position without changing
   * the values of the others.
   */
  public static final ExpandedNodeId RcmThresholdType_Reference_Status = UaIds.RcmThresholdType_Reference_Status
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmThresholdType_ReferenceScale = UaIds.RcmThresholdType_ReferenceScale
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmThresholdType_Actual = UaIds.RcmThresholdType_Actual
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmThresholdType_Reference_ArrayIndex = UaIds.RcmThresholdType_Reference_ArrayIndex
      .asExpandedNodeId();

  /**
   * The RcmType entries start here. Threshold_Valid, Threshold_Actual and Threshold_Mode share
   * trailing names with RcmThresholdType members but are read from different UaIds fields, so
   * changing one set does not touch the other.
   */
  public static final ExpandedNodeId RcmType_Threshold_Valid = UaIds.RcmType_Threshold_Valid
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_BreakDetection_Enabled = UaIds.RcmType_BreakDetection_Enabled
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_Warning_DateTimeEnd = UaIds.RcmType_Warning_DateTimeEnd
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_Violation_DateTimeEnd = UaIds.RcmType_Violation_DateTimeEnd
      .asExpandedNodeId();

  /**
   * Warning and Violation each come with separate NotAcked, DateTime and DateTimeEnd entries, so
   * code that handles a state and its timestamps needs one constant for each node it reads.
   */
  public static final ExpandedNodeId RcmType_Violation = UaIds.RcmType_Violation
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_Indications_DateTime = UaIds.RcmType_Indications_DateTime
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_ViolationNotAcked = UaIds.RcmType_ViolationNotAcked
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_Threshold_Actual = UaIds.RcmType_Threshold_Actual
      .asExpandedNodeId();

  /**
   * This shows the derivation in its simplest form. Reading VariableIds.RcmType_Valid yields
   * UaIds.RcmType_Valid.asExpandedNodeId(), evaluated once during interface initialization and
   * then shared by every reader because the field is final.
   */
  public static final ExpandedNodeId RcmType_Valid = UaIds.RcmType_Valid.asExpandedNodeId();

  public static final ExpandedNodeId RcmType_Warning = UaIds.RcmType_Warning.asExpandedNodeId();

  public static final ExpandedNodeId RcmType_MinimalInputDuration = UaIds.RcmType_MinimalInputDuration
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_WarningLevel = UaIds.RcmType_WarningLevel
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_WarningNotAcked_DateTime = UaIds.RcmType_WarningNotAcked_DateTime
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_Violation_DateTime = UaIds.RcmType_Violation_DateTime
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_WarningNotAcked = UaIds.RcmType_WarningNotAcked
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_Warning_DateTime = UaIds.RcmType_Warning_DateTime
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_Threshold_Mode = UaIds.RcmType_Threshold_Mode
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_Indications = UaIds.RcmType_Indications
      .asExpandedNodeId();

  public static final ExpandedNodeId RcmType_ViolationNotAcked_DateTime = UaIds.RcmType_ViolationNotAcked_DateTime
      .asExpandedNodeId();

  /**
   * The RecordingConfigurationType entries start here. They cover Algorithm, Extremals, Id,
   * CreatedAt, Values, Interval, AlignTo and Count, each taken from its own UaIds field.
   */
  public static final ExpandedNodeId RecordingConfigurationType_Algorithm = UaIds.RecordingConfigurationType_Algorithm
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingConfigurationType_Extremals = UaIds.RecordingConfigurationType_Extremals
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingConfigurationType_Id = UaIds.RecordingConfigurationType_Id
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingConfigurationType_CreatedAt = UaIds.RecordingConfigurationType_CreatedAt
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingConfigurationType_Values = UaIds.RecordingConfigurationType_Values
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingConfigurationType_Interval = UaIds.RecordingConfigurationType_Interval
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingConfigurationType_AlignTo = UaIds.RecordingConfigurationType_AlignTo
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingConfigurationType_Count = UaIds.RecordingConfigurationType_Count
      .asExpandedNodeId();

  /**
   * The RecordingDataAccessType entries ending in _InputArguments or _OutputArguments are named
   * after OPC UA method argument properties, which the standard defines as Argument arrays
   * describing a method's parameters. ReadByRange, CountByRange and ReadByStartAndCount have both
   * kinds, GetRange and CountAll have only outputs, and ClearUntil has only inputs. A lookup for a
   * missing pairing therefore has no constant to use.
   */
  public static final ExpandedNodeId RecordingDataAccessType_ReadByRange_OutputArguments = UaIds.RecordingDataAccessType_ReadByRange_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingDataAccessType_CountByRange_OutputArguments = UaIds.RecordingDataAccessType_CountByRange_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingDataAccessType_GetRange_OutputArguments = UaIds.RecordingDataAccessType_GetRange_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingDataAccessType_ReadByRange_InputArguments = UaIds.RecordingDataAccessType_ReadByRange_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingDataAccessType_CountByRange_InputArguments = UaIds.RecordingDataAccessType_CountByRange_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingDataAccessType_ReadByStartAndCount_InputArguments = UaIds.RecordingDataAccessType_ReadByStartAndCount_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingDataAccessType_CountAll_OutputArguments = UaIds.RecordingDataAccessType_CountAll_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingDataAccessType_ReadByStartAndCount_OutputArguments = UaIds.RecordingDataAccessType_ReadByStartAndCount_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingDataAccessType_ClearUntil_InputArguments = UaIds.RecordingDataAccessType_ClearUntil_InputArguments
      .asExpandedNodeId();

  /**
   * The RecordingsType entries start here: argument properties for Create, QueryTypes, Delete and
   * the PQ_ prefixed methods, plus LatestId, MaxRecordings, MaxActiveValues and ActiveValues.
   */
  public static final ExpandedNodeId RecordingsType_Create_InputArguments = UaIds.RecordingsType_Create_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_QueryTypes_InputArguments = UaIds.RecordingsType_QueryTypes_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_QueryTypes_OutputArguments = UaIds.RecordingsType_QueryTypes_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_Create_OutputArguments = UaIds.RecordingsType_Create_OutputArguments
      .asExpandedNodeId();

  /**
   * PQ_LatestId and the other PQ_ entries come from UaIds fields that are distinct from the
   * unprefixed ones. For example, PQ_Delete_InputArguments and Delete_InputArguments address
   * different nodes, so swapping them changes which method's arguments are described.
   */
  public static final ExpandedNodeId RecordingsType_PQ_LatestId = UaIds.RecordingsType_PQ_LatestId
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_PQ_Delete_InputArguments = UaIds.RecordingsType_PQ_Delete_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_MaxRecordings = UaIds.RecordingsType_MaxRecordings
      .asExpandedNodeId();

  /**
   * PQ_PQDIF_GetNewFiles and PQ_ComTraDE_GetNewFiles each have an input and an output entry,
   * spread across this group and not adjacent. Look them up by full name, not by position.
   */
  public static final ExpandedNodeId RecordingsType_PQ_PQDIF_GetNewFiles_InputArguments = UaIds.RecordingsType_PQ_PQDIF_GetNewFiles_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_MaxActiveValues = UaIds.RecordingsType_MaxActiveValues
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_Delete_InputArguments = UaIds.RecordingsType_Delete_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_PQ_ComTraDE_GetNewFiles_InputArguments = UaIds.RecordingsType_PQ_ComTraDE_GetNewFiles_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_ActiveValues = UaIds.RecordingsType_ActiveValues
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_PQ_ComTraDE_GetNewFiles_OutputArguments = UaIds.RecordingsType_PQ_ComTraDE_GetNewFiles_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingsType_PQ_PQDIF_GetNewFiles_OutputArguments = UaIds.RecordingsType_PQ_PQDIF_GetNewFiles_OutputArguments
      .asExpandedNodeId();

  /**
   * The RecordingType entries start here. Under a Data_ segment, they repeat the argument entries
   * of RecordingDataAccessType with the same input and output pattern: ReadByRange, CountByRange,
   * ReadByStartAndCount, GetRange, CountAll and ClearUntil. The two sets come from separate UaIds
   * fields, so pick the set whose name matches the node path being addressed.
   */
  public static final ExpandedNodeId RecordingType_SetConfiguration_OutputArguments = UaIds.RecordingType_SetConfiguration_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Data_ReadByRange_InputArguments = UaIds.RecordingType_Data_ReadByRange_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Data_GetRange_OutputArguments = UaIds.RecordingType_Data_GetRange_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Id = UaIds.RecordingType_Id.asExpandedNodeId();

  /**
   * Activation_Active_DateTime, Activation_Mode, Activation_Active and Activation_Valid appear
   * here and again under ConfigurableTariffType with the same four suffixes. An identical suffix
   * does not make the nodes identical, because each value comes from its own UaIds field.
   */
  public static final ExpandedNodeId RecordingType_Activation_Active_DateTime = UaIds.RecordingType_Activation_Active_DateTime
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Count = UaIds.RecordingType_Count
      .asExpandedNodeId();

  /**
   * Quota, QuotaCount and QuotaPeriod are three independent entries, so code that changes one
   * quota setting needs the constant for that node only.
   */
  public static final ExpandedNodeId RecordingType_QuotaCount = UaIds.RecordingType_QuotaCount
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Data_ReadByStartAndCount_OutputArguments = UaIds.RecordingType_Data_ReadByStartAndCount_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Description = UaIds.RecordingType_Description
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Quota = UaIds.RecordingType_Quota
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Data_ClearUntil_InputArguments = UaIds.RecordingType_Data_ClearUntil_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Data_CountAll_OutputArguments = UaIds.RecordingType_Data_CountAll_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Activation_Mode = UaIds.RecordingType_Activation_Mode
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_State = UaIds.RecordingType_State
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_SetConfiguration_InputArguments = UaIds.RecordingType_SetConfiguration_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_ConfigurationId = UaIds.RecordingType_ConfigurationId
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Activation_Active = UaIds.RecordingType_Activation_Active
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Data_ReadByStartAndCount_InputArguments = UaIds.RecordingType_Data_ReadByStartAndCount_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Data_ReadByRange_OutputArguments = UaIds.RecordingType_Data_ReadByRange_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Name = UaIds.RecordingType_Name
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Data_CountByRange_InputArguments = UaIds.RecordingType_Data_CountByRange_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_CreatedAt = UaIds.RecordingType_CreatedAt
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_QuotaPeriod = UaIds.RecordingType_QuotaPeriod
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Activation_Valid = UaIds.RecordingType_Activation_Valid
      .asExpandedNodeId();

  public static final ExpandedNodeId RecordingType_Data_CountByRange_OutputArguments = UaIds.RecordingType_Data_CountByRange_OutputArguments
      .asExpandedNodeId();

  /**
   * The ScreenshotType_File entries follow the layout of the OPC UA FileType: argument properties
   * for Open, Close, Read, Write, GetPosition and SetPosition, plus Size, Writable, UserWritable
   * and OpenCount. Under that standard, Open returns a file handle that the other methods and
   * Close take. That call order belongs to the server methods; these constants only locate the
   * nodes.
   */
  public static final ExpandedNodeId ScreenshotType_File_Open_OutputArguments = UaIds.ScreenshotType_File_Open_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_Close_InputArguments = UaIds.ScreenshotType_File_Close_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_State = UaIds.ScreenshotType_State
      .asExpandedNodeId();

  /**
   * Close, SetPosition and Write have only input entries, while Open, Read and GetPosition have
   * both, consistent with FileType methods that return nothing besides their status.
   */
  public static final ExpandedNodeId ScreenshotType_File_OpenCount = UaIds.ScreenshotType_File_OpenCount
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_GetPosition_OutputArguments = UaIds.ScreenshotType_File_GetPosition_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_SetPosition_InputArguments = UaIds.ScreenshotType_File_SetPosition_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_Write_InputArguments = UaIds.ScreenshotType_File_Write_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_Read_InputArguments = UaIds.ScreenshotType_File_Read_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_Read_OutputArguments = UaIds.ScreenshotType_File_Read_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_GetPosition_InputArguments = UaIds.ScreenshotType_File_GetPosition_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_Writable = UaIds.ScreenshotType_File_Writable
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_Size = UaIds.ScreenshotType_File_Size
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_Open_InputArguments = UaIds.ScreenshotType_File_Open_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId ScreenshotType_File_UserWritable = UaIds.ScreenshotType_File_UserWritable
      .asExpandedNodeId();

  /**
   * The SecurityType entries start here, covering the SetKeys argument property and the
   * EnforceEncryptedLogin and EnforceEncryptedConfiguration settings. Each is only a node
   * identifier; no keys or certificate contents are held in this interface.
   */
  public static final ExpandedNodeId SecurityType_SetKeys_InputArguments = UaIds.SecurityType_SetKeys_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId SecurityType_EnforceEncryptedLogin = UaIds.SecurityType_EnforceEncryptedLogin
      .asExpandedNodeId();

  public static final ExpandedNodeId SecurityType_EnforceEncryptedConfiguration = UaIds.SecurityType_EnforceEncryptedConfiguration
      .asExpandedNodeId();

  /**
   * SecurityType_CA and SmtpType_CA further down are separate UaIds entries even though their
   * member names match.
   */
  public static final ExpandedNodeId SecurityType_CA = UaIds.SecurityType_CA.asExpandedNodeId();

  public static final ExpandedNodeId SecurityType_Certificate = UaIds.SecurityType_Certificate
      .asExpandedNodeId();

  /**
   * The SerialPortType entries cover ErrCount, Protocol, Frame, Baudrate, RxCount and TxCount.
   * Each gives only the address of a node, and the values stored there are read or written
   * elsewhere.
   */
  public static final ExpandedNodeId SerialPortType_ErrCount = UaIds.SerialPortType_ErrCount
      .asExpandedNodeId();

  public static final ExpandedNodeId SerialPortType_Protocol = UaIds.SerialPortType_Protocol
      .asExpandedNodeId();

  public static final ExpandedNodeId SerialPortType_Frame = UaIds.SerialPortType_Frame
      .asExpandedNodeId();

  public static final ExpandedNodeId SerialPortType_Baudrate = UaIds.SerialPortType_Baudrate
      .asExpandedNodeId();

  public static final ExpandedNodeId SerialPortType_RxCount = UaIds.SerialPortType_RxCount
      .asExpandedNodeId();

  public static final ExpandedNodeId SerialPortType_TxCount = UaIds.SerialPortType_TxCount
      .asExpandedNodeId();

  /**
   * The SmtpType entries mix connection settings with LogFile members. The LogFile members are the
   * same thirteen FileType-style entries as ScreenshotType_File, but they are read from separate
   * UaIds fields, so a screenshot constant never addresses the log file node.
   */
  public static final ExpandedNodeId SmtpType_LogFile_OpenCount = UaIds.SmtpType_LogFile_OpenCount
      .asExpandedNodeId();

  /**
   * Port, Host, Tls, CertificateVerification, AuthRequired, AuthUser and AuthPasswd are
   * interleaved with the LogFile entries. Group them by name prefix, not by position.
   */
  public static final ExpandedNodeId SmtpType_Port = UaIds.SmtpType_Port.asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_Host = UaIds.SmtpType_Host.asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_CA = UaIds.SmtpType_CA.asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_UserWritable = UaIds.SmtpType_LogFile_UserWritable
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_Open_OutputArguments = UaIds.SmtpType_LogFile_Open_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_CertificateVerification = UaIds.SmtpType_CertificateVerification
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_SetPosition_InputArguments = UaIds.SmtpType_LogFile_SetPosition_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_GetPosition_OutputArguments = UaIds.SmtpType_LogFile_GetPosition_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_AuthRequired = UaIds.SmtpType_AuthRequired
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_Open_InputArguments = UaIds.SmtpType_LogFile_Open_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_AuthUser = UaIds.SmtpType_AuthUser.asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_Read_InputArguments = UaIds.SmtpType_LogFile_Read_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_Write_InputArguments = UaIds.SmtpType_LogFile_Write_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_Tls = UaIds.SmtpType_Tls.asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_Writable = UaIds.SmtpType_LogFile_Writable
      .asExpandedNodeId();

  /**
   * Only the identifier of the node is stored here. No password value exists anywhere in this
   * interface.
   */
  public static final ExpandedNodeId SmtpType_AuthPasswd = UaIds.SmtpType_AuthPasswd
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_Size = UaIds.SmtpType_LogFile_Size
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_Read_OutputArguments = UaIds.SmtpType_LogFile_Read_OutputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_Close_InputArguments = UaIds.SmtpType_LogFile_Close_InputArguments
      .asExpandedNodeId();

  public static final ExpandedNodeId SmtpType_LogFile_GetPosition_InputArguments = UaIds.SmtpType_LogFile_GetPosition_InputArguments
      .asExpandedNodeId();

  /**
   * The tariff entries start here. TariffsType_Base_Kinds, TariffType_Kinds and
   * BaseTariffType_Kinds are three distinct fields taken from three distinct UaIds entries, even
   * though each ends in Kinds.
   */
  public static final ExpandedNodeId TariffsType_Base_Kinds = UaIds.TariffsType_Base_Kinds
      .asExpandedNodeId();

  /**
   * MaxTariffs sits beside the Base_ entries of TariffsType but has no Base_ segment, so it comes
   * from a separately named UaIds field.
   */
  public static final ExpandedNodeId TariffsType_MaxTariffs = UaIds.TariffsType_MaxTariffs
      .asExpandedNodeId();

  public static final ExpandedNodeId TariffsType_Base_Id = UaIds.TariffsType_Base_Id
      .asExpandedNodeId();

  public static final ExpandedNodeId TariffType_Id = UaIds.TariffType_Id.asExpandedNodeId();

  public static final ExpandedNodeId TariffType_Kinds = UaIds.TariffType_Kinds.asExpandedNodeId();

  public static final ExpandedNodeId BaseTariffType_Kinds = UaIds.BaseTariffType_Kinds
      .asExpandedNodeId();

  /**
   * The ConfigurableTariffType entries start here: Description, Name and the four Activation
   * entries that mirror those of RecordingType.
   */
  public static final ExpandedNodeId ConfigurableTariffType_Description = UaIds.ConfigurableTariffType_Description
      .asExpandedNodeId();

  public static final ExpandedNodeId ConfigurableTariffType_Activation_Valid = UaIds.ConfigurableTariffType_Activation_Valid
      .asExpandedNodeId();

  public static final ExpandedNodeId ConfigurableTariffType_Activation_Mode = UaIds.ConfigurableTariffType_Activation_Mode
      .asExpandedNodeId();

  public static final ExpandedNodeId ConfigurableTariffType_Name = UaIds.ConfigurableTariffType_Name
      .asExpandedNodeId();

  public static final ExpandedNodeId ConfigurableTariffType_Activation_Active_DateTime = UaIds.ConfigurableTariffType_Activation_Active_DateTime
      .asExpandedNodeId();

  public static final ExpandedNodeId ConfigurableTariffType_Activation_Active = UaIds.ConfigurableTariffType_Activation_Active
      .asExpandedNodeId();

  /**
   * The TemperatureSensorType entries start here. The T_ prefixed entries (Maximum, Minimum,
   * Average, their DateTime companions and EURange) plus T itself, Offset, Kind and Unit are each
   * resolved independently.
   */
  public static final ExpandedNodeId TemperatureSensorType_T_Maximum = UaIds.TemperatureSensorType_T_Maximum
      .asExpandedNodeId();

  public static final ExpandedNodeId TemperatureSensorType_T_Minimum_DateTime = UaIds.TemperatureSensorType_T_Minimum_DateTime
      .asExpandedNodeId();

  public static final ExpandedNodeId TemperatureSensorType_Offset = UaIds.TemperatureSensorType_Offset
      .asExpandedNodeId();

  public static final ExpandedNodeId TemperatureSensorType_T_Average = UaIds.TemperatureSensorType_T_Average
      .asExpandedNodeId();

  public static final ExpandedNodeId TemperatureSensorType_T = UaIds.TemperatureSensorType_T
      .asExpandedNodeId();

  public static final ExpandedNodeId TemperatureSensorType_Kind = UaIds.TemperatureSensorType_Kind
      .asExpandedNodeId();

  public static final ExpandedNodeId TemperatureSensorType_T_Minimum = UaIds.TemperatureSensorType_T_Minimum
      .asExpandedNodeId();

  public static final ExpandedNodeId TemperatureSensorType_T_Maximum_DateTime = UaIds.TemperatureSensorType_T_Maximum_DateTime
      .asExpandedNodeId();

  /**
   * This entry is named like the EURange property of OPC UA analog items, which the standard
   * defines as a Range with low and high limits. Here it is only the node identifier, not the
   * range itself.
   */
  public static final ExpandedNodeId TemperatureSensorType_T_EURange = UaIds.TemperatureSensorType_T_EURange
      .asExpandedNodeId();

  public static final ExpandedNodeId TemperatureSensorType_Unit = UaIds.TemperatureSensorType_Unit
      .asExpandedNodeId();

  /**
   * The TimeType entries start here: DateTime, NtpServers, Mode, Zones and ZoneValid.
   */
  public static final ExpandedNodeId TimeType_DateTime = UaIds.TimeType_DateTime
      .asExpandedNodeId();

  public static final ExpandedNodeId TimeType_NtpServers = UaIds.TimeType_NtpServers
      .asExpandedNodeId();

  public static final ExpandedNodeId TimeType_Mode = UaIds.TimeType_Mode.asExpandedNodeId();

  public static final ExpandedNodeId TimeType_Zones = UaIds.TimeType_Zones.asExpandedNodeId();

  /**
   * This is the last field. A new entry added anywhere in this interface needs a UaIds field of
   * the same name, because every initializer reads one.
   */
  public static final ExpandedNodeId TimeType_ZoneValid = UaIds.TimeType_ZoneValid
      .asExpandedNodeId();
}
