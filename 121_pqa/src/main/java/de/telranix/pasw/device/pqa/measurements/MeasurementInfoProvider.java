/*
 * Builds a static lookup, once when the class loads, from a measurement value plus a phase or
 * aggregate type to an integer REST ID, and answers queries against it. The static block runs the
 * initializers, and the public methods read only the momentary table. Every entry goes through the
 * put helpers, which create a value's inner map on first use and then add type-to-ID pairs.
 * Callers can list the known values, list the types of one value, test a pair, or fetch the ID for
 * a pair or for a ValueType that carries both parts.
 */
package de.telranix.pasw.device.pqa.measurements;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static state and static methods, so it is used without creating an instance.
 */
public class MeasurementInfoProvider {

	/**
	 * The outer key is the measurement value and the inner key is the type; a pair counts as
	 * present only when both levels contain it, which is what isPresentMomentary checks.
	 */
	private static Map<Values, Map<Types, Integer>> REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS;
	private static Map<ValueType, Integer> REST_IDS_OF_AVERAGED_MOMENTARY_QUANTIFIED_MEASUREMENTS;
	private static Map<ValueType, Integer> REST_IDS_OF_MAXIMUM_TIMESTAMPS;
	private static Map<ValueType, Integer> REST_IDS_OF_MAXIMUM_QUANTIFIED_MEASUREMENTS;
	private static Map<ValueType, Integer> REST_IDS_OF_MINIMUM_TIMESTAMPS;
	private static Map<ValueType, Integer> REST_IDS_OF_MINIMUM_QUANTIFIED_MEASUREMENTS;

	static {
		// Runs during class initialization, before any static method of this class can execute, so
		// the public getters always see the filled momentary table; JVM class-initialization
		// locking also makes these writes visible to every thread.
		initializeMomentaryMeasurements();
		initializeAveragedMomentaryMeasurements();
		initializeMaximumTimestamps();
		initializeMaximumMeasurements();
		initializeMinimumTimestamps();
		initializeMinimumMeasurements();
	}

	/**
	 * Returns the key set view of the shared table rather than a copy, so removing an element
	 * through it would drop that value's whole entry for every caller.
	 */
	public static Set<Values> getValuesMomentary() {
		return REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.keySet();
	}

	/**
	 * The value must be one of getValuesMomentary(); for any other value, get returns null and
	 * keySet throws NullPointerException. Example: getTypesMomentary(Values.I_Img) gives L1, L2,
	 * L3 and L4, with no SUM13.
	 */
	public static Set<Types> getTypesMomentary(final Values value) {
		return REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.get(value).keySet();
	}

	/**
	 * The order of the two tests matters: containsKey(value) runs first, so get(value) is never
	 * dereferenced as null. Example: (Frequency, Overall) is true, while (Frequency, L1) is false.
	 */
	public static boolean isPresentMomentary(final Values value, final Types type) {
		return REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.containsKey(value) && REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.get(value).containsKey(type);
	}

	/**
	 * Splits the combined ValueType into its value and type parts and delegates to the
	 * two-argument overload; a null valueType throws on getValue().
	 */
	public static Integer getRestIdMomentary(final ValueType valueType) {
		return getRestIdMomentary(valueType.getValue(), valueType.getType());
	}

	public static Integer getRestIdMomentary(final Values value, final Types type) {
		if (!isPresentMomentary(value, type)) {
			// TODO Error handling
		}
		// The lookup is a double get: an unknown value throws NullPointerException on the second
		// get, while a known value with an unknown type returns null.
		return REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.get(value).get(type);
	}

	private static void initializeMomentaryMeasurements() {
		// A HashMap is used, so the values from getValuesMomentary come back in no defined order.
		REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS = new HashMap<Values, Map<Types,Integer>>();
		
		// ueberall
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.Dir_Drehfeld, Types.Overall, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.Frequency, Types.Overall, 1337);
		// Apart from the two Overall entries above, these single entries are keyed only by SUM13,
		// so per-phase lookups such as (U_LNAverage, L1) or (Frequency, L1) are not present.
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_CurrentsAvg, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_LoadPctAvg, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_TDDAvg, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_THDAvg, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.NegativePhaseSeq_I, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.PositivePhaseSeq_I, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.Unbalance_I, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ZeroPhaseSeq_I, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.NegativePhaseSeq, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.PositivePhaseSeq, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.Unbalance, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ZeroPhaseSeq, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_LLAverage, Types.SUM13, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_LNAverage, Types.SUM13, 1337);

		// L1, L2, L3, L4, SUM
		List<Types> correspondingTypes = List.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13);
		// IDs are matched to correspondingTypes by index: the first ID goes to L1 and the fifth to
		// SUM13. Each ID list must therefore be at least as long as the type list it is passed
		// with.
		List<Integer> correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.PowerDistortion, correspondingTypes, correspondingIDs);
		// Each value gets its own newly built ID list. List.of lists cannot be modified, and the
		// put helper only reads them, so sharing one type list across several values does not let
		// one entry change another.
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_Effective, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.PowerActive, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.PowerActivefund, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.Powerfactor, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.CosPhi, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.PowerReactive, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.PowerReactivefund, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.PowerApparent, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ActiveEnergy, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ActiveEnergyConsumed, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ActiveEnergySupplied, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ReactiveEnergy, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ReactiveEnergyCapConsumed, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ReactiveEnergyIndConsumed, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ReactiveEnergyCapSupplied, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ReactiveEnergyIndSupplied, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.ApparentEnergy, correspondingTypes, correspondingIDs);
		
		// L1, L2, L3, L4
		correspondingTypes = List.of(Types.L1, Types.L2, Types.L3, Types.L4);
		// This group drops SUM13. For example, (I_LoadPct, SUM13) is not present, while
		// I_LoadPctAvg is stored only under SUM13.
		correspondingIDs = List.of(1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_Img, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_Real, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_CrestFactor, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_LoadPct, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.TDD, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.TotalinterHarmonicDisturbation_I, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_UnderRel, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_OverRel, correspondingTypes, correspondingIDs);

		// L1, L2, L3, L4, L2-L1, L1-L3, L3-L2
		correspondingTypes = List.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L1L3, Types.L3L2);
		// Seven types: the four phases plus the three line-to-line pairs. Each is paired with the
		// ID at the same index, so (U_Effective, L3L2) takes the seventh ID.
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_Img, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_Real, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_CrestFactor, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_OverRel, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_UnderRel, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_rcf, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_Effective, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.TotalHarmonicDisturbation_U, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.TotalinterHarmonicDisturbation_U, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.TotalHarmonicDisturbation_I, correspondingTypes, correspondingIDs);

		// L2-L1, L1-L3, L3-L2
		correspondingTypes = List.of(Types.L2L1, Types.L1L3, Types.L3L2);

		// L1, L2, L3, L4, SUM
		correspondingTypes = List.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13);
		// The violation entries use the five-type list with SUM13 that was assigned just above, so
		// they answer both per-phase and summed lookups.
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.U_Violation, correspondingTypes, correspondingIDs);
		correspondingIDs = List.of(1337, 1337, 1337, 1337, 1337);
		put(REST_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS, Values.I_Violation, correspondingTypes, correspondingIDs);
	}

	private static void initializeAveragedMomentaryMeasurements() {
	}

	private static void initializeMaximumTimestamps() {
	}

	private static void initializeMaximumMeasurements() {
	}

	private static void initializeMinimumTimestamps() {
	}

	private static void initializeMinimumMeasurements() {
	}

	/**
	 * putIfAbsent creates the inner map only for the first type of a value, and later calls reuse
	 * it, so a value's types build up across calls. A repeated (value, type) pair overwrites the
	 * earlier ID with the later one.
	 */
	private static void put(Map<Values, Map<Types, Integer>> target, Values value, Types type, Integer restID) {
		target.putIfAbsent(value, new HashMap<>());
		target.get(value).put(type, restID);
	}

	/**
	 * Walks the types by index and pairs each with restIDs.get(i). If restIDs is shorter, get
	 * throws IndexOutOfBoundsException partway through, after the earlier pairs were already
	 * stored, and extra IDs are ignored. Example: five types with five IDs store five entries
	 * under value.
	 */
	private static void put(Map<Values, Map<Types, Integer>> target, Values value,  List<Types> types, List<Integer> restIDs) {
		for (int i = 0; i < types.size(); i++) {
			put(target, value, types.get(i), restIDs.get(i));
		}
	}
	
}
