/*
 * Builds a fixed lookup table from the device's Modbus register addresses to value specifications,
 * once, when the class is first loaded. The static initializer creates two shared maps and then
 * calls fillValueMap, which registers every entry through putValue. Each putValue call writes to
 * three places: the spec-by-value-type map, the set of phases per quantity, and a per-range map
 * keyed by position in the packet. The range maps are wrapped in AddressRange objects and frozen
 * into an unmodifiable set. The public getters only read these structures after that point.
 */
package de.telranix.pasw.device.umg503.modbus.valuemaps;

import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueFormat;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueScaling;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.Serializable;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ValueMap {

	/**
	 * One specification per value-type; a second registration of the same value-type replaces the
	 * first.
	 */
	private final static Map<ValueType, ValueSpecification> VALUETYPE_VALSPEC_MAP;

	/**
	 * For each quantity, the phases or groupings it was registered under; a quantity appears here
	 * only after at least one putValue call.
	 */
	private final static Map<Values, Set<Types>> VALUE_MAP;
	private final static Set<AddressRange> ADDRESSRANGES;

	static {
		// Both maps must exist before fillValueMap runs, because every putValue call writes into
		// them.
		VALUETYPE_VALSPEC_MAP = new HashMap<ValueType, ValueSpecification>();
		VALUE_MAP = new HashMap<Values, Set<Types>>();

		Set<AddressRange> addressrangeset = new LinkedHashSet<AddressRange>();

		fillValueMap(addressrangeset);

		// Do not allow to change any values in the list.
		ADDRESSRANGES = Collections.unmodifiableSet(addressrangeset);
	}
	private ValueMap() {
		// Do not allow any instantiation of this class.
	}
	/**
	 * Fills four ranges in turn (8000–8089, 8090–8156, 2000–2029, 2030–2059). Each range gets a
	 * fresh LinkedHashMap, so the packet positions of one range never mix with those of another.
	 */
	private static void fillValueMap( final Set<AddressRange> addressrangeset ) {
		Map<Integer, ValueSpecification> vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

		for ( int i = 0 ; i < 3 ; i++ ) {
			// Adding i to the ordinal of L1 (or L2L1) relies on the three phase constants being
			// declared next to each other in that order in the enum. Example: i = 1 gives L2 at
			// address 8001 with I_Effective and packet index 2.
			final Types typeLN = Types.values()[Types.L1.ordinal() + i]; // "Types.L1" through "Types.L3"
			final Types typeLL = Types.values()[Types.L2L1.ordinal() + i];

			// Here the packet index is two bytes per register from the start of the range, so
			// (address − 8000) × 2; for example 8012 + 2 = 8014 gives 28.
			putValue(8000 + i, Values.I_Effective, typeLN, ValueFormat.UInt16, 1f, ValueScaling.ScalingI,  0 + i * 2, vtypemap);
			putValue(8003 + i, Values.U_Effective, typeLN, ValueFormat.UInt16, 1f, ValueScaling.ScalingU,  6 + i * 2, vtypemap);
			putValue(8006 + i, Values.U_Effective, typeLL, ValueFormat.UInt16, 1f, ValueScaling.ScalingU, 12 + i * 2, vtypemap);
			putValue(8009 + i, Values.PowerActive, typeLN, ValueFormat.Int16,  1f, ValueScaling.ScalingP, 18 + i * 2, vtypemap);
			putValue(8012 + i, Values.PowerApparent, typeLN, ValueFormat.UInt16, 1f, ValueScaling.ScalingP, 24 + i * 2, vtypemap);
			putValue(8015 + i, Values.PowerReactivefund, typeLN, ValueFormat.Int16, 1f, ValueScaling.ScalingP, 30 + i * 2, vtypemap);
			putValue(8018 + i, Values.CosPhi_IND_CAP, typeLN, ValueFormat.Int16, 1f, ValueScaling.ScalingLambda, 36 + i * 2, vtypemap);
			putValue(8021 + i, Values.Frequency, typeLN, ValueFormat.UInt16, 1f, ValueScaling.ScalingFrequency, 42 + i * 2, vtypemap);
		}
		// The summed and neutral entries carry on the same scheme: 8024 → 48 up to 8028 → 56.
		putValue(8024, Values.PowerActive, Types.SUM13, ValueFormat.Int16,
						1f, ValueScaling.ScalingP, 48, vtypemap);
		putValue(8025, Values.PowerApparent,  Types.SUM13, ValueFormat.UInt16,
						1f, ValueScaling.ScalingP,  50, vtypemap);
		putValue(8026, Values.PowerReactivefund, Types.SUM13, ValueFormat.Int16,
						1f, ValueScaling.ScalingP, 52, vtypemap);
		putValue(8027, Values.CosPhi_IND_CAP, Types.SUM13, ValueFormat.Int16,
						1f, ValueScaling.ScalingLambda, 54, vtypemap);
		putValue(8028, Values.I_Effective, Types.Neutral, ValueFormat.UInt16,
						1f, ValueScaling.ScalingI,  56, vtypemap);

		EnumSet<Values> FFT;
		FFT = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
		// The harmonics follow on at 8030, with three consecutive registers per harmonic (L1, L2,
		// L3).
		for ( Values value : FFT ) {
			// This depends on the value sequence being exactly in the order
			// of the index order.
			final int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
			// Packet index is still (address − 8000) × 2. Example: index 2 on L3 is address 8038
			// and (30 + 8) × 2 = 76. Index 19 on L3 reaches 8089, the last address of the first
			// range.
			putValue(8030 + index * 3 + 0, value, Types.L1, ValueFormat.UInt16,
							1f, ValueScaling.ScalingU,  (30 + index * 3 + 0)  * 2, vtypemap);
			putValue(8030 + index * 3 + 1, value, Types.L2, ValueFormat.UInt16,
							1f, ValueScaling.ScalingU, (30 + index * 3 + 1)  * 2, vtypemap);
			putValue(8030 + index * 3 + 2, value, Types.L3, ValueFormat.UInt16,
							1f, ValueScaling.ScalingU, (30 + index * 3 + 2)  * 2, vtypemap);
		}

		// The range is built from vtypemap before the reference is swapped for a new map, so later
		// puts cannot reach this range.
		addressrangeset.add(new AddressRange(8000, 8089, vtypemap));
		vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

		FFT = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
		for ( Values value : FFT ) {
			final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
			for ( int i = 0 ; i < 3 ; i++ ) {
				final Types typeLN = Types.values()[Types.L1.ordinal() + i];
				// Offsets restart at zero for the range starting at 8090, so the index is (address
				// − 8090) × 2. Index 19 on L3 is 8149 at offset 118.
				putValue(8090 + index * 3 + i, value, typeLN, ValueFormat.UInt16,
								1f, ValueScaling.ScalingI, (index * 3 + i)
												* 2, vtypemap);
			}
		}

		for ( int i = 0 ; i < 3 ; i++ ) {
			final Types typeLN = Types.values()[Types.L1.ordinal() + i];
			// Same offset rule as above: 8150 → 120 and 8153 → 126. The single entry at 8156 gives
			// 132.
			putValue(8150 + i, Values.TotalHarmonicDisturbation_U,
							typeLN, ValueFormat.UInt16, 1f, ValueScaling.ScalingTHD, 120 + i * 2, vtypemap);
			putValue(8153 + i, Values.TotalHarmonicDisturbation_I,
							typeLN, ValueFormat.UInt16, 1f, ValueScaling.ScalingTHD, 126 + i * 2, vtypemap);
		}

		putValue(8156, Values.PowerEmax, Types.Overall, ValueFormat.Int16, 1f,
						ValueScaling.ScalingP, 132, vtypemap);

		addressrangeset.add(new AddressRange(8090, 8156, vtypemap));
		vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
		// Gives 200, which is passed only to the two energy ranges. Their largest packet index,
		// 192, plus the step of 8 used between tariff entries comes to exactly 200.
		final int STRINGSIZE = 8 * 25;

		// Addresses step by 2, packet indexes by 8. Each group of five starts on a multiple of 80
		// (0, 80, 160), so 40 bytes after each group are not given any entry.
		putValue(2000, Values.ActiveEnergyConsumed, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 0, vtypemap);
		putValue(2002, Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 8, vtypemap);
		putValue(2004, Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 16, vtypemap);
		putValue(2006, Values.ActiveEnergyConsumed_Tariff3, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 24, vtypemap);
		putValue(2008, Values.ActiveEnergyConsumed_Tariff4, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 32, vtypemap);

		putValue(2010, Values.ReactiveEnergyInd, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 80, vtypemap);
		putValue(2012, Values.ReactiveEnergyInd_Tariff1, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 88, vtypemap);
		putValue(2014, Values.ReactiveEnergyInd_Tariff2, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 96, vtypemap);
		putValue(2016, Values.ReactiveEnergyInd_Tariff3, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 104, vtypemap);
		putValue(2018, Values.ReactiveEnergyInd_Tariff4, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 112, vtypemap);

		putValue(2020, Values.ReactiveEnergyCap, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 160, vtypemap);
		putValue(2022, Values.ReactiveEnergyCap_Tariff1, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 168, vtypemap);
		putValue(2024, Values.ReactiveEnergyCap_Tariff2, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 176, vtypemap);
		putValue(2026, Values.ReactiveEnergyCap_Tariff3, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 184, vtypemap);
		putValue(2028, Values.ReactiveEnergyCap_Tariff4, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 192, vtypemap);

		// Unlike the 8000 and 8090 ranges, the energy ranges carry the 200 size and little-endian
		// byte order.
		addressrangeset.add(new AddressRange(2000, 2029, STRINGSIZE, ByteOrder.LITTLE_ENDIAN, vtypemap));
		vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

		// Packet indexes restart at 0 for this range and repeat the 0/80/160 group layout of the
		// consumed and inductive/capacitive block.
		putValue(2030, Values.ActiveEnergySupplied, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 0, vtypemap);
		putValue(2032, Values.ActiveEnergySupplied_Tariff1, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 8, vtypemap);
		putValue(2034, Values.ActiveEnergySupplied_Tariff2, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 16, vtypemap);
		putValue(2036, Values.ActiveEnergySupplied_Tariff3, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 24, vtypemap);
		putValue(2038, Values.ActiveEnergySupplied_Tariff4, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 32, vtypemap);

		putValue(2040, Values.ReactiveEnergy, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone,  80, vtypemap);
		putValue(2042, Values.ReactiveEnergy_Tariff1, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone,  88, vtypemap);
		putValue(2044, Values.ReactiveEnergy_Tariff2, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone,  96, vtypemap);
		putValue(2046, Values.ReactiveEnergy_Tariff3, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 104, vtypemap);
		putValue(2048, Values.ReactiveEnergy_Tariff4, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 112, vtypemap);

		putValue(2050, Values.ActiveEnergy, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 160, vtypemap);
		putValue(2052, Values.ActiveEnergy_Tariff1, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 168, vtypemap);
		putValue(2054, Values.ActiveEnergy_Tariff2, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 176, vtypemap);
		putValue(2056, Values.ActiveEnergy_Tariff3, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 184, vtypemap);
		putValue(2058, Values.ActiveEnergy_Tariff4, Types.SUM13, ValueFormat.Double, 1f, ValueScaling.ScalingNone, 192, vtypemap);

		addressrangeset.add(new AddressRange(2030, 2059, STRINGSIZE, ByteOrder.LITTLE_ENDIAN, vtypemap));
	}
	/**
	 * Packet indexes are the keys of vtypemap, so reusing an index within one range replaces the
	 * earlier spec for that range. The spec itself is always added to the global map.
	 */
	private static void putValue( final Integer modbusaddress,
									final Values value, final Types type,
									final ValueFormat valueformat,
									final float scalefactor,
									final ValueScaling valuescaling,
									final int indexinpacket,
									final Map<Integer, ValueSpecification> vtypemap ) {
		final ValueType vtype = ValueType.valueOf(value, type);
		final ValueSpecification valspec = new ValueSpecification(modbusaddress,
				vtype, null, valueformat, scalefactor, valuescaling);
		VALUETYPE_VALSPEC_MAP.put(vtype, valspec);
		// The EnumSet for each quantity is created on first use and then added to in place, so
		// repeated calls build up its phases.
		Set<Types> types = VALUE_MAP.get(value);
		if ( types == null ) {
			types = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(value, types);
		}
		types.add(type);

		vtypemap.put(indexinpacket, valspec);
	}
	/**
	 * Returns a view backed by a HashMap, so the order of iteration has no link to address. Use
	 * getAddressRangeContent for address order.
	 */
	public static Collection<ValueSpecification> getValueSpecifications() {
		return VALUETYPE_VALSPEC_MAP.values();
	}
	/**
	 * Unknown or null-free but unregistered quantities get an empty set rather than null.
	 */
	public static Set<Types> getTypes( final Values value ) {
		Set<Types> myset = VALUE_MAP.get(value);
		if ( myset == null ) {
			myset = Collections.<Types> emptySet();
		}

		/*
		 * We hand out a view onto the inner set this method accesses. It
		 * cannot be allowed to be modified from the outside, so wrap in a
		 * 'read-only' shell.
		 */
		return Collections.unmodifiableSet(myset);
	}
	/**
	 * Holds exactly the quantities passed to putValue at least once.
	 */
	public static Set<Values> getValues() {
		/*
		 * We do not allow to modify any content of the key set.
		 */
		return Collections.unmodifiableSet(VALUE_MAP.keySet());
	}
	/**
	 * Scans every specification on each call and keeps those whose address falls within the
	 * range's bounds, both ends included. The packet-index maps held in the range are not used
	 * here.
	 */
	public static Set<ValueSpecification> getAddressRangeContent(
			final AddressRange addressrange ) {
		final int startaddress = addressrange.getStartAddress();
		final int endaddress = addressrange.getLastAddress();
		// Ordering by address also means two specs with the same address count as equal, and only
		// the first one encountered is kept.
		Set<ValueSpecification> result = new TreeSet<ValueSpecification>(
				new ModbusAddressComparator());
		for ( ValueSpecification valspec : VALUETYPE_VALSPEC_MAP.values() ) {
			final int address = valspec.getModbusAddress();
			if ( address >= startaddress && address <= endaddress ) {
				result.add(valspec);
			}
		}
		return result;
	}
	public static Set<AddressRange> getAddressRanges() {
		return ADDRESSRANGES;
	}
	/**
	 * Being Serializable lets a TreeSet that uses this comparator be serialized along with it.
	 */
	public static class ModbusAddressComparator implements
										Comparator<ValueSpecification>,
										Serializable {
		private static final long serialVersionUID = 1L;
		@Override
		public int compare( final ValueSpecification valspec1, final ValueSpecification valspec2 ) {
			// The subtraction yields the sign of the address difference. The addresses registered
			// here lie between 2000 and 8156, so it stays far from int limits.
			return valspec1.getModbusAddress() - valspec2.getModbusAddress();
		}
	}
}
