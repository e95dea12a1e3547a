/*
 * Defines fixed register maps for reading measurement values from a Modbus device, where each
 * entry pairs a value/type key with a reader that knows its start register and, for bit entries,
 * the bit within that register. A nested builder collects float, integer and bit entries plus a
 * generated block of harmonics. Static fields then build one instance each for the main device,
 * two module groups and the drag-indicator block, plus one instance that merges all four. Static
 * fields are initialised in textual order, so each builder must be declared before any field that
 * builds or combines it. Callers query the distinct values, the types available for a value, or
 * the reader for one key.
 */
package de.telranix.pasw.device.umg806.modbus;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.umg806.modbus.services.onlinedata.ModbusBitOnlineValue;
import de.telranix.pasw.device.umg806.modbus.services.onlinedata.ModbusFloatOnlineValue;
import de.telranix.pasw.device.umg806.modbus.services.onlinedata.ModbusIntegerOnlineValue;
import de.telranix.pasw.device.umg806.modbus.services.onlinedata.ModbusOnlineValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ModbusValues
{
	/**
	 * Registers 19126 to 19132 are the same ones EI1 reads as AnalogueIn for Input01 to Input04,
	 * two registers apart; the map cannot be changed after creation.
	 */
	public static final Map<Types, Integer> ANALOGUE_INPUT_TYPES =
			ImmutableMap.of(Types.AnalogueIn01, 19126,
					Types.AnalogueIn02, 19128,
					Types.AnalogueIn03, 19130,
					Types.AnalogueIn04, 19132
			);

	/**
	 * Float entries sit two registers apart (19000, 19002, ...), matching REGISTERS_PER_VALUE,
	 * while the 2159 to 2165 and 2177 to 2193 entries lie in a separate register area.
	 * addHarmonics adds 180 float entries in registers 13 to 192, and the three flags share
	 * register 19138, told apart by bit index 0 to 2.
	 */
	private static final Builder MAIN_DEVICE_BUILDER = new Builder()
			.addFloatValue(Values.U_Effective, Types.L1, 19000)
			.addFloatValue(Values.U_Effective, Types.L2, 19002)
			.addFloatValue(Values.U_Effective, Types.L3, 19004)
			.addFloatValue(Values.U_Effective, Types.L2L1, 19006)
			.addFloatValue(Values.U_Effective, Types.L3L2, 19008)
			.addFloatValue(Values.U_Effective, Types.L1L3, 19010)
			.addFloatValue(Values.I_Effective, Types.L1, 19012)
			.addFloatValue(Values.I_Effective, Types.L2, 19014)
			.addFloatValue(Values.I_Effective, Types.L3, 19016)
			.addFloatValue(Values.I_Effective, Types.L4, 19018)
			.addFloatValue(Values.PowerActive, Types.L1, 19020)
			.addFloatValue(Values.PowerActive, Types.L2, 19022)
			.addFloatValue(Values.PowerActive, Types.L3, 19024)
			.addFloatValue(Values.PowerActive, Types.SUM13, 19026)
			.addFloatValue(Values.PowerApparent, Types.L1, 19028)
			.addFloatValue(Values.PowerApparent, Types.L2, 19030)
			.addFloatValue(Values.PowerApparent, Types.L3, 19032)
			.addFloatValue(Values.PowerApparent, Types.SUM13, 19034)
			.addFloatValue(Values.PowerReactivefund, Types.L1, 19036)
			.addFloatValue(Values.PowerReactivefund, Types.L2, 19038)
			.addFloatValue(Values.PowerReactivefund, Types.L3, 19040)
			.addFloatValue(Values.PowerReactivefund, Types.SUM13, 19042)
			.addFloatValue(Values.CosPhi, Types.L1, 2159)
			.addFloatValue(Values.CosPhi, Types.L2, 2161)
			.addFloatValue(Values.CosPhi, Types.L3, 2163)
			.addFloatValue(Values.CosPhi, Types.SUM13, 2165)
			.addFloatValue(Values.Frequency, Types.Overall, 19050)
			.addFloatValue(Values.ActiveEnergy, Types.L1, 19054)
			.addFloatValue(Values.ActiveEnergy, Types.L2, 19056)
			.addFloatValue(Values.ActiveEnergy, Types.L3, 19058)
			.addFloatValue(Values.ActiveEnergy, Types.SUM13, 19060)
			.addFloatValue(Values.ActiveEnergyConsumed, Types.L1, 19062)
			.addFloatValue(Values.ActiveEnergyConsumed, Types.L2, 19064)
			.addFloatValue(Values.ActiveEnergyConsumed, Types.L3, 19066)
			.addFloatValue(Values.ActiveEnergyConsumed, Types.SUM13, 19068)
			.addFloatValue(Values.ActiveEnergySupplied, Types.L1, 19070)
			.addFloatValue(Values.ActiveEnergySupplied, Types.L2, 19072)
			.addFloatValue(Values.ActiveEnergySupplied, Types.L3, 19074)
			.addFloatValue(Values.ActiveEnergySupplied, Types.SUM13, 19076)
			.addFloatValue(Values.ApparentEnergy, Types.L1, 19078)
			.addFloatValue(Values.ApparentEnergy, Types.L2, 19080)
			.addFloatValue(Values.ApparentEnergy, Types.L3, 19082)
			.addFloatValue(Values.ApparentEnergy, Types.SUM13, 19084)
			.addFloatValue(Values.ReactiveEnergy, Types.L1, 19086)
			.addFloatValue(Values.ReactiveEnergy, Types.L2, 19088)
			.addFloatValue(Values.ReactiveEnergy, Types.L3, 19090)
			.addFloatValue(Values.ReactiveEnergy, Types.SUM13, 19092)
			.addFloatValue(Values.ReactiveEnergyInd, Types.L1, 19094)
			.addFloatValue(Values.ReactiveEnergyInd, Types.L2, 19096)
			.addFloatValue(Values.ReactiveEnergyInd, Types.L3, 19098)
			.addFloatValue(Values.ReactiveEnergyInd, Types.SUM13, 19100)
			.addFloatValue(Values.ReactiveEnergyCap, Types.L1, 19102)
			.addFloatValue(Values.ReactiveEnergyCap, Types.L2, 19104)
			.addFloatValue(Values.ReactiveEnergyCap, Types.L3, 19106)
			.addFloatValue(Values.ReactiveEnergyCap, Types.SUM13, 19108)
			.addFloatValue(Values.TotalHarmonicDisturbation_U, Types.L1, 19110)
			.addFloatValue(Values.TotalHarmonicDisturbation_U, Types.L2, 19112)
			.addFloatValue(Values.TotalHarmonicDisturbation_U, Types.L3, 19114)
			.addFloatValue(Values.TotalHarmonicDisturbation_I, Types.L1, 19116)
			.addFloatValue(Values.TotalHarmonicDisturbation_I, Types.L2, 19118)
			.addFloatValue(Values.TotalHarmonicDisturbation_I, Types.L3, 19120)
			.addFloatValue(Values.I_Effective, Types.L5, 19122)
			.addFloatValue(Values.Temperature, Types.Temp_Extern, 19124)
			.addHarmonics()
			.addBitValue(Values.OverCurrentWarnFlag, Types.L5, 19138, 0)
			.addBitValue(Values.OverCurrentStateFlag, Types.L5, 19138, 1)
			.addBitValue(Values.OverCurrentAlarmFlag, Types.L5, 19138, 2)

			.addFloatValue(Values.ZeroPhaseSeq, Types.Overall, 2177)
			.addFloatValue(Values.PositivePhaseSeq, Types.Overall, 2179)
			.addFloatValue(Values.NegativePhaseSeq, Types.Overall, 2181)
			.addFloatValue(Values.Unbalance, Types.Overall, 2183)
			.addFloatValue(Values.ZeroPhaseSeq_I, Types.Overall, 2187)
			.addFloatValue(Values.PositivePhaseSeq_I, Types.Overall, 2189)
			.addFloatValue(Values.NegativePhaseSeq_I, Types.Overall, 2191)
			.addFloatValue(Values.Unbalance_I, Types.Overall, 2193)
			;

	/**
	 * combine, used for COMBINED below, copies from MAIN_DEVICE_BUILDER into new builders, so this
	 * instance keeps exactly the entries listed above.
	 */
	public static final ModbusValues MAIN_DEVICE = MAIN_DEVICE_BUILDER.build();

	/**
	 * The two relay bits use bits 0 and 1 of register 19165, whose bits 2 and 3 are read by ED1
	 * instead.
	 */
	private static final Builder EI1_BUILDER = new Builder()
			.addFloatValue(Values.AnalogueIn, Types.Input01, 19126)
			.addFloatValue(Values.AnalogueIn, Types.Input02, 19128)
			.addFloatValue(Values.AnalogueIn, Types.Input03, 19130)
			.addFloatValue(Values.AnalogueIn, Types.Input04, 19132)
			.addBitValue(Values.BinOutput_State, Types.RelayOut1a, 19165, 0)
			.addBitValue(Values.BinOutput_State, Types.RelayOut2a, 19165, 1)
			;

	public static final ModbusValues EI1 = EI1_BUILDER.build();

	/**
	 * Bits 0 to 3 of register 19166 hold the four input states, while each counter is an integer
	 * entry, starting at 19170 and two registers apart.
	 */
	private static final Builder ED1_BUILDER = new Builder()
			.addBitValue(Values.BinInp_State, Types.DigitalIn1, 19166, 0)
			.addBitValue(Values.BinInp_State, Types.DigitalIn2, 19166, 1)
			.addBitValue(Values.BinInp_State, Types.DigitalIn3, 19166, 2)
			.addBitValue(Values.BinInp_State, Types.DigitalIn4, 19166, 3)
			.addIntegerValue(Values.BinInp_Counter, Types.DigitalIn1, 19170)
			.addIntegerValue(Values.BinInp_Counter, Types.DigitalIn2, 19172)
			.addIntegerValue(Values.BinInp_Counter, Types.DigitalIn3, 19174)
			.addIntegerValue(Values.BinInp_Counter, Types.DigitalIn4, 19176)
			.addBitValue(Values.BinOutput_State, Types.RelayOut1b, 19165, 2)
			.addBitValue(Values.BinOutput_State, Types.RelayOut2b, 19165, 3)
			;

	public static final ModbusValues ED1 = ED1_BUILDER.build();

	/**
	 * Blocks of one kind repeat every 60 registers: I_1, I_2 and I_3 start at 7000, 7060 and 7120,
	 * and the S, P_Consumption and P_Supply blocks follow the same step. Current blocks carry only
	 * L1 to L3, the others add SUM13.
	 */
	private static final Builder DRAGINDICATOR_BUILDER = new Builder()
			.addFloatValue(Values.DragIndicator_I_1, Types.L1, 7000).addFloatValue(Values.DragIndicator_I_1, Types.L2, 7002)
			.addFloatValue(Values.DragIndicator_I_1, Types.L3, 7004)
			.addFloatValue(Values.DragIndicator_S_1, Types.L1, 7012).addFloatValue(Values.DragIndicator_S_1, Types.L2, 7014)
			.addFloatValue(Values.DragIndicator_S_1, Types.L3, 7016).addFloatValue(Values.DragIndicator_S_1, Types.SUM13, 7018)
			.addFloatValue(Values.DragIndicator_P_Consumption_1, Types.L1, 7028).addFloatValue(Values.DragIndicator_P_Consumption_1, Types.L2, 7030)
			.addFloatValue(Values.DragIndicator_P_Consumption_1, Types.L3, 7032).addFloatValue(Values.DragIndicator_P_Consumption_1, Types.SUM13, 7034)
			.addFloatValue(Values.DragIndicator_P_Supply_1, Types.L1, 7044).addFloatValue(Values.DragIndicator_P_Supply_1, Types.L2, 7046)
			.addFloatValue(Values.DragIndicator_P_Supply_1, Types.L3, 7048).addFloatValue(Values.DragIndicator_P_Supply_1, Types.SUM13, 7050)
			.addFloatValue(Values.DragIndicator_I_2, Types.L1, 7060).addFloatValue(Values.DragIndicator_I_2, Types.L2, 7062)
			.addFloatValue(Values.DragIndicator_I_2, Types.L3, 7064)
			.addFloatValue(Values.DragIndicator_S_2, Types.L1, 7072).addFloatValue(Values.DragIndicator_S_2, Types.L2, 7074)
			.addFloatValue(Values.DragIndicator_S_2, Types.L3, 7076).addFloatValue(Values.DragIndicator_S_2, Types.SUM13, 7078)
			.addFloatValue(Values.DragIndicator_P_Consumption_2, Types.L1, 7088).addFloatValue(Values.DragIndicator_P_Consumption_2, Types.L2, 7090)
			.addFloatValue(Values.DragIndicator_P_Consumption_2, Types.L3, 7092).addFloatValue(Values.DragIndicator_P_Consumption_2, Types.SUM13, 7094)
			.addFloatValue(Values.DragIndicator_P_Supply_2, Types.L1, 7104).addFloatValue(Values.DragIndicator_P_Supply_2, Types.L2, 7106)
			.addFloatValue(Values.DragIndicator_P_Supply_2, Types.L3, 7108).addFloatValue(Values.DragIndicator_P_Supply_2, Types.SUM13, 7110)
			.addFloatValue(Values.DragIndicator_I_3, Types.L1, 7120).addFloatValue(Values.DragIndicator_I_3, Types.L2, 7122)
			.addFloatValue(Values.DragIndicator_I_3, Types.L3, 7124)
			.addFloatValue(Values.DragIndicator_S_3, Types.L1, 7132).addFloatValue(Values.DragIndicator_S_3, Types.L2, 7134)
			.addFloatValue(Values.DragIndicator_S_3, Types.L3, 7136).addFloatValue(Values.DragIndicator_S_3, Types.SUM13, 7138)
			.addFloatValue(Values.DragIndicator_P_Consumption_3, Types.L1, 7148).addFloatValue(Values.DragIndicator_P_Consumption_3, Types.L2, 7150)
			.addFloatValue(Values.DragIndicator_P_Consumption_3, Types.L3, 7152).addFloatValue(Values.DragIndicator_P_Consumption_3, Types.SUM13, 7154)
			.addFloatValue(Values.DragIndicator_P_Supply_3, Types.L1, 7164).addFloatValue(Values.DragIndicator_P_Supply_3, Types.L2, 7166)
			.addFloatValue(Values.DragIndicator_P_Supply_3, Types.L3, 7168).addFloatValue(Values.DragIndicator_P_Supply_3, Types.SUM13, 7170)
			;

	public static final ModbusValues DRAGINDICATOR = DRAGINDICATOR_BUILDER.build();

	/**
	 * This field must stay after all four builder fields, because a builder that is still null
	 * here would make class initialisation fail.
	 */
	public static final ModbusValues COMBINED = MAIN_DEVICE_BUILDER
			.combine(EI1_BUILDER)
			.combine(ED1_BUILDER)
			.combine(DRAGINDICATOR_BUILDER)
			.build()
			;

	/**
	 * Keyed by value and type together, so each ValueType maps to at most one reader.
	 */
	private final Map<ValueType, ModbusOnlineValue> m_OnlineValues;

	private ModbusValues(Map<ValueType, ModbusOnlineValue> onlineValues)
	{
		m_OnlineValues = onlineValues;
	}

	/**
	 * Collects the Values part of every key into a set, so a value present for several types
	 * appears once; an instance with no entries returns an empty set.
	 */
	public Set<Values> getValues()
	{
		return m_OnlineValues.keySet().stream().map(ValueType::getValue).collect(Collectors.toSet());
	}

	/**
	 * Scans every key and keeps the types whose value equals the argument; on MAIN_DEVICE, CosPhi
	 * gives L1, L2, L3 and SUM13, and a value with no entry gives an empty set.
	 */
	public Set<Types> getTypes(Values values)
	{
		return m_OnlineValues.keySet().stream()
				.filter(valueType -> valueType.getValue().equals(values))
				.map(ValueType::getType)
				.collect(Collectors.toSet());
	}

	/**
	 * Returns null when the key has no entry, as HashMap.get does for an absent key.
	 */
	public ModbusOnlineValue getModbusOnlineValue(ValueType valueType)
	{
		return m_OnlineValues.get(valueType);
	}

	/**
	 * Collects entries in a mutable HashMap; each add method builds the key with
	 * ValueType.valueOf, replaces any earlier entry for the same key and returns this so calls
	 * chain.
	 */
	static class Builder
	{
		public static final int REGISTERS_PER_VALUE = 2;
		/**
		 * Sixty registers per phase leave room for 30 two-register values, so each phase's
		 * harmonics block starts 60 registers after the previous one.
		 */
		public static final int REGISTERS_PER_TYPE = REGISTERS_PER_VALUE * 30;
		public static final int HARMONICS_U_STARTINDEX = 13;
		public static final int HARMONICS_I_STARTINDEX = 193;

		private final Map<ValueType, ModbusOnlineValue> m_OnlineValues = new HashMap<>();

		/**
		 * Only ModbusValues creates builders; as the enclosing class it can reach this private
		 * constructor.
		 */
		private Builder()
		{
			// private constructor
		}

		Builder addIntegerValue(Values value, Types type, int modbusRegister)
		{
			ValueType valueType = ValueType.valueOf(value, type);
			m_OnlineValues.put(valueType, new ModbusIntegerOnlineValue(valueType, modbusRegister));
			return this;
		}

		Builder addFloatValue(Values value, Types type, int modbusRegister)
		{
			ValueType valueType = ValueType.valueOf(value, type);
			m_OnlineValues.put(valueType, new ModbusFloatOnlineValue(valueType, modbusRegister));
			return this;
		}

		/**
		 * bitIndex picks one bit within the register, so several keys can share a register, as
		 * 19138, 19165 and 19166 do above.
		 */
		Builder addBitValue(Values value, Types type, int modbusRegister, int bitIndex)
		{
			ValueType valueType = ValueType.valueOf(value, type);
			m_OnlineValues.put(valueType, new ModbusBitOnlineValue(valueType, modbusRegister, bitIndex));
			return this;
		}

		/**
		 * Returns a new builder and leaves both inputs unchanged; other's entries are copied
		 * second, so on an equal key they replace this builder's entry.
		 */
		Builder combine(Builder other) {
			Builder builder = new Builder();
			builder.m_OnlineValues.putAll(m_OnlineValues);
			builder.m_OnlineValues.putAll(other.m_OnlineValues);
			return builder;
		}

		Builder addHarmonics() {
			// EnumSet.range includes both ends and iterates in declaration order; the loop below
			// needs at least 30 constants from Harmonic_U_0 to Harmonic_U_29 (and likewise for
			// current), or get throws IndexOutOfBoundsException.
			List<Values> harmonicsU = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_29)
					.stream()
					.sorted()
					.collect(Collectors.toList());
			List<Values> harmonicsI = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_29)
					.stream()
					.sorted()
					.collect(Collectors.toList());
			List<Types> types = ImmutableList.of(Types.L1, Types.L2, Types.L3);

			// Register = start + 2 × harmonic index + 60 × phase index. For L2 (phase index 1) and
			// index 5, voltage reads 13 + 10 + 60 = 83 and current 193 + 10 + 60 = 263. L3's last
			// voltage value starts at 13 + 58 + 120 = 191 and ends at 192, just before the current
			// block at 193.
			for (int typeIndex = 0; typeIndex < types.size(); typeIndex++) {
				for (int valueIndex = 0; valueIndex < 30; valueIndex++) {
					ValueType valueTypeHarmonicsU = ValueType.valueOf(harmonicsU.get(valueIndex), types.get(typeIndex));
					ValueType valueTypeHarmonicsI = ValueType.valueOf(harmonicsI.get(valueIndex), types.get(typeIndex));
					m_OnlineValues.put(valueTypeHarmonicsU, new ModbusFloatOnlineValue(
							valueTypeHarmonicsU,
							HARMONICS_U_STARTINDEX + REGISTERS_PER_VALUE * valueIndex + REGISTERS_PER_TYPE * typeIndex
					));
					m_OnlineValues.put(valueTypeHarmonicsI, new ModbusFloatOnlineValue(
							valueTypeHarmonicsI,
							HARMONICS_I_STARTINDEX + REGISTERS_PER_VALUE * valueIndex + REGISTERS_PER_TYPE * typeIndex
					));
				}
			}

			return this;
		}

		/**
		 * The map is handed over without copying, so entries added to this builder afterwards
		 * would also show in the built instance.
		 */
		private ModbusValues build()
		{
			return new ModbusValues(m_OnlineValues);
		}
	}
}
