/*
 * Builds, once at class load, an unmodifiable map from each harmonic, interharmonic, power and 3
 * kHz to 20 kHz representation to a short list of alias values. getAliasMap hands out that one
 * map. The lists inside are plain ArrayLists that are not wrapped, so they stay writable and are
 * shared by every caller.
 */
package de.telranix.pasw.device.impl.base.values;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class containing the default alias map for the harmonic value representations.
 */
public final class ValuesDefaultMapping {
	
	/**
	 * Holds exactly eleven keys, one per representation added in the static block.
	 */
	private static final Map<Values, List<Values>> ALIAS_MAP;
	
	static {
		final Map<Values, List<Values>> map = new HashMap<Values, List<Values>>();
		
		List<Values> vallist = new ArrayList<Values>(1);
		vallist.add(Values.Harmonic_I_2); 
		map.put(Values.Harmonics_I, vallist);
		
		// Each relative representation gets two aliases: its own _2 entry followed by the _0 entry
		// of the matching absolute series.
		vallist = new ArrayList<Values>(2);
		vallist.add(Values.Harmonic_I_rel_2);
		vallist.add(Values.Harmonic_I_0);
		map.put(Values.Harmonics_I_rel, vallist);
		

		vallist = new ArrayList<Values>(1);
		vallist.add(Values.Harmonic_U_2); 
		map.put(Values.Harmonics_U, vallist);
		
		vallist = new ArrayList<Values>(2);
		vallist.add(Values.Harmonic_U_rel_2);
		vallist.add(Values.Harmonic_U_0);
		map.put(Values.Harmonics_U_rel, vallist);
		
		
		vallist = new ArrayList<Values>(1);
		vallist.add(Values.interHarmonic_I_2); 
		map.put(Values.interHarmonics_I, vallist);
		
		vallist = new ArrayList<Values>(2);
		vallist.add(Values.interHarmonic_I_rel_2);
		vallist.add(Values.interHarmonic_I_0);
		map.put(Values.interHarmonics_I_rel, vallist);
		

		vallist = new ArrayList<Values>(1);
		vallist.add(Values.interHarmonic_U_2); 
		map.put(Values.interHarmonics_U, vallist);
		
		vallist = new ArrayList<Values>(2);
		vallist.add(Values.interHarmonic_U_rel_2);
		vallist.add(Values.interHarmonic_U_0);
		map.put(Values.interHarmonics_U_rel, vallist);
		
		vallist = new ArrayList<Values>(1);
		vallist.add(Values.Harmonic_P_2); 
		map.put(Values.Harmonics_P, vallist);
		
		vallist = new ArrayList<Values>(1);
		vallist.add(Values.Harmonic_Q_2); 
		map.put(Values.Harmonics_Q, vallist);

		// The 3 kHz to 20 kHz series has one alias, TotalFailureCurrentACDC4kHzTypeB, rather than
		// a _2 entry.
		vallist = new ArrayList<>(1);
		vallist.add(Values.TotalFailureCurrentACDC4kHzTypeB);
		map.put(Values.Harmonics_I_3kHz_To_20kHz, vallist);
		
		ALIAS_MAP = Collections.unmodifiableMap(map);
	}
	
	
	/**
	 * private default constructor.
	 */
	private ValuesDefaultMapping(){
		super();
	}
	
	/**
	 * Method to retrieve the full alias map.
	 * @return the full alias map.
	 */
	public static Map<Values, List<Values>> getAliasMap() {
		// Returns the same instance on every call; no copy is made.
		return ALIAS_MAP;
	}
	
}
