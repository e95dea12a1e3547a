package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * Builds OPC UA variable node ids.
 * Each method here returns the numeric node id for one device, module, or Modbus
 * mapping variable, using the shared namespace index from the helper class.
 */
class UaVariableIdsInit {

    /**
     * Node id of the InputArguments structure of method
     * Update_File_SetPosition belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_SetPosition_InputArguments() {
        // The Update_File ids sit close together. GetPosition input and output are 7470 and 7471,
        // Open input and output 7473 and 7474, Read input and output 7477 and 7478, SetPosition
        // input 7480, Size 7481, UserWritable 7482 and Writable 7483. An off-by-one edit therefore
        // still lands on a real sibling node rather than a missing one.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7480L);
    }

    /** @return the {@link UaNodeId} of the variable node BootCount. */
    static UaNodeId initDeviceMaintenanceType_BootCount() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6105L);
    }

    /** @return the {@link UaNodeId} of the variable node UserWritable. */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_UserWritable() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6449L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Screenshot_File_Write belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_Write_InputArguments() {
        // Screenshot_File ids run from 6440 to 6453. GetPosition input and output are 6440 and
        // 6441, Open output 6443, OpenCount 6444, Read input and output 6445 and 6446, SetPosition
        // input 6447, UserWritable 6449, Writable 6450, Write input 6451 and the Screenshot State
        // 6453.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6451L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * Screenshot_File_Read belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_Read_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6446L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * Ping belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Ping_OutputArguments() {
        // Ping (208) and UpTime (215) are far below the other device maintenance numbers. Ids do
        // not follow the grouping by name, so never infer one from its neighbours.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 208L);
    }

    /** @return the {@link UaNodeId} of the variable node UserWritable. */
    static UaNodeId initDeviceMaintenanceType_Update_File_UserWritable() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7482L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Update_File_Close belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_Close_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7354L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * Update_File_Read belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_Read_OutputArguments() {
        // Input and output arguments of one method are separate nodes with neighbouring numbers,
        // here 7477 for input and 7478 for output. Swapping them hands callers the argument list
        // for the wrong direction.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7478L);
    }

    /** @return the {@link UaNodeId} of the variable node UpTime. */
    static UaNodeId initDeviceMaintenanceType_UpTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 215L);
    }

    /** @return the {@link UaNodeId} of the variable node State. */
    static UaNodeId initDeviceMaintenanceType_Screenshot_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6453L);
    }

    /**
     * Node id of the InputArguments structure of method
     * IdentifyAllModules belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_IdentifyAllModules_InputArguments() {
        // Three identify methods across two types have close numbers: module Identify 850,
        // IdentifySingleModule 851 and IdentifyAllModules 853. Mixing them up points a call at a
        // different method's arguments.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 853L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Update_File_GetPosition belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_GetPosition_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7470L);
    }

    /** @return the {@link UaNodeId} of the variable node Writable. */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_Writable() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6450L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Screenshot_File_SetPosition belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_SetPosition_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6447L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Update_File_Read belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_Read_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7477L);
    }

    /**
     * Node id of the InputArguments structure of method
     * IdentifySingleModule belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_IdentifySingleModule_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 851L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Update_File_Open belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_Open_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7473L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Screenshot_File_Read belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_Read_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6445L);
    }

    /** @return the {@link UaNodeId} of the variable node Writable. */
    static UaNodeId initDeviceMaintenanceType_Update_File_Writable() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7483L);
    }

    /** @return the {@link UaNodeId} of the variable node Downgradable. */
    static UaNodeId initDeviceMaintenanceType_Update_Downgradable() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6524L);
    }

    /** @return the {@link UaNodeId} of the variable node Size. */
    static UaNodeId initDeviceMaintenanceType_Update_File_Size() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7481L);
    }

    /**
     * Node id of the InputArguments structure of method
     * LogFile_Close belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_Close_InputArguments() {
        // LogFile ids are Close input 6080, Open input 6083, OpenCount 6085, Read input 6086 and
        // Writable 6092. Battery (6095) and BootCount (6105) are close by but are not part of
        // LogFile.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6080L);
    }

    /** @return the {@link UaNodeId} of the variable node OpenCount. */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_OpenCount() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6444L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Screenshot_File_GetPosition belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_GetPosition_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6440L);
    }

    /** @return the {@link UaNodeId} of the variable node Writable. */
    static UaNodeId initDeviceMaintenanceType_LogFile_Writable() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6092L);
    }

    /** @return the {@link UaNodeId} of the variable node State. */
    static UaNodeId initDeviceMaintenanceType_Update_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7512L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Update_Start belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Update_Start_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7506L);
    }

    /**
     * Node id of the InputArguments structure of method
     * LogFile_Open belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_Open_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6083L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * Screenshot_File_Open belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_Open_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6443L);
    }

    /**
     * Node id of the InputArguments structure of method
     * LogFile_Read belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_Read_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6086L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * Update_File_GetPosition belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_GetPosition_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7471L);
    }

    /** @return the {@link UaNodeId} of the variable node ErrorFlags. */
    static UaNodeId initDeviceMaintenanceType_ErrorFlags() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 846L);
    }

    /** @return the {@link UaNodeId} of the variable node OpenCount. */
    static UaNodeId initDeviceMaintenanceType_LogFile_OpenCount() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6085L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * Screenshot_File_GetPosition belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_GetPosition_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6441L);
    }

    /** @return the {@link UaNodeId} of the variable node Battery. */
    static UaNodeId initDeviceMaintenanceType_Battery() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6095L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * Update_File_Open belonging to the device maintenance.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_Open_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7474L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Copy belonging to the module maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initModuleMaintenanceType_Copy_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6021L);
    }

    /** @return the {@link UaNodeId} of the variable node Configured. */
    static UaNodeId initModuleMaintenanceType_Configured() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6103L);
    }

    /** @return the {@link UaNodeId} of the variable node Position. */
    static UaNodeId initModuleMaintenanceType_Position() {
        // Position (1183) and LastPosition (6012) are unrelated numbers despite the similar names.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1183L);
    }

    /** @return the {@link UaNodeId} of the variable node ErrorFlags. */
    static UaNodeId initModuleMaintenanceType_ErrorFlags() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 849L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Replace belonging to the module maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initModuleMaintenanceType_Replace_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1111L);
    }

    /** @return the {@link UaNodeId} of the variable node State. */
    static UaNodeId initModuleMaintenanceType_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 848L);
    }

    /** @return the {@link UaNodeId} of the variable node LastPosition. */
    static UaNodeId initModuleMaintenanceType_LastPosition() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6012L);
    }

    /**
     * Node id of the InputArguments structure of method
     * Identify belonging to the module maintenance.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initModuleMaintenanceType_Identify_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 850L);
    }

    /** @return the {@link UaNodeId} of the variable node DateTimeEnd. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Broken_DateTimeEnd() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1798L);
    }

    /** @return the {@link UaNodeId} of the variable node DateTime. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Warning_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1805L);
    }

    /** @return the {@link UaNodeId} of the variable node AvgAlgorithmU. */
    static UaNodeId initDeviceMeasurementsType_AvgAlgorithmU() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6407L);
    }

    /** @return the {@link UaNodeId} of the variable node ActiveEventFlags. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_ActiveEventFlags() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7579L);
    }

    /** @return the {@link UaNodeId} of the variable node VoltageInterruption. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_VoltageInterruption() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6368L);
    }

    /** @return the {@link UaNodeId} of the variable node VoltageComparative. */
    static UaNodeId initDeviceMeasurementsType_Transients_VoltageComparative() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6381L);
    }

    /** @return the {@link UaNodeId} of the variable node AvgAlgorithmP. */
    static UaNodeId initDeviceMeasurementsType_AvgAlgorithmP() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6405L);
    }

    /** @return the {@link UaNodeId} of the variable node WaveformResolution. */
    static UaNodeId initDeviceMeasurementsType_Transients_WaveformResolution() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6387L);
    }

    /** @return the {@link UaNodeId} of the variable node Indications. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Indications() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6400L);
    }

    /** @return the {@link UaNodeId} of the variable node Violation. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Violation() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1800L);
    }

    /** @return the {@link UaNodeId} of the variable node ViolationNotAcked_DateTime. */
    static UaNodeId initDeviceMeasurementsType_Rcm_ViolationNotAcked_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6395L);
    }

    /** @return the {@link UaNodeId} of the variable node AvgTimeI. */
    static UaNodeId initDeviceMeasurementsType_AvgTimeI() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 834L);
    }

    /** @return the {@link UaNodeId} of the variable node DetectionFrequencyLimit. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_DetectionFrequencyLimit() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6456L);
    }

    /** @return the {@link UaNodeId} of the variable node DateTimeEnd. */
    static UaNodeId initDeviceMeasurementsType_OverRange_OverRange_DateTimeEnd() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6522L);
    }

    /** @return the {@link UaNodeId} of the variable node VirtualMeterState. */
    static UaNodeId initDeviceMeasurementsType_VirtualMeterState() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6613L);
    }

    /** @return the {@link UaNodeId} of the variable node Counter. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_Counter() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7575L);
    }

    /** @return the {@link UaNodeId} of the variable node DateTime. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Violation_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1801L);
    }

    /** @return the {@link UaNodeId} of the variable node MaxAvgSync. */
    static UaNodeId initDeviceMeasurementsType_MaxAvgSync() {
        // MaxAvgTime is 7621, MaxAvgSync 7622 and MaxAvgSyncSrc 7624. The gap at 7623 means these
        // cannot be found by counting up.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7622L);
    }

    /** @return the {@link UaNodeId} of the variable node ViolationNotAckedChannels. */
    static UaNodeId initDeviceMeasurementsType_Rcm_ViolationNotAckedChannels() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6397L);
    }

    /** @return the {@link UaNodeId} of the variable node AutoInvertCurrent. */
    static UaNodeId initDeviceMeasurementsType_AutoInvertCurrent() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7338L);
    }

    /** @return the {@link UaNodeId} of the variable node FrequencyDeltaT. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_FrequencyDeltaT() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6413L);
    }

    /** @return the {@link UaNodeId} of the variable node FrequencyDip. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_FrequencyDip() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6372L);
    }

    /** @return the {@link UaNodeId} of the variable node StartTime. */
    static UaNodeId initDeviceMeasurementsType_StartTime() {
        // StartTime (6608) and StopTime (6609) are adjacent, so swapping them reverses the
        // measurement window without any error.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6608L);
    }

    /** @return the {@link UaNodeId} of the variable node OverRange. */
    static UaNodeId initDeviceMeasurementsType_OverRange_OverRange() {
        // OverRange uses the same order as the Rcm blocks: 6520 flag, 6521 DateTime, 6522
        // DateTimeEnd and 6523 OverRangeChannels.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6520L);
    }

    /** @return the {@link UaNodeId} of the variable node FrequencySwell. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_FrequencySwell() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6371L);
    }

    /** @return the {@link UaNodeId} of the variable node AvgAlgorithmR. */
    static UaNodeId initDeviceMeasurementsType_AvgAlgorithmR() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6406L);
    }

    /** @return the {@link UaNodeId} of the variable node WarningChannels. */
    static UaNodeId initDeviceMeasurementsType_Rcm_WarningChannels() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1807L);
    }

    /** @return the {@link UaNodeId} of the variable node FrequencyMode. */
    static UaNodeId initDeviceMeasurementsType_FrequencyMode() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 986L);
    }

    /** @return the {@link UaNodeId} of the variable node RapidVoltageChange. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_RapidVoltageChange() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6369L);
    }

    /** @return the {@link UaNodeId} of the variable node MinimalIndicationDurationU. */
    static UaNodeId initDeviceMeasurementsType_OverRange_MinimalIndicationDurationU() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6018L);
    }

    /** @return the {@link UaNodeId} of the variable node AvgTimeU. */
    static UaNodeId initDeviceMeasurementsType_AvgTimeU() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 833L);
    }

    /** @return the {@link UaNodeId} of the variable node RapidFrequencyChange. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_RapidFrequencyChange() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6373L);
    }

    /** @return the {@link UaNodeId} of the variable node AvgTimeP. */
    static UaNodeId initDeviceMeasurementsType_AvgTimeP() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 838L);
    }

    /** @return the {@link UaNodeId} of the variable node FrequencyAveragingTime. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_FrequencyAveragingTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6412L);
    }

    /** @return the {@link UaNodeId} of the variable node ViolationChannels. */
    static UaNodeId initDeviceMeasurementsType_Rcm_ViolationChannels() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1803L);
    }

    /** @return the {@link UaNodeId} of the variable node ViolationNotAcked. */
    static UaNodeId initDeviceMeasurementsType_Rcm_ViolationNotAcked() {
        // ViolationNotAcked follows the same four-step order as the other Rcm blocks: 6394 flag,
        // 6395 DateTime, 6396 DateTimeEnd and 6397 Channels. It is a separate block from Violation
        // (1800 to 1803).
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6394L);
    }

    /** @return the {@link UaNodeId} of the variable node DateTimeEnd. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Warning_DateTimeEnd() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1806L);
    }

    /** @return the {@link UaNodeId} of the variable node SupplyVoltageDip. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_SupplyVoltageDip() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6367L);
    }

    /** @return the {@link UaNodeId} of the variable node VoltageChange. */
    static UaNodeId initDeviceMeasurementsType_Transients_VoltageChange() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6382L);
    }

    /** @return the {@link UaNodeId} of the variable node DateTime. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Broken_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1797L);
    }

    /** @return the {@link UaNodeId} of the variable node NullThresholdU. */
    static UaNodeId initDeviceMeasurementsType_NullThresholdU() {
        // NullThresholdU (7573) and NullThresholdI (7580) are not adjacent. Other nodes sit
        // between them.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7573L);
    }

    /** @return the {@link UaNodeId} of the variable node Broken. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Broken() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1796L);
    }

    /** @return the {@link UaNodeId} of the variable node MaxAvgTime. */
    static UaNodeId initDeviceMeasurementsType_MaxAvgTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7621L);
    }

    /** @return the {@link UaNodeId} of the variable node SupplyVoltageSwell. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_SupplyVoltageSwell() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6366L);
    }

    /** @return the {@link UaNodeId} of the variable node VirtualVoltageSystem. */
    static UaNodeId initDeviceMeasurementsType_VirtualVoltageSystem() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7626L);
    }

    /** @return the {@link UaNodeId} of the variable node ViolationNotAcked_DateTimeEnd. */
    static UaNodeId initDeviceMeasurementsType_Rcm_ViolationNotAcked_DateTimeEnd() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6396L);
    }

    /** @return the {@link UaNodeId} of the variable node CurrentComparative. */
    static UaNodeId initDeviceMeasurementsType_Transients_CurrentComparative() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6384L);
    }

    /** @return the {@link UaNodeId} of the variable node VoltageSlidingWindow. */
    static UaNodeId initDeviceMeasurementsType_Transients_VoltageSlidingWindow() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6383L);
    }

    /** @return the {@link UaNodeId} of the variable node Warning. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Warning() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1804L);
    }

    /** @return the {@link UaNodeId} of the variable node Counter. */
    static UaNodeId initDeviceMeasurementsType_Transients_Counter() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7577L);
    }

    /** @return the {@link UaNodeId} of the variable node StopTime. */
    static UaNodeId initDeviceMeasurementsType_StopTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6609L);
    }

    /** @return the {@link UaNodeId} of the variable node OverRangeChannels. */
    static UaNodeId initDeviceMeasurementsType_OverRange_OverRangeChannels() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6523L);
    }

    /** @return the {@link UaNodeId} of the variable node NullThresholdI. */
    static UaNodeId initDeviceMeasurementsType_NullThresholdI() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7580L);
    }

    /** @return the {@link UaNodeId} of the variable node AvgTimeR. */
    static UaNodeId initDeviceMeasurementsType_AvgTimeR() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1370L);
    }

    /** @return the {@link UaNodeId} of the variable node MaxAvgSyncSrc. */
    static UaNodeId initDeviceMeasurementsType_MaxAvgSyncSrc() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7624L);
    }

    /** @return the {@link UaNodeId} of the variable node CurrentSwell. */
    static UaNodeId initDeviceMeasurementsType_LimitEvents_CurrentSwell() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6370L);
    }

    /** @return the {@link UaNodeId} of the variable node AvgAlgorithmI. */
    static UaNodeId initDeviceMeasurementsType_AvgAlgorithmI() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6402L);
    }

    /** @return the {@link UaNodeId} of the variable node BrokenChannels. */
    static UaNodeId initDeviceMeasurementsType_Rcm_BrokenChannels() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1799L);
    }

    /** @return the {@link UaNodeId} of the variable node DateTime. */
    static UaNodeId initDeviceMeasurementsType_OverRange_OverRange_DateTime() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6521L);
    }

    /** @return the {@link UaNodeId} of the variable node DateTimeEnd. */
    static UaNodeId initDeviceMeasurementsType_Rcm_Violation_DateTimeEnd() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1802L);
    }

    /** @return the {@link UaNodeId} of the variable node MinimalIndicationDurationI. */
    static UaNodeId initDeviceMeasurementsType_OverRange_MinimalIndicationDurationI() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6016L);
    }

    /** @return the {@link UaNodeId} of the variable node VoltageDetectionTolerance. */
    static UaNodeId initModuleMeasurementsType_VoltageDetectionTolerance() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7866L);
    }

    /**
     * Node id of the InputArguments structure of method
     * CustomListA_SetPosition belonging to the modbusMappings.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initModbusMappingsType_CustomListA_SetPosition_InputArguments() {
        // CustomListA ids are mostly grouped: Read input 6767, SetPosition input 6770,
        // UserWritable 6772 and Error 6774. Write input (7431) lies outside that range.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6770L);
    }

    /** @return the {@link UaNodeId} of the variable node Error. */
    static UaNodeId initModbusMappingsType_CustomListA_Error() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6774L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * CustomListB_GetPosition belonging to the modbusMappings.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initModbusMappingsType_CustomListB_GetPosition_OutputArguments() {
        // CustomListB ids are GetPosition output 7803, Open output 7806 and Read output 7810. They
        // are not near the CustomListA numbers.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7803L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * CustomListB_Read belonging to the modbusMappings.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initModbusMappingsType_CustomListB_Read_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7810L);
    }

    /** @return the {@link UaNodeId} of the variable node ActiveList. */
    static UaNodeId initModbusMappingsType_ActiveList() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6038L);
    }

    /**
     * Node id of the InputArguments structure of method
     * CustomListA_Read belonging to the modbusMappings.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initModbusMappingsType_CustomListA_Read_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6767L);
    }

    /** @return the {@link UaNodeId} of the variable node Error. */
    static UaNodeId initModbusMappingsType_DefaultList_Error() {
        // Error is 7724 for DefaultList and 6774 for CustomListA. DefaultList's other ids are
        // scattered: Open input and output 6811 and 6812, Writable 7406, Write input 7706 and
        // State 7730.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7724L);
    }

    /**
     * Node id of the InputArguments structure of method
     * CustomListA_Write belonging to the modbusMappings.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initModbusMappingsType_CustomListA_Write_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7431L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * CustomListB_Open belonging to the modbusMappings.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initModbusMappingsType_CustomListB_Open_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7806L);
    }

    /**
     * Node id of the OutputArguments structure of method
     * DefaultList_Open belonging to the modbusMappings.
     *
     * @return the {@link UaNodeId} of the OutputArguments structure.
     */
    static UaNodeId initModbusMappingsType_DefaultList_Open_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6812L);
    }

    /** @return the {@link UaNodeId} of the variable node UserWritable. */
    static UaNodeId initModbusMappingsType_CustomListA_UserWritable() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6772L);
    }

    /** @return the {@link UaNodeId} of the variable node State. */
    static UaNodeId initModbusMappingsType_DefaultList_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7730L);
    }

    /**
     * Node id of the InputArguments structure of method
     * DefaultList_Write belonging to the modbusMappings.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initModbusMappingsType_DefaultList_Write_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7706L);
    }

    /**
     * Node id of the InputArguments structure of method
     * DefaultList_Open belonging to the modbusMappings.
     *
     * @return the {@link UaNodeId} of the InputArguments structure.
     */
    static UaNodeId initModbusMappingsType_DefaultList_Open_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6811L);
    }

    /** @return the {@link UaNodeId} of the variable node Writable. */
    static UaNodeId initModbusMappingsType_DefaultList_Writable() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7406L);
    }

}
