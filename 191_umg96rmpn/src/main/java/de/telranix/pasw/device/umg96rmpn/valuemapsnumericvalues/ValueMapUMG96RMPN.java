/*
 * Builds, once per process, a table that maps measured quantities of the device and their phase or
 * channel to Modbus register addresses and formats. It also exposes the resulting index from
 * quantity to types. The private constructor calls fillValueList, which registers address ranges
 * on a ValueMapsHelperExt and then puts each quantity at its register. Some entries are written by
 * hand; addEnergyValues and addDragIndicatorValues compute the rest arithmetically. The filled
 * helper goes to the superclass, and its value map is kept for the three read-only accessors. All
 * callers share the eagerly created INSTANCE.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues;

import de.telranix.pasw.device.umg96rmbase.modbus.tools.DragIndicatorValueList;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * This class is singleton
 * <p>
 * This methods fills the ValueMap Table for UMG96RM-PN device with all modbus adresses and the corresponding values mapping
 *
 */
public final class ValueMapUMG96RMPN extends AbstractNumericValueMap<ValueParams>
{
	/**
	 * Array order sets address order in addEnergyValues, which adds the index times 112: L1 gets
	 * the base, L2 base+112, L3 base+224 and SUM13 base+336.
	 */
	private static final Types[] ENERGYTYPES = new Types[] { Types.L1, Types.L2, Types.L3, Types.SUM13 };
	/**
	 * Used by addDragIndicatorValues for values that DragIndicatorValueList.isCurrent accepts, so
	 * those values get no SUM13 entry.
	 */
	public static final Types[] TYPES_CURRENT = new Types[] { Types.L1, Types.L2, Types.L3 };
	/**
	 * Used for every other drag-indicator value, adding SUM13 after the three phases.
	 */
	public static final Types[] TYPES_POWER = new Types[] { Types.L1, Types.L2, Types.L3, Types.SUM13 };

	/**
	 * Static fields initialize in textual order, and this constructor already reads ENERGYTYPES,
	 * TYPES_CURRENT and TYPES_POWER through fillValueList. Moving this line above those arrays
	 * would make them null during construction.
	 */
	private final static ValueMapUMG96RMPN INSTANCE = new ValueMapUMG96RMPN();

	/**
	 * Index from quantity to its set of types, taken from the helper after it is completely
	 * filled; the public getters only hand out read-only views of it.
	 */
	private final Map<Values, Set<Types>> m_ValueMapInternal;

	private ValueMapUMG96RMPN()
	{
		// fillValueList has to run before super(...) can receive its result, which is why it is
		// static and may only use static state already initialized.
		this(fillValueList());
	}

	private ValueMapUMG96RMPN(final ValueMapsHelperExt<ValueParams> m_ValueMap)
	{
		super(m_ValueMap);
		m_ValueMapInternal = m_ValueMap.getValueMap();
	}

	private static ValueMapsHelperExt<ValueParams> fillValueList()
	{
		// The helper is given ValueParamFactory, whose createValueParams builds the ValueParams
		// from an address, type, subtype, scaling and format.
		final ValueMapsHelperExt<ValueParams> m_ValueMap = new ValueMapsHelperExt<>(new ValueParamFactory());

		// Each range's hex bounds enclose the decimal addresses used further down; for example,
		// 0x0260–0x0269 is 608–617, the first block of putValue calls.
		m_ValueMap.addAddressRange(new AddressRange(0x0260, 0x0269)); // Digital input/output and limits
		m_ValueMap.addAddressRange(new AddressRange(0x0320, 0x0363)); // General Measurements
		m_ValueMap.addAddressRange(new AddressRange(0x0364, 0x03AB)); // Dynamic measurements
		m_ValueMap.addAddressRange(new AddressRange(0x03E8, 0x0437)); // U-Harmonic L1
		m_ValueMap.addAddressRange(new AddressRange(0x0438, 0x0487)); // U-Harmonic L2
		m_ValueMap.addAddressRange(new AddressRange(0x0488, 0x04D7)); // U-Harmonic L3
		m_ValueMap.addAddressRange(new AddressRange(0x04D8, 0x0527)); // U-Harmonic L12
		m_ValueMap.addAddressRange(new AddressRange(0x0528, 0x0577)); // U-Harmonic L23
		m_ValueMap.addAddressRange(new AddressRange(0x0578, 0x05C7)); // U-Harmonic L31
		m_ValueMap.addAddressRange(new AddressRange(0x05C8, 0x0617)); // I-Harmonic L1
		m_ValueMap.addAddressRange(new AddressRange(0x0618, 0x0667)); // I-Harmonic L2
		m_ValueMap.addAddressRange(new AddressRange(0x0668, 0x06B7)); // I-Harmonic L3
		m_ValueMap.addAddressRange(new AddressRange(0x0DB8, 0x0DC5)); // Standbytimers
		m_ValueMap.addAddressRange(new AddressRange(0x1388, 0x13B7)); // Energies
		m_ValueMap.addAddressRange(new AddressRange(0x13B8, 0x13F7)); // Energies
		m_ValueMap.addAddressRange(new AddressRange(0x13F8, 0x1427)); // Energies
		m_ValueMap.addAddressRange(new AddressRange(0x1428, 0x1467)); // Energies
		m_ValueMap.addAddressRange(new AddressRange(0x1468, 0x1497)); // Energies
		m_ValueMap.addAddressRange(new AddressRange(0x1498, 0x14D7)); // Energies
		m_ValueMap.addAddressRange(new AddressRange(0x14D8, 0x1507)); // Energies
		m_ValueMap.addAddressRange(new AddressRange(0x1508, 0x1547)); // Energies
		m_ValueMap.addAddressRange(new AddressRange(0x1716, 0x1735)); // Reactive energies 2

		// 0x2710–0x271F is 10000–10015, ending at the last warning bit, and 0x4E52–0x4E54 is
		// 20050–20052.
		m_ValueMap.addAddressRange(new AddressRange(0x2710, 0x271F)); // Currents L4-L6, temperatures & alarm bits
		m_ValueMap.addAddressRange(new AddressRange(0x4E52, 0x4E54)); // Digital Out

		// --- Drag Indicator ---
		DragIndicatorValueList.getAddressRanges().forEach(m_ValueMap::addAddressRange);

		// --- Digital I/O & Limits --- [0x0260, 0x0269]
		// -- Digital I/O Registers --- [0x0260, 0x0261]
		m_ValueMap.putValue(Values.BinOutput_State, Types.DigitalOut1, 608, ValueFormat.UInt16);
		// The explicit UInt16 entries advance by one address, so 608–617 fill 0x0260–0x0269
		// exactly.
		m_ValueMap.putValue(Values.BinOutput_State, Types.DigitalOut2, 609, ValueFormat.UInt16);
		
		// -- Output Status Register --- [0x0262, 0x0269]
		m_ValueMap.putValue(Values.OutputStatus, Types.Comparator1A, 610, ValueFormat.UInt16);
		m_ValueMap.putValue(Values.OutputStatus, Types.Comparator1B, 611, ValueFormat.UInt16);
		m_ValueMap.putValue(Values.OutputStatus, Types.Comparator1C, 612, ValueFormat.UInt16);
		m_ValueMap.putValue(Values.OutputStatus, Types.Comparator2A, 613, ValueFormat.UInt16);
		m_ValueMap.putValue(Values.OutputStatus, Types.Comparator2B, 614, ValueFormat.UInt16);
		m_ValueMap.putValue(Values.OutputStatus, Types.Comparator2C, 615, ValueFormat.UInt16);
		m_ValueMap.putValue(Values.OutputStatus, Types.Comparator01, 616, ValueFormat.UInt16);
		m_ValueMap.putValue(Values.OutputStatus, Types.Comparator02, 617, ValueFormat.UInt16);

		// --- Dynamic values --- [0x0320, 0x03AB]
		// -- General Measurements 1 --- [0x0320, 0x034F]
		m_ValueMap.putValue(Values.Frequency, Types.Overall, 800);
		// Entries without an explicit format advance by two addresses here; which format they get
		// is decided inside the helper.
		m_ValueMap.putValue(Values.ZeroPhaseSeq, Types.Overall, 802);
		m_ValueMap.putValue(Values.NegativePhaseSeq, Types.Overall, 804);
		m_ValueMap.putValue(Values.PositivePhaseSeq, Types.Overall, 806);
		m_ValueMap.putValue3(Values.U_Effective, 808);
		// putValue3 at 808 and putValue3LL at 814 are six apart, so each spans three slots of two
		// addresses. The same spacing holds through 842 and in the blocks below.
		m_ValueMap.putValue3LL(Values.U_Effective, 814);
		m_ValueMap.putValue3(Values.CosPhi, 820);
		// A SUM13 entry directly follows its three-slot block, e.g. 820 + 6 = 826, and the next
		// block starts two later at 828.
		m_ValueMap.putValue(Values.CosPhi, Types.SUM13, 826);
		m_ValueMap.putValue3(Values.Powerfactor, 828);
		m_ValueMap.putValue(Values.Powerfactor, Types.SUM13, 834);
		m_ValueMap.putValue3(Values.TotalHarmonicDisturbation_U, 836);
		m_ValueMap.putValue3LL(Values.TotalHarmonicDisturbation_U, 842);

		// -- General Measurements 2 --- [0x0350, 0x038B]
		m_ValueMap.putValue3(Values.U_Real, 848);
		m_ValueMap.putValue3(Values.U_Img, 854);
		m_ValueMap.putValue3(Values.I_Effective, 860);
		m_ValueMap.putValue(Values.I_Effective, Types.SUM13, 866);
		m_ValueMap.putValue3(Values.PowerActive, 868);
		m_ValueMap.putValue(Values.PowerActive, Types.SUM13, 874);
		m_ValueMap.putValue3(Values.PowerReactivefund, 876);
		m_ValueMap.putValue(Values.PowerReactivefund, Types.SUM13, 882);
		m_ValueMap.putValue3(Values.PowerApparent, 884);
		m_ValueMap.putValue(Values.PowerApparent, Types.SUM13, 890);
		m_ValueMap.putValue3(Values.PowerActivefund, 892);
		m_ValueMap.putValue(Values.PowerActivefund, Types.SUM13, 898);
		m_ValueMap.putValue3(Values.PowerDistortion, 900);
		m_ValueMap.putValue(Values.PowerDistortion, Types.SUM13, 906);

		// -- General Measurements 3 --- [0x038C, 0x0397]
		m_ValueMap.putValue3(Values.TotalHarmonicDisturbation_I, 908);
		m_ValueMap.putValue3(Values.TDD, 914);

		// -- Dynamic Measurements 1 --- [0x0398, 0x03AB]
		m_ValueMap.putValue(Values.ZeroPhaseSeq_I, Types.Overall, 920);
		m_ValueMap.putValue(Values.NegativePhaseSeq_I, Types.Overall, 922);
		m_ValueMap.putValue(Values.PositivePhaseSeq_I, Types.Overall, 924);
		m_ValueMap.putValue3(Values.I_Real, 926);
		m_ValueMap.putValue3(Values.I_Img, 932);
		m_ValueMap.putValue(Values.Dir_Drehfeld, Types.Overall, 938);

		// --- U-Harmonic L1 --- [0x03E8, 0x0437]
		// --- U-Harmonic L2 --- [0x0438, 0x0487]
		// --- U-Harmonic L3 --- [0x0488, 0x04D7]
		// --- U-Harmonic L12 --- [0x04D8, 0x0527]
		// --- U-Harmonic L23 --- [0x0528, 0x0577]
		// --- U-Harmonic L31 --- [0x0578, 0x05C7]
		// --- I-Harmonic L1 --- [0x05C8, 0x0617]
		// --- I-Harmonic L2 --- [0x0618, 0x0667]
		// --- I-Harmonic L3 --- [0x0668, 0x06B7]
		for (Values singleValue : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39))
		{
			// The offset is the enum distance from Harmonic_U_0, so the addresses depend on the
			// declaration order of the Values constants. There are 40 orders at two addresses
			// each, giving 80 per phase. For example, Harmonic_U_5 on L2 maps to 1080 + 5·2 =
			// 1090.
			int offset = singleValue.ordinal() - Values.Harmonic_U_0.ordinal();
			m_ValueMap.putValue(singleValue, Types.L1, 1000 + offset * 2);
			m_ValueMap.putValue(singleValue, Types.L2, 1080 + offset * 2);
			m_ValueMap.putValue(singleValue, Types.L3, 1160 + offset * 2);
			// Line-to-line harmonics continue the 80-address stride at 1240, 1320 and 1400. The
			// last one, Harmonic_U_39 on L1L3, sits at 1478, inside 0x05C7 = 1479.
			m_ValueMap.putValue(singleValue, Types.L2L1, 1240 + offset * 2);
			m_ValueMap.putValue(singleValue, Types.L3L2, 1320 + offset * 2);
			m_ValueMap.putValue(singleValue, Types.L1L3, 1400 + offset * 2);
		}

		for (Values singleValue : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39))
		{
			// Current harmonics start at 1480 = 0x05C8 with the same stride but only for L1–L3.
			// Harmonic_I_39 on L3 sits at 1718, inside 0x06B7 = 1719.
			int offset = singleValue.ordinal() - Values.Harmonic_I_0.ordinal();
			m_ValueMap.putValue(singleValue, Types.L1, 1480 + offset * 2);
			m_ValueMap.putValue(singleValue, Types.L2, 1560 + offset * 2);
			m_ValueMap.putValue(singleValue, Types.L3, 1640 + offset * 2);
		}

		// --- Standbytimers --- [0x0DB8, 0x0DC5]
		m_ValueMap.putValue(Values.RunTime, Types.Intern, 3512, ValueFormat.Float);
		// The Float entries step by two, from 3512 = 0x0DB8 to the last one at 3524, whose second
		// address 3525 is 0x0DC5.
		m_ValueMap.putValue(Values.ActivityTime, Types.Comparator1A, 3514, ValueFormat.Float);
		m_ValueMap.putValue(Values.ActivityTime, Types.Comparator1B, 3516, ValueFormat.Float);
		m_ValueMap.putValue(Values.ActivityTime, Types.Comparator1C, 3518, ValueFormat.Float);
		m_ValueMap.putValue(Values.ActivityTime, Types.Comparator2A, 3520, ValueFormat.Float);
		m_ValueMap.putValue(Values.ActivityTime, Types.Comparator2B, 3522, ValueFormat.Float);
		m_ValueMap.putValue(Values.ActivityTime, Types.Comparator2C, 3524, ValueFormat.Float);

		// --- Energies --- [0x1388, 0x1547]
		addEnergyValues(m_ValueMap, 5000, Values.ActiveEnergy, Values.ActiveEnergy_Tariff1, Values.ActiveEnergy_Tariff2, Values.ActiveEnergy_Tariff3,
				Values.ActiveEnergy_Tariff4, Values.ActiveEnergy_Tariff5, Values.ActiveEnergy_Tariff6, Values.ActiveEnergy_Tariff7);

		// Group bases step by 16 because each group holds eight values of two addresses. Seven
		// groups exactly fill one 112-address phase block, so the L2 entries of the first group
		// start at 5112, right after 5096 + 15.
		addEnergyValues(m_ValueMap, 5016, Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_Tariff1, Values.ActiveEnergyConsumed_Tariff2,
				Values.ActiveEnergyConsumed_Tariff3, Values.ActiveEnergyConsumed_Tariff4, Values.ActiveEnergyConsumed_Tariff5, Values.ActiveEnergyConsumed_Tariff6,
				Values.ActiveEnergyConsumed_Tariff7);

		addEnergyValues(m_ValueMap, 5032, Values.ActiveEnergySupplied, Values.ActiveEnergySupplied_Tariff1, Values.ActiveEnergySupplied_Tariff2,
				Values.ActiveEnergySupplied_Tariff3, Values.ActiveEnergySupplied_Tariff4, Values.ActiveEnergySupplied_Tariff5, Values.ActiveEnergySupplied_Tariff6,
				Values.ActiveEnergySupplied_Tariff7);

		addEnergyValues(m_ValueMap, 5048, Values.ReactiveEnergy, Values.ReactiveEnergy_Tariff1, Values.ReactiveEnergy_Tariff2, Values.ReactiveEnergy_Tariff3,
				Values.ReactiveEnergy_Tariff4, Values.ReactiveEnergy_Tariff5, Values.ReactiveEnergy_Tariff6, Values.ReactiveEnergy_Tariff7);

		addEnergyValues(m_ValueMap, 5064, Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_Tariff1, Values.ReactiveEnergyInd_Tariff2,
				Values.ReactiveEnergyInd_Tariff3, Values.ReactiveEnergyInd_Tariff4, Values.ReactiveEnergyInd_Tariff5, Values.ReactiveEnergyInd_Tariff6, Values.ReactiveEnergyInd_Tariff7);

		addEnergyValues(m_ValueMap, 5080, Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_Tariff1, Values.ReactiveEnergyCap_Tariff2,
				Values.ReactiveEnergyCap_Tariff3, Values.ReactiveEnergyCap_Tariff4, Values.ReactiveEnergyCap_Tariff5, Values.ReactiveEnergyCap_Tariff6, Values.ReactiveEnergyCap_Tariff7);

		addEnergyValues(m_ValueMap, 5096, Values.ApparentEnergy, Values.ApparentEnergy_Tariff1, Values.ApparentEnergy_Tariff2, Values.ApparentEnergy_Tariff3,
				Values.ApparentEnergy_Tariff4, Values.ApparentEnergy_Tariff5, Values.ApparentEnergy_Tariff6, Values.ApparentEnergy_Tariff7);

		// --- Drag Indicator Electrical Meter ---
		addDragIndicatorValues(m_ValueMap, Values.DragIndicator_I_1, Values.DragIndicator_S_1, Values.DragIndicator_P_Supply_1, Values.DragIndicator_P_Consumption_1);
		// Each call passes one current, one apparent and two active drag-indicator values; the
		// register for each comes from DragIndicatorValueList, not from arithmetic here.
		addDragIndicatorValues(m_ValueMap, Values.DragIndicator_I_2, Values.DragIndicator_S_2, Values.DragIndicator_P_Supply_2, Values.DragIndicator_P_Consumption_2);
		addDragIndicatorValues(m_ValueMap, Values.DragIndicator_I_3, Values.DragIndicator_S_3, Values.DragIndicator_P_Supply_3, Values.DragIndicator_P_Consumption_3);

		// Reactive energies 2
		final List<Values> reactiveEnergyValueList = new ArrayList<>(4);
		reactiveEnergyValueList.add(Values.ReactiveEnergyIndConsumed);
		reactiveEnergyValueList.add(Values.ReactiveEnergyCapConsumed);
		reactiveEnergyValueList.add(Values.ReactiveEnergyIndSupplied);
		reactiveEnergyValueList.add(Values.ReactiveEnergyCapSupplied);
		// Each of the four values takes eight consecutive addresses: L1, L2, L3 and SUM13 at +0,
		// +2, +4 and +6. For example, ReactiveEnergyIndSupplied (ii = 2) on L3 maps to 5910 + 16 +
		// 4 = 5930, and the last address 5941 is 0x1735.
		for (int ii = 0; ii < reactiveEnergyValueList.size(); ii++)
		{
			m_ValueMap.putValue(reactiveEnergyValueList.get(ii), Types.L1, 5910 + ii * 8);
			m_ValueMap.putValue(reactiveEnergyValueList.get(ii), Types.L2, 5910 + ii * 8 + 2);
			m_ValueMap.putValue(reactiveEnergyValueList.get(ii), Types.L3, 5910 + ii * 8 + 4);
			m_ValueMap.putValue(reactiveEnergyValueList.get(ii), Types.SUM13, 5910 + ii * 8 + 6);
		}

		// --- Currents L4-L6 and external temperatures ---
		m_ValueMap.putValue(Values.I_Effective, Types.L4, 10000);
		// The L4–L6 currents and two external temperatures step by two from 10000 without an
		// explicit format.
		m_ValueMap.putValue(Values.I_Effective, Types.L5, 10002);
		m_ValueMap.putValue(Values.I_Effective, Types.L6, 10004);
		m_ValueMap.putValue(Values.Temperature, Types.Temp_Extern1, 10006);
		m_ValueMap.putValue(Values.Temperature, Types.Temp_Extern2, 10008);
		
		// Digital inputs
		m_ValueMap.putValue(Values.BinInp_State, Types.DigitalIn3, 10010, ValueFormat.Int16);
		// Digital inputs and fault flags are Int16 entries one address apart; 10013 carries no
		// entry.
		m_ValueMap.putValue(Values.BinInp_State, Types.DigitalIn4, 10011, ValueFormat.Int16);
		m_ValueMap.putValue(Values.BinInp_State, Types.DigitalIn5, 10012, ValueFormat.Int16);
		
		// Warning bits
		m_ValueMap.putValue(Values.TransformerFaultFlag, Types.L5, 10014, ValueFormat.Int16);
		m_ValueMap.putValue(Values.TransformerFaultFlag, Types.L6, 10015, ValueFormat.Int16);
		
		// Digital Out
		m_ValueMap.putValue(Values.BinOutput_State, Types.DigitalOut3, 20050, ValueFormat.Int16);
		// Outputs 3–5 live at 20050–20052 as Int16, separate from outputs 1–2 at 608–609, which
		// use UInt16.
		m_ValueMap.putValue(Values.BinOutput_State, Types.DigitalOut4, 20051, ValueFormat.Int16);
		m_ValueMap.putValue(Values.BinOutput_State, Types.DigitalOut5, 20052, ValueFormat.Int16);

		return m_ValueMap;
	}

	/**
	 * Assigns each passed value to the four ENERGYTYPES at baseAddr + typeIndex·112 +
	 * valueIndex·2. The argument order therefore fixes the addresses: the first value is at the
	 * base, and the eighth is at base + 14 within each phase block. For example, with base 5000,
	 * ActiveEnergy_Tariff3 (index 3) on L2 maps to 5000 + 112 + 6 = 5118.
	 */
	private static void addEnergyValues(ValueMapsHelperExt m_ValueMap, int baseAddr, Values... energyvalues)
	{
		final List<Values> energySet = Arrays.asList(energyvalues);
		for (int valueCounter = 0; valueCounter < energySet.size(); valueCounter++)
		{
			for (int typeCounter = 0; typeCounter < ENERGYTYPES.length; typeCounter++)
			{
				m_ValueMap.putValue(energySet.get(valueCounter), ENERGYTYPES[typeCounter], baseAddr + typeCounter * 112 + valueCounter * 2);
			}
		}
	}

	/**
	 * For each passed value, picks its list of types and asks DragIndicatorValueList for the
	 * register of every value/type pair. The address ranges for those registers were added from
	 * DragIndicatorValueList.getAddressRanges at the start of fillValueList.
	 */
	private static void addDragIndicatorValues(ValueMapsHelperExt m_ValueMap, Values... dragIndicatorValues)
	{
		final List<Values> dragIndicatorList = Arrays.asList(dragIndicatorValues);
		for (int valueCounter = 0; valueCounter < dragIndicatorList.size(); valueCounter++)
		{
			// Values that isCurrent accepts get three phase entries; all others get four,
			// including SUM13.
			final Types[] types = DragIndicatorValueList.isCurrent(dragIndicatorList.get(valueCounter)) ? TYPES_CURRENT : TYPES_POWER;

			for (final Types t : types)
			{
				// ValueType.valueOf pairs the value with the current type, and this pair is the
				// key for the register lookup.
				final int regVal = DragIndicatorValueList.getModbusRegForValue(ValueType.valueOf(dragIndicatorList.get(valueCounter), t));

				m_ValueMap.putValue(dragIndicatorList.get(valueCounter), t, regVal);
			}
		}
	}

	/**
	 * Returns the single shared instance, which is fully built by class initialization before any
	 * caller can obtain it.
	 */
	public static ValueMapUMG96RMPN getInstance()
	{
		return INSTANCE;
	}

	public Map<Values, Set<Types>> getValueMap()
	{
		// A read-only view over the stored map, not a copy, so it reflects the map's current
		// contents.
		return Collections.<Values, Set<Types>> unmodifiableMap(m_ValueMapInternal);
	}

	public Set<Types> getTypes(final Values v)
	{
		// An unknown value yields an empty set instead of null; a known value yields a read-only
		// view of its types.
		return Optional.ofNullable(m_ValueMapInternal.get(v)).<Set<Types>> map(t -> Collections.<Types> unmodifiableSet(t)).orElse(
				Collections.<Types> emptySet());
	}

	public Set<Values> getValues()
	{
		// A read-only view of the map's keys, i.e. every quantity that received at least one
		// entry.
		return Collections.unmodifiableSet(m_ValueMapInternal.keySet());
	}

}
