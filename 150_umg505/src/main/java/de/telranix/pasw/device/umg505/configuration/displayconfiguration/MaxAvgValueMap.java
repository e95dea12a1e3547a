package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.IValueMap;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Value map beetween value ids and device {@link ValueType} type objects of max average values.
 * <P>
 * The {@link ValueSubType} is max average values contains
 * <ul>
 * <li>Effective electric current I</li>
 * </ul>
 * for phase L1, L2 and L3.
 * 
 */
public final class MaxAvgValueMap implements IValueMap {
	/** All defined {@link ValueType} objects for device. */
	private final static Map<ValueType, Integer> MAP_VALUETYPE2VALUEID = new HashMap<ValueType, Integer>();

	/** All defined {@link ValueType} objects for device. */
	private final static Map<Integer, ValueType> MAP_VALUEID2VALUETYPE = new HashMap<Integer, ValueType>();

	/** All defined {@link ValueType} types - contains the phases for a typicall value */
	private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();

	/**
	 * Init map.
	 */
	static {
		// Runs once when the class is loaded. putValue is private and called only from
		// fillValueMap, so the maps do not change afterwards.
		fillValueMap();
	}

	/**
	 * Fill map with all {@link ValueType} objects.
	 */
	private static void fillValueMap() {
		/*
		 * max values
		 */
		final Types[] types = new Types[] { Types.L1, Types.L2, Types.L3 };
		// Ids 663, 664 and 665 stand for L1, L2 and L3.
		for (int phase = 0; phase < types.length; ++phase) {
			final Types type = types[phase];
			// I_L1/I_L2/I_L3
			putValue(663 + phase, Values.I_Effective, type);
		}
	}

	/**
	 * Store {@link ValueType} object in map with values id.
	 * 
	 * @param valueId
	 *            Value id from map table.
	 * @param value
	 *            Value of modbus adress in map table.
	 * @param type
	 */
	private static void putValue(final Integer valueId, final Values value, final Types type) {
		// created
		final ValueType entry = ValueType.valueOf(value, type);

		// max values
		MAP_VALUETYPE2VALUEID.put(entry, valueId);
		// max values
		MAP_VALUEID2VALUETYPE.put(valueId, entry);

		// def map
		Set<Types> typeSet = VALUE_MAP.get(value);
		// One EnumSet per value, created when that value is first stored.
		if (typeSet == null) {
			typeSet = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(value, typeSet);
		}
		typeSet.add(type);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ValueType convertValueID2ValueType(final int valueId) {
		// Returns null for ids this map does not hold. DisplayValue relies on that to try the next
		// map.
		return MAP_VALUEID2VALUETYPE.get(valueId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int convertValueType2ValueId(final ValueType valueType) {
		// Unboxing the Integer from get throws NullPointerException, so the type must be one of
		// the three stored here.
		return MAP_VALUETYPE2VALUEID.get(valueType);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ValueSubType getValueSubType() {
		// DisplayValue registers this map under this sub type, so it must differ from every other
		// map's.
		return ValueSubType.MAXAVGVALUE;
	}
}
