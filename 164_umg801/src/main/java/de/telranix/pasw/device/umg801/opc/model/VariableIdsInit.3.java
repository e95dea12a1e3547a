/*
 * Supplies fixed OPC UA node identifiers, one package-private static method per variable of a
 * single namespace. Each method builds a new ExpandedNodeId from the same namespace URI string and
 * a numeric identifier, so the node is named by URI rather than by a server-assigned namespace
 * index. Resolving an id against a live server therefore needs that server's namespace table to
 * list this URI. The class holds no state, the methods do not call one another, and they may be
 * called in any order.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

// Static factory methods that build the ExpandedNodeId for each variable in the UMG 801 OPC UA namespace.
class VariableIdsInit {

	/**
	 * Every method here has this shape. The namespace URI is written out as a literal in each
	 * return statement rather than shared through a constant, so changing the namespace means
	 * editing every method. Any method left on the old URI would then address a node the server no
	 * longer resolves.
	 */
	static ExpandedNodeId initVoltageChannelType_ULNRms_Maximum() {
		// The L suffix makes 297 a long, which selects UnsignedInteger.valueOf(long). OPC UA
		// numeric identifiers are UInt32, so any literal here must stay within 0 to 4294967295.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(297L));
	}

	/**
	 * Numbers do not follow declaration order. This method returns 556, the next returns 554, and
	 * the Maximum variant after that returns 307, so a neighbour's id cannot predict another's.
	 */
	static ExpandedNodeId initVoltageChannelType_ULLThd_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(556L));
	}

	static ExpandedNodeId initVoltageChannelType_ULNComplexIm_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(554L));
	}

	static ExpandedNodeId initVoltageChannelType_ULNComplexIm_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(307L));
	}

	/**
	 * Returns 1487. The other VoltageChannelType ids here lie at 36, 297 to 556, 1188 and 6473 to
	 * 6627, so look each id up by its method and never by arithmetic.
	 */
	static ExpandedNodeId initVoltageChannelType_OverRange_DateTimeEnd() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1487L));
	}

	static ExpandedNodeId initVoltageChannelType_ULNFlickerInstantaneous_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6473L));
	}

	static ExpandedNodeId initVoltageChannelType_ULNHarmonics_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(319L));
	}

	/**
	 * Name appears on several types, each with its own id: 1188 here, 7218 for
	 * VirtualMeasurementsGroupType, 7124 for UserType and 1226 for ConfigurableTariffType. The
	 * type prefix, not the suffix, selects the node.
	 */
	static ExpandedNodeId initVoltageChannelType_Name() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1188L));
	}

	static ExpandedNodeId initVoltageChannelType_ULNOverDeviation_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6625L));
	}

	/**
	 * Returns 6627, two above the Average variant's 6625. Each call constructs a fresh object, so
	 * callers comparing ids should use equals rather than ==.
	 */
	static ExpandedNodeId initVoltageChannelType_ULNOverDeviation_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6627L));
	}

	static ExpandedNodeId initVoltageChannelType_ULNFlickerLongTerm_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6490L));
	}

	static ExpandedNodeId initVoltageChannelType_ULNFlickerInstantaneous_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6476L));
	}

	/**
	 * Returns 36. The URI is identical in all of these ids, so the number alone tells them apart.
	 * A wrong digit here silently addresses a different node instead of failing.
	 */
	static ExpandedNodeId initVoltageChannelType_ULLRms() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(36L));
	}

	/**
	 * The VirtualMeasurements ids cluster between 7217 and 7233. Method arguments such as
	 * DeleteMeasurement_InputArguments (7221) and CreateMeasurement_OutputArguments (7233) get ids
	 * of their own alongside plain variables like this one at 7224.
	 */
	static ExpandedNodeId initVirtualMeasurementsGroupType_MaxVirtualMeasurements() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7224L));
	}

	static ExpandedNodeId initVirtualMeasurementsGroupType_DeleteMeasurement_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7221L));
	}

	static ExpandedNodeId initVirtualMeasurementsGroupType_CreateMeasurement_OutputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7233L));
	}

	static ExpandedNodeId initVirtualMeasurementsGroupType_Id() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7217L));
	}

	static ExpandedNodeId initVirtualMeasurementsGroupType_Name() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7218L));
	}

	/**
	 * CreateGroup_OutputArguments is 7230 and DeleteGroup_InputArguments is 7231, while MaxGroups,
	 * declared between them, is 7225. Declaration order carries no meaning.
	 */
	static ExpandedNodeId initVirtualMeasurementsType_CreateGroup_OutputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7230L));
	}

	static ExpandedNodeId initVirtualMeasurementsType_MaxGroups() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7225L));
	}

	static ExpandedNodeId initVirtualMeasurementsType_DeleteGroup_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7231L));
	}

	/**
	 * UserType ids span 7122 to 7135, but not in method order: Deactivated, declared first, has
	 * the highest id, 7135.
	 */
	static ExpandedNodeId initUserType_Deactivated() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7135L));
	}

	static ExpandedNodeId initUserType_Id() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7122L));
	}

	static ExpandedNodeId initUserType_LoginName() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7123L));
	}

	static ExpandedNodeId initUserType_Roles() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7126L));
	}

	/**
	 * Returns 7127, the id of the Passwd variable itself. The method builds only an identifier and
	 * carries no value of that variable.
	 */
	static ExpandedNodeId initUserType_Passwd() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7127L));
	}

	static ExpandedNodeId initUserType_BuiltIn() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7129L));
	}

	static ExpandedNodeId initUserType_Name() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7124L));
	}

	/**
	 * Create takes 7133 for its inputs and 7134 for its outputs, while Delete's inputs sit just
	 * below, at 7132.
	 */
	static ExpandedNodeId initUsersType_Create_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7133L));
	}

	static ExpandedNodeId initUsersType_Create_OutputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7134L));
	}

	static ExpandedNodeId initUsersType_Delete_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7132L));
	}

	static ExpandedNodeId initUsersType_MaxUsers() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7128L));
	}

	/**
	 * The UpdateType_File ids mostly lie between 7454 and 7469. For example, GetPosition uses 7454
	 * for its inputs and 7455 for its outputs.
	 */
	static ExpandedNodeId initUpdateType_File_UserWritable() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7466L));
	}

	static ExpandedNodeId initUpdateType_File_GetPosition_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7454L));
	}

	static ExpandedNodeId initUpdateType_File_SetPosition_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7464L));
	}

	static ExpandedNodeId initUpdateType_File_GetPosition_OutputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7455L));
	}

	static ExpandedNodeId initUpdateType_File_Size() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7465L));
	}

	static ExpandedNodeId initUpdateType_File_Writable() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7467L));
	}

	/**
	 * Downgradable is 6519 and State is 7511, both outside the File run. Numbers are assigned per
	 * node, not per type.
	 */
	static ExpandedNodeId initUpdateType_Downgradable() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6519L));
	}

	static ExpandedNodeId initUpdateType_File_Read_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7461L));
	}

	static ExpandedNodeId initUpdateType_File_Open_OutputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7458L));
	}

	static ExpandedNodeId initUpdateType_File_OpenCount() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7459L));
	}

	/**
	 * Close_InputArguments returns 7099, far outside the 7454 to 7469 run of the other File ids,
	 * so it cannot be derived from them.
	 */
	static ExpandedNodeId initUpdateType_File_Close_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7099L));
	}

	static ExpandedNodeId initUpdateType_File_Write_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7469L));
	}

	static ExpandedNodeId initUpdateType_File_Read_OutputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7462L));
	}

	static ExpandedNodeId initUpdateType_State() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7511L));
	}

	static ExpandedNodeId initUpdateType_Start_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7505L));
	}

	static ExpandedNodeId initUpdateType_File_Open_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7457L));
	}

	/**
	 * Counter appears twice with different ids: 7576 here and 2460 under TriggerType.
	 */
	static ExpandedNodeId initTransientsType_Counter() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7576L));
	}

	static ExpandedNodeId initTransientsType_VoltageChange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6378L));
	}

	static ExpandedNodeId initTransientsType_VoltageSlidingWindow() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6379L));
	}

	/**
	 * The four Transients ids run from 6377 to 6380 in this order: VoltageComparative,
	 * VoltageChange, VoltageSlidingWindow, CurrentComparative. That is not the order in which the
	 * methods are declared.
	 */
	static ExpandedNodeId initTransientsType_CurrentComparative() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6380L));
	}

	static ExpandedNodeId initTransientsType_VoltageComparative() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6377L));
	}

	static ExpandedNodeId initTransientsType_WaveformResolution() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6386L));
	}

	/**
	 * Each type has its own Mode node: 2462 here, 6864 for TariffActivationType, 6866 for
	 * RecordingActivationType, 1438 for TraceType, 247 for TimeType and 6848 for
	 * ConfigurableTariffType_Activation.
	 */
	static ExpandedNodeId initEmailTriggerType_Mode() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2462L));
	}

	static ExpandedNodeId initTriggerType_Edge() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2463L));
	}

	static ExpandedNodeId initTriggerType_Counter() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2460L));
	}

	static ExpandedNodeId initTariffActivationType_Mode() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6864L));
	}

	static ExpandedNodeId initRecordingActivationType_Mode() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6866L));
	}

	/**
	 * ActivationType_Active_DateTime is 1452, one above Active at 1451.
	 * ConfigurableTariffType_Activation_Active uses 2469 and its DateTime uses 2470, so the two
	 * families never share ids.
	 */
	static ExpandedNodeId initActivationType_Active_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1452L));
	}

	static ExpandedNodeId initActivationType_Active() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1451L));
	}

	static ExpandedNodeId initTraceType_Valid() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1228L));
	}

	/**
	 * TraceType pairs each node with a Status: DigitalInput 7382 and 7383, LogicBlock 7384 and
	 * 7385, RcmChannels 7386 and 7387. Each Status is one above its parent's id.
	 */
	static ExpandedNodeId initTraceType_LogicBlock_Status() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7385L));
	}

	static ExpandedNodeId initTraceType_DigitalInput_Status() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7383L));
	}

	static ExpandedNodeId initTraceType_LogicBlock() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7384L));
	}

	static ExpandedNodeId initTraceType_RcmIndications() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1441L));
	}

	static ExpandedNodeId initTraceType_RcmChannels_Status() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7387L));
	}

	static ExpandedNodeId initTraceType_RcmChannels() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7386L));
	}

	static ExpandedNodeId initTraceType_DigitalInput() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7382L));
	}

	static ExpandedNodeId initTraceType_Mode() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1438L));
	}

	/**
	 * TemperatureSensorType_T is 1203 and its Average is 1204. Maximum, Maximum_DateTime, Minimum,
	 * Minimum_DateTime and EURange run from 1365 to 1369.
	 */
	static ExpandedNodeId initTemperatureSensorType_T_Average() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1204L));
	}

	static ExpandedNodeId initTemperatureSensorType_T_Minimum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1367L));
	}

	static ExpandedNodeId initTemperatureSensorType_Unit() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1352L));
	}

	static ExpandedNodeId initTemperatureSensorType_T_Minimum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1368L));
	}

	static ExpandedNodeId initTemperatureSensorType_Kind() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(576L));
	}

	static ExpandedNodeId initTemperatureSensorType_Offset() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1355L));
	}

	static ExpandedNodeId initTemperatureSensorType_T_Maximum() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1365L));
	}

	static ExpandedNodeId initTemperatureSensorType_T_EURange() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1369L));
	}

	static ExpandedNodeId initTemperatureSensorType_T_Maximum_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1366L));
	}

	static ExpandedNodeId initTemperatureSensorType_T() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1203L));
	}

	/**
	 * TimeType ids fall into three runs: 246 to 248 (DateTime, Mode, NtpServers), 1115 to 1123,
	 * and 6847 to 6853.
	 */
	static ExpandedNodeId initTimeType_DateFormat() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6850L));
	}

	static ExpandedNodeId initTimeType_ZoneValid() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1118L));
	}

	static ExpandedNodeId initTimeType_NtpServers() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(248L));
	}

	static ExpandedNodeId initTimeType_TimeString() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1121L));
	}

	static ExpandedNodeId initTimeType_Zone() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1115L));
	}

	static ExpandedNodeId initTimeType_DateString() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1123L));
	}

	static ExpandedNodeId initTimeType_Zones() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6847L));
	}

	static ExpandedNodeId initTimeType_TimeFormat() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6853L));
	}

	static ExpandedNodeId initTimeType_DateTimeString() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1122L));
	}

	static ExpandedNodeId initTimeType_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(246L));
	}

	static ExpandedNodeId initTimeType_DateTimeFormat() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6852L));
	}

	static ExpandedNodeId initTimeType_Mode() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(247L));
	}

	/**
	 * SmtpType_LogFile has members named like those of UpdateType_File but uses its own ids, 6739
	 * to 6750, so ids from the two cannot be swapped.
	 */
	static ExpandedNodeId initSmtpType_LogFile_Writable() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6750L));
	}

	static ExpandedNodeId initSmtpType_LogFile_UserWritable() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6749L));
	}

	static ExpandedNodeId initSmtpType_LogFile_Close_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6739L));
	}

	static ExpandedNodeId initSmtpType_LogFile_Size() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6748L));
	}

	static ExpandedNodeId initSmtpType_CA() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1426L));
	}

	static ExpandedNodeId initSmtpType_Host() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1364L));
	}

	static ExpandedNodeId initSmtpType_AuthPasswd() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1386L));
	}

	static ExpandedNodeId initSmtpType_LogFile_Read_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6745L));
	}

	static ExpandedNodeId initSmtpType_LogFile_Open_InputArguments() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6742L));
	}

	static ExpandedNodeId initTariffsType_MaxTariffs() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7117L));
	}

	/**
	 * Kinds has three ids: 6030 under TariffsType_Base, 6029 under TariffType and 7187 under
	 * BaseTariffType. Similar names do not imply a shared node.
	 */
	static ExpandedNodeId initTariffsType_Base_Kinds() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6030L));
	}

	static ExpandedNodeId initTariffsType_Base_Id() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1231L));
	}

	static ExpandedNodeId initTariffType_Kinds() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6029L));
	}

	/**
	 * TariffType_Id is 900, below TariffsType_Base_Id at 1231, so Id nodes also differ by type.
	 */
	static ExpandedNodeId initTariffType_Id() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(900L));
	}

	static ExpandedNodeId initConfigurableTariffType_Description() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1227L));
	}

	static ExpandedNodeId initConfigurableTariffType_Activation_Active() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2469L));
	}

	static ExpandedNodeId initConfigurableTariffType_Activation_Active_DateTime() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2470L));
	}

	static ExpandedNodeId initConfigurableTariffType_Activation_Valid() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2471L));
	}

	/**
	 * ConfigurableTariffType's Name and Description are adjacent at 1226 and 1227. Activation
	 * Active, Active_DateTime and Valid are 2469 to 2471, but Activation_Mode is 6848.
	 */
	static ExpandedNodeId initConfigurableTariffType_Name() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1226L));
	}

	static ExpandedNodeId initConfigurableTariffType_Activation_Mode() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6848L));
	}

	/**
	 * Returns 7187. Nothing in the class enumerates these methods, so adding a variable means
	 * adding another method of the same shape with its own number.
	 */
	static ExpandedNodeId initBaseTariffType_Kinds() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7187L));
	}

}
