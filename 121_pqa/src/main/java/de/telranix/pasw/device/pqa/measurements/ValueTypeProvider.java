/*
 * Maps each measurement value to the set of Types it is available in, and collects the values to
 * be read as momentary online values. Both static collections are filled once by the static
 * initialiser, which calls addValue for every entry, and the getters then return those shared
 * collections directly. addValue stores the types in the map and adds the value to each set passed
 * to it, so one call keeps both collections in step. Looking up a value that was never registered
 * yields an empty set instead of null.
 */
package de.telranix.pasw.device.pqa.measurements;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * This Class provides the ValueTypes to the given Value
 *
 */
public class ValueTypeProvider {

	/**
	 * Insertion-ordered, so iterating the keys follows the registration order in
	 * initiateDefaultValues; a repeated put replaces the types but keeps the entry's first
	 * position.
	 */
	protected static Map<Values, Set<Types>> ALL_AVAILABLE_VALUES_AND_THEIR_TYPES = new LinkedHashMap<>();

	/**
	 * Every addValue call in initiateDefaultValues also adds its value here, so after
	 * initialisation this set holds the same values as the map's keys, without their order.
	 */
	protected static Set<Values> MOMENTARY_ONLINE_VALUES = new HashSet<>();

	static {
		// Runs once when the class is loaded. It must stay after the two field initialisers above,
		// because static initialisers run in textual order and addValue would otherwise meet null
		// collections.
		initiateDefaultValues();
	}

	/**
	 * @return set of {@link Values} that has to be read as MomentaryOnlineValues
	 */
	public static Set<Values> getStaticMomentaryOnlineValues() {
		// Returns the shared mutable set itself, not a copy, so anything a caller adds or removes
		// is seen by every later caller.
		return MOMENTARY_ONLINE_VALUES;
	}

	/**
	 * @param value
	 *            to read the types of
	 * @return set of {@link Types} of the given {@link Values}
	 */
	public static Set<Types> getCorrespondingTypes(Values value) {
		// The sets stored by initiateDefaultValues are built with Set.of, so they are unmodifiable
		// and a caller changing the result gets UnsupportedOperationException.
		Set<Types> types = ALL_AVAILABLE_VALUES_AND_THEIR_TYPES.get(value);
		if (types == null) {
			// Covers values that were never registered, and also null, since no null key is ever
			// put, so callers can iterate the result without a null check.
			return Collections.emptySet();
		} else {
			return types;
		}
	}

	/**
	 * inserts the value with its Types and adds it to every given target set
	 *
	 * @param value
	 *            to insert
	 * @param correspondingTypes
	 *            types of the value
	 * @param targetValueSets
	 *            sets the value is added to
	 */
	private static void addValue(Values value, Set<Types> correspondingTypes, Set<Values>... targetValueSets) {
		// Adding a value that is already present leaves that target set unchanged; if no target
		// sets are passed, only the map entry is written.
		for (Set<Values> target : targetValueSets) {
			target.add(value);
		}
		// Last write wins: registering the same value twice keeps the types from the later call.
		ALL_AVAILABLE_VALUES_AND_THEIR_TYPES.put(value, correspondingTypes);
	}

	private static void initiateDefaultValues() {

		//////////////////// SUMS

		Set<Types> correspondingTypes = new HashSet<>();
		// First group: values available only as SUM13.
		correspondingTypes = Set.of(Types.SUM13);
		addValue(Values.I_CurrentsAvg, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_LoadPctAvg, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_TDDAvg, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_THDAvg, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_TDDAvg, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.NegativePhaseSeq_I, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.PositivePhaseSeq_I, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.Unbalance_I, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.ZeroPhaseSeq_I, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.Frequency, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.NegativePhaseSeq, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.PositivePhaseSeq, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.Unbalance, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.ZeroPhaseSeq, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.U_LLAverage, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.U_LNAverage, correspondingTypes, MOMENTARY_ONLINE_VALUES);

		// Values available for L1 to L4 and as SUM13; this one set instance is shared by all the
		// power and energy values that follow until the variable is reassigned.
		correspondingTypes = Set.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13);
		addValue(Values.PowerDistortion, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_Effective, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.PowerActive, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.PowerActivefund, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.Powerfactor, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.CosPhi, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.PowerReactive, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.PowerReactivefund, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.PowerApparent, correspondingTypes, MOMENTARY_ONLINE_VALUES);

		addValue(Values.ActiveEnergy, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.ActiveEnergyConsumed, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.ActiveEnergySupplied, correspondingTypes, MOMENTARY_ONLINE_VALUES);

		addValue(Values.ReactiveEnergy, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.ReactiveEnergyCapConsumed, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.ReactiveEnergyIndConsumed, correspondingTypes, MOMENTARY_ONLINE_VALUES);

		addValue(Values.ReactiveEnergyCapSupplied, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.ReactiveEnergyIndSupplied, correspondingTypes, MOMENTARY_ONLINE_VALUES);

		addValue(Values.ApparentEnergy, correspondingTypes, MOMENTARY_ONLINE_VALUES);

		///// PHASE SPECIFIC

		correspondingTypes = Set.of(Types.L1, Types.L2, Types.L3, Types.L4);
		// These current values get L1 to L4 only, without SUM13.
		addValue(Values.I_Img, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_Real, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_CrestFactor, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_LoadPct, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.TDD, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.TotalinterHarmonicDisturbation_I, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_UnderRel, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_OverRel, correspondingTypes, MOMENTARY_ONLINE_VALUES);

		// Voltage values also get the three line-pair types, seven types in all.
		correspondingTypes = Set.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L1L3, Types.L3L2);
		addValue(Values.U_Img, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.U_Real, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.U_CrestFactor, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.U_OverRel, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.U_UnderRel, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.U_rcf, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.U_Effective, correspondingTypes, MOMENTARY_ONLINE_VALUES);

		addValue(Values.TotalHarmonicDisturbation_U, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.TotalinterHarmonicDisturbation_U, correspondingTypes, MOMENTARY_ONLINE_VALUES);

		// The set is passed inline so the current THD gets only L1 to L4, unlike the voltage THD
		// values above, which use the seven-type set.
		addValue(Values.TotalHarmonicDisturbation_I, Set.of(Types.L1, Types.L2, Types.L3, Types.L4), MOMENTARY_ONLINE_VALUES);

		correspondingTypes = Set.of(Types.L2L1, Types.L1L3, Types.L3L2);

		correspondingTypes = Set.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13);
		// The violation values again use L1 to L4 plus SUM13.
		addValue(Values.U_Violation, correspondingTypes, MOMENTARY_ONLINE_VALUES);
		addValue(Values.I_Violation, correspondingTypes, MOMENTARY_ONLINE_VALUES);

	}
}
