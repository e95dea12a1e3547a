/*
 * Builds, once at class load, the fixed S0 tables for the digital outputs: a sorted set of energy
 * value types an S0 output can count, and two maps that link a power value type to an energy value
 * type on the same connector. The static block fills local mutable collections first and then
 * publishes unmodifiable views of them, which the three getters return.
 * DigitalOutputsConfiguration draws its selectable S0 value types from the set.
 */
package de.telranix.pasw.device.pqa.configuration.digitalout;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static de.telranix.pasw.value.core.legacy.api.Types.L1;
import static de.telranix.pasw.value.core.legacy.api.Types.L2;
import static de.telranix.pasw.value.core.legacy.api.Types.L3;
import static de.telranix.pasw.value.core.legacy.api.Types.L4;
import static de.telranix.pasw.value.core.legacy.api.Types.SUM13;
import static de.telranix.pasw.value.core.legacy.api.Types.SUM14;

public final class DigitalOutputsS0ValueTypeMap {

	/**
	 * Thirty entries: five energy quantities times six connectors (L1..L4, SUM13, SUM14).
	 */
	private final static Set<ValueType> S0OUT_S0VALUES;


	/**
	 * Eighteen entries mapping active, reactive fundamental and apparent power to consumed active,
	 * inductive reactive and apparent energy.
	 */
	private final static Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_POSITIV_EQUIV;
	/**
	 * Twelve entries mapping active and reactive fundamental power to supplied active and
	 * capacitive reactive energy; apparent power has no entry here, so a lookup for it returns
	 * null.
	 */
	private final static Map<ValueType, ValueType> S0OUT_S0VALUES_DEVICE_NEGGATIV_EQUIV;


	/**
	 * Private, so the class is used only through its static getters.
	 */
	private DigitalOutputsS0ValueTypeMap() {
	}

	/**
	 * Initialization of the members
	 */
	static {
		// The TreeSet orders entries with RegisterNumberComparator rather than by equals, so
		// iteration follows that comparator, and of two value types it ranks as equal only the
		// first added would be kept.
		Set<ValueType> myset = new TreeSet<>(new ValueType.RegisterNumberComparator());
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, L1));
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, L2));
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, L3));
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, L4));
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, SUM13));
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, SUM14));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, L1));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, L2));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, L3));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, L4));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, SUM13));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, SUM14));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, L1));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, L2));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, L3));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, L4));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, SUM13));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, SUM14));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, L1));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, L2));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, L3));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, L4));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, SUM13));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, SUM14));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, L1));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, L2));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, L3));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, L4));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, SUM13));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, SUM14));
		// Only the read-only view is published and the mutable set stays local to this block;
		// calling add on the returned set throws UnsupportedOperationException.
		S0OUT_S0VALUES = Collections.unmodifiableSet(myset);

		// Lookups in this map depend on ValueType's equals and hashCode, unlike the set above,
		// which relies on the comparator.
		Map<ValueType, ValueType> myMapPosEquiv = new HashMap<>();
		addVtypeMapping(Values.PowerActive, L1, Values.ActiveEnergyConsumed, L1, myMapPosEquiv);
		addVtypeMapping(Values.PowerActive, L2, Values.ActiveEnergyConsumed, L2, myMapPosEquiv);
		addVtypeMapping(Values.PowerActive, L3, Values.ActiveEnergyConsumed, L3, myMapPosEquiv);
		addVtypeMapping(Values.PowerActive, L4, Values.ActiveEnergyConsumed, L4, myMapPosEquiv);
		addVtypeMapping(Values.PowerActive, SUM13, Values.ActiveEnergyConsumed, SUM13, myMapPosEquiv);
		addVtypeMapping(Values.PowerActive, SUM14, Values.ActiveEnergyConsumed, SUM14, myMapPosEquiv);
		addVtypeMapping(Values.PowerReactivefund, L1, Values.ReactiveEnergyInd, L1, myMapPosEquiv);
		addVtypeMapping(Values.PowerReactivefund, L2, Values.ReactiveEnergyInd, L2, myMapPosEquiv);
		addVtypeMapping(Values.PowerReactivefund, L3, Values.ReactiveEnergyInd, L3, myMapPosEquiv);
		addVtypeMapping(Values.PowerReactivefund, L4, Values.ReactiveEnergyInd, L4, myMapPosEquiv);
		addVtypeMapping(Values.PowerReactivefund, SUM13, Values.ReactiveEnergyInd, SUM13, myMapPosEquiv);
		addVtypeMapping(Values.PowerReactivefund, SUM14, Values.ReactiveEnergyInd, SUM14, myMapPosEquiv);
		addVtypeMapping(Values.PowerApparent, L1, Values.ApparentEnergy, L1, myMapPosEquiv);
		addVtypeMapping(Values.PowerApparent, L2, Values.ApparentEnergy, L2, myMapPosEquiv);
		addVtypeMapping(Values.PowerApparent, L3, Values.ApparentEnergy, L3, myMapPosEquiv);
		addVtypeMapping(Values.PowerApparent, L4, Values.ApparentEnergy, L4, myMapPosEquiv);
		addVtypeMapping(Values.PowerApparent, SUM13, Values.ApparentEnergy, SUM13, myMapPosEquiv);
		addVtypeMapping(Values.PowerApparent, SUM14, Values.ApparentEnergy, SUM14, myMapPosEquiv);
		S0OUT_S0VALUES_DEVICE_POSITIV_EQUIV = Collections.unmodifiableMap(myMapPosEquiv);
		Map<ValueType, ValueType> myMapNegEquiv = new HashMap<>();
		addVtypeMapping(Values.PowerActive, L1, Values.ActiveEnergySupplied, L1, myMapNegEquiv);
		addVtypeMapping(Values.PowerActive, L2, Values.ActiveEnergySupplied, L2, myMapNegEquiv);
		addVtypeMapping(Values.PowerActive, L3, Values.ActiveEnergySupplied, L3, myMapNegEquiv);
		addVtypeMapping(Values.PowerActive, L4, Values.ActiveEnergySupplied, L4, myMapNegEquiv);
		addVtypeMapping(Values.PowerActive, SUM13, Values.ActiveEnergySupplied, SUM13, myMapNegEquiv);
		addVtypeMapping(Values.PowerActive, SUM14, Values.ActiveEnergySupplied, SUM14, myMapNegEquiv);
		addVtypeMapping(Values.PowerReactivefund, L1, Values.ReactiveEnergyCap, L1, myMapNegEquiv);
		addVtypeMapping(Values.PowerReactivefund, L2, Values.ReactiveEnergyCap, L2, myMapNegEquiv);
		addVtypeMapping(Values.PowerReactivefund, L3, Values.ReactiveEnergyCap, L3, myMapNegEquiv);
		addVtypeMapping(Values.PowerReactivefund, L4, Values.ReactiveEnergyCap, L4, myMapNegEquiv);
		addVtypeMapping(Values.PowerReactivefund, SUM13, Values.ReactiveEnergyCap, SUM13, myMapNegEquiv);
		addVtypeMapping(Values.PowerReactivefund, SUM14, Values.ReactiveEnergyCap, SUM14, myMapNegEquiv);
		S0OUT_S0VALUES_DEVICE_NEGGATIV_EQUIV = Collections.unmodifiableMap(myMapNegEquiv);
	}

	/**
	 * Builds both ValueType keys via valueOf and stores the pair; a repeated source key would
	 * replace the earlier target, since put overwrites.
	 */
	private static void addVtypeMapping(Values value1, Types type1, Values value2, Types type2, Map<ValueType, ValueType> mymap) {
		mymap.put(ValueType.valueOf(value1, type1), ValueType.valueOf(value2, type2));
	}

	/**
	 * Returns the same shared instance on each call; its contents are fixed after class
	 * initialization.
	 */
	public static Set<ValueType> getS0ValueTypes() {
		return S0OUT_S0VALUES;
	}

	/**
	 * A lookup by power value type yields its energy counterpart, or null when that key was never
	 * added.
	 */
	public static Map<ValueType, ValueType> getPosEquivValues() {
		return S0OUT_S0VALUES_DEVICE_POSITIV_EQUIV;
	}

	/**
	 * Same contract as getPosEquivValues but with the smaller negative table, where PowerApparent
	 * keys are absent.
	 */
	public static Map<ValueType, ValueType> getNegEquivValues() {
		return S0OUT_S0VALUES_DEVICE_NEGGATIV_EQUIV;
	}

}
