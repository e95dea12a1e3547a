/*
 * Supplies OPC UA node identifiers for members of the device's types as static methods that take
 * no arguments. Each method passes the shared NAMESPACE constant and one fixed long literal to
 * UaNodeId.numeric. The methods keep no state and depend only on that constant, so they can be
 * called in any order and as often as needed. Members of one type often have nearby numbers, but
 * the file sorts neither names nor numbers, so position in the file means nothing.
 */
package de.telranix.pasw.device.umg801.opc.model;

import static de.telranix.pasw.device.umg801.opc.model.UaIdsInitHelper.NAMESPACE;

import com.prosysopc.ua.UaNodeId;

// Factory methods that build the numeric node ids of variable types and their members,
// all in the namespace taken from UaIdsInitHelper.
class UaVariableIdsInit {

  /**
   * All methods here share this shape, and the long literal is the node's identifier inside
   * NAMESPACE. Editing the literal makes the method name a different node; it does not renumber
   * this one. OPC UA numeric identifiers are unsigned 32-bit values, and every literal in the
   * class lies between 2460 and 7702, well inside that range.
   */
  static UaNodeId initRecordingActivationType_Mode() {
    return UaNodeId.numeric(NAMESPACE, 6866L);
  }

  /**
   * 6864 is two below RecordingActivationType_Mode's 6866 although it belongs to a different type,
   * so neighbouring numbers do not imply a shared parent type.
   */
  static UaNodeId initTariffActivationType_Mode() {
    return UaNodeId.numeric(NAMESPACE, 6864L);
  }

  /**
   * The trigger members use 2460 to 2463, far below the rest of the class. EmailTriggerType_Mode's
   * 2462 falls between TriggerType_Counter at 2460 and TriggerType_Edge at 2463, so numbers do not
   * group strictly by type.
   */
  static UaNodeId initTriggerType_Edge() {
    return UaNodeId.numeric(NAMESPACE, 2463L);
  }

  static UaNodeId initTriggerType_Counter() {
    return UaNodeId.numeric(NAMESPACE, 2460L);
  }

  static UaNodeId initEmailTriggerType_Mode() {
    return UaNodeId.numeric(NAMESPACE, 2462L);
  }

  /**
   * Most TransientsType members fall in the block 6377 to 6386: VoltageComparative 6377,
   * VoltageChange 6378, VoltageSlidingWindow 6379, CurrentComparative 6380, and this one at 6386.
   */
  static UaNodeId initTransientsType_WaveformResolution() {
    return UaNodeId.numeric(NAMESPACE, 6386L);
  }

  static UaNodeId initTransientsType_CurrentComparative() {
    return UaNodeId.numeric(NAMESPACE, 6380L);
  }

  static UaNodeId initTransientsType_VoltageComparative() {
    return UaNodeId.numeric(NAMESPACE, 6377L);
  }

  /**
   * Counter at 7576 lies well outside the 6377 to 6386 block of its sibling members. A member's
   * number therefore cannot be inferred from its neighbours and has to be copied exactly.
   */
  static UaNodeId initTransientsType_Counter() {
    return UaNodeId.numeric(NAMESPACE, 7576L);
  }

  static UaNodeId initTransientsType_VoltageChange() {
    return UaNodeId.numeric(NAMESPACE, 6378L);
  }

  static UaNodeId initTransientsType_VoltageSlidingWindow() {
    return UaNodeId.numeric(NAMESPACE, 6379L);
  }

  /**
   * The UpdateType file members cluster in 7454 to 7469, for example Size 7465, UserWritable 7466
   * and Writable 7467. They are listed here in no numeric order.
   */
  static UaNodeId initUpdateType_File_Size() {
    return UaNodeId.numeric(NAMESPACE, 7465L);
  }

  /**
   * Argument nodes of one file method come as input and output pairs with adjacent numbers: Open
   * 7457 and 7458, Read 7461 and 7462, GetPosition 7454 and 7455. Changing one side of a pair
   * alone leaves the two pointing into different places.
   */
  static UaNodeId initUpdateType_File_Open_OutputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7458L);
  }

  static UaNodeId initUpdateType_File_Read_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7461L);
  }

  static UaNodeId initUpdateType_File_SetPosition_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7464L);
  }

  static UaNodeId initUpdateType_File_OpenCount() {
    return UaNodeId.numeric(NAMESPACE, 7459L);
  }

  static UaNodeId initUpdateType_File_Read_OutputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7462L);
  }

  static UaNodeId initUpdateType_File_Open_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7457L);
  }

  /**
   * Members placed directly on UpdateType are spread wider than the file members: State is 7511,
   * Start_InputArguments is 7505 and Downgradable is 6519.
   */
  static UaNodeId initUpdateType_State() {
    return UaNodeId.numeric(NAMESPACE, 7511L);
  }

  static UaNodeId initUpdateType_Downgradable() {
    return UaNodeId.numeric(NAMESPACE, 6519L);
  }

  static UaNodeId initUpdateType_File_Writable() {
    return UaNodeId.numeric(NAMESPACE, 7467L);
  }

  static UaNodeId initUpdateType_File_Write_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7469L);
  }

  static UaNodeId initUpdateType_Start_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7505L);
  }

  static UaNodeId initUpdateType_File_UserWritable() {
    return UaNodeId.numeric(NAMESPACE, 7466L);
  }

  static UaNodeId initUpdateType_File_GetPosition_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7454L);
  }

  static UaNodeId initUpdateType_File_GetPosition_OutputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7455L);
  }

  /**
   * Close_InputArguments uses 7099, outside the 7454 to 7469 block that holds the other file
   * argument nodes.
   */
  static UaNodeId initUpdateType_File_Close_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7099L);
  }

  /**
   * UsersType and UserType numbers interleave. UsersType_MaxUsers is 7128, between UserType_Passwd
   * at 7127 and UserType_BuiltIn at 7129, and the UsersType argument nodes sit at 7132 to 7134,
   * just below UserType_Deactivated at 7135.
   */
  static UaNodeId initUsersType_Create_OutputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7134L);
  }

  static UaNodeId initUsersType_MaxUsers() {
    return UaNodeId.numeric(NAMESPACE, 7128L);
  }

  static UaNodeId initUsersType_Delete_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7132L);
  }

  static UaNodeId initUsersType_Create_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7133L);
  }

  static UaNodeId initUserType_Deactivated() {
    return UaNodeId.numeric(NAMESPACE, 7135L);
  }

  static UaNodeId initUserType_Passwd() {
    return UaNodeId.numeric(NAMESPACE, 7127L);
  }

  static UaNodeId initUserType_BuiltIn() {
    return UaNodeId.numeric(NAMESPACE, 7129L);
  }

  static UaNodeId initUserType_Roles() {
    return UaNodeId.numeric(NAMESPACE, 7126L);
  }

  static UaNodeId initUserType_Name() {
    return UaNodeId.numeric(NAMESPACE, 7124L);
  }

  /**
   * Id 7122, LoginName 7123 and Name 7124 are consecutive, but the next numbers already belong to
   * other members of both user types. A new member cannot simply take the following value.
   */
  static UaNodeId initUserType_Id() {
    return UaNodeId.numeric(NAMESPACE, 7122L);
  }

  static UaNodeId initUserType_LoginName() {
    return UaNodeId.numeric(NAMESPACE, 7123L);
  }

  /**
   * The virtual measurement types share the range 7199 to 7236. Group members such as Id 7217 and
   * Name 7218 sit among the parent type's MaxGroups 7225 and its argument nodes 7230 and 7231.
   */
  static UaNodeId initVirtualMeasurementsGroupType_MaxVirtualMeasurements() {
    return UaNodeId.numeric(NAMESPACE, 7224L);
  }

  static UaNodeId initVirtualMeasurementsGroupType_Name() {
    return UaNodeId.numeric(NAMESPACE, 7218L);
  }

  static UaNodeId initVirtualMeasurementsGroupType_CreateMeasurement_OutputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7233L);
  }

  static UaNodeId initVirtualMeasurementsGroupType_Id() {
    return UaNodeId.numeric(NAMESPACE, 7217L);
  }

  static UaNodeId initVirtualMeasurementsGroupType_DeleteMeasurement_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7221L);
  }

  static UaNodeId initVirtualMeasurementsType_MaxGroups() {
    return UaNodeId.numeric(NAMESPACE, 7225L);
  }

  static UaNodeId initVirtualMeasurementsType_CreateGroup_OutputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7230L);
  }

  static UaNodeId initVirtualMeasurementsType_DeleteGroup_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7231L);
  }

  /**
   * A child node's number is not derived from its parent's. Operands is 7220, while its children
   * Operands_ArrayIndex and Operands_Status are 7232 and 7234.
   */
  static UaNodeId initVirtualMeasurementType_Operands_Status() {
    return UaNodeId.numeric(NAMESPACE, 7234L);
  }

  static UaNodeId initVirtualMeasurementType_Id() {
    return UaNodeId.numeric(NAMESPACE, 7199L);
  }

  static UaNodeId initVirtualMeasurementType_Value() {
    return UaNodeId.numeric(NAMESPACE, 7215L);
  }

  static UaNodeId initVirtualMeasurementType_Operands() {
    return UaNodeId.numeric(NAMESPACE, 7220L);
  }

  static UaNodeId initVirtualMeasurementType_Name() {
    return UaNodeId.numeric(NAMESPACE, 7200L);
  }

  static UaNodeId initVirtualMeasurementType_Operands_ArrayIndex() {
    return UaNodeId.numeric(NAMESPACE, 7232L);
  }

  static UaNodeId initVirtualMeasurementType_CalculationMethod() {
    return UaNodeId.numeric(NAMESPACE, 7236L);
  }

  static UaNodeId initVirtualMeasurementType_MaxOperands() {
    return UaNodeId.numeric(NAMESPACE, 7229L);
  }

  /**
   * VirtualMeterGroupType has the most members in the class, spanning 6635 to 7702. The energy
   * bases WP 6661, WQ 6664, WQ_SuppCap 6667 and WS 6669 are spaced apart rather than consecutive.
   */
  static UaNodeId initVirtualMeterGroupType_Energies_Base_WQ_SuppCap() {
    return UaNodeId.numeric(NAMESPACE, 6667L);
  }

  static UaNodeId initVirtualMeterGroupType_I4_Valid() {
    return UaNodeId.numeric(NAMESPACE, 6650L);
  }

  static UaNodeId initVirtualMeterGroupType_S_Minimum() {
    return UaNodeId.numeric(NAMESPACE, 7666L);
  }

  static UaNodeId initVirtualMeterGroupType_Energies_Base_WP() {
    return UaNodeId.numeric(NAMESPACE, 6661L);
  }

  static UaNodeId initVirtualMeterGroupType_SymZero_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 7692L);
  }

  static UaNodeId initVirtualMeterGroupType_PF_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7636L);
  }

  static UaNodeId initVirtualMeterGroupType_P1_Minimum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 6797L);
  }

  static UaNodeId initVirtualMeterGroupType_INCalc_Minimum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 6691L);
  }

  static UaNodeId initVirtualMeterGroupType_IRms_EURange() {
    return UaNodeId.numeric(NAMESPACE, 6697L);
  }

  static UaNodeId initVirtualMeterGroupType_ILoadAvg_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 6683L);
  }

  static UaNodeId initVirtualMeterGroupType_IAvg() {
    return UaNodeId.numeric(NAMESPACE, 6671L);
  }

  /**
   * The channel members for I1 through I4 form a run: I1_ReferencedChannel 6635, its Status 6636,
   * I1_Valid 6638, then I3_ReferencedChannel 6643 and I4_ReferencedChannel 6647, with I4_Valid at
   * 6650.
   */
  static UaNodeId initVirtualMeterGroupType_I1_ReferencedChannel() {
    return UaNodeId.numeric(NAMESPACE, 6635L);
  }

  static UaNodeId initVirtualMeterGroupType_D_Average() {
    return UaNodeId.numeric(NAMESPACE, 6653L);
  }

  static UaNodeId initVirtualMeterGroupType_SymPositive_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 7678L);
  }

  static UaNodeId initVirtualMeterGroupType_SymZero() {
    return UaNodeId.numeric(NAMESPACE, 7690L);
  }

  static UaNodeId initVirtualMeterGroupType_I1_Valid() {
    return UaNodeId.numeric(NAMESPACE, 6638L);
  }

  static UaNodeId initVirtualMeterGroupType_INCalc_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 6688L);
  }

  static UaNodeId initVirtualMeterGroupType_IThdAvg_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 6704L);
  }

  /**
   * The method argument nodes of this type sit at the top of its range:
   * SetChannelConfig_InputArguments at 7698 and DeleteStatistics_InputArguments at 7702.
   */
  static UaNodeId initVirtualMeterGroupType_SetChannelConfig_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7698L);
  }

  static UaNodeId initVirtualMeterGroupType_Energies_Base_WQ() {
    return UaNodeId.numeric(NAMESPACE, 6664L);
  }

  static UaNodeId initVirtualMeterGroupType_Q_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 7649L);
  }

  static UaNodeId initVirtualMeterGroupType_D_Minimum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 6657L);
  }

  static UaNodeId initVirtualMeterGroupType_ITddAvg_Minimum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 6701L);
  }

  static UaNodeId initVirtualMeterGroupType_PF_Minimum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7638L);
  }

  static UaNodeId initVirtualMeterGroupType_SymNegative() {
    return UaNodeId.numeric(NAMESPACE, 7669L);
  }

  static UaNodeId initVirtualMeterGroupType_ILoadAvg_Average() {
    return UaNodeId.numeric(NAMESPACE, 6674L);
  }

  static UaNodeId initVirtualMeterGroupType_ILoadAvg_EURange() {
    return UaNodeId.numeric(NAMESPACE, 6687L);
  }

  static UaNodeId initVirtualMeterGroupType_INCalc_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 6689L);
  }

  static UaNodeId initVirtualMeterGroupType_INCalc_Average() {
    return UaNodeId.numeric(NAMESPACE, 6676L);
  }

  static UaNodeId initVirtualMeterGroupType_I1_ReferencedChannel_Status() {
    return UaNodeId.numeric(NAMESPACE, 6636L);
  }

  static UaNodeId initVirtualMeterGroupType_Q_Average() {
    return UaNodeId.numeric(NAMESPACE, 7648L);
  }

  static UaNodeId initVirtualMeterGroupType_Energies_Base_WS() {
    return UaNodeId.numeric(NAMESPACE, 6669L);
  }

  static UaNodeId initVirtualMeterGroupType_SymZero_Average() {
    return UaNodeId.numeric(NAMESPACE, 7691L);
  }

  static UaNodeId initVirtualMeterGroupType_SymNegative_Minimum() {
    return UaNodeId.numeric(NAMESPACE, 7673L);
  }

  static UaNodeId initVirtualMeterGroupType_P1_Minimum() {
    return UaNodeId.numeric(NAMESPACE, 6796L);
  }

  static UaNodeId initVirtualMeterGroupType_SymUnbalance_EURange() {
    return UaNodeId.numeric(NAMESPACE, 7689L);
  }

  static UaNodeId initVirtualMeterGroupType_PF1_Minimum() {
    return UaNodeId.numeric(NAMESPACE, 7644L);
  }

  static UaNodeId initVirtualMeterGroupType_IThdAvg_Minimum() {
    return UaNodeId.numeric(NAMESPACE, 6705L);
  }

  static UaNodeId initVirtualMeterGroupType_SymZero_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7693L);
  }

  static UaNodeId initVirtualMeterGroupType_S_EURange() {
    return UaNodeId.numeric(NAMESPACE, 7668L);
  }

  /**
   * For Q, the statistic nodes follow the base value in one unbroken run: Q 7647, Average 7648,
   * Maximum 7649, Maximum_DateTime 7650, Minimum 7651.
   */
  static UaNodeId initVirtualMeterGroupType_Q() {
    return UaNodeId.numeric(NAMESPACE, 7647L);
  }

  static UaNodeId initVirtualMeterGroupType_ITddAvg_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 6699L);
  }

  static UaNodeId initVirtualMeterGroupType_PF1_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 7642L);
  }

  static UaNodeId initVirtualMeterGroupType_SymZero_EURange() {
    return UaNodeId.numeric(NAMESPACE, 7696L);
  }

  static UaNodeId initVirtualMeterGroupType_IThdAvg_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 6703L);
  }

  static UaNodeId initVirtualMeterGroupType_Q1_Minimum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7659L);
  }

  static UaNodeId initVirtualMeterGroupType_ITddAvg_Average() {
    return UaNodeId.numeric(NAMESPACE, 6680L);
  }

  static UaNodeId initVirtualMeterGroupType_PF1_Minimum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7645L);
  }

  static UaNodeId initVirtualMeterGroupType_IThdAvg_EURange() {
    return UaNodeId.numeric(NAMESPACE, 6710L);
  }

  /**
   * Unlike Q, the INCalc statistics are not contiguous with their base value. INCalc is 6675 and
   * Average 6676, but Maximum is 6688, Maximum_DateTime 6689 and Minimum_DateTime 6691.
   */
  static UaNodeId initVirtualMeterGroupType_INCalc() {
    return UaNodeId.numeric(NAMESPACE, 6675L);
  }

  static UaNodeId initVirtualMeterGroupType_P1_Average() {
    return UaNodeId.numeric(NAMESPACE, 6789L);
  }

  static UaNodeId initVirtualMeterGroupType_Q1_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7657L);
  }

  static UaNodeId initVirtualMeterGroupType_SymPositive_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7679L);
  }

  static UaNodeId initVirtualMeterGroupType_IRms_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 6693L);
  }

  static UaNodeId initVirtualMeterGroupType_PF1() {
    return UaNodeId.numeric(NAMESPACE, 7640L);
  }

  static UaNodeId initVirtualMeterGroupType_P_EURange() {
    return UaNodeId.numeric(NAMESPACE, 6787L);
  }

  static UaNodeId initVirtualMeterGroupType_RotationField() {
    return UaNodeId.numeric(NAMESPACE, 7661L);
  }

  static UaNodeId initVirtualMeterGroupType_DeleteStatistics_InputArguments() {
    return UaNodeId.numeric(NAMESPACE, 7702L);
  }

  static UaNodeId initVirtualMeterGroupType_Q_Minimum() {
    return UaNodeId.numeric(NAMESPACE, 7651L);
  }

  static UaNodeId initVirtualMeterGroupType_PF1_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7643L);
  }

  static UaNodeId initVirtualMeterGroupType_IAvg_EURange() {
    return UaNodeId.numeric(NAMESPACE, 6672L);
  }

  static UaNodeId initVirtualMeterGroupType_SymUnbalance_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7686L);
  }

  static UaNodeId initVirtualMeterGroupType_D_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 6654L);
  }

  static UaNodeId initVirtualMeterGroupType_ITddAvg_Maximum() {
    return UaNodeId.numeric(NAMESPACE, 6698L);
  }

  static UaNodeId initVirtualMeterGroupType_PF_Minimum() {
    return UaNodeId.numeric(NAMESPACE, 7637L);
  }

  static UaNodeId initVirtualMeterGroupType_SymUnbalance_Average() {
    return UaNodeId.numeric(NAMESPACE, 7684L);
  }

  static UaNodeId initVirtualMeterGroupType_S_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7665L);
  }

  static UaNodeId initVirtualMeterGroupType_SymPositive_Average() {
    return UaNodeId.numeric(NAMESPACE, 7677L);
  }

  static UaNodeId initVirtualMeterGroupType_ILoadAvg_Minimum() {
    return UaNodeId.numeric(NAMESPACE, 6685L);
  }

  static UaNodeId initVirtualMeterGroupType_Q_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7650L);
  }

  static UaNodeId initVirtualMeterGroupType_SymZero_Minimum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 7695L);
  }

  static UaNodeId initVirtualMeterGroupType_D_EURange() {
    return UaNodeId.numeric(NAMESPACE, 6658L);
  }

  static UaNodeId initVirtualMeterGroupType_I4_ReferencedChannel() {
    return UaNodeId.numeric(NAMESPACE, 6647L);
  }

  static UaNodeId initVirtualMeterGroupType_I3_ReferencedChannel() {
    return UaNodeId.numeric(NAMESPACE, 6643L);
  }

  /**
   * The P quantities sit around 6778 to 6797: P_Maximum_DateTime 6778, P_EURange 6787, P1_Average
   * 6789, P1_Minimum 6796. PF and PF1 use 7636 to 7645, so similar names do not mean nearby
   * numbers.
   */
  static UaNodeId initVirtualMeterGroupType_P_Maximum_DateTime() {
    return UaNodeId.numeric(NAMESPACE, 6778L);
  }

  /**
   * ITddAvg follows the same split as INCalc. The base is 6679 and Average is 6680, while Maximum
   * 6698, Maximum_DateTime 6699 and Minimum_DateTime 6701 lie further up.
   */
  static UaNodeId initVirtualMeterGroupType_ITddAvg() {
    return UaNodeId.numeric(NAMESPACE, 6679L);
  }

}
