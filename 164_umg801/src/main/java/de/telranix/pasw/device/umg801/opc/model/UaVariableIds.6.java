/*
 * Publishes UaNodeId constants whose names split on underscores into a type name, an optional path
 * of child names and a final member, under the DeviceMaintenanceType, ModuleMaintenanceType,
 * DeviceMeasurementsType, ModuleMeasurementsType and ModbusMappingsType prefixes. Each value comes
 * from a static method on UaVariableIdsInit named init followed by the field name, so building an
 * id happens there and this interface only names and holds the results. A UaNodeId is not a
 * compile-time constant, so the first read of any field initializes the whole interface, running
 * every init call once from top to bottom. Later reads return the same stored references.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * Members of an interface are implicitly public, static and final, so the modifiers repeated on
 * each line change nothing. Each value is fixed once initialization finishes: if an init method
 * returns null, that field stays null for as long as the interface stays loaded. If any init
 * method throws, the first access fails with ExceptionInInitializerError and later accesses fail
 * with NoClassDefFoundError, so one failing entry makes every constant here unreadable.
 */
public interface UaVariableIds {
	/**
	 * A field name maps to its initializer by prefixing init, as
	 * DeviceMaintenanceType_Screenshot_File_OpenCount is produced by
	 * initDeviceMaintenanceType_Screenshot_File_OpenCount. Every line here keeps that pattern, so
	 * searching for a field name also finds the method that builds its id.
	 */
	public static final UaNodeId DeviceMaintenanceType_Screenshot_File_OpenCount = UaVariableIdsInit.initDeviceMaintenanceType_Screenshot_File_OpenCount();

	/**
	 * Entries ending in _InputArguments or _OutputArguments follow the OPC UA convention in which
	 * a method's parameters are described by properties of those names. Such an id therefore
	 * addresses the argument description, here for GetPosition on the Screenshot file, and not the
	 * callable method itself.
	 */
	public static final UaNodeId DeviceMaintenanceType_Screenshot_File_GetPosition_InputArguments = UaVariableIdsInit.initDeviceMaintenanceType_Screenshot_File_GetPosition_InputArguments();

	/**
	 * The entries under LogFile, Screenshot_File and Update_File use member names of the standard
	 * OPC UA FileType, such as Writable, OpenCount and the Open, Read and GetPosition arguments.
	 * Entries for one file are not adjacent, so search by the path prefix, for example
	 * DeviceMaintenanceType_LogFile_, to find them all.
	 */
	public static final UaNodeId DeviceMaintenanceType_LogFile_Writable = UaVariableIdsInit.initDeviceMaintenanceType_LogFile_Writable();

	/**
	 * Update_State and Update_Start_InputArguments share the Update path with the Update_File_
	 * entries, so Update carries its own state entry and a Start argument description as well as a
	 * nested File.
	 */
	public static final UaNodeId DeviceMaintenanceType_Update_State = UaVariableIdsInit.initDeviceMaintenanceType_Update_State();

	public static final UaNodeId DeviceMaintenanceType_Update_Start_InputArguments = UaVariableIdsInit.initDeviceMaintenanceType_Update_Start_InputArguments();

	public static final UaNodeId DeviceMaintenanceType_LogFile_Open_InputArguments = UaVariableIdsInit.initDeviceMaintenanceType_LogFile_Open_InputArguments();

	public static final UaNodeId DeviceMaintenanceType_Screenshot_File_Open_OutputArguments = UaVariableIdsInit.initDeviceMaintenanceType_Screenshot_File_Open_OutputArguments();

	public static final UaNodeId DeviceMaintenanceType_LogFile_Read_InputArguments = UaVariableIdsInit.initDeviceMaintenanceType_LogFile_Read_InputArguments();

	public static final UaNodeId DeviceMaintenanceType_Update_File_GetPosition_OutputArguments = UaVariableIdsInit.initDeviceMaintenanceType_Update_File_GetPosition_OutputArguments();

	/**
	 * ErrorFlags exists both on DeviceMaintenanceType and on ModuleMaintenanceType; these are
	 * separate fields filled by separate init methods, so code must pick the one that matches the
	 * type it addresses.
	 */
	public static final UaNodeId DeviceMaintenanceType_ErrorFlags = UaVariableIdsInit.initDeviceMaintenanceType_ErrorFlags();

	public static final UaNodeId DeviceMaintenanceType_LogFile_OpenCount = UaVariableIdsInit.initDeviceMaintenanceType_LogFile_OpenCount();

	public static final UaNodeId DeviceMaintenanceType_Screenshot_File_GetPosition_OutputArguments = UaVariableIdsInit.initDeviceMaintenanceType_Screenshot_File_GetPosition_OutputArguments();

	public static final UaNodeId DeviceMaintenanceType_Battery = UaVariableIdsInit.initDeviceMaintenanceType_Battery();

	public static final UaNodeId DeviceMaintenanceType_Update_File_Open_OutputArguments = UaVariableIdsInit.initDeviceMaintenanceType_Update_File_Open_OutputArguments();

	/**
	 * ModuleMaintenanceType has three operations, Copy, Replace and Identify, which appear in this
	 * interface as InputArguments entries. They sit next to the variables Configured, Position,
	 * LastPosition, ErrorFlags and State.
	 */
	public static final UaNodeId ModuleMaintenanceType_Copy_InputArguments = UaVariableIdsInit.initModuleMaintenanceType_Copy_InputArguments();

	public static final UaNodeId ModuleMaintenanceType_Configured = UaVariableIdsInit.initModuleMaintenanceType_Configured();

	public static final UaNodeId ModuleMaintenanceType_Position = UaVariableIdsInit.initModuleMaintenanceType_Position();

	public static final UaNodeId ModuleMaintenanceType_ErrorFlags = UaVariableIdsInit.initModuleMaintenanceType_ErrorFlags();

	public static final UaNodeId ModuleMaintenanceType_Replace_InputArguments = UaVariableIdsInit.initModuleMaintenanceType_Replace_InputArguments();

	public static final UaNodeId ModuleMaintenanceType_State = UaVariableIdsInit.initModuleMaintenanceType_State();

	public static final UaNodeId ModuleMaintenanceType_LastPosition = UaVariableIdsInit.initModuleMaintenanceType_LastPosition();

	public static final UaNodeId ModuleMaintenanceType_Identify_InputArguments = UaVariableIdsInit.initModuleMaintenanceType_Identify_InputArguments();

	/**
	 * Under the Rcm path, each of Warning, Violation, ViolationNotAcked and Broken appears as a
	 * base entry plus _DateTime, _DateTimeEnd and a Channels companion, four ids per condition.
	 * For example: Rcm_Broken, Rcm_Broken_DateTime, Rcm_Broken_DateTimeEnd and Rcm_BrokenChannels.
	 * OverRange_OverRange follows the same four-part shape with OverRange_OverRangeChannels.
	 */
	public static final UaNodeId DeviceMeasurementsType_Rcm_Broken_DateTimeEnd = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Broken_DateTimeEnd();

	public static final UaNodeId DeviceMeasurementsType_Rcm_Warning_DateTime = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Warning_DateTime();

	public static final UaNodeId DeviceMeasurementsType_AvgAlgorithmU = UaVariableIdsInit.initDeviceMeasurementsType_AvgAlgorithmU();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_ActiveEventFlags = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_ActiveEventFlags();

	/**
	 * LimitEvents holds frequency entries (DetectionFrequencyLimit, FrequencyDeltaT, FrequencyDip,
	 * FrequencySwell, FrequencyAveragingTime, RapidFrequencyChange) and voltage and current
	 * entries (VoltageInterruption, SupplyVoltageDip, SupplyVoltageSwell, RapidVoltageChange,
	 * CurrentSwell). ActiveEventFlags and Counter sit alongside both groups.
	 */
	public static final UaNodeId DeviceMeasurementsType_LimitEvents_VoltageInterruption = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_VoltageInterruption();

	/**
	 * Transients holds VoltageComparative, VoltageChange, VoltageSlidingWindow,
	 * CurrentComparative, WaveformResolution and Counter. LimitEvents_Counter and
	 * Transients_Counter are distinct ids, so a counter read must use the one for its own group.
	 */
	public static final UaNodeId DeviceMeasurementsType_Transients_VoltageComparative = UaVariableIdsInit.initDeviceMeasurementsType_Transients_VoltageComparative();

	public static final UaNodeId DeviceMeasurementsType_AvgAlgorithmP = UaVariableIdsInit.initDeviceMeasurementsType_AvgAlgorithmP();

	public static final UaNodeId DeviceMeasurementsType_Transients_WaveformResolution = UaVariableIdsInit.initDeviceMeasurementsType_Transients_WaveformResolution();

	public static final UaNodeId DeviceMeasurementsType_Rcm_Indications = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Indications();

	public static final UaNodeId DeviceMeasurementsType_Rcm_Violation = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Violation();

	public static final UaNodeId DeviceMeasurementsType_Rcm_ViolationNotAcked_DateTime = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_ViolationNotAcked_DateTime();

	public static final UaNodeId DeviceMeasurementsType_AvgTimeI = UaVariableIdsInit.initDeviceMeasurementsType_AvgTimeI();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_DetectionFrequencyLimit = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_DetectionFrequencyLimit();

	public static final UaNodeId DeviceMeasurementsType_OverRange_OverRange_DateTimeEnd = UaVariableIdsInit.initDeviceMeasurementsType_OverRange_OverRange_DateTimeEnd();

	public static final UaNodeId DeviceMeasurementsType_VirtualMeterState = UaVariableIdsInit.initDeviceMeasurementsType_VirtualMeterState();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_Counter = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_Counter();

	public static final UaNodeId DeviceMeasurementsType_Rcm_Violation_DateTime = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Violation_DateTime();

	public static final UaNodeId DeviceMeasurementsType_MaxAvgSync = UaVariableIdsInit.initDeviceMeasurementsType_MaxAvgSync();

	public static final UaNodeId DeviceMeasurementsType_Rcm_ViolationNotAckedChannels = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_ViolationNotAckedChannels();

	public static final UaNodeId DeviceMeasurementsType_AutoInvertCurrent = UaVariableIdsInit.initDeviceMeasurementsType_AutoInvertCurrent();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_FrequencyDeltaT = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_FrequencyDeltaT();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_FrequencyDip = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_FrequencyDip();

	public static final UaNodeId DeviceMeasurementsType_StartTime = UaVariableIdsInit.initDeviceMeasurementsType_StartTime();

	public static final UaNodeId DeviceMeasurementsType_OverRange_OverRange = UaVariableIdsInit.initDeviceMeasurementsType_OverRange_OverRange();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_FrequencySwell = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_FrequencySwell();

	public static final UaNodeId DeviceMeasurementsType_AvgAlgorithmR = UaVariableIdsInit.initDeviceMeasurementsType_AvgAlgorithmR();

	public static final UaNodeId DeviceMeasurementsType_Rcm_WarningChannels = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_WarningChannels();

	public static final UaNodeId DeviceMeasurementsType_FrequencyMode = UaVariableIdsInit.initDeviceMeasurementsType_FrequencyMode();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_RapidVoltageChange = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_RapidVoltageChange();

	public static final UaNodeId DeviceMeasurementsType_OverRange_MinimalIndicationDurationU = UaVariableIdsInit.initDeviceMeasurementsType_OverRange_MinimalIndicationDurationU();

	public static final UaNodeId DeviceMeasurementsType_AvgTimeU = UaVariableIdsInit.initDeviceMeasurementsType_AvgTimeU();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_RapidFrequencyChange = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_RapidFrequencyChange();

	public static final UaNodeId DeviceMeasurementsType_AvgTimeP = UaVariableIdsInit.initDeviceMeasurementsType_AvgTimeP();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_FrequencyAveragingTime = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_FrequencyAveragingTime();

	public static final UaNodeId DeviceMeasurementsType_Rcm_ViolationChannels = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_ViolationChannels();

	public static final UaNodeId DeviceMeasurementsType_Rcm_ViolationNotAcked = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_ViolationNotAcked();

	public static final UaNodeId DeviceMeasurementsType_Rcm_Warning_DateTimeEnd = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Warning_DateTimeEnd();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_SupplyVoltageDip = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_SupplyVoltageDip();

	public static final UaNodeId DeviceMeasurementsType_Transients_VoltageChange = UaVariableIdsInit.initDeviceMeasurementsType_Transients_VoltageChange();

	public static final UaNodeId DeviceMeasurementsType_Rcm_Broken_DateTime = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Broken_DateTime();

	public static final UaNodeId DeviceMeasurementsType_NullThresholdU = UaVariableIdsInit.initDeviceMeasurementsType_NullThresholdU();

	public static final UaNodeId DeviceMeasurementsType_Rcm_Broken = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Broken();

	public static final UaNodeId DeviceMeasurementsType_MaxAvgTime = UaVariableIdsInit.initDeviceMeasurementsType_MaxAvgTime();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_SupplyVoltageSwell = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_SupplyVoltageSwell();

	public static final UaNodeId DeviceMeasurementsType_Rcm_ViolationNotAcked_DateTimeEnd = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_ViolationNotAcked_DateTimeEnd();

	public static final UaNodeId DeviceMeasurementsType_VirtualVoltageSystem = UaVariableIdsInit.initDeviceMeasurementsType_VirtualVoltageSystem();

	public static final UaNodeId DeviceMeasurementsType_Transients_CurrentComparative = UaVariableIdsInit.initDeviceMeasurementsType_Transients_CurrentComparative();

	public static final UaNodeId DeviceMeasurementsType_Transients_VoltageSlidingWindow = UaVariableIdsInit.initDeviceMeasurementsType_Transients_VoltageSlidingWindow();

	public static final UaNodeId DeviceMeasurementsType_Rcm_Warning = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Warning();

	public static final UaNodeId DeviceMeasurementsType_Transients_Counter = UaVariableIdsInit.initDeviceMeasurementsType_Transients_Counter();

	public static final UaNodeId DeviceMeasurementsType_StopTime = UaVariableIdsInit.initDeviceMeasurementsType_StopTime();

	public static final UaNodeId DeviceMeasurementsType_OverRange_OverRangeChannels = UaVariableIdsInit.initDeviceMeasurementsType_OverRange_OverRangeChannels();

	public static final UaNodeId DeviceMeasurementsType_NullThresholdI = UaVariableIdsInit.initDeviceMeasurementsType_NullThresholdI();

	public static final UaNodeId DeviceMeasurementsType_AvgTimeR = UaVariableIdsInit.initDeviceMeasurementsType_AvgTimeR();

	public static final UaNodeId DeviceMeasurementsType_MaxAvgSyncSrc = UaVariableIdsInit.initDeviceMeasurementsType_MaxAvgSyncSrc();

	public static final UaNodeId DeviceMeasurementsType_LimitEvents_CurrentSwell = UaVariableIdsInit.initDeviceMeasurementsType_LimitEvents_CurrentSwell();

	public static final UaNodeId DeviceMeasurementsType_AvgAlgorithmI = UaVariableIdsInit.initDeviceMeasurementsType_AvgAlgorithmI();

	public static final UaNodeId DeviceMeasurementsType_Rcm_BrokenChannels = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_BrokenChannels();

	public static final UaNodeId DeviceMeasurementsType_OverRange_OverRange_DateTime = UaVariableIdsInit.initDeviceMeasurementsType_OverRange_OverRange_DateTime();

	public static final UaNodeId DeviceMeasurementsType_Rcm_Violation_DateTimeEnd = UaVariableIdsInit.initDeviceMeasurementsType_Rcm_Violation_DateTimeEnd();

	public static final UaNodeId DeviceMeasurementsType_OverRange_MinimalIndicationDurationI = UaVariableIdsInit.initDeviceMeasurementsType_OverRange_MinimalIndicationDurationI();

	/**
	 * ModuleMeasurementsType has a single entry here, VoltageDetectionTolerance, kept apart from
	 * the DeviceMeasurementsType settings above it.
	 */
	public static final UaNodeId ModuleMeasurementsType_VoltageDetectionTolerance = UaVariableIdsInit.initModuleMeasurementsType_VoltageDetectionTolerance();

	/**
	 * ModbusMappingsType holds three lists, DefaultList, CustomListA and CustomListB, and each
	 * carries the same fifteen members. These are Size, Writable, UserWritable, OpenCount, State,
	 * Error, and argument descriptions for Open, Close, Read, Write, GetPosition and SetPosition.
	 * Open, Read and GetPosition appear with both InputArguments and OutputArguments. Close, Write
	 * and SetPosition appear with InputArguments only, as for the OPC UA FileType methods that
	 * return nothing.
	 */
	public static final UaNodeId ModbusMappingsType_CustomListA_SetPosition_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListA_SetPosition_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListA_Error = UaVariableIdsInit.initModbusMappingsType_CustomListA_Error();

	public static final UaNodeId ModbusMappingsType_CustomListB_GetPosition_OutputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListB_GetPosition_OutputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListB_Read_OutputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListB_Read_OutputArguments();

	/**
	 * ActiveList is the one ModbusMappingsType entry outside the three list paths; its id comes
	 * from its own init method and carries no link to the list ids.
	 */
	public static final UaNodeId ModbusMappingsType_ActiveList = UaVariableIdsInit.initModbusMappingsType_ActiveList();

	public static final UaNodeId ModbusMappingsType_CustomListA_Read_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListA_Read_InputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_Error = UaVariableIdsInit.initModbusMappingsType_DefaultList_Error();

	public static final UaNodeId ModbusMappingsType_CustomListA_Write_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListA_Write_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListB_Open_OutputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListB_Open_OutputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_Open_OutputArguments = UaVariableIdsInit.initModbusMappingsType_DefaultList_Open_OutputArguments();

	/**
	 * Each list keeps Writable and UserWritable as separate ids, following the FileType split
	 * between whether the file can be written at all and whether the current user may write it.
	 */
	public static final UaNodeId ModbusMappingsType_CustomListA_UserWritable = UaVariableIdsInit.initModbusMappingsType_CustomListA_UserWritable();

	public static final UaNodeId ModbusMappingsType_DefaultList_State = UaVariableIdsInit.initModbusMappingsType_DefaultList_State();

	public static final UaNodeId ModbusMappingsType_DefaultList_Write_InputArguments = UaVariableIdsInit.initModbusMappingsType_DefaultList_Write_InputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_Open_InputArguments = UaVariableIdsInit.initModbusMappingsType_DefaultList_Open_InputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_Writable = UaVariableIdsInit.initModbusMappingsType_DefaultList_Writable();

	public static final UaNodeId ModbusMappingsType_CustomListA_Open_OutputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListA_Open_OutputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_UserWritable = UaVariableIdsInit.initModbusMappingsType_DefaultList_UserWritable();

	public static final UaNodeId ModbusMappingsType_CustomListB_State = UaVariableIdsInit.initModbusMappingsType_CustomListB_State();

	public static final UaNodeId ModbusMappingsType_CustomListA_Size = UaVariableIdsInit.initModbusMappingsType_CustomListA_Size();

	/**
	 * State and Error are not FileType members; they sit beside the FileType-named entries under
	 * each list path and are initialized like any other field.
	 */
	public static final UaNodeId ModbusMappingsType_CustomListA_State = UaVariableIdsInit.initModbusMappingsType_CustomListA_State();

	public static final UaNodeId ModbusMappingsType_CustomListB_Open_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListB_Open_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListA_Read_OutputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListA_Read_OutputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_Close_InputArguments = UaVariableIdsInit.initModbusMappingsType_DefaultList_Close_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListA_Open_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListA_Open_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListB_Error = UaVariableIdsInit.initModbusMappingsType_CustomListB_Error();

	public static final UaNodeId ModbusMappingsType_DefaultList_OpenCount = UaVariableIdsInit.initModbusMappingsType_DefaultList_OpenCount();

	public static final UaNodeId ModbusMappingsType_CustomListB_SetPosition_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListB_SetPosition_InputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_GetPosition_InputArguments = UaVariableIdsInit.initModbusMappingsType_DefaultList_GetPosition_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListB_Writable = UaVariableIdsInit.initModbusMappingsType_CustomListB_Writable();

	public static final UaNodeId ModbusMappingsType_CustomListB_Size = UaVariableIdsInit.initModbusMappingsType_CustomListB_Size();

	public static final UaNodeId ModbusMappingsType_CustomListB_Read_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListB_Read_InputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_GetPosition_OutputArguments = UaVariableIdsInit.initModbusMappingsType_DefaultList_GetPosition_OutputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_SetPosition_InputArguments = UaVariableIdsInit.initModbusMappingsType_DefaultList_SetPosition_InputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_Read_OutputArguments = UaVariableIdsInit.initModbusMappingsType_DefaultList_Read_OutputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListA_Close_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListA_Close_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListB_OpenCount = UaVariableIdsInit.initModbusMappingsType_CustomListB_OpenCount();

	public static final UaNodeId ModbusMappingsType_CustomListA_GetPosition_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListA_GetPosition_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListA_OpenCount = UaVariableIdsInit.initModbusMappingsType_CustomListA_OpenCount();

	public static final UaNodeId ModbusMappingsType_CustomListA_GetPosition_OutputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListA_GetPosition_OutputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListB_Write_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListB_Write_InputArguments();

	public static final UaNodeId ModbusMappingsType_DefaultList_Size = UaVariableIdsInit.initModbusMappingsType_DefaultList_Size();

	public static final UaNodeId ModbusMappingsType_CustomListA_Writable = UaVariableIdsInit.initModbusMappingsType_CustomListA_Writable();

	public static final UaNodeId ModbusMappingsType_DefaultList_Read_InputArguments = UaVariableIdsInit.initModbusMappingsType_DefaultList_Read_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListB_Close_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListB_Close_InputArguments();

	public static final UaNodeId ModbusMappingsType_CustomListB_GetPosition_InputArguments = UaVariableIdsInit.initModbusMappingsType_CustomListB_GetPosition_InputArguments();

	/**
	 * This last initializer runs after all the others on first access, since interface fields are
	 * initialized in textual order. If the init methods depend on shared state, moving lines
	 * changes the order in which they see it.
	 */
	public static final UaNodeId ModbusMappingsType_CustomListB_UserWritable = UaVariableIdsInit.initModbusMappingsType_CustomListB_UserWritable();
}
