/*
 * Maps three device-wide special values (time, serial number and firmware release, all under
 * Types.Overall) to fixed numeric ids and back. The tables are filled once at class initialisation
 * and shared by all instances through static maps.
 */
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

public final class SpecValueMap implements IValueMap {

	private final static Map<ValueType, Integer> MAP_VALUETYPE2VALUEID = new HashMap<>();
	private final static Map<Integer, ValueType> MAP_VALUEID2VALUETYPE = new HashMap<>();
	private final static Map<Values, Set<Types>> VALUE_MAP = new HashMap<>();

	static {
		// Must stay after the static map fields so they already exist when fillValueMap writes
		// into them.
		fillValueMap();
	}

	private static void fillValueMap() {
		putValue(6100, Values.Time, Types.Overall);
		putValue(6000, Values.SerialNumber, Types.Overall);
		putValue(6300, Values.FirmwareRelease, Types.Overall);
	}

	private static void putValue(Integer valueId, Values value, Types types) {
		ValueType fullType = ValueType.valueOf(value, types);
		MAP_VALUETYPE2VALUEID.put(fullType, valueId);
		MAP_VALUEID2VALUETYPE.put(valueId, fullType);
		Set<Types> set = VALUE_MAP.get(value);
		if (set == null) {
			set = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(value, set);
		}
		set.add(types);
	}

	@Override
	public ValueType convertValueID2ValueType(int valueId) {
		// Returns null for any id other than 6000, 6100 or 6300.
		return MAP_VALUEID2VALUETYPE.get(valueId);
	}

	@Override
	public int convertValueType2ValueId(ValueType valueType) {
		// An unregistered ValueType yields null from the map, and unboxing that null throws
		// NullPointerException.
		return MAP_VALUETYPE2VALUEID.get(valueType);
	}

	@Override
	public ValueSubType getValueSubType() {
		return ValueSubType.SPECVALUE;
	}

}
