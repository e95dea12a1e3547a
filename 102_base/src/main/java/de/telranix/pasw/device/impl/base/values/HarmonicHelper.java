package de.telranix.pasw.device.impl.base.values;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * <b>Internal class - not public API</b><br/>
 * <p>
 * 
 * This class supports the conversion and extraction of the harmonic values.
 * 
 *
 */
public final class HarmonicHelper {
	/** Data structure that holds for each harmonic value representation all the value objects.<br/>
	 * e.g. Harmonics_U to a set of Harmonic_U_2 ... */
	private static final Map<Values, Set<Values>> HARMONIC_VALUES;
	/** Data structure that holds for a harmonic representation the value which holds the start value.<br/>
	 * e.g. Harmonics_U to Harmonic_U_2*/
	private static final Map<Values, Values> HARMONIC_START;
	/** Data structure that holds for a harmonic value representation the other harmonic representation.<br/>
	 * e.g. Harmonics_U to Harmonics_U_rel */
	private static final Map<Values, Values> CROSS_MAP;

	static {
		// create the HARMONIC_VALUES map.
		final Map<Values, Set<Values>> map = new EnumMap<>(Values.class);
		// Holds the same keys as map, each linked to the value the representation starts with.
		final Map<Values, Values> startMap = new EnumMap<>(Values.class);
		
		final Set<Values> currentHarmonics = Values.getCurrentHarmonics();
		map.put(Values.Harmonics_I, currentHarmonics);
		startMap.put(Values.Harmonics_I, Values.getFirstHarmonicI());
		
		final Set<Values> currentHarmonics3kHz = Values.getCurrentHarmonics3kHzTo20kHz();
		map.put(Values.Harmonics_I_3kHz_To_20kHz, currentHarmonics3kHz);
		startMap.put(Values.Harmonics_I_3kHz_To_20kHz, Values.getFirstHarmonicI3kHzTo20kHz());
		
		final Set<Values> currentHarmonicsRel = Values.getCurrentHarmonicsRel();
		map.put(Values.Harmonics_I_rel, currentHarmonicsRel);
		startMap.put(Values.Harmonics_I_rel, Values.getFirstHarmonicIRel());
		
		final Set<Values> voltageHarmonics = Values.getVoltageHarmonics();
		map.put(Values.Harmonics_U, voltageHarmonics);
		startMap.put(Values.Harmonics_U, Values.getFirstHarmonicU());
		
		final Set<Values> voltageHarmonicsRel = Values.getVoltageHarmonicsRel();
		map.put(Values.Harmonics_U_rel, voltageHarmonicsRel);
		startMap.put(Values.Harmonics_U_rel, Values.getFirstHarmonicURel());
		
		final Set<Values> currentInterharmonics = Values.getCurrentInterharmonics();
		map.put(Values.interHarmonics_I, currentInterharmonics);
		startMap.put(Values.interHarmonics_I, Values.getFirstInterharmonicI());
		
		final Set<Values> currentInterharmonicsRel = Values.getCurrentInterharmonicsRel();
		map.put(Values.interHarmonics_I_rel, currentInterharmonicsRel);
		startMap.put(Values.interHarmonics_I_rel, Values.getFirstInterharmonicIRel());
		
		final Set<Values> voltageInterharmonics = Values.getVoltageInterharmonics();
		map.put(Values.interHarmonics_U, voltageInterharmonics);
		startMap.put(Values.interHarmonics_U, Values.getFirstInterharmonicU());

		// Relative and absolute use the same constant here. In CROSS_MAP below it is paired with
		// itself.
		final Set<Values> voltageSupraharmonics200HzBins = Values.getVoltageSupraharmonics200HzBins();
		map.put(Values.supraHarmonics_200HzBins_U_Compound, voltageSupraharmonics200HzBins);
		startMap.put(Values.supraHarmonics_200HzBins_U_Compound, Values.getFirstSupraharmonic200HzBinsU());

		
		final Set<Values> voltageInterharmonicsRel = Values.getVoltageInterharmonicsRel();
		map.put(Values.interHarmonics_U_rel, voltageInterharmonicsRel);
		startMap.put(Values.interHarmonics_U_rel, Values.getFirstInterharmonicURel());
		
		final Set<Values> powerHarmonics = Values.getPowerHarmonics();
		map.put(Values.Harmonics_P, powerHarmonics);
		startMap.put(Values.Harmonics_P, Values.getFirstHarmonicP());
		
		final Set<Values> reactivePowerHarmonics = Values.getReactivePowerHarmonics();
		map.put(Values.Harmonics_Q, reactivePowerHarmonics);
		startMap.put(Values.Harmonics_Q, Values.getFirstHarmonicQ());
		
		HARMONIC_VALUES = Collections.unmodifiableMap(map);
		HARMONIC_START = Collections.unmodifiableMap(startMap);
		
		
		//Create the CROSS_MAP.
		final Map<Values, Values> crossmap = new EnumMap<>(Values.class);
		
		// Each pair is entered in both directions below. Harmonics_I_3kHz_To_20kHz is not listed,
		// so convertRelAbs returns null for it and its members.
		final List<Map.Entry<Values,Values>> crosslist = new ArrayList<>(6);
		crosslist.add(new AbstractMap.SimpleImmutableEntry<>(Values.Harmonics_I, Values.Harmonics_I_rel));
		crosslist.add(new AbstractMap.SimpleImmutableEntry<>(Values.Harmonics_U, Values.Harmonics_U_rel));
		// P and Q have no separate counterpart, so each is paired with itself and convertRelAbs
		// returns its input.
		crosslist.add(new AbstractMap.SimpleImmutableEntry<>(Values.Harmonics_P, Values.Harmonics_P));
		crosslist.add(new AbstractMap.SimpleImmutableEntry<>(Values.Harmonics_Q, Values.Harmonics_Q));
		crosslist.add(new AbstractMap.SimpleImmutableEntry<>(Values.interHarmonics_I, Values.interHarmonics_I_rel));
		crosslist.add(new AbstractMap.SimpleImmutableEntry<>(Values.interHarmonics_U, Values.interHarmonics_U_rel));
		crosslist.add(new AbstractMap.SimpleImmutableEntry<>(Values.supraHarmonics_200HzBins_U_Compound, Values.supraHarmonics_200HzBins_U_Compound));

		// Members are paired by position in the iteration order of the two sets from Values. The
		// loop stops at the shorter set, so any extra members get no counterpart. A later put
		// overwrites an earlier one for the same key.
		for (final Map.Entry<Values, Values> entry : crosslist) {
			crossmap.put(entry.getKey(), entry.getValue());
			crossmap.put(entry.getValue(), entry.getKey());
			final Iterator<Values> keyIter = convertHarmonics(entry.getKey()).iterator();
			final Iterator<Values> valuesIter = convertHarmonics(entry.getValue()).iterator();
			while(keyIter.hasNext() && valuesIter.hasNext()){
				final Values kValue = keyIter.next();
				final Values vValue = valuesIter.next();
				crossmap.put(kValue, vValue);
				crossmap.put(vValue, kValue);
			}
		}
		CROSS_MAP = Collections.unmodifiableMap(crossmap);
	}

	/**
	 * Default private constructor.
	 */
	private HarmonicHelper() {
		super();
	}

	/**
	 * Method to retrieve all harmonic values of the selected harmonic value.
	 * 
	 * @param value of the harmonic value representation
	 * @return Set of all {@link Values} of the harmonic value, or {@code null} if the value is no harmonic representation.
	 */
	public static Set<Values> convertHarmonics(final Values value) {
		// Returns null for any value that is not one of the keys above.
		return HARMONIC_VALUES.get(value);
	}

	
	/**
	 * Method to retrieve all harmonic values of the selected harmonic valueType. <br />
	 * The returned {@link ValueType} are created with the type of the given value.
	 * 
	 * @param value of the harmonic value representation
	 * @return a {@link SortedSet} of all {@link ValueType} of the harmonic value.
	 */
	public static SortedSet<ValueType> convertHarmonics(final ValueType value) {
		final Set<Values> values = HARMONIC_VALUES.get(value.getValue());
		// Sorted by register number rather than enum order. A value that is not a representation
		// gives an empty set, not null.
		final SortedSet<ValueType> result = new TreeSet<>(new ValueType.RegisterNumberComparator());
		if(values != null){
			for (final Values iValue : values) {
				result.add(ValueType.valueOf(iValue, value.getType()));
			}
		}
		return result;
	}

	
	
	/**
	 * Method to convert a harmonic value and constant into an index.
	 * @param harmonicsValue of the harmonic representation
	 * @param actualValue the actual value
	 * @return the index, returns a {@code -1} if the harmonicsValue is no valid value for this method.
	 */
	public static int convertToIndex(final Values harmonicsValue, final Values actualValue) {
		// Only compound values are accepted; every other value gives -1.
		if (!Values.getCompoundValues().contains(harmonicsValue)) {
			return -1;
		}
		if (Values.Harmonics_I_3kHz_To_20kHz.equals(harmonicsValue)) {
			final int offset = 2;
			// The index is the ordinal distance from TotalFailureCurrentACDC3kHzTypeB, plus 2. So
			// that constant maps to 2, and the constant two places after it maps to 4. Reordering
			// the Values enum changes these results.
			return (actualValue.ordinal() - Values.TotalFailureCurrentACDC3kHzTypeB.ordinal()) + offset;
		}
		if (Values.supraHarmonics_200HzBins_U_Compound.equals(harmonicsValue)) {
		}
		// the index is the number after the last underscore of the name
		final String name =actualValue.name();
		// Example: "Harmonic_U_rel_2" gives 2. A name without an underscore gives -1.
		final int cutOffIndex = name.lastIndexOf("_");
		if(cutOffIndex == -1){
			return -1;
		}
		final String returnIndexAsString = name.substring(cutOffIndex+1, name.length());

		// Throws NumberFormatException if the part after the last underscore is not a number.
		return Integer.parseInt(returnIndexAsString);
	}

	/**
	 * Method to retrieve the harmonic counterpart to the parameter value.
	 * 
	 * @param orig {@link Values} to convert.
	 * @return the counterpart {@link Values}.
	 */
	public static Values convertRelAbs(final Values orig) {
		// Returns null for values that have no pair in CROSS_MAP.
		return CROSS_MAP.get(orig);
	}


}
