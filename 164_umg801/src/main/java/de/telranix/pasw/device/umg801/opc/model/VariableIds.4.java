/*
 * Gives other code fixed ExpandedNodeId values for the device measurement, module measurement,
 * Modbus and module variables, so callers can name a variable by a constant instead of converting
 * a UaIds entry each time they use it. Every field is implicitly public, static and final. Each
 * field's initializer calls asExpandedNodeId on the UaIds entry of exactly the same name, so UaIds
 * must declare every name used here or this interface does not compile. The initializers are
 * method calls, not constant expressions, so callers do not inline the values. Instead all values
 * are computed together, in textual order, the first time any field is read. No field refers to
 * another, so declarations and declarators can be reordered or regrouped without changing any
 * value.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;

/**
 * Declares the expanded node IDs of the device measurement, module measurement, Modbus and
 * module variables, each converted from the matching UaIds entry.
 */
public interface VariableIds {

    /**
     * The device measurement entries share one declaration with comma-separated declarators. This
     * grouping is only layout and means nothing extra to the compiler. Middle segments such as
     * LimitEvents, Rcm, Transients and OverRange, and the doubled OverRange in
     * DeviceMeasurementsType_OverRange_OverRange_DateTime, must stay spelled exactly as in UaIds,
     * because each initializer names the UaIds entry directly and any other spelling fails to
     * compile. To add a device measurement variable, add a declarator before the closing semicolon
     * of this declaration, with a matching UaIds entry of the same name.
     */
    ExpandedNodeId

        DeviceMeasurementsType_MaxAvgSyncSrc =
            UaIds.DeviceMeasurementsType_MaxAvgSyncSrc.asExpandedNodeId(),

        DeviceMeasurementsType_AvgAlgorithmI =
            UaIds.DeviceMeasurementsType_AvgAlgorithmI.asExpandedNodeId(),

        DeviceMeasurementsType_AvgTimeR =
            UaIds.DeviceMeasurementsType_AvgTimeR.asExpandedNodeId(),

        DeviceMeasurementsType_StopTime =
            UaIds.DeviceMeasurementsType_StopTime.asExpandedNodeId(),

        DeviceMeasurementsType_MaxAvgTime =
            UaIds.DeviceMeasurementsType_MaxAvgTime.asExpandedNodeId(),

        DeviceMeasurementsType_NullThresholdI =
            UaIds.DeviceMeasurementsType_NullThresholdI.asExpandedNodeId(),

        DeviceMeasurementsType_NullThresholdU =
            UaIds.DeviceMeasurementsType_NullThresholdU.asExpandedNodeId(),

        DeviceMeasurementsType_VirtualVoltageSystem =
            UaIds.DeviceMeasurementsType_VirtualVoltageSystem.asExpandedNodeId(),

        DeviceMeasurementsType_LimitEvents_CurrentSwell =
            UaIds.DeviceMeasurementsType_LimitEvents_CurrentSwell.asExpandedNodeId(),

        DeviceMeasurementsType_LimitEvents_SupplyVoltageDip =
            UaIds.DeviceMeasurementsType_LimitEvents_SupplyVoltageDip.asExpandedNodeId(),

        DeviceMeasurementsType_LimitEvents_SupplyVoltageSwell =
            UaIds.DeviceMeasurementsType_LimitEvents_SupplyVoltageSwell.asExpandedNodeId(),

        DeviceMeasurementsType_Rcm_Broken =
            UaIds.DeviceMeasurementsType_Rcm_Broken.asExpandedNodeId(),

        DeviceMeasurementsType_Rcm_BrokenChannels =
            UaIds.DeviceMeasurementsType_Rcm_BrokenChannels.asExpandedNodeId(),

        DeviceMeasurementsType_Rcm_Warning =
            UaIds.DeviceMeasurementsType_Rcm_Warning.asExpandedNodeId(),

        DeviceMeasurementsType_Transients_Counter =
            UaIds.DeviceMeasurementsType_Transients_Counter.asExpandedNodeId(),

        DeviceMeasurementsType_Transients_CurrentComparative =
            UaIds.DeviceMeasurementsType_Transients_CurrentComparative.asExpandedNodeId(),

        DeviceMeasurementsType_Transients_VoltageChange =
            UaIds.DeviceMeasurementsType_Transients_VoltageChange.asExpandedNodeId(),

        DeviceMeasurementsType_Transients_VoltageSlidingWindow =
            UaIds.DeviceMeasurementsType_Transients_VoltageSlidingWindow.asExpandedNodeId(),

        DeviceMeasurementsType_OverRange_MinimalIndicationDurationI =
            UaIds.DeviceMeasurementsType_OverRange_MinimalIndicationDurationI.asExpandedNodeId(),

        DeviceMeasurementsType_OverRange_OverRange_DateTime =
            UaIds.DeviceMeasurementsType_OverRange_OverRange_DateTime.asExpandedNodeId(),

        DeviceMeasurementsType_OverRange_OverRangeChannels =
            UaIds.DeviceMeasurementsType_OverRange_OverRangeChannels.asExpandedNodeId(),

        DeviceMeasurementsType_Rcm_Broken_DateTime =
            UaIds.DeviceMeasurementsType_Rcm_Broken_DateTime.asExpandedNodeId(),

        DeviceMeasurementsType_Rcm_Violation_DateTimeEnd =
            UaIds.DeviceMeasurementsType_Rcm_Violation_DateTimeEnd.asExpandedNodeId(),

        DeviceMeasurementsType_Rcm_ViolationNotAcked_DateTimeEnd =
            UaIds.DeviceMeasurementsType_Rcm_ViolationNotAcked_DateTimeEnd.asExpandedNodeId();

    /**
     * The only module measurement entry is declared on its own. Reading it, or any other field
     * here, initializes the whole interface, because the initializers are not compile-time
     * constants. If any asExpandedNodeId call in the file throws during that step, the first read
     * fails with ExceptionInInitializerError, even if the field being read is not the one whose
     * initializer failed.
     */
    ExpandedNodeId

        ModuleMeasurementsType_VoltageDetectionTolerance =
            UaIds.ModuleMeasurementsType_VoltageDetectionTolerance.asExpandedNodeId();

    /**
     * This declaration holds three parts. The first is the plain ModbusType_ connection settings
     * (IpMode, IpGatewayTimeout, IpPort, Mode, Address, Exceptions). The second is the
     * ModbusMappingsType_ entries: ActiveList plus DefaultList, CustomListA and CustomListB, and
     * each of the three lists carries the same fifteen member names, from Size, Writable,
     * UserWritable and OpenCount to the Open, Close, Read, Write, GetPosition and SetPosition
     * argument entries and State and Error. The third repeats member names under the
     * ModbusType_Mappings_ prefix. The two prefixes give distinct fields that read distinct UaIds
     * entries. For example, ModbusMappingsType_CustomListA_Read_InputArguments and
     * ModbusType_Mappings_CustomListA_Read_InputArguments are separate constants, and nothing here
     * ties one to the other. Entries are in no sorted order, so find a name by searching for it,
     * not by its position.
     */
    ExpandedNodeId

        ModbusType_IpMode =
            UaIds.ModbusType_IpMode.asExpandedNodeId(),
        ModbusType_IpGatewayTimeout =
            UaIds.ModbusType_IpGatewayTimeout.asExpandedNodeId(),
        ModbusType_IpPort =
            UaIds.ModbusType_IpPort.asExpandedNodeId(),
        ModbusType_Mode =
            UaIds.ModbusType_Mode.asExpandedNodeId(),
        ModbusType_Address =
            UaIds.ModbusType_Address.asExpandedNodeId(),
        ModbusType_Exceptions =
            UaIds.ModbusType_Exceptions.asExpandedNodeId(),

        ModbusMappingsType_CustomListA_SetPosition_InputArguments =
            UaIds.ModbusMappingsType_CustomListA_SetPosition_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_Error =
            UaIds.ModbusMappingsType_CustomListA_Error.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_GetPosition_OutputArguments =
            UaIds.ModbusMappingsType_CustomListB_GetPosition_OutputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_Read_OutputArguments =
            UaIds.ModbusMappingsType_CustomListB_Read_OutputArguments.asExpandedNodeId(),
        ModbusMappingsType_ActiveList =
            UaIds.ModbusMappingsType_ActiveList.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_Read_InputArguments =
            UaIds.ModbusMappingsType_CustomListA_Read_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_Error =
            UaIds.ModbusMappingsType_DefaultList_Error.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_Write_InputArguments =
            UaIds.ModbusMappingsType_CustomListA_Write_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_Open_OutputArguments =
            UaIds.ModbusMappingsType_CustomListB_Open_OutputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_Open_OutputArguments =
            UaIds.ModbusMappingsType_DefaultList_Open_OutputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_UserWritable =
            UaIds.ModbusMappingsType_CustomListA_UserWritable.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_State =
            UaIds.ModbusMappingsType_DefaultList_State.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_Write_InputArguments =
            UaIds.ModbusMappingsType_DefaultList_Write_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_Open_InputArguments =
            UaIds.ModbusMappingsType_DefaultList_Open_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_Writable =
            UaIds.ModbusMappingsType_DefaultList_Writable.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_Open_OutputArguments =
            UaIds.ModbusMappingsType_CustomListA_Open_OutputArguments.asExpandedNodeId(),

        ModbusMappingsType_DefaultList_UserWritable =
            UaIds.ModbusMappingsType_DefaultList_UserWritable.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_State =
            UaIds.ModbusMappingsType_CustomListB_State.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_Size =
            UaIds.ModbusMappingsType_CustomListA_Size.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_State =
            UaIds.ModbusMappingsType_CustomListA_State.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_Open_InputArguments =
            UaIds.ModbusMappingsType_CustomListB_Open_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_Read_OutputArguments =
            UaIds.ModbusMappingsType_CustomListA_Read_OutputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_Close_InputArguments =
            UaIds.ModbusMappingsType_DefaultList_Close_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_Open_InputArguments =
            UaIds.ModbusMappingsType_CustomListA_Open_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_Error =
            UaIds.ModbusMappingsType_CustomListB_Error.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_OpenCount =
            UaIds.ModbusMappingsType_DefaultList_OpenCount.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_SetPosition_InputArguments =
            UaIds.ModbusMappingsType_CustomListB_SetPosition_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_GetPosition_InputArguments =
            UaIds.ModbusMappingsType_DefaultList_GetPosition_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_Writable =
            UaIds.ModbusMappingsType_CustomListB_Writable.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_Size =
            UaIds.ModbusMappingsType_CustomListB_Size.asExpandedNodeId(),

        ModbusMappingsType_CustomListB_Read_InputArguments =
            UaIds.ModbusMappingsType_CustomListB_Read_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_GetPosition_OutputArguments =
            UaIds.ModbusMappingsType_DefaultList_GetPosition_OutputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_SetPosition_InputArguments =
            UaIds.ModbusMappingsType_DefaultList_SetPosition_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_Read_OutputArguments =
            UaIds.ModbusMappingsType_DefaultList_Read_OutputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_Close_InputArguments =
            UaIds.ModbusMappingsType_CustomListA_Close_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_OpenCount =
            UaIds.ModbusMappingsType_CustomListB_OpenCount.asExpandedNodeId(),
            
        ModbusMappingsType_CustomListA_GetPosition_InputArguments =
                UaIds.ModbusMappingsType_CustomListA_GetPosition_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_OpenCount =
                UaIds.ModbusMappingsType_CustomListA_OpenCount.asExpandedNodeId(),
        ModbusMappingsType_CustomListA_GetPosition_OutputArguments =
                UaIds.ModbusMappingsType_CustomListA_GetPosition_OutputArguments.asExpandedNodeId(), 
                
        ModbusMappingsType_CustomListB_Write_InputArguments =
            UaIds.ModbusMappingsType_CustomListB_Write_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_Size =
            UaIds.ModbusMappingsType_DefaultList_Size.asExpandedNodeId(),            
        ModbusMappingsType_CustomListA_Writable =
            UaIds.ModbusMappingsType_CustomListA_Writable.asExpandedNodeId(),
        ModbusMappingsType_DefaultList_Read_InputArguments =
            UaIds.ModbusMappingsType_DefaultList_Read_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_Close_InputArguments =
            UaIds.ModbusMappingsType_CustomListB_Close_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_GetPosition_InputArguments =
            UaIds.ModbusMappingsType_CustomListB_GetPosition_InputArguments.asExpandedNodeId(),
        ModbusMappingsType_CustomListB_UserWritable  =
            UaIds.ModbusMappingsType_CustomListB_UserWritable.asExpandedNodeId(),
            
        ModbusType_Mappings_CustomListB_GetPosition_OutputArguments =
                UaIds.ModbusType_Mappings_CustomListB_GetPosition_OutputArguments.asExpandedNodeId(),
        ModbusType_Mappings_CustomListA_OpenCount =
                 UaIds.ModbusType_Mappings_CustomListA_OpenCount.asExpandedNodeId(),
        ModbusType_Mappings_CustomListA_State =
                UaIds.ModbusType_Mappings_CustomListA_State.asExpandedNodeId(),
        ModbusType_Mappings_CustomListA_Read_OutputArguments =
               UaIds.ModbusType_Mappings_CustomListA_Read_OutputArguments.asExpandedNodeId(),
        ModbusType_Mappings_DefaultList_SetPosition_InputArguments =
                UaIds.ModbusType_Mappings_DefaultList_SetPosition_InputArguments.asExpandedNodeId(),
        ModbusType_Mappings_DefaultList_Read_OutputArguments =
                UaIds.ModbusType_Mappings_DefaultList_Read_OutputArguments.asExpandedNodeId(),
        ModbusType_Mappings_DefaultList_GetPosition_InputArguments =
                UaIds.ModbusType_Mappings_DefaultList_GetPosition_InputArguments.asExpandedNodeId(),
        ModbusType_Mappings_CustomListB_Read_OutputArguments =
                 UaIds.ModbusType_Mappings_CustomListB_Read_OutputArguments.asExpandedNodeId(),
        ModbusType_Mappings_DefaultList_OpenCount =
                 UaIds.ModbusType_Mappings_DefaultList_OpenCount.asExpandedNodeId(),
                 
        ModbusType_Mappings_CustomListA_Open_OutputArguments =
                 UaIds.ModbusType_Mappings_CustomListA_Open_OutputArguments.asExpandedNodeId(),
        ModbusType_Mappings_CustomListA_Size =
                 UaIds.ModbusType_Mappings_CustomListA_Size.asExpandedNodeId(),
        ModbusType_Mappings_DefaultList_Write_InputArguments =
                UaIds.ModbusType_Mappings_DefaultList_Write_InputArguments.asExpandedNodeId(),
        ModbusType_Mappings_CustomListA_Error =
                UaIds.ModbusType_Mappings_CustomListA_Error.asExpandedNodeId(),
        ModbusType_Mappings_CustomListA_Writable =
                UaIds.ModbusType_Mappings_CustomListA_Writable.asExpandedNodeId(),
        ModbusType_Mappings_DefaultList_Writable =
                UaIds.ModbusType_Mappings_DefaultList_Writable.asExpandedNodeId(),
        ModbusType_Mappings_CustomListA_Write_InputArguments =
                UaIds.ModbusType_Mappings_CustomListA_Write_InputArguments.asExpandedNodeId(),        
        ModbusType_Mappings_ActiveList =
                UaIds.ModbusType_Mappings_ActiveList.asExpandedNodeId(),        
        ModbusType_Mappings_CustomListB_Write_InputArguments =
                UaIds.ModbusType_Mappings_CustomListB_Write_InputArguments.asExpandedNodeId(),        
        ModbusType_Mappings_CustomListB_State =
                UaIds.ModbusType_Mappings_CustomListB_State.asExpandedNodeId(),        
        ModbusType_Mappings_DefaultList_GetPosition_OutputArguments =
                UaIds.ModbusType_Mappings_DefaultList_GetPosition_OutputArguments.asExpandedNodeId(),     
        ModbusType_Mappings_CustomListA_Open_InputArguments =
                UaIds.ModbusType_Mappings_CustomListA_Open_InputArguments.asExpandedNodeId(),     
        ModbusType_Mappings_DefaultList_Open_OutputArguments =
                UaIds.ModbusType_Mappings_DefaultList_Open_OutputArguments.asExpandedNodeId(),     
        ModbusType_Mappings_CustomListB_Error =
                UaIds.ModbusType_Mappings_CustomListB_Error.asExpandedNodeId(),     
        ModbusType_Mappings_DefaultList_Size =
                UaIds.ModbusType_Mappings_DefaultList_Size.asExpandedNodeId(),     
        ModbusType_Mappings_CustomListB_SetPosition_InputArguments =
                UaIds.ModbusType_Mappings_CustomListB_SetPosition_InputArguments.asExpandedNodeId(),     
        ModbusType_Mappings_DefaultList_Read_InputArguments =
                UaIds.ModbusType_Mappings_DefaultList_Read_InputArguments.asExpandedNodeId(),     
        ModbusType_Mappings_CustomListB_Open_InputArguments =
                UaIds.ModbusType_Mappings_CustomListB_Open_InputArguments.asExpandedNodeId(),     
        ModbusType_Mappings_DefaultList_Close_InputArguments =
                UaIds.ModbusType_Mappings_DefaultList_Close_InputArguments.asExpandedNodeId(),     
        ModbusType_Mappings_CustomListB_Open_OutputArguments =
                UaIds.ModbusType_Mappings_CustomListB_Open_OutputArguments.asExpandedNodeId(),     
        ModbusType_Mappings_CustomListB_Writable =
                UaIds.ModbusType_Mappings_CustomListB_Writable.asExpandedNodeId(),      
        ModbusType_Mappings_CustomListB_OpenCount =
                UaIds.ModbusType_Mappings_CustomListB_OpenCount.asExpandedNodeId(),    
        ModbusType_Mappings_DefaultList_Open_InputArguments =
                UaIds.ModbusType_Mappings_DefaultList_Open_InputArguments.asExpandedNodeId(),    
        ModbusType_Mappings_CustomListA_GetPosition_OutputArguments =
                UaIds.ModbusType_Mappings_CustomListA_GetPosition_OutputArguments.asExpandedNodeId(),    

            ModbusType_Mappings_CustomListB_Close_InputArguments =
                UaIds.ModbusType_Mappings_CustomListB_Close_InputArguments.asExpandedNodeId(),    
        ModbusType_Mappings_CustomListB_Size =
                UaIds.ModbusType_Mappings_CustomListB_Size.asExpandedNodeId(),                
                ModbusType_Mappings_CustomListA_GetPosition_InputArguments =
                        UaIds.ModbusType_Mappings_CustomListA_GetPosition_InputArguments.asExpandedNodeId(),          
                ModbusType_Mappings_DefaultList_State =
                        UaIds.ModbusType_Mappings_DefaultList_State.asExpandedNodeId(),                    
                ModbusType_Mappings_CustomListA_Read_InputArguments =
                UaIds.ModbusType_Mappings_CustomListA_Read_InputArguments.asExpandedNodeId(),                    
                ModbusType_Mappings_CustomListB_Read_InputArguments =
                UaIds.ModbusType_Mappings_CustomListB_Read_InputArguments.asExpandedNodeId(),                    
                ModbusType_Mappings_DefaultList_Error =
                UaIds.ModbusType_Mappings_DefaultList_Error.asExpandedNodeId(),                    
                ModbusType_Mappings_CustomListB_UserWritable =
                UaIds.ModbusType_Mappings_CustomListB_UserWritable.asExpandedNodeId(),                    
                ModbusType_Mappings_CustomListA_SetPosition_InputArguments =
                UaIds.ModbusType_Mappings_CustomListA_SetPosition_InputArguments.asExpandedNodeId(),                                                 
              ModbusType_Mappings_CustomListA_Close_InputArguments =
                UaIds.ModbusType_Mappings_CustomListA_Close_InputArguments.asExpandedNodeId(),                                                 
                ModbusType_Mappings_DefaultList_UserWritable =
                UaIds.ModbusType_Mappings_DefaultList_UserWritable.asExpandedNodeId(),                    
              ModbusType_Mappings_CustomListB_GetPosition_InputArguments =
                UaIds.ModbusType_Mappings_CustomListB_GetPosition_InputArguments.asExpandedNodeId(),                    
              ModbusType_Mappings_CustomListA_UserWritable =
                UaIds.ModbusType_Mappings_CustomListA_UserWritable.asExpandedNodeId();                    

    /**
     * This Modules entry is kept apart from the ModuleMeasurementsType entry above and the
     * ModuleType entries below. Each of these prefixes names its own UaIds entries, and the
     * similar spelling does not make them interchangeable. The uneven indentation in this and the
     * following declarations has no effect on the code.
     */
    ExpandedNodeId

        ModulesType_PhysicalAddressingOrder =
            UaIds.ModulesType_PhysicalAddressingOrder.asExpandedNodeId();

    /**
     * This last declaration holds the only ModuleType_ entries in the file: one from the
     * Io_DigitalIn1 path and one from the Info path. Its final declarator ends with the semicolon
     * before the interface's closing brace. To add ModuleType_ variables, put a comma after
     * ModuleType_Info_Name and add the new declarators before that semicolon, each with a UaIds
     * entry of the same name.
     */
    ExpandedNodeId

        ModuleType_Io_DigitalIn1_State =
            UaIds.ModuleType_Io_DigitalIn1_State.asExpandedNodeId(),
                    ModuleType_Info_Name =
                    UaIds.ModuleType_Info_Name.asExpandedNodeId();
}
