/*
 * Holds node-id constants, one per field, each built by calling the static method on
 * UaVariableIdsInit whose name is the field name with "init" prefixed. Interface fields are
 * implicitly public, static and final, and since each initializer is a method call rather than a
 * constant expression, no value is inlined into other classes. The first read of any field from
 * elsewhere initializes the interface, which runs every initializer once, top to bottom. Fields
 * sharing the prefix before the first underscore sit together, and within each group the order
 * follows no sort.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * Declares no methods, so it serves only as a holder of constants; a class could implement it to
 * use the names unqualified. If any UaVariableIdsInit call throws during initialization, the first
 * access fails with ExceptionInInitializerError and every later access in the same class loader
 * fails with NoClassDefFoundError, taking all constants down at once.
 */
public interface UaVariableIds {

	/**
	 * The seventeen AggregatedRcmType fields form four families of four, one each for Warning,
	 * Violation, ViolationNotAcked and Broken: the base name, its _DateTime and _DateTimeEnd
	 * variants, and a matching ...Channels field. Indications is the one field outside these
	 * families. Every variant is a separate field with its own init call.
	 */
	UaNodeId AggregatedRcmType_Warning_DateTimeEnd = UaVariableIdsInit.initAggregatedRcmType_Warning_DateTimeEnd();;
	UaNodeId AggregatedRcmType_ViolationNotAckedChannels = UaVariableIdsInit.initAggregatedRcmType_ViolationNotAckedChannels();;
	UaNodeId AggregatedRcmType_Warning = UaVariableIdsInit.initAggregatedRcmType_Warning();;
	UaNodeId AggregatedRcmType_ViolationNotAcked_DateTimeEnd = UaVariableIdsInit.initAggregatedRcmType_ViolationNotAcked_DateTimeEnd();;
	UaNodeId AggregatedRcmType_Violation = UaVariableIdsInit.initAggregatedRcmType_Violation();;
	UaNodeId AggregatedRcmType_ViolationNotAcked_DateTime = UaVariableIdsInit.initAggregatedRcmType_ViolationNotAcked_DateTime();;
	UaNodeId AggregatedRcmType_Broken_DateTime = UaVariableIdsInit.initAggregatedRcmType_Broken_DateTime();;
	UaNodeId AggregatedRcmType_Broken_DateTimeEnd = UaVariableIdsInit.initAggregatedRcmType_Broken_DateTimeEnd();;
	UaNodeId AggregatedRcmType_Warning_DateTime = UaVariableIdsInit.initAggregatedRcmType_Warning_DateTime();;
	/**
	 * The Channels companions attach to the base name without an underscore (BrokenChannels, not
	 * Broken_Channels), so by the naming pattern they are siblings of the base node, not children
	 * of it.
	 */
	UaNodeId AggregatedRcmType_BrokenChannels = UaVariableIdsInit.initAggregatedRcmType_BrokenChannels();;
	UaNodeId AggregatedRcmType_ViolationNotAcked = UaVariableIdsInit.initAggregatedRcmType_ViolationNotAcked();;
	UaNodeId AggregatedRcmType_Violation_DateTimeEnd = UaVariableIdsInit.initAggregatedRcmType_Violation_DateTimeEnd();;
	UaNodeId AggregatedRcmType_WarningChannels = UaVariableIdsInit.initAggregatedRcmType_WarningChannels();;
	UaNodeId AggregatedRcmType_Broken = UaVariableIdsInit.initAggregatedRcmType_Broken();;
	UaNodeId AggregatedRcmType_ViolationChannels = UaVariableIdsInit.initAggregatedRcmType_ViolationChannels();;
	UaNodeId AggregatedRcmType_Violation_DateTime = UaVariableIdsInit.initAggregatedRcmType_Violation_DateTime();;
	/**
	 * Indications stands alone here, with no _DateTime or Channels companion, unlike
	 * CurrentChannelType_Rcm_Indications_DateTime further down.
	 */
	UaNodeId AggregatedRcmType_Indications = UaVariableIdsInit.initAggregatedRcmType_Indications();;
	/**
	 * The twelve AnalogOutputType fields extend shorter names in the same group: Value gains
	 * _DateTime, Reference gains _ArrayIndex and _Status, and OutOfRange gains _DateTime and
	 * _DateTimeEnd, while Range, Mode, Valid and Enabled stand alone.
	 */
	UaNodeId AnalogOutputType_Value_DateTime = UaVariableIdsInit.initAnalogOutputType_Value_DateTime();;
	UaNodeId AnalogOutputType_Value = UaVariableIdsInit.initAnalogOutputType_Value();;
	UaNodeId AnalogOutputType_Range = UaVariableIdsInit.initAnalogOutputType_Range();;
	UaNodeId AnalogOutputType_Mode = UaVariableIdsInit.initAnalogOutputType_Mode();;
	UaNodeId AnalogOutputType_Reference = UaVariableIdsInit.initAnalogOutputType_Reference();;
	UaNodeId AnalogOutputType_Reference_ArrayIndex = UaVariableIdsInit.initAnalogOutputType_Reference_ArrayIndex();;
	UaNodeId AnalogOutputType_Reference_Status = UaVariableIdsInit.initAnalogOutputType_Reference_Status();;
	UaNodeId AnalogOutputType_Valid = UaVariableIdsInit.initAnalogOutputType_Valid();;
	UaNodeId AnalogOutputType_OutOfRange = UaVariableIdsInit.initAnalogOutputType_OutOfRange();;
	UaNodeId AnalogOutputType_OutOfRange_DateTime = UaVariableIdsInit.initAnalogOutputType_OutOfRange_DateTime();;
	UaNodeId AnalogOutputType_Enabled = UaVariableIdsInit.initAnalogOutputType_Enabled();;
	UaNodeId AnalogOutputType_OutOfRange_DateTimeEnd = UaVariableIdsInit.initAnalogOutputType_OutOfRange_DateTimeEnd();;
	/**
	 * ApplicationDataItemType has three fields, Name, Value and DefaultValue. The next field
	 * belongs to the separately prefixed AppPersistentDataItemType, whose one entry is
	 * StoredValue.
	 */
	UaNodeId ApplicationDataItemType_Name = UaVariableIdsInit.initApplicationDataItemType_Name();;
	UaNodeId ApplicationDataItemType_Value = UaVariableIdsInit.initApplicationDataItemType_Value();;
	UaNodeId ApplicationDataItemType_DefaultValue = UaVariableIdsInit.initApplicationDataItemType_DefaultValue();;
	UaNodeId AppPersistentDataItemType_StoredValue = UaVariableIdsInit.initAppPersistentDataItemType_StoredValue();;
	/**
	 * ApplicationsType and ApplicationType (which follows) differ by one letter yet carry the same
	 * thirteen LogFile suffixes, each backed by a different init method. A read of the wrong
	 * prefix compiles without complaint, so match the prefix exactly.
	 */
	UaNodeId ApplicationsType_LogFile_OpenCount = UaVariableIdsInit.initApplicationsType_LogFile_OpenCount();;
	/**
	 * Argument entries come in pairs only for Open, Read and GetPosition, which have both
	 * _InputArguments and _OutputArguments. Close, Write and SetPosition have _InputArguments
	 * alone, in both Application groups.
	 */
	UaNodeId ApplicationsType_LogFile_SetPosition_InputArguments = UaVariableIdsInit.initApplicationsType_LogFile_SetPosition_InputArguments();;
	UaNodeId ApplicationsType_LogFile_UserWritable = UaVariableIdsInit.initApplicationsType_LogFile_UserWritable();;
	/**
	 * Delete_InputArguments hangs directly off ApplicationsType rather than off LogFile, and
	 * ApplicationType has no counterpart to it.
	 */
	UaNodeId ApplicationsType_Delete_InputArguments = UaVariableIdsInit.initApplicationsType_Delete_InputArguments();;
	UaNodeId ApplicationsType_LogFile_Read_InputArguments = UaVariableIdsInit.initApplicationsType_LogFile_Read_InputArguments();;
	UaNodeId ApplicationsType_LogFile_Open_InputArguments = UaVariableIdsInit.initApplicationsType_LogFile_Open_InputArguments();;
	UaNodeId ApplicationsType_LogFile_Size = UaVariableIdsInit.initApplicationsType_LogFile_Size();;
	UaNodeId ApplicationsType_LogFile_Writable = UaVariableIdsInit.initApplicationsType_LogFile_Writable();;
	UaNodeId ApplicationsType_LogFile_Write_InputArguments = UaVariableIdsInit.initApplicationsType_LogFile_Write_InputArguments();;
	UaNodeId ApplicationsType_LogFile_Read_OutputArguments = UaVariableIdsInit.initApplicationsType_LogFile_Read_OutputArguments();;
	UaNodeId ApplicationsType_LogFile_Close_InputArguments = UaVariableIdsInit.initApplicationsType_LogFile_Close_InputArguments();;
	UaNodeId ApplicationsType_LogFile_GetPosition_InputArguments = UaVariableIdsInit.initApplicationsType_LogFile_GetPosition_InputArguments();;
	UaNodeId ApplicationsType_LogFile_GetPosition_OutputArguments = UaVariableIdsInit.initApplicationsType_LogFile_GetPosition_OutputArguments();;
	UaNodeId ApplicationsType_LogFile_Open_OutputArguments = UaVariableIdsInit.initApplicationsType_LogFile_Open_OutputArguments();;
	/**
	 * The twenty ApplicationType fields interleave the same LogFile entries with the application's
	 * own variables: Name, Id, Version, PreviousVersion, Description, InstalledDateTime and State.
	 * The order carries no grouping, so search by full name rather than by position.
	 */
	UaNodeId ApplicationType_LogFile_Open_InputArguments = UaVariableIdsInit.initApplicationType_LogFile_Open_InputArguments();;
	UaNodeId ApplicationType_LogFile_SetPosition_InputArguments = UaVariableIdsInit.initApplicationType_LogFile_SetPosition_InputArguments();;
	UaNodeId ApplicationType_LogFile_Open_OutputArguments = UaVariableIdsInit.initApplicationType_LogFile_Open_OutputArguments();;
	UaNodeId ApplicationType_LogFile_Read_OutputArguments = UaVariableIdsInit.initApplicationType_LogFile_Read_OutputArguments();;
	UaNodeId ApplicationType_Name = UaVariableIdsInit.initApplicationType_Name();;
	UaNodeId ApplicationType_Id = UaVariableIdsInit.initApplicationType_Id();;
	UaNodeId ApplicationType_LogFile_GetPosition_InputArguments = UaVariableIdsInit.initApplicationType_LogFile_GetPosition_InputArguments();;
	UaNodeId ApplicationType_InstalledDateTime = UaVariableIdsInit.initApplicationType_InstalledDateTime();;
	UaNodeId ApplicationType_Description = UaVariableIdsInit.initApplicationType_Description();;
	UaNodeId ApplicationType_PreviousVersion = UaVariableIdsInit.initApplicationType_PreviousVersion();;
	UaNodeId ApplicationType_Version = UaVariableIdsInit.initApplicationType_Version();;
	UaNodeId ApplicationType_LogFile_Read_InputArguments = UaVariableIdsInit.initApplicationType_LogFile_Read_InputArguments();;
	UaNodeId ApplicationType_LogFile_UserWritable = UaVariableIdsInit.initApplicationType_LogFile_UserWritable();;
	UaNodeId ApplicationType_LogFile_OpenCount = UaVariableIdsInit.initApplicationType_LogFile_OpenCount();;
	UaNodeId ApplicationType_LogFile_Write_InputArguments = UaVariableIdsInit.initApplicationType_LogFile_Write_InputArguments();;
	UaNodeId ApplicationType_LogFile_GetPosition_OutputArguments = UaVariableIdsInit.initApplicationType_LogFile_GetPosition_OutputArguments();;
	UaNodeId ApplicationType_LogFile_Close_InputArguments = UaVariableIdsInit.initApplicationType_LogFile_Close_InputArguments();;
	UaNodeId ApplicationType_LogFile_Size = UaVariableIdsInit.initApplicationType_LogFile_Size();;
	UaNodeId ApplicationType_State = UaVariableIdsInit.initApplicationType_State();;
	UaNodeId ApplicationType_LogFile_Writable = UaVariableIdsInit.initApplicationType_LogFile_Writable();;
	/**
	 * ChannelReferenceType has four fields. ReferencedChannelPath has no underscore after
	 * ReferencedChannel, so by the naming pattern it is a sibling of ReferencedChannel, while
	 * ReferencedChannel_Status extends it.
	 */
	UaNodeId ChannelReferenceType_ReferencedChannelPath = UaVariableIdsInit.initChannelReferenceType_ReferencedChannelPath();;
	UaNodeId ChannelReferenceType_ReferencedChannel_Status = UaVariableIdsInit.initChannelReferenceType_ReferencedChannel_Status();;
	UaNodeId ChannelReferenceType_Valid = UaVariableIdsInit.initChannelReferenceType_Valid();;
	UaNodeId ChannelReferenceType_ReferencedChannel = UaVariableIdsInit.initChannelReferenceType_ReferencedChannel();;
	/**
	 * The eighty-five CurrentChannelType fields mostly pair a base quantity with optional
	 * _Average, _Minimum, _Maximum, _EURange, _Minimum_DateTime or _Maximum_DateTime suffixes. The
	 * set is uneven: S has _Average and _Maximum but no _Minimum, and IComplexRe appears only as
	 * IComplexRe_Minimum. A suffixed field therefore does not imply its base or its siblings exist
	 * here.
	 */
	UaNodeId CurrentChannelType_SingleCurrentSystem = UaVariableIdsInit.initCurrentChannelType_SingleCurrentSystem();;
	UaNodeId CurrentChannelType_ICrest = UaVariableIdsInit.initCurrentChannelType_ICrest();;
	UaNodeId CurrentChannelType_SensorValue_EURange = UaVariableIdsInit.initCurrentChannelType_SensorValue_EURange();;
	UaNodeId CurrentChannelType_Rcm_ViolationNotAcked = UaVariableIdsInit.initCurrentChannelType_Rcm_ViolationNotAcked();;
	UaNodeId CurrentChannelType_GenericMode = UaVariableIdsInit.initCurrentChannelType_GenericMode();;
	UaNodeId CurrentChannelType_Name = UaVariableIdsInit.initCurrentChannelType_Name();;
	UaNodeId CurrentChannelType_ILoad = UaVariableIdsInit.initCurrentChannelType_ILoad();;
	/**
	 * Energies_Base entries nest up to four segments deep. WQ gains _SuppInd, _SuppCap and
	 * _ConsCap, and WP gains _Supp, beside plain WS and Tariff.
	 */
	UaNodeId CurrentChannelType_Energies_Base_WQ_SuppInd = UaVariableIdsInit.initCurrentChannelType_Energies_Base_WQ_SuppInd();;
	/**
	 * The Rcm_ entries under CurrentChannelType share several state names with AggregatedRcmType
	 * but are separate ids from separate init methods. WarningNotAcked, WarningLevel,
	 * Threshold_Mode and Valid have no aggregated counterpart in this interface.
	 */
	UaNodeId CurrentChannelType_Rcm_Indications_DateTime = UaVariableIdsInit.initCurrentChannelType_Rcm_Indications_DateTime();;
	UaNodeId CurrentChannelType_Rcm_Warning_DateTime = UaVariableIdsInit.initCurrentChannelType_Rcm_Warning_DateTime();;
	UaNodeId CurrentChannelType_Q1 = UaVariableIdsInit.initCurrentChannelType_Q1();;
	UaNodeId CurrentChannelType_Energies_Base_WQ = UaVariableIdsInit.initCurrentChannelType_Energies_Base_WQ();;
	UaNodeId CurrentChannelType_P1_Minimum_DateTime = UaVariableIdsInit.initCurrentChannelType_P1_Minimum_DateTime();;
	UaNodeId CurrentChannelType_IRms_Average = UaVariableIdsInit.initCurrentChannelType_IRms_Average();;
	UaNodeId CurrentChannelType_SensorUnit = UaVariableIdsInit.initCurrentChannelType_SensorUnit();;
	UaNodeId CurrentChannelType_Rcm_Threshold_Mode = UaVariableIdsInit.initCurrentChannelType_Rcm_Threshold_Mode();;
	UaNodeId CurrentChannelType_IThd_Average = UaVariableIdsInit.initCurrentChannelType_IThd_Average();;
	/**
	 * SensorValue has _Average, _Maximum, _Maximum_DateTime and _EURange but no _Minimum or
	 * _Minimum_DateTime, so code that walks min/max pairs cannot assume both sides.
	 */
	UaNodeId CurrentChannelType_SensorValue_Maximum_DateTime = UaVariableIdsInit.initCurrentChannelType_SensorValue_Maximum_DateTime();;
	UaNodeId CurrentChannelType_IComplexIm_Average = UaVariableIdsInit.initCurrentChannelType_IComplexIm_Average();;
	UaNodeId CurrentChannelType_OverRange_DateTimeEnd = UaVariableIdsInit.initCurrentChannelType_OverRange_DateTimeEnd();;
	UaNodeId CurrentChannelType_PF1_EURange = UaVariableIdsInit.initCurrentChannelType_PF1_EURange();;
	UaNodeId CurrentChannelType_Energies_Base_WS = UaVariableIdsInit.initCurrentChannelType_Energies_Base_WS();;
	UaNodeId CurrentChannelType_R_Maximum = UaVariableIdsInit.initCurrentChannelType_R_Maximum();;
	UaNodeId CurrentChannelType_D_Minimum_DateTime = UaVariableIdsInit.initCurrentChannelType_D_Minimum_DateTime();;
	UaNodeId CurrentChannelType_IThd = UaVariableIdsInit.initCurrentChannelType_IThd();;
	UaNodeId CurrentChannelType_Q = UaVariableIdsInit.initCurrentChannelType_Q();;
	UaNodeId CurrentChannelType_Energies_Base_WP = UaVariableIdsInit.initCurrentChannelType_Energies_Base_WP();;
	UaNodeId CurrentChannelType_IRms_Minimum = UaVariableIdsInit.initCurrentChannelType_IRms_Minimum();;
	UaNodeId CurrentChannelType_S = UaVariableIdsInit.initCurrentChannelType_S();;
	UaNodeId CurrentChannelType_Rcm_WarningLevel = UaVariableIdsInit.initCurrentChannelType_Rcm_WarningLevel();;
	UaNodeId CurrentChannelType_S_Average = UaVariableIdsInit.initCurrentChannelType_S_Average();;
	UaNodeId CurrentChannelType_SensorType = UaVariableIdsInit.initCurrentChannelType_SensorType();;
	UaNodeId CurrentChannelType_P1 = UaVariableIdsInit.initCurrentChannelType_P1();;
	UaNodeId CurrentChannelType_Nominal = UaVariableIdsInit.initCurrentChannelType_Nominal();;
	UaNodeId CurrentChannelType_R_Minimum_DateTime = UaVariableIdsInit.initCurrentChannelType_R_Minimum_DateTime();;
	UaNodeId CurrentChannelType_D_EURange = UaVariableIdsInit.initCurrentChannelType_D_EURange();;
	UaNodeId CurrentChannelType_OverRange = UaVariableIdsInit.initCurrentChannelType_OverRange();;
	UaNodeId CurrentChannelType_Q1_EURange = UaVariableIdsInit.initCurrentChannelType_Q1_EURange();;
	UaNodeId CurrentChannelType_P_EURange = UaVariableIdsInit.initCurrentChannelType_P_EURange();;
	/**
	 * IHarmonics carries only an _EURange companion, unlike the per-quantity statistics around it.
	 */
	UaNodeId CurrentChannelType_IHarmonics = UaVariableIdsInit.initCurrentChannelType_IHarmonics();;
	UaNodeId CurrentChannelType_Energies_Base_WQ_SuppCap = UaVariableIdsInit.initCurrentChannelType_Energies_Base_WQ_SuppCap();;
	UaNodeId CurrentChannelType_D_Maximum = UaVariableIdsInit.initCurrentChannelType_D_Maximum();;
	UaNodeId CurrentChannelType_IRms_EURange = UaVariableIdsInit.initCurrentChannelType_IRms_EURange();;
	UaNodeId CurrentChannelType_Q1_Maximum_DateTime = UaVariableIdsInit.initCurrentChannelType_Q1_Maximum_DateTime();;
	UaNodeId CurrentChannelType_ILoad_Average = UaVariableIdsInit.initCurrentChannelType_ILoad_Average();;
	UaNodeId CurrentChannelType_IThd_Maximum_DateTime = UaVariableIdsInit.initCurrentChannelType_IThd_Maximum_DateTime();;
	UaNodeId CurrentChannelType_SensorValue_Maximum = UaVariableIdsInit.initCurrentChannelType_SensorValue_Maximum();;
	UaNodeId CurrentChannelType_PF1 = UaVariableIdsInit.initCurrentChannelType_PF1();;
	UaNodeId CurrentChannelType_Q1_Maximum = UaVariableIdsInit.initCurrentChannelType_Q1_Maximum();;
	/**
	 * This is the only field with the HealthCheckDiagnosis segment, and one of the few
	 * three-segment names in the group.
	 */
	UaNodeId CurrentChannelType_HealthCheckDiagnosis_RatedCurrentExceeded = UaVariableIdsInit.initCurrentChannelType_HealthCheckDiagnosis_RatedCurrentExceeded();;
	UaNodeId CurrentChannelType_Energies_Base_Tariff = UaVariableIdsInit.initCurrentChannelType_Energies_Base_Tariff();;
	UaNodeId CurrentChannelType_PF = UaVariableIdsInit.initCurrentChannelType_PF();;
	UaNodeId CurrentChannelType_IRms_Maximum_DateTime = UaVariableIdsInit.initCurrentChannelType_IRms_Maximum_DateTime();;
	UaNodeId CurrentChannelType_Rcm_WarningNotAcked = UaVariableIdsInit.initCurrentChannelType_Rcm_WarningNotAcked();;
	UaNodeId CurrentChannelType_R_Average = UaVariableIdsInit.initCurrentChannelType_R_Average();;
	UaNodeId CurrentChannelType_Energies_Base_WP_Supp = UaVariableIdsInit.initCurrentChannelType_Energies_Base_WP_Supp();;
	UaNodeId CurrentChannelType_Inverted = UaVariableIdsInit.initCurrentChannelType_Inverted();;
	UaNodeId CurrentChannelType_PF1_Minimum_DateTime = UaVariableIdsInit.initCurrentChannelType_PF1_Minimum_DateTime();;
	UaNodeId CurrentChannelType_R_EURange = UaVariableIdsInit.initCurrentChannelType_R_EURange();;
	UaNodeId CurrentChannelType_Number = UaVariableIdsInit.initCurrentChannelType_Number();;
	UaNodeId CurrentChannelType_PF1_Minimum = UaVariableIdsInit.initCurrentChannelType_PF1_Minimum();;
	UaNodeId CurrentChannelType_Energies_Base_WQ_ConsCap = UaVariableIdsInit.initCurrentChannelType_Energies_Base_WQ_ConsCap();;
	UaNodeId CurrentChannelType_D_Maximum_DateTime = UaVariableIdsInit.initCurrentChannelType_D_Maximum_DateTime();;
	UaNodeId CurrentChannelType_Rcm_Violation_DateTime = UaVariableIdsInit.initCurrentChannelType_Rcm_Violation_DateTime();;
	UaNodeId CurrentChannelType_P1_EURange = UaVariableIdsInit.initCurrentChannelType_P1_EURange();;
	UaNodeId CurrentChannelType_Q_EURange = UaVariableIdsInit.initCurrentChannelType_Q_EURange();;
	/**
	 * IComplexRe_Minimum has no IComplexRe base field and no _Minimum_DateTime, while IComplexIm
	 * has _Average, _Maximum_DateTime and _Minimum_DateTime.
	 */
	UaNodeId CurrentChannelType_IComplexRe_Minimum = UaVariableIdsInit.initCurrentChannelType_IComplexRe_Minimum();;
	UaNodeId CurrentChannelType_Q1_Average = UaVariableIdsInit.initCurrentChannelType_Q1_Average();;
	UaNodeId CurrentChannelType_Rcm_Valid = UaVariableIdsInit.initCurrentChannelType_Rcm_Valid();;
	UaNodeId CurrentChannelType_IThd_Minimum = UaVariableIdsInit.initCurrentChannelType_IThd_Minimum();;
	UaNodeId CurrentChannelType_IComplexIm_Maximum_DateTime = UaVariableIdsInit.initCurrentChannelType_IComplexIm_Maximum_DateTime();;
	UaNodeId CurrentChannelType_ILoad_Maximum = UaVariableIdsInit.initCurrentChannelType_ILoad_Maximum();;
	UaNodeId CurrentChannelType_PF_Average = UaVariableIdsInit.initCurrentChannelType_PF_Average();;
	UaNodeId CurrentChannelType_S_Maximum = UaVariableIdsInit.initCurrentChannelType_S_Maximum();;
	UaNodeId CurrentChannelType_Rcm_WarningNotAcked_DateTime = UaVariableIdsInit.initCurrentChannelType_Rcm_WarningNotAcked_DateTime();;
	UaNodeId CurrentChannelType_IThd_EURange = UaVariableIdsInit.initCurrentChannelType_IThd_EURange();;
	UaNodeId CurrentChannelType_SensorValue = UaVariableIdsInit.initCurrentChannelType_SensorValue();;
	UaNodeId CurrentChannelType_SensorValue_Average = UaVariableIdsInit.initCurrentChannelType_SensorValue_Average();;
	UaNodeId CurrentChannelType_D_Minimum = UaVariableIdsInit.initCurrentChannelType_D_Minimum();;
	UaNodeId CurrentChannelType_PF_Minimum = UaVariableIdsInit.initCurrentChannelType_PF_Minimum();;
	UaNodeId CurrentChannelType_Rcm_Violation = UaVariableIdsInit.initCurrentChannelType_Rcm_Violation();;
	UaNodeId CurrentChannelType_Q_Maximum = UaVariableIdsInit.initCurrentChannelType_Q_Maximum();;
	UaNodeId CurrentChannelType_IHarmonics_EURange = UaVariableIdsInit.initCurrentChannelType_IHarmonics_EURange();;
	UaNodeId CurrentChannelType_IComplexIm_Minimum_DateTime = UaVariableIdsInit.initCurrentChannelType_IComplexIm_Minimum_DateTime();;
	/**
	 * Fields are assigned in declaration order during a single initialization pass, so an init
	 * method that read a field declared further down would see null. Appending new fields after
	 * this one leaves the existing order unchanged.
	 */
	UaNodeId CurrentChannelType_VoltageChannel = UaVariableIdsInit.initCurrentChannelType_VoltageChannel();;

}
