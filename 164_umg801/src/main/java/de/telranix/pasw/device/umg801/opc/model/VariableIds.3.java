/*
 * Publishes, as constants of one interface, expanded node IDs for variables of several object
 * types: current groups, a device lookup, digital inputs and outputs, email templates, email and
 * SMTP settings, energies, Modbus list and PQ files, health checks, the HMI, info records and
 * device I/O. Each value is produced by calling asExpandedNodeId() on the UaIds member of exactly
 * the same name, so these fields hold no IDs of their own and follow whatever UaIds supplies. The
 * values are objects, not compile-time constants, so the first read of any field initializes the
 * whole interface. That runs every initializer below in source order and initializes UaIds if that
 * has not happened yet. Callers need no setup or call order, and every reader sees the same final
 * references.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;

/**
 * Constants that hold the expanded node IDs of variables, taken from UaIds.
 */
public interface VariableIds {

  /**
   * CurrentGroupType variables run from here down to PF. The right-hand name must exist in UaIds
   * or compilation fails, but nothing checks that the field name on the left matches it. Every
   * entry keeps the two identical, and new entries should do the same so a field never silently
   * points at another member's ID.
   */
  public static final ExpandedNodeId CurrentGroupType_IThdAvg = UaIds.CurrentGroupType_IThdAvg.asExpandedNodeId();
  /**
   * If a UaIds member read here is null, or asExpandedNodeId() throws, the interface fails to
   * initialize with ExceptionInInitializerError. After that, every later access to any field of
   * this interface throws NoClassDefFoundError, not just the access to the broken entry.
   */
  public static final ExpandedNodeId CurrentGroupType_I4_Name = UaIds.CurrentGroupType_I4_Name.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_SymZero = UaIds.CurrentGroupType_SymZero.asExpandedNodeId();
  /**
   * Entries are not sorted by name. No initializer reads another field of this interface, only
   * UaIds, so moving lines around changes no value and cannot cause a read of a
   * not-yet-initialized field.
   */
  public static final ExpandedNodeId CurrentGroupType_Q_Maximum = UaIds.CurrentGroupType_Q_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_I2_OverRange = UaIds.CurrentGroupType_I2_OverRange.asExpandedNodeId();
  /**
   * Q_Maximum, Q_Minimum and their _DateTime forms are separate constants backed by separate UaIds
   * members. A caller that needs both a value and its DateTime node must reference each constant;
   * one is never derived from the other here.
   */
  public static final ExpandedNodeId CurrentGroupType_Q_Minimum_DateTime = UaIds.CurrentGroupType_Q_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_Rcm_Warning_DateTimeEnd = UaIds.CurrentGroupType_Rcm_Warning_DateTimeEnd.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_TransientsSupported = UaIds.CurrentGroupType_TransientsSupported.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_SymPositive_Average = UaIds.CurrentGroupType_SymPositive_Average.asExpandedNodeId();
  /**
   * Names ending in _EURange, like S_EURange, are their own entries, distinct from the S_ base
   * entries next to them, and are looked up independently.
   */
  public static final ExpandedNodeId CurrentGroupType_S_EURange = UaIds.CurrentGroupType_S_EURange.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_I3_Name = UaIds.CurrentGroupType_I3_Name.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_S_Minimum = UaIds.CurrentGroupType_S_Minimum.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_Rcm_ViolationNotAcked_DateTime = UaIds.CurrentGroupType_Rcm_ViolationNotAcked_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_IThdAvg_Maximum_DateTime = UaIds.CurrentGroupType_IThdAvg_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_INCalc_Minimum_DateTime = UaIds.CurrentGroupType_INCalc_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_IAvg_Minimum = UaIds.CurrentGroupType_IAvg_Minimum.asExpandedNodeId();
  /**
   * CurrentGroupType_Energies_Base_WP_Cons and EnergiesType_Base_WP_Cons further down read
   * different UaIds members. Pick the one that belongs to the type being addressed rather than
   * assuming they are interchangeable.
   */
  public static final ExpandedNodeId CurrentGroupType_Energies_Base_WP_Cons = UaIds.CurrentGroupType_Energies_Base_WP_Cons.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_Q_Maximum_DateTime = UaIds.CurrentGroupType_Q_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_I2_Mode = UaIds.CurrentGroupType_I2_Mode.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_IRms = UaIds.CurrentGroupType_IRms.asExpandedNodeId();
  /**
   * The OverRange_OverRangeChannels entry is separate from I2_OverRange above; the two names share
   * a word but come from different UaIds members.
   */
  public static final ExpandedNodeId CurrentGroupType_OverRange_OverRangeChannels = UaIds.CurrentGroupType_OverRange_OverRangeChannels.asExpandedNodeId();
  public static final ExpandedNodeId CurrentGroupType_PF = UaIds.CurrentGroupType_PF.asExpandedNodeId();
  /**
   * Lookup_InputArguments and Lookup_OutputArguments follow the OPC UA naming for a method's
   * argument-description properties. These constants identify those properties, not a method node,
   * so they cannot be used as a method ID when calling.
   */
  public static final ExpandedNodeId DeviceType_Lookup_InputArguments = UaIds.DeviceType_Lookup_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId DeviceType_Lookup_OutputArguments = UaIds.DeviceType_Lookup_OutputArguments.asExpandedNodeId();
  /**
   * DigitalInputType variables run through S0Counter_DateTime. Several base names here, State,
   * EdgeCounter, S0Counter and S0PulseCounter, also have a _DateTime entry, each backed by its own
   * UaIds member.
   */
  public static final ExpandedNodeId DigitalInputType_S0Parameter = UaIds.DigitalInputType_S0Parameter.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_S0PulseCounter = UaIds.DigitalInputType_S0PulseCounter.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_State_DateTime = UaIds.DigitalInputType_State_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_S0 = UaIds.DigitalInputType_S0.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_S0Valency = UaIds.DigitalInputType_S0Valency.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_S0Power_EURange = UaIds.DigitalInputType_S0Power_EURange.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_Invert = UaIds.DigitalInputType_Invert.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_S0PulseCounter_DateTime = UaIds.DigitalInputType_S0PulseCounter_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_EdgeCounter_DateTime = UaIds.DigitalInputType_EdgeCounter_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_State = UaIds.DigitalInputType_State.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_S0Unit = UaIds.DigitalInputType_S0Unit.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_S0Power = UaIds.DigitalInputType_S0Power.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_EdgeMode = UaIds.DigitalInputType_EdgeMode.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_Name = UaIds.DigitalInputType_Name.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_EdgeCounter = UaIds.DigitalInputType_EdgeCounter.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_Number = UaIds.DigitalInputType_Number.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_S0Counter = UaIds.DigitalInputType_S0Counter.asExpandedNodeId();
  public static final ExpandedNodeId DigitalInputType_S0Counter_DateTime = UaIds.DigitalInputType_S0Counter_DateTime.asExpandedNodeId();
  /**
   * DigitalOutputType variables run through RcmIndications. Names sharing a base here, such as
   * S0Reference with _Status and _ArrayIndex, or RcmChannels and LogicBlock with _Status, are
   * independent constants, one per UaIds member.
   */
  public static final ExpandedNodeId DigitalOutputType_S0PulseWidth = UaIds.DigitalOutputType_S0PulseWidth.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_Mode = UaIds.DigitalOutputType_Mode.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_S0Reference = UaIds.DigitalOutputType_S0Reference.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_Valid = UaIds.DigitalOutputType_Valid.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_S0Valency = UaIds.DigitalOutputType_S0Valency.asExpandedNodeId();
  /**
   * S0Reference_Status sits apart from S0Reference and S0Reference_ArrayIndex. Code that addresses
   * all three must name all three constants, since none is computed from another.
   */
  public static final ExpandedNodeId DigitalOutputType_S0Reference_Status = UaIds.DigitalOutputType_S0Reference_Status.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_Invert = UaIds.DigitalOutputType_Invert.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_RcmChannels = UaIds.DigitalOutputType_RcmChannels.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_Name = UaIds.DigitalOutputType_Name.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_LogicBlock_Status = UaIds.DigitalOutputType_LogicBlock_Status.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_Number = UaIds.DigitalOutputType_Number.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_S0Reference_ArrayIndex = UaIds.DigitalOutputType_S0Reference_ArrayIndex.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_MinimalOutputTime = UaIds.DigitalOutputType_MinimalOutputTime.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_State_DateTime = UaIds.DigitalOutputType_State_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_RcmChannels_Status = UaIds.DigitalOutputType_RcmChannels_Status.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_LogicBlock = UaIds.DigitalOutputType_LogicBlock.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_State = UaIds.DigitalOutputType_State.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_LeadTime = UaIds.DigitalOutputType_LeadTime.asExpandedNodeId();
  public static final ExpandedNodeId DigitalOutputType_RcmIndications = UaIds.DigitalOutputType_RcmIndications.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Body = UaIds.EmailTemplateType_Body.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Recipients = UaIds.EmailTemplateType_Recipients.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Trigger_Valid = UaIds.EmailTemplateType_Trigger_Valid.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Valid = UaIds.EmailTemplateType_Valid.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Trigger_Counter = UaIds.EmailTemplateType_Trigger_Counter.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Trigger_Mode = UaIds.EmailTemplateType_Trigger_Mode.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Id = UaIds.EmailTemplateType_Id.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Subject = UaIds.EmailTemplateType_Subject.asExpandedNodeId();
  public static final ExpandedNodeId EmailTemplateType_Trigger_Edge = UaIds.EmailTemplateType_Trigger_Edge.asExpandedNodeId();
  /**
   * EmailType variables run through Smtp_Host. They include per-type limits and counters, SMTP
   * settings and an Smtp_LogFile group, plus argument properties for CreateTemplate,
   * DeleteTemplate and Send.
   */
  public static final ExpandedNodeId EmailType_MinEmailIntervalPerTemplate = UaIds.EmailType_MinEmailIntervalPerTemplate.asExpandedNodeId();
  /**
   * The Smtp_LogFile entries, Open, Close, Read, Write, GetPosition and SetPosition arguments
   * along with Size, Writable, UserWritable and OpenCount, match the member names of the standard
   * OPC UA FileType. Each argument constant identifies an argument property, not the method.
   */
  public static final ExpandedNodeId EmailType_Smtp_LogFile_OpenCount = UaIds.EmailType_Smtp_LogFile_OpenCount.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_DeleteTemplate_InputArguments = UaIds.EmailType_DeleteTemplate_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_Open_OutputArguments = UaIds.EmailType_Smtp_LogFile_Open_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_Port = UaIds.EmailType_Smtp_Port.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_UserWritable = UaIds.EmailType_Smtp_LogFile_UserWritable.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_Read_OutputArguments = UaIds.EmailType_Smtp_LogFile_Read_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_Read_InputArguments = UaIds.EmailType_Smtp_LogFile_Read_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_SendCounter = UaIds.EmailType_SendCounter.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_Tls = UaIds.EmailType_Smtp_Tls.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_Writable = UaIds.EmailType_Smtp_LogFile_Writable.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_SetPosition_InputArguments = UaIds.EmailType_Smtp_LogFile_SetPosition_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_CreateTemplate_OutputArguments = UaIds.EmailType_CreateTemplate_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Valid = UaIds.EmailType_Valid.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_Close_InputArguments = UaIds.EmailType_Smtp_LogFile_Close_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_GetPosition_InputArguments = UaIds.EmailType_Smtp_LogFile_GetPosition_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_MaxEmailsPerMinute = UaIds.EmailType_MaxEmailsPerMinute.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_MinEmailIntervalByManual = UaIds.EmailType_MinEmailIntervalByManual.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_Open_InputArguments = UaIds.EmailType_Smtp_LogFile_Open_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_Size = UaIds.EmailType_Smtp_LogFile_Size.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Sender = UaIds.EmailType_Sender.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_MaxEmailsPerHour = UaIds.EmailType_MaxEmailsPerHour.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_MaxTemplates = UaIds.EmailType_MaxTemplates.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_Write_InputArguments = UaIds.EmailType_Smtp_LogFile_Write_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_MaxRecipients = UaIds.EmailType_MaxRecipients.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_LogFile_GetPosition_OutputArguments = UaIds.EmailType_Smtp_LogFile_GetPosition_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_AuthRequired = UaIds.EmailType_Smtp_AuthRequired.asExpandedNodeId();
  /**
   * Send_InputArguments is the only argument entry for Send; no Send_OutputArguments is declared
   * here, so code must not expect one from this interface.
   */
  public static final ExpandedNodeId EmailType_Send_InputArguments = UaIds.EmailType_Send_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_DiscardedCounter = UaIds.EmailType_DiscardedCounter.asExpandedNodeId();
  public static final ExpandedNodeId EmailType_Smtp_Host = UaIds.EmailType_Smtp_Host.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_WP = UaIds.EnergiesType_Base_WP.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_WQ = UaIds.EnergiesType_Base_WQ.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_WQ_SuppInd = UaIds.EnergiesType_Base_WQ_SuppInd.asExpandedNodeId();
  /**
   * Delete_InputArguments is placed in the middle of the Base_ entries. Its position changes
   * nothing, because each initializer depends only on UaIds.
   */
  public static final ExpandedNodeId EnergiesType_Delete_InputArguments = UaIds.EnergiesType_Delete_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_WS = UaIds.EnergiesType_Base_WS.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_WQ_ConsCap = UaIds.EnergiesType_Base_WQ_ConsCap.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_WP_Cons = UaIds.EnergiesType_Base_WP_Cons.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_WP_Supp = UaIds.EnergiesType_Base_WP_Supp.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_WQ_SuppCap = UaIds.EnergiesType_Base_WQ_SuppCap.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_WQ_ConsInd = UaIds.EnergiesType_Base_WQ_ConsInd.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_Tariff = UaIds.EnergiesType_Base_Tariff.asExpandedNodeId();
  public static final ExpandedNodeId EnergiesType_Base_TariffNumber = UaIds.EnergiesType_Base_TariffNumber.asExpandedNodeId();
  /**
   * EnergyType variables run through WQ_ConsCap. They use the same suffixes as the EnergiesType
   * entries above but have no Base_ segment and read different UaIds members, so the two sets are
   * not interchangeable.
   */
  public static final ExpandedNodeId EnergyType_TariffNumber = UaIds.EnergyType_TariffNumber.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_WQ_SuppCap = UaIds.EnergyType_WQ_SuppCap.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_WS = UaIds.EnergyType_WS.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_WQ_SuppInd = UaIds.EnergyType_WQ_SuppInd.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_Tariff = UaIds.EnergyType_Tariff.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_WQ_ConsInd = UaIds.EnergyType_WQ_ConsInd.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_WP_Cons = UaIds.EnergyType_WP_Cons.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_WQ = UaIds.EnergyType_WQ.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_WP = UaIds.EnergyType_WP.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_WP_Supp = UaIds.EnergyType_WP_Supp.asExpandedNodeId();
  public static final ExpandedNodeId EnergyType_WQ_ConsCap = UaIds.EnergyType_WQ_ConsCap.asExpandedNodeId();
  /**
   * ModbusListFileType and PqFileType each contribute only two entries here: Error and State for
   * the first, CreationTime and Id for the second.
   */
  public static final ExpandedNodeId ModbusListFileType_Error = UaIds.ModbusListFileType_Error.asExpandedNodeId();
  public static final ExpandedNodeId ModbusListFileType_State = UaIds.ModbusListFileType_State.asExpandedNodeId();
  public static final ExpandedNodeId PqFileType_CreationTime = UaIds.PqFileType_CreationTime.asExpandedNodeId();
  public static final ExpandedNodeId PqFileType_Id = UaIds.PqFileType_Id.asExpandedNodeId();
  /**
   * HealthCheck entries run through ULPERms_Minimum. This prefix has no Type suffix, unlike the
   * other groups, and is used exactly as UaIds spells it.
   */
  public static final ExpandedNodeId HealthCheck_VoltageMismatchNotAcked = UaIds.HealthCheck_VoltageMismatchNotAcked.asExpandedNodeId();
  public static final ExpandedNodeId HealthCheck_ULPERms = UaIds.HealthCheck_ULPERms.asExpandedNodeId();
  public static final ExpandedNodeId HealthCheck_ULPERms_Average = UaIds.HealthCheck_ULPERms_Average.asExpandedNodeId();
  public static final ExpandedNodeId HealthCheck_ULPERms_Maximum = UaIds.HealthCheck_ULPERms_Maximum.asExpandedNodeId();
  /**
   * ULPERms carries Average, Maximum, Minimum and EURange entries. Maximum and Minimum also have
   * _DateTime forms, each a separate constant.
   */
  public static final ExpandedNodeId HealthCheck_ULPERms_EURange = UaIds.HealthCheck_ULPERms_EURange.asExpandedNodeId();
  public static final ExpandedNodeId HealthCheck_RatedCurrentExceeded = UaIds.HealthCheck_RatedCurrentExceeded.asExpandedNodeId();
  public static final ExpandedNodeId HealthCheck_VoltageMismatch = UaIds.HealthCheck_VoltageMismatch.asExpandedNodeId();
  public static final ExpandedNodeId HealthCheck_ULPERms_Maximum_DateTime = UaIds.HealthCheck_ULPERms_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId HealthCheck_ULPERms_Minimum_DateTime = UaIds.HealthCheck_ULPERms_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId HealthCheck_ULPERms_Minimum = UaIds.HealthCheck_ULPERms_Minimum.asExpandedNodeId();
  /**
   * HmiType variables run through StandbyTime. The standby entries, StandbyMode, StandbyBrightness
   * and StandbyTime, are distinct from the plain Brightness entry.
   */
  public static final ExpandedNodeId HmiType_StandbyMode = UaIds.HmiType_StandbyMode.asExpandedNodeId();
  public static final ExpandedNodeId HmiType_Pin = UaIds.HmiType_Pin.asExpandedNodeId();
  public static final ExpandedNodeId HmiType_Brightness = UaIds.HmiType_Brightness.asExpandedNodeId();
  public static final ExpandedNodeId HmiType_StandbyBrightness = UaIds.HmiType_StandbyBrightness.asExpandedNodeId();
  public static final ExpandedNodeId HmiType_StandbyTime = UaIds.HmiType_StandbyTime.asExpandedNodeId();
  /**
   * InfoType variables run through SoftwareVersion. SoftwareVersionString and SoftwareVersion are
   * separate constants backed by separate UaIds members.
   */
  public static final ExpandedNodeId InfoType_HardwareVersion = UaIds.InfoType_HardwareVersion.asExpandedNodeId();
  public static final ExpandedNodeId InfoType_SoftwareVersionString = UaIds.InfoType_SoftwareVersionString.asExpandedNodeId();
  public static final ExpandedNodeId InfoType_SerialNumber = UaIds.InfoType_SerialNumber.asExpandedNodeId();
  public static final ExpandedNodeId InfoType_Name = UaIds.InfoType_Name.asExpandedNodeId();
  public static final ExpandedNodeId InfoType_Description = UaIds.InfoType_Description.asExpandedNodeId();
  public static final ExpandedNodeId InfoType_ProductionNumber = UaIds.InfoType_ProductionNumber.asExpandedNodeId();
  public static final ExpandedNodeId InfoType_SoftwareVersion = UaIds.InfoType_SoftwareVersion.asExpandedNodeId();
  /**
   * DeviceInfoType and ModuleInfoType entries follow, two each. Both declare a Kind entry, but
   * they read different UaIds members, so the one for the type being addressed must be chosen.
   */
  public static final ExpandedNodeId DeviceInfoType_CustomField = UaIds.DeviceInfoType_CustomField.asExpandedNodeId();
  public static final ExpandedNodeId DeviceInfoType_Kind = UaIds.DeviceInfoType_Kind.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInfoType_Id = UaIds.ModuleInfoType_Id.asExpandedNodeId();
  public static final ExpandedNodeId ModuleInfoType_Kind = UaIds.ModuleInfoType_Kind.asExpandedNodeId();
  /**
   * DeviceIoType entries end the interface. Reading any of them through a class that implements
   * this interface initializes only this interface, because the field is declared here, and that
   * still runs every initializer above.
   */
  public static final ExpandedNodeId DeviceIoType_DigitalOut4_State_DateTime = UaIds.DeviceIoType_DigitalOut4_State_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_AnalogOut_Range = UaIds.DeviceIoType_AnalogOut_Range.asExpandedNodeId();
  public static final ExpandedNodeId DeviceIoType_AnalogOut_Enabled = UaIds.DeviceIoType_AnalogOut_Enabled.asExpandedNodeId();

}
