/*
 * Builds a fixed lookup once, at class load, from each harmonic or interharmonic group entry of
 * Values to the specific entries listed under it, and hands the same map to every caller. The
 * plain groups and the P and Q groups map to a one-element list such as Harmonic_I_2; each _rel
 * group maps to two entries, such as Harmonic_I_rel_2 followed by Harmonic_I_0.
 */
package de.telranix.pasw.device.values;

import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ValuesDefaultMapping {

    /**
     * Only the outer map is unmodifiable; the value lists are the ArrayLists created below and are
     * shared with every caller of getAliasMap.
     */
    private static final Map<Values, List<Values>> ALIAS_MAP;

    static {
        Map<Values, List<Values>> map = new HashMap<Values, List<Values>>();

        // Harmonics
        List<Values> vallist = new ArrayList<Values>(1);
        vallist.add(Values.Harmonic_I_2);
        map.put(Values.Harmonics_I, vallist);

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

        // interHarmonics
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

        // P & Q
        vallist = new ArrayList<Values>(1);
        vallist.add(Values.Harmonic_P_2);
        map.put(Values.Harmonics_P, vallist);

        vallist = new ArrayList<Values>(1);
        vallist.add(Values.Harmonic_Q_2);
        map.put(Values.Harmonics_Q, vallist);

        ALIAS_MAP = Collections.unmodifiableMap(map);
    }

    private ValuesDefaultMapping() {
        super();
    }

    /**
     * Ten keys are present; get on any other Values constant returns null rather than an empty
     * list.
     */
    public static Map<Values, List<Values>> getAliasMap() {
        return ALIAS_MAP;
    }
}
