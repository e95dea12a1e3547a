package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * Fields in an interface are implicitly public, static and final, so the modifiers written on each
 * constant only restate the language default. Because each value comes from a method call rather
 * than a literal, callers read the current field at run time and no value is copied into them. The
 * order of the declarations follows no pattern, so a new id can be added anywhere, as long as its
 * init method does not rely on a field declared after it. Adding an id means adding both the
 * constant and a matching init method in UaVariableIdsInit.
 */
public interface UaVariableIds {
  
  /**
   *  CustomListB.GetPosition.OutputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_GetPosition_OutputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListB_GetPosition_OutputArguments();
  
  /**
   *  CustomListA.OpenCount
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_OpenCount= UaVariableIdsInit.initModbusType_Mappings_CustomListA_OpenCount();
  
  /**
   *  CustomListA.State
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_State= UaVariableIdsInit.initModbusType_Mappings_CustomListA_State();
  
  /**
   *  CustomListA.Read.OutputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_Read_OutputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListA_Read_OutputArguments();
  
  /**
   *  DefaultList.SetPosition.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_SetPosition_InputArguments= UaVariableIdsInit.initModbusType_Mappings_DefaultList_SetPosition_InputArguments();
  
  /**
   *  DefaultList.Read.OutputArguments
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_Read_OutputArguments= UaVariableIdsInit.initModbusType_Mappings_DefaultList_Read_OutputArguments();
  
  /**
   *  Exceptions
   */
  public static final UaNodeId ModbusType_Exceptions= UaVariableIdsInit.initModbusType_Exceptions();
  
  /**
   *  DefaultList.GetPosition.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_GetPosition_InputArguments= UaVariableIdsInit.initModbusType_Mappings_DefaultList_GetPosition_InputArguments();
  
  /**
   *  Address
   */
  public static final UaNodeId ModbusType_Address= UaVariableIdsInit.initModbusType_Address();
  
  /**
   *  CustomListB.Read.OutputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_Read_OutputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListB_Read_OutputArguments();
  
  /**
   *  DefaultList.OpenCount
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_OpenCount= UaVariableIdsInit.initModbusType_Mappings_DefaultList_OpenCount();
  
  /**
   *  CustomListA.Open.OutputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_Open_OutputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListA_Open_OutputArguments();
  
  /**
   *  CustomListA.Size
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_Size= UaVariableIdsInit.initModbusType_Mappings_CustomListA_Size();
  
  /**
   *  DefaultList.Write.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_Write_InputArguments= UaVariableIdsInit.initModbusType_Mappings_DefaultList_Write_InputArguments();
  
  /**
   *  IpPort
   */
  public static final UaNodeId ModbusType_IpPort= UaVariableIdsInit.initModbusType_IpPort();
  
  /**
   *  CustomListA.Error
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_Error= UaVariableIdsInit.initModbusType_Mappings_CustomListA_Error();
  
  /**
   *  CustomListA.Writable
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_Writable= UaVariableIdsInit.initModbusType_Mappings_CustomListA_Writable();
  
  /**
   *  DefaultList.Writable
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_Writable= UaVariableIdsInit.initModbusType_Mappings_DefaultList_Writable();
  
  /**
   *  CustomListA.Write.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_Write_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListA_Write_InputArguments();
  
  /**
   *  ActiveList
   */
  public static final UaNodeId ModbusType_Mappings_ActiveList= UaVariableIdsInit.initModbusType_Mappings_ActiveList();
  
  /**
   *  CustomListB.Write.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_Write_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListB_Write_InputArguments();
  
  /**
   *  CustomListB.State
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_State= UaVariableIdsInit.initModbusType_Mappings_CustomListB_State();
  
  /**
   *  DefaultList.GetPosition.OutputArguments
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_GetPosition_OutputArguments= UaVariableIdsInit.initModbusType_Mappings_DefaultList_GetPosition_OutputArguments();
  
  /**
   *  CustomListA.Open.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_Open_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListA_Open_InputArguments();
  
  /**
   *  DefaultList.Open.OutputArguments
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_Open_OutputArguments= UaVariableIdsInit.initModbusType_Mappings_DefaultList_Open_OutputArguments();
  
  /**
   *  CustomListB.Error
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_Error= UaVariableIdsInit.initModbusType_Mappings_CustomListB_Error();
  
  /**
   *  DefaultList.Size
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_Size= UaVariableIdsInit.initModbusType_Mappings_DefaultList_Size();
  
  /**
   *  CustomListB.SetPosition.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_SetPosition_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListB_SetPosition_InputArguments();
  
  /**
   *  DefaultList.Read.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_Read_InputArguments= UaVariableIdsInit.initModbusType_Mappings_DefaultList_Read_InputArguments();
  
  /**
   *  CustomListB.Open.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_Open_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListB_Open_InputArguments();
  
  /**
   *  IpMode
   */
  public static final UaNodeId ModbusType_IpMode= UaVariableIdsInit.initModbusType_IpMode();
  
  /**
   *  DefaultList.Close.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_Close_InputArguments= UaVariableIdsInit.initModbusType_Mappings_DefaultList_Close_InputArguments();
  
  /**
   *  CustomListB.Open.OutputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_Open_OutputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListB_Open_OutputArguments();
  
  /**
   *  CustomListB.Writable
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_Writable= UaVariableIdsInit.initModbusType_Mappings_CustomListB_Writable();
  
  /**
   *  CustomListB.OpenCount
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_OpenCount= UaVariableIdsInit.initModbusType_Mappings_CustomListB_OpenCount();
  
  /**
   *  DefaultList.Open.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_Open_InputArguments= UaVariableIdsInit.initModbusType_Mappings_DefaultList_Open_InputArguments();
  
  /**
   *  CustomListA.GetPosition.OutputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_GetPosition_OutputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListA_GetPosition_OutputArguments();
  
  /**
   *  CustomListB.Close.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_Close_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListB_Close_InputArguments();
  
  /**
   *  CustomListB.Size
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_Size= UaVariableIdsInit.initModbusType_Mappings_CustomListB_Size();
  
  /**
   *  CustomListA.GetPosition.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_GetPosition_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListA_GetPosition_InputArguments();
  
  /**
   *  DefaultList.State
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_State= UaVariableIdsInit.initModbusType_Mappings_DefaultList_State();
  
  /**
   *  IpGatewayTimeout
   */
  public static final UaNodeId ModbusType_IpGatewayTimeout= UaVariableIdsInit.initModbusType_IpGatewayTimeout();
  
  /**
   *  CustomListA.Read.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_Read_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListA_Read_InputArguments();
  
  /**
   *  Mode
   */
  public static final UaNodeId ModbusType_Mode= UaVariableIdsInit.initModbusType_Mode();
  
  /**
   *  CustomListB.Read.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_Read_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListB_Read_InputArguments();
  
  /**
   *  DefaultList.Error
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_Error= UaVariableIdsInit.initModbusType_Mappings_DefaultList_Error();
  
  /**
   *  CustomListB.UserWritable
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_UserWritable= UaVariableIdsInit.initModbusType_Mappings_CustomListB_UserWritable();
  
  /**
   *  CustomListA.SetPosition.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_SetPosition_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListA_SetPosition_InputArguments();
  
  /**
   *  CustomListA.Close.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_Close_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListA_Close_InputArguments();
  
  /**
   *  DefaultList.UserWritable
   */
  public static final UaNodeId ModbusType_Mappings_DefaultList_UserWritable= UaVariableIdsInit.initModbusType_Mappings_DefaultList_UserWritable();
  
  /**
   *  CustomListB.GetPosition.InputArguments
   */
  public static final UaNodeId ModbusType_Mappings_CustomListB_GetPosition_InputArguments= UaVariableIdsInit.initModbusType_Mappings_CustomListB_GetPosition_InputArguments();
  
  /**
   *  CustomListA.UserWritable
   */
  public static final UaNodeId ModbusType_Mappings_CustomListA_UserWritable= UaVariableIdsInit.initModbusType_Mappings_CustomListA_UserWritable();
  
  /**
   *  PhysicalAddressingOrder
   */
  public static final UaNodeId ModulesType_PhysicalAddressingOrder= UaVariableIdsInit.initModulesType_PhysicalAddressingOrder();
  
  /**
   *  DigitalIn1.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn1_State= UaVariableIdsInit.initModuleType_Io_DigitalIn1_State();
  
  /**
   *  Info.Name
   */
  public static final UaNodeId ModuleType_Info_Name= UaVariableIdsInit.initModuleType_Info_Name();
  
  /**
   *  Maintenance.ErrorFlags
   */
  public static final UaNodeId ModuleType_Maintenance_ErrorFlags= UaVariableIdsInit.initModuleType_Maintenance_ErrorFlags();
  
  /**
   *  Info.Description
   */
  public static final UaNodeId ModuleType_Info_Description= UaVariableIdsInit.initModuleType_Info_Description();
  
  /**
   *  DigitalIn2.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn2_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn2_Name();
  
  /**
   *  DigitalIn8.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn8_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn8_Number();
  
  /**
   *  DigitalIn14.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn14_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn14_State_DateTime();
  
  /**
   *  Info.Kind
   */
  public static final UaNodeId ModuleType_Info_Kind= UaVariableIdsInit.initModuleType_Info_Kind();
  
  /**
   *  Maintenance.Replace.InputArguments
   */
  public static final UaNodeId ModuleType_Maintenance_Replace_InputArguments= UaVariableIdsInit.initModuleType_Maintenance_Replace_InputArguments();
  
  /**
   *  DigitalIn5.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn5_State= UaVariableIdsInit.initModuleType_Io_DigitalIn5_State();
  
  /**
   *  DigitalIn11.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn11_State= UaVariableIdsInit.initModuleType_Io_DigitalIn11_State();
  
  /**
   *  Info.SoftwareVersion
   */
  public static final UaNodeId ModuleType_Info_SoftwareVersion= UaVariableIdsInit.initModuleType_Info_SoftwareVersion();
  
  /**
   *  DigitalIn6.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn6_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn6_Name();
  
  /**
   *  DigitalIn11.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn11_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn11_Name();
  
  /**
   *  DigitalIn12.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn12_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn12_State_DateTime();
  
  /**
   *  DigitalIn8.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn8_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn8_Invert();
  
  /**
   *  DigitalIn6.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn6_State= UaVariableIdsInit.initModuleType_Io_DigitalIn6_State();
  
  /**
   *  DigitalIn7.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn7_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn7_Number();
  
  /**
   *  DigitalInBitField
   */
  public static final UaNodeId ModuleType_Io_DigitalInBitField= UaVariableIdsInit.initModuleType_Io_DigitalInBitField();
  
  /**
   *  DigitalIn13.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn13_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn13_Name();
  
  /**
   *  Info.SerialNumber
   */
  public static final UaNodeId ModuleType_Info_SerialNumber= UaVariableIdsInit.initModuleType_Info_SerialNumber();
  
  /**
   *  DigitalIn4.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn4_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn4_Name();
  
  /**
   *  DigitalInBitField.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalInBitField_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalInBitField_DateTime();
  
  /**
   *  DigitalIn10.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn10_State= UaVariableIdsInit.initModuleType_Io_DigitalIn10_State();
  
  /**
   *  DigitalIn13.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn13_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn13_S0();
  
  /**
   *  DigitalIn14.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn14_State= UaVariableIdsInit.initModuleType_Io_DigitalIn14_State();
  
  /**
   *  DigitalIn5.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn5_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn5_S0();
  
  /**
   *  DigitalIn12.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn12_State= UaVariableIdsInit.initModuleType_Io_DigitalIn12_State();
  
  /**
   *  DigitalIn9.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn9_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn9_Number();
  
  /**
   *  DigitalIn10.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn10_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn10_Number();
  
  /**
   *  DigitalIn9.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn9_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn9_S0();
  
  /**
   *  DigitalIn2.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn2_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn2_Number();
  
  /**
   *  DigitalIn14.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn14_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn14_S0();
  
  /**
   *  DigitalIn3.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn3_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn3_Number();
  
  /**
   *  DigitalIn12.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn12_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn12_S0();
  
  /**
   *  DigitalIn7.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn7_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn7_S0();
  
  /**
   *  DigitalIn1.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn1_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn1_Name();
  
  /**
   *  DigitalIn10.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn10_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn10_S0();
  
  /**
   *  DigitalIn13.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn13_State= UaVariableIdsInit.initModuleType_Io_DigitalIn13_State();
  
  /**
   *  DigitalIn9.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn9_State= UaVariableIdsInit.initModuleType_Io_DigitalIn9_State();
  
  /**
   *  DigitalIn9.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn9_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn9_State_DateTime();
  
  /**
   *  DigitalIn14.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn14_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn14_Number();
  
  /**
   *  Info.SoftwareVersionString
   */
  public static final UaNodeId ModuleType_Info_SoftwareVersionString= UaVariableIdsInit.initModuleType_Info_SoftwareVersionString();
  
  /**
   *  DigitalIn9.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn9_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn9_Name();
  
  /**
   *  Maintenance.Configured
   */
  public static final UaNodeId ModuleType_Maintenance_Configured= UaVariableIdsInit.initModuleType_Maintenance_Configured();
  
  /**
   *  DigitalIn12.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn12_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn12_Number();
  
  /**
   *  DigitalIn3.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn3_State= UaVariableIdsInit.initModuleType_Io_DigitalIn3_State();
  
  /**
   *  DigitalIn13.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn13_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn13_State_DateTime();
  
  /**
   *  DigitalIn5.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn5_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn5_Name();
  
  /**
   *  DigitalIn2.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn2_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn2_State_DateTime();
  
  /**
   *  Info.Id
   */
  public static final UaNodeId ModuleType_Info_Id= UaVariableIdsInit.initModuleType_Info_Id();
  
  /**
   *  DigitalIn13.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn13_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn13_Number();
  
  /**
   *  DigitalIn8.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn8_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn8_Name();
  
  /**
   *  DigitalIn7.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn7_State= UaVariableIdsInit.initModuleType_Io_DigitalIn7_State();
  
  /**
   *  DigitalIn14.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn14_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn14_Invert();
  
  /**
   *  DigitalIn6.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn6_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn6_Invert();
  
  /**
   *  DigitalIn11.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn11_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn11_Invert();
  
  /**
   *  DigitalIn4.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn4_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn4_Invert();
  
  /**
   *  DigitalIn3.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn3_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn3_Name();
  
  /**
   *  DigitalIn11.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn11_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn11_Number();
  
  /**
   *  DigitalIn12.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn12_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn12_Invert();
  
  /**
   *  DigitalIn2.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn2_State= UaVariableIdsInit.initModuleType_Io_DigitalIn2_State();
  
  /**
   *  DigitalIn7.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn7_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn7_Name();
  
  /**
   *  DigitalIn4.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn4_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn4_State_DateTime();
  
  /**
   *  DigitalIn13.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn13_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn13_Invert();
  
  /**
   *  DigitalIn3.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn3_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn3_S0();
  
  /**
   *  DigitalIn10.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn10_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn10_Invert();
  
  /**
   *  DigitalIn5.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn5_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn5_Invert();
  
  /**
   *  Maintenance.State
   */
  public static final UaNodeId ModuleType_Maintenance_State= UaVariableIdsInit.initModuleType_Maintenance_State();
  
  /**
   *  Info.HardwareVersion
   */
  public static final UaNodeId ModuleType_Info_HardwareVersion= UaVariableIdsInit.initModuleType_Info_HardwareVersion();
  
  /**
   *  DigitalIn4.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn4_State= UaVariableIdsInit.initModuleType_Io_DigitalIn4_State();
  
  /**
   *  DigitalIn6.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn6_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn6_S0();
  
  /**
   *  DigitalIn11.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn11_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn11_State_DateTime();
  
  /**
   *  DigitalIn8.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn8_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn8_State_DateTime();
  
  /**
   *  DigitalIn10.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn10_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn10_State_DateTime();
  
  /**
   *  Maintenance.Identify.InputArguments
   */
  public static final UaNodeId ModuleType_Maintenance_Identify_InputArguments= UaVariableIdsInit.initModuleType_Maintenance_Identify_InputArguments();
  
  /**
   *  DigitalIn6.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn6_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn6_Number();
  
  /**
   *  DigitalIn12.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn12_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn12_Name();
  
  /**
   *  DigitalIn3.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn3_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn3_State_DateTime();
  
  /**
   *  DigitalIn5.Number
   */
  public static final UaNodeId ModuleType_Io_DigitalIn5_Number= UaVariableIdsInit.initModuleType_Io_DigitalIn5_Number();
  
  /**
   *  DigitalIn1.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn1_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn1_State_DateTime();
  
  /**
   *  DigitalIn7.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn7_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn7_Invert();
  
  /**
   *  DigitalIn1.S0
   */
  public static final UaNodeId ModuleType_Io_DigitalIn1_S0= UaVariableIdsInit.initModuleType_Io_DigitalIn1_S0();
  
  /**
   *  Maintenance.Position
   */
  public static final UaNodeId ModuleType_Maintenance_Position= UaVariableIdsInit.initModuleType_Maintenance_Position();
  
  /**
   *  DigitalIn8.State
   */
  public static final UaNodeId ModuleType_Io_DigitalIn8_State= UaVariableIdsInit.initModuleType_Io_DigitalIn8_State();
  
  /**
   *  DigitalIn10.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn10_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn10_Name();
  
  /**
   *  DigitalIn14.Name
   */
  public static final UaNodeId ModuleType_Io_DigitalIn14_Name= UaVariableIdsInit.initModuleType_Io_DigitalIn14_Name();
  
  /**
   *  DigitalIn5.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn5_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn5_State_DateTime();
  
  /**
   *  DigitalIn3.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn3_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn3_Invert();
  
  /**
   *  DigitalIn9.Invert
   */
  public static final UaNodeId ModuleType_Io_DigitalIn9_Invert= UaVariableIdsInit.initModuleType_Io_DigitalIn9_Invert();
  
  /**
   *  DigitalIn6.State.DateTime
   */
  public static final UaNodeId ModuleType_Io_DigitalIn6_State_DateTime= UaVariableIdsInit.initModuleType_Io_DigitalIn6_State_DateTime();
}
