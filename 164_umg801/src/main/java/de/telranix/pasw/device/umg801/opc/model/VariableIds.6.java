/*
 * Provides ExpandedNodeId constants for OPC UA variables of the device model, each taken from
 * calling asExpandedNodeId on the UaIds member with the identical name. These values are objects,
 * not compile-time constants, so the compiler does not inline them into callers, and the first
 * read of any field initializes the interface, running every initializer in textual order. No
 * initializer reads another field, so entries can be added or reordered without changing a value.
 * If any single conversion throws, the first access fails with ExceptionInInitializerError and
 * later accesses with NoClassDefFoundError, so no constant here stays usable.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;

/**
 * Node identifiers of variables, each converted from the matching UaIds entry.
 */
public interface VariableIds {
  /**
   * The seven TimeType entries pair string entries with format entries of matching prefix
   * (DateString with DateFormat, TimeString with TimeFormat, DateTimeString with DateTimeFormat)
   * plus a Zone entry. That pairing exists only in the names: each field is converted on its own,
   * and nothing in this interface links a string identifier to its format identifier.
   */
  public static final ExpandedNodeId TimeType_DateString= UaIds.TimeType_DateString.asExpandedNodeId();
  public static final ExpandedNodeId TimeType_Zone= UaIds.TimeType_Zone.asExpandedNodeId();
  public static final ExpandedNodeId TimeType_TimeString= UaIds.TimeType_TimeString.asExpandedNodeId();
  public static final ExpandedNodeId TimeType_DateFormat= UaIds.TimeType_DateFormat.asExpandedNodeId();
  public static final ExpandedNodeId TimeType_TimeFormat= UaIds.TimeType_TimeFormat.asExpandedNodeId();
  public static final ExpandedNodeId TimeType_DateTimeFormat= UaIds.TimeType_DateTimeFormat.asExpandedNodeId();
  public static final ExpandedNodeId TimeType_DateTimeString= UaIds.TimeType_DateTimeString.asExpandedNodeId();
  /**
   * TraceType entries follow no sorted order, and the same holds for every group in this
   * interface. Callers reach each constant by field name, so the order only sets the sequence in
   * which the initializers run when the interface is first used.
   */
  public static final ExpandedNodeId TraceType_LogicBlock= UaIds.TraceType_LogicBlock.asExpandedNodeId();
  public static final ExpandedNodeId TraceType_Valid= UaIds.TraceType_Valid.asExpandedNodeId();
  /**
   * RcmChannels, LogicBlock and DigitalInput each appear twice in the TraceType group, once bare
   * and once with a Status suffix. Each suffixed name is its own UaIds member and its own field,
   * so a caller that needs both the base entry and its status reads two separate constants.
   */
  public static final ExpandedNodeId TraceType_RcmChannels_Status= UaIds.TraceType_RcmChannels_Status.asExpandedNodeId();
  public static final ExpandedNodeId TraceType_Mode= UaIds.TraceType_Mode.asExpandedNodeId();
  public static final ExpandedNodeId TraceType_RcmChannels= UaIds.TraceType_RcmChannels.asExpandedNodeId();
  public static final ExpandedNodeId TraceType_LogicBlock_Status= UaIds.TraceType_LogicBlock_Status.asExpandedNodeId();
  public static final ExpandedNodeId TraceType_DigitalInput= UaIds.TraceType_DigitalInput.asExpandedNodeId();
  public static final ExpandedNodeId TraceType_RcmIndications= UaIds.TraceType_RcmIndications.asExpandedNodeId();
  public static final ExpandedNodeId TraceType_DigitalInput_Status= UaIds.TraceType_DigitalInput_Status.asExpandedNodeId();
  /**
   * ActivationType_Active_DateTime extends the name ActivationType_Active by one segment, the
   * underscore nesting used throughout this interface for sub-entries. Only the naming relates the
   * two, since both are converted independently from their own UaIds members.
   */
  public static final ExpandedNodeId ActivationType_Active= UaIds.ActivationType_Active.asExpandedNodeId();
  public static final ExpandedNodeId ActivationType_Active_DateTime= UaIds.ActivationType_Active_DateTime.asExpandedNodeId();
  /**
   * RecordingActivationType, TariffActivationType and, further down, EmailTriggerType each
   * contribute a single Mode entry, as does TraceType. Identical leaf segments under different
   * type prefixes are still separate UaIds members, so when referring to one of them, pick the
   * field by its full prefixed name.
   */
  public static final ExpandedNodeId RecordingActivationType_Mode= UaIds.RecordingActivationType_Mode.asExpandedNodeId();
  public static final ExpandedNodeId TariffActivationType_Mode= UaIds.TariffActivationType_Mode.asExpandedNodeId();
  /**
   * TriggerType has Edge and Counter entries. TransientsType below also has a Counter entry, which
   * is a distinct field converted from its own UaIds member, so the two Counter constants must not
   * be swapped.
   */
  public static final ExpandedNodeId TriggerType_Edge= UaIds.TriggerType_Edge.asExpandedNodeId();
  public static final ExpandedNodeId TriggerType_Counter= UaIds.TriggerType_Counter.asExpandedNodeId();
  public static final ExpandedNodeId EmailTriggerType_Mode= UaIds.EmailTriggerType_Mode.asExpandedNodeId();
  /**
   * The six TransientsType entries cover a waveform resolution, comparative entries for current
   * and voltage, a counter, a voltage change and a voltage sliding window. All six are plain
   * identifier constants with no relation between them expressed in code.
   */
  public static final ExpandedNodeId TransientsType_WaveformResolution= UaIds.TransientsType_WaveformResolution.asExpandedNodeId();
  public static final ExpandedNodeId TransientsType_CurrentComparative= UaIds.TransientsType_CurrentComparative.asExpandedNodeId();
  public static final ExpandedNodeId TransientsType_VoltageComparative= UaIds.TransientsType_VoltageComparative.asExpandedNodeId();
  public static final ExpandedNodeId TransientsType_Counter= UaIds.TransientsType_Counter.asExpandedNodeId();
  public static final ExpandedNodeId TransientsType_VoltageChange= UaIds.TransientsType_VoltageChange.asExpandedNodeId();
  public static final ExpandedNodeId TransientsType_VoltageSlidingWindow= UaIds.TransientsType_VoltageSlidingWindow.asExpandedNodeId();
  /**
   * The UpdateType_File entries follow the layout of the standard OPC UA FileType: Size,
   * OpenCount, Writable and UserWritable properties, plus argument entries for the Open, Read,
   * Write, GetPosition, SetPosition and Close methods. In OPC UA, InputArguments and
   * OutputArguments are the properties that describe a method's parameters, so these ids point at
   * argument descriptions rather than at file data.
   */
  public static final ExpandedNodeId UpdateType_File_Size= UaIds.UpdateType_File_Size.asExpandedNodeId();
  /**
   * Open, Read and GetPosition appear here with both input and output argument entries.
   * SetPosition, Write and Close appear with input entries only, which matches the standard
   * FileType, where those three methods return no output arguments.
   */
  public static final ExpandedNodeId UpdateType_File_Open_OutputArguments= UaIds.UpdateType_File_Open_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_Read_InputArguments= UaIds.UpdateType_File_Read_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_SetPosition_InputArguments= UaIds.UpdateType_File_SetPosition_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_OpenCount= UaIds.UpdateType_File_OpenCount.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_Read_OutputArguments= UaIds.UpdateType_File_Read_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_Open_InputArguments= UaIds.UpdateType_File_Open_InputArguments.asExpandedNodeId();
  /**
   * UpdateType_State and UpdateType_Downgradable sit among the File entries but carry no File
   * segment, so by name they belong to the update type itself, not to its file component. Keep
   * that in mind when grouping these constants by component.
   */
  public static final ExpandedNodeId UpdateType_State= UaIds.UpdateType_State.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_Downgradable= UaIds.UpdateType_Downgradable.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_Writable= UaIds.UpdateType_File_Writable.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_Write_InputArguments= UaIds.UpdateType_File_Write_InputArguments.asExpandedNodeId();
  /**
   * Start_InputArguments hangs directly under UpdateType rather than under File, so by name it
   * describes the arguments of a Start method on the update type. As with the other argument
   * entries, the id locates the argument description, not any argument value.
   */
  public static final ExpandedNodeId UpdateType_Start_InputArguments= UaIds.UpdateType_Start_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_UserWritable= UaIds.UpdateType_File_UserWritable.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_GetPosition_InputArguments= UaIds.UpdateType_File_GetPosition_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_GetPosition_OutputArguments= UaIds.UpdateType_File_GetPosition_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId UpdateType_File_Close_InputArguments= UaIds.UpdateType_File_Close_InputArguments.asExpandedNodeId();
  /**
   * UsersType entries give Create both input and output argument ids, Delete only an input
   * argument id, and a MaxUsers entry. The plural UsersType prefix differs from the singular
   * UserType group that follows, and the two must not be confused when picking a constant.
   */
  public static final ExpandedNodeId UsersType_Create_OutputArguments= UaIds.UsersType_Create_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId UsersType_MaxUsers= UaIds.UsersType_MaxUsers.asExpandedNodeId();
  public static final ExpandedNodeId UsersType_Delete_InputArguments= UaIds.UsersType_Delete_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId UsersType_Create_InputArguments= UaIds.UsersType_Create_InputArguments.asExpandedNodeId();
  /**
   * The seven UserType entries (Deactivated, Passwd, BuiltIn, Roles, Name, Id, LoginName) name the
   * members of a single user, as opposed to the UsersType collection above.
   */
  public static final ExpandedNodeId UserType_Deactivated= UaIds.UserType_Deactivated.asExpandedNodeId();
  /**
   * UserType_Passwd holds only a node identifier, never password content. Any value behind it is
   * read or written through OPC UA service calls that use this id.
   */
  public static final ExpandedNodeId UserType_Passwd= UaIds.UserType_Passwd.asExpandedNodeId();
  public static final ExpandedNodeId UserType_BuiltIn= UaIds.UserType_BuiltIn.asExpandedNodeId();
  public static final ExpandedNodeId UserType_Roles= UaIds.UserType_Roles.asExpandedNodeId();
  public static final ExpandedNodeId UserType_Name= UaIds.UserType_Name.asExpandedNodeId();
  public static final ExpandedNodeId UserType_Id= UaIds.UserType_Id.asExpandedNodeId();
  public static final ExpandedNodeId UserType_LoginName= UaIds.UserType_LoginName.asExpandedNodeId();
  /**
   * Three prefixes here differ only by plural or group wording: VirtualMeasurementsGroupType,
   * VirtualMeasurementsType and VirtualMeasurementType. The group type carries
   * MaxVirtualMeasurements, Name, Id, and the arguments for creating and deleting measurements.
   */
  public static final ExpandedNodeId VirtualMeasurementsGroupType_MaxVirtualMeasurements= UaIds.VirtualMeasurementsGroupType_MaxVirtualMeasurements.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementsGroupType_Name= UaIds.VirtualMeasurementsGroupType_Name.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementsGroupType_CreateMeasurement_OutputArguments= UaIds.VirtualMeasurementsGroupType_CreateMeasurement_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementsGroupType_Id= UaIds.VirtualMeasurementsGroupType_Id.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementsGroupType_DeleteMeasurement_InputArguments= UaIds.VirtualMeasurementsGroupType_DeleteMeasurement_InputArguments.asExpandedNodeId();
  /**
   * VirtualMeasurementsType has MaxGroups plus CreateGroup output and DeleteGroup input argument
   * entries. By name it is the level above the group type, just as the group type's create and
   * delete entries work on single measurements.
   */
  public static final ExpandedNodeId VirtualMeasurementsType_MaxGroups= UaIds.VirtualMeasurementsType_MaxGroups.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementsType_CreateGroup_OutputArguments= UaIds.VirtualMeasurementsType_CreateGroup_OutputArguments.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementsType_DeleteGroup_InputArguments= UaIds.VirtualMeasurementsType_DeleteGroup_InputArguments.asExpandedNodeId();
  /**
   * VirtualMeasurementType entries describe one measurement: Id, Name, Value, CalculationMethod,
   * MaxOperands and an Operands entry. Operands also has Status and ArrayIndex sub-entries.
   */
  public static final ExpandedNodeId VirtualMeasurementType_Operands_Status= UaIds.VirtualMeasurementType_Operands_Status.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementType_Id= UaIds.VirtualMeasurementType_Id.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementType_Value= UaIds.VirtualMeasurementType_Value.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementType_Operands= UaIds.VirtualMeasurementType_Operands.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementType_Name= UaIds.VirtualMeasurementType_Name.asExpandedNodeId();
  /**
   * Operands_ArrayIndex and Operands_Status share the Operands segment with
   * VirtualMeasurementType_Operands. Each of the three is a separate constant converted from its
   * own UaIds member.
   */
  public static final ExpandedNodeId VirtualMeasurementType_Operands_ArrayIndex= UaIds.VirtualMeasurementType_Operands_ArrayIndex.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementType_CalculationMethod= UaIds.VirtualMeasurementType_CalculationMethod.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeasurementType_MaxOperands= UaIds.VirtualMeasurementType_MaxOperands.asExpandedNodeId();
  /**
   * VirtualMeterGroupType is the largest group. Its base quantity names are used exactly as UaIds
   * spells them, and many carry a regular set of suffixes: Minimum, Maximum, Average, EURange, and
   * Minimum_DateTime or Maximum_DateTime. The Energies_Base entries nest one level deeper than the
   * rest.
   */
  public static final ExpandedNodeId VirtualMeterGroupType_Energies_Base_WQ_SuppCap= UaIds.VirtualMeterGroupType_Energies_Base_WQ_SuppCap.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_I4_Valid= UaIds.VirtualMeterGroupType_I4_Valid.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_S_Minimum= UaIds.VirtualMeterGroupType_S_Minimum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Energies_Base_WP= UaIds.VirtualMeterGroupType_Energies_Base_WP.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymZero_Maximum= UaIds.VirtualMeterGroupType_SymZero_Maximum.asExpandedNodeId();
  /**
   * Entries ending in Maximum_DateTime or Minimum_DateTime extend the matching Maximum or Minimum
   * name by one segment. Not every quantity with a Maximum or Minimum entry also has a DateTime
   * entry listed here, so check that a field exists before relying on the pattern.
   */
  public static final ExpandedNodeId VirtualMeterGroupType_PF_Maximum_DateTime= UaIds.VirtualMeterGroupType_PF_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_P1_Minimum_DateTime= UaIds.VirtualMeterGroupType_P1_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_INCalc_Minimum_DateTime= UaIds.VirtualMeterGroupType_INCalc_Minimum_DateTime.asExpandedNodeId();
  /**
   * EURange is the standard OPC UA property of analog items that gives the expected value range in
   * engineering units. Each EURange constant here is the id of that property for the quantity
   * named before the suffix.
   */
  public static final ExpandedNodeId VirtualMeterGroupType_IRms_EURange= UaIds.VirtualMeterGroupType_IRms_EURange.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_ILoadAvg_Maximum= UaIds.VirtualMeterGroupType_ILoadAvg_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_IAvg= UaIds.VirtualMeterGroupType_IAvg.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_I1_ReferencedChannel= UaIds.VirtualMeterGroupType_I1_ReferencedChannel.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_D_Average= UaIds.VirtualMeterGroupType_D_Average.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymPositive_Maximum= UaIds.VirtualMeterGroupType_SymPositive_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymZero= UaIds.VirtualMeterGroupType_SymZero.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_I1_Valid= UaIds.VirtualMeterGroupType_I1_Valid.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_INCalc_Maximum= UaIds.VirtualMeterGroupType_INCalc_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_IThdAvg_Maximum_DateTime= UaIds.VirtualMeterGroupType_IThdAvg_Maximum_DateTime.asExpandedNodeId();
  /**
   * SetChannelConfig_InputArguments is the only channel-configuration method entry in this group.
   * It sits alongside the I1 and I4 ReferencedChannel entries, but no code here connects the
   * method's arguments to those channel entries.
   */
  public static final ExpandedNodeId VirtualMeterGroupType_SetChannelConfig_InputArguments= UaIds.VirtualMeterGroupType_SetChannelConfig_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Energies_Base_WQ= UaIds.VirtualMeterGroupType_Energies_Base_WQ.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Q_Maximum= UaIds.VirtualMeterGroupType_Q_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_D_Minimum_DateTime= UaIds.VirtualMeterGroupType_D_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_ITddAvg_Minimum_DateTime= UaIds.VirtualMeterGroupType_ITddAvg_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_PF_Minimum_DateTime= UaIds.VirtualMeterGroupType_PF_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymNegative= UaIds.VirtualMeterGroupType_SymNegative.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_ILoadAvg_Average= UaIds.VirtualMeterGroupType_ILoadAvg_Average.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_ILoadAvg_EURange= UaIds.VirtualMeterGroupType_ILoadAvg_EURange.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_INCalc_Maximum_DateTime= UaIds.VirtualMeterGroupType_INCalc_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_INCalc_Average= UaIds.VirtualMeterGroupType_INCalc_Average.asExpandedNodeId();
  /**
   * The ReferencedChannel_Status entry for I1 extends I1_ReferencedChannel by a Status segment,
   * the same suffix pattern as the TraceType status entries. It is still a separate identifier.
   */
  public static final ExpandedNodeId VirtualMeterGroupType_I1_ReferencedChannel_Status= UaIds.VirtualMeterGroupType_I1_ReferencedChannel_Status.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Q_Average= UaIds.VirtualMeterGroupType_Q_Average.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Energies_Base_WS= UaIds.VirtualMeterGroupType_Energies_Base_WS.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymZero_Average= UaIds.VirtualMeterGroupType_SymZero_Average.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymNegative_Minimum= UaIds.VirtualMeterGroupType_SymNegative_Minimum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_P1_Minimum= UaIds.VirtualMeterGroupType_P1_Minimum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymUnbalance_EURange= UaIds.VirtualMeterGroupType_SymUnbalance_EURange.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_PF1_Minimum= UaIds.VirtualMeterGroupType_PF1_Minimum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_IThdAvg_Minimum= UaIds.VirtualMeterGroupType_IThdAvg_Minimum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymZero_Maximum_DateTime= UaIds.VirtualMeterGroupType_SymZero_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_S_EURange= UaIds.VirtualMeterGroupType_S_EURange.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Q= UaIds.VirtualMeterGroupType_Q.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_ITddAvg_Maximum_DateTime= UaIds.VirtualMeterGroupType_ITddAvg_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_PF1_Maximum= UaIds.VirtualMeterGroupType_PF1_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymZero_EURange= UaIds.VirtualMeterGroupType_SymZero_EURange.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_IThdAvg_Maximum= UaIds.VirtualMeterGroupType_IThdAvg_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Q1_Minimum_DateTime= UaIds.VirtualMeterGroupType_Q1_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_ITddAvg_Average= UaIds.VirtualMeterGroupType_ITddAvg_Average.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_PF1_Minimum_DateTime= UaIds.VirtualMeterGroupType_PF1_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_IThdAvg_EURange= UaIds.VirtualMeterGroupType_IThdAvg_EURange.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_INCalc= UaIds.VirtualMeterGroupType_INCalc.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_P1_Average= UaIds.VirtualMeterGroupType_P1_Average.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Q1_Maximum_DateTime= UaIds.VirtualMeterGroupType_Q1_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymPositive_Maximum_DateTime= UaIds.VirtualMeterGroupType_SymPositive_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_IRms_Maximum= UaIds.VirtualMeterGroupType_IRms_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_PF1= UaIds.VirtualMeterGroupType_PF1.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_P_EURange= UaIds.VirtualMeterGroupType_P_EURange.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_RotationField= UaIds.VirtualMeterGroupType_RotationField.asExpandedNodeId();
  /**
   * DeleteStatistics_InputArguments gives the argument description of a group-level method, not a
   * measured value. It is passed to method-call handling like the other InputArguments entries
   * rather than read as a variable value.
   */
  public static final ExpandedNodeId VirtualMeterGroupType_DeleteStatistics_InputArguments= UaIds.VirtualMeterGroupType_DeleteStatistics_InputArguments.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Q_Minimum= UaIds.VirtualMeterGroupType_Q_Minimum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_PF1_Maximum_DateTime= UaIds.VirtualMeterGroupType_PF1_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_IAvg_EURange= UaIds.VirtualMeterGroupType_IAvg_EURange.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymUnbalance_Maximum_DateTime= UaIds.VirtualMeterGroupType_SymUnbalance_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_D_Maximum= UaIds.VirtualMeterGroupType_D_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_ITddAvg_Maximum= UaIds.VirtualMeterGroupType_ITddAvg_Maximum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_PF_Minimum= UaIds.VirtualMeterGroupType_PF_Minimum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymUnbalance_Average= UaIds.VirtualMeterGroupType_SymUnbalance_Average.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_S_Maximum_DateTime= UaIds.VirtualMeterGroupType_S_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymPositive_Average= UaIds.VirtualMeterGroupType_SymPositive_Average.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_ILoadAvg_Minimum= UaIds.VirtualMeterGroupType_ILoadAvg_Minimum.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_Q_Maximum_DateTime= UaIds.VirtualMeterGroupType_Q_Maximum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_SymZero_Minimum_DateTime= UaIds.VirtualMeterGroupType_SymZero_Minimum_DateTime.asExpandedNodeId();
  public static final ExpandedNodeId VirtualMeterGroupType_D_EURange= UaIds.VirtualMeterGroupType_D_EURange.asExpandedNodeId();
  /**
   * I4_ReferencedChannel pairs by name with I1_ReferencedChannel above; it closes the interface.
   * New entries can follow it in any order, since no initializer depends on another.
   */
  public static final ExpandedNodeId VirtualMeterGroupType_I4_ReferencedChannel= UaIds.VirtualMeterGroupType_I4_ReferencedChannel.asExpandedNodeId();
}
