package de.telranix.pasw.device.values;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Helper class to convert Harmonic Enums to HarmonicValues<X> enums
 */
public final class HarmonicHelper {
    /**
     * Maps each harmonics group value to the contiguous enum range of its single harmonic values.
     */
    private static final Map<Values, EnumSet<Values>> HARMONIC_VALUES;
    /**
     * Holds the first value of each range, used as index 0 by convertToIndex.
     */
    private static final Map<Values, Values> HARMONIC_START;
    /**
     * Maps in both directions between absolute and relative values, both for the groups and for
     * each single harmonic.
     */
    private static final Map<Values, Values> CROSS_MAP;

    static {
        Map<Values, EnumSet<Values>> map = new EnumMap<Values, EnumSet<Values>>(Values.class);
        Map<Values, Values> startMap = new EnumMap<Values, Values>(Values.class);

        final List<EnumSet<Values>> list = new ArrayList<EnumSet<Values>>(1100);
        EnumSet<Values> range;

        // EnumSet.range covers every constant by ordinal from first to last, so the single values
        // of a group must stay contiguous in Values.
        range = EnumSet.range(Values.getFirstHarmonicI(), Values.getLastHarmonicI());
        map.put(Values.Harmonics_I, range);
        startMap.put(Values.Harmonics_I, Values.getFirstHarmonicI());
        list.add(range);
        range = EnumSet.range(Values.getFirstHarmonicIRel(), Values.getLastHarmonicIRel());
        map.put(Values.Harmonics_I_rel, range);
        startMap.put(Values.Harmonics_I_rel, Values.getFirstHarmonicIRel());
        list.add(range);
        range = EnumSet.range(Values.getFirstHarmonicU(), Values.getLastHarmonicU());
        map.put(Values.Harmonics_U, range);
        startMap.put(Values.Harmonics_U, Values.getFirstHarmonicU());
        list.add(range);
        range = EnumSet.range(Values.getFirstHarmonicURel(), Values.getLastHarmonicURel());
        map.put(Values.Harmonics_U_rel, range);
        startMap.put(Values.Harmonics_U_rel, Values.getFirstHarmonicURel());
        list.add(range);
        range = EnumSet.range(Values.getFirstInterharmonicI(), Values.getLastInterharmonicI());
        map.put(Values.interHarmonics_I, range);
        startMap.put(Values.interHarmonics_I, Values.getFirstInterharmonicI());
        list.add(range);
        range = EnumSet.range(Values.getFirstInterharmonicIRel(), Values.getLastInterharmonicIRel());
        map.put(Values.interHarmonics_I_rel, range);
        startMap.put(Values.interHarmonics_I_rel, Values.getFirstInterharmonicIRel());
        list.add(range);
        range = EnumSet.range(Values.getFirstInterharmonicU(), Values.getLastInterharmonicU());
        map.put(Values.interHarmonics_U, range);
        startMap.put(Values.interHarmonics_U, Values.getFirstInterharmonicU());
        list.add(range);
        range = EnumSet.range(Values.getFirstInterharmonicURel(), Values.getLastInterharmonicURel());
        map.put(Values.interHarmonics_U_rel, range);
        startMap.put(Values.interHarmonics_U_rel, Values.getFirstInterharmonicURel());
        list.add(range);
        range = EnumSet.range(Values.getFirstHarmonicP(), Values.getLastHarmonicP());
        map.put(Values.Harmonics_P, range);
        startMap.put(Values.Harmonics_P, Values.getFirstHarmonicP());
        list.add(range);
        range = EnumSet.range(Values.getFirstHarmonicQ(), Values.getLastHarmonicQ());
        map.put(Values.Harmonics_Q, range);
        startMap.put(Values.Harmonics_Q, Values.getFirstHarmonicQ());
        list.add(range);
        // This must be assigned before the cross map loop below, because that loop reads the
        // ranges through convertHarmonics.
        HARMONIC_VALUES = Collections.unmodifiableMap(map);
        HARMONIC_START = Collections.unmodifiableMap(startMap);

        EnumMap<Values, Values> crossmap = new EnumMap<Values, Values>(Values.class);
        List<Map.Entry<Values, Values>> crosslist = new ArrayList<Map.Entry<Values, Values>>(6);
        crosslist.add(new AbstractMap.SimpleImmutableEntry<Values, Values>(Values.Harmonics_I, Values.Harmonics_I_rel));
        crosslist.add(new AbstractMap.SimpleImmutableEntry<Values, Values>(Values.Harmonics_U, Values.Harmonics_U_rel));
        // P and Q have no relative form and map onto themselves, so convertRelAbs returns the same
        // value for them and for each of their harmonics.
        crosslist.add(new AbstractMap.SimpleImmutableEntry<Values, Values>(Values.Harmonics_P, Values.Harmonics_P));
        crosslist.add(new AbstractMap.SimpleImmutableEntry<Values, Values>(Values.Harmonics_Q, Values.Harmonics_Q));
        crosslist.add(new AbstractMap.SimpleImmutableEntry<Values, Values>(Values.interHarmonics_I, Values.interHarmonics_I_rel));
        crosslist.add(new AbstractMap.SimpleImmutableEntry<Values, Values>(Values.interHarmonics_U, Values.interHarmonics_U_rel));
        for (Map.Entry<Values, Values> entry : crosslist) {
            crossmap.put(entry.getKey(), entry.getValue());
            crossmap.put(entry.getValue(), entry.getKey());
            // Pairs are matched by position in ordinal order: the n-th absolute value pairs with
            // the n-th relative one. If the two ranges differ in length, the surplus values of the
            // longer range get no entry.
            Iterator<Values> keyIter = convertHarmonics(entry.getKey()).iterator();
            Iterator<Values> valuesIter = convertHarmonics(entry.getValue()).iterator();
            while (keyIter.hasNext() && valuesIter.hasNext()) {
                Values kValue = keyIter.next();
                Values vValue = valuesIter.next();
                crossmap.put(kValue, vValue);
                crossmap.put(vValue, kValue);
            }
        }
        CROSS_MAP = Collections.unmodifiableMap(crossmap);
    }

    private HarmonicHelper() {
    }

    /**
     * Converts a Harmonics Enum to a Set<HarmonicsValue>
     *
     * @param value
     * @return the set of the HarmonicsValues, or null if the enum is no Harmonics.
     */
    public static Set<Values> convertHarmonics(Values value) {
        // Returns null for anything that is not a group value, including single harmonic values.
        return HARMONIC_VALUES.get(value);
    }

    /**
     * Converts a Harmonics Enum to a Set<HarmonicsValue>
     *
     * @param value
     * @return the SortedSet<ValueType> of the HarmonicsValues.
     * The ValueTypes have the types of the parameter value.
     * The set is empty if the enum is no Harmonics.
     */
    public static SortedSet<ValueType> convertHarmonics(ValueType value) {
        // A null argument throws here. The result is ordered by register number rather than enum
        // order.
        Set<Values> values = HARMONIC_VALUES.get(value.getValue());
        SortedSet<ValueType> result = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
        if (values != null) {
            for (Values iValue : values) {
                result.add(ValueType.valueOf(iValue, value.getType()));
            }
        }
        return result;
    }

    /**
     * Returns the position of a harmonic value within its harmonics range.
     *
     * @return the index relative to the first value of the range, or -1 if
     * harmonicsValue is no Harmonics
     */
    public static int convertToIndex(Values harmonicsValue, Values actualValue) {
        int result;
        // For example, with a range starting at ordinal 100, an actual value of ordinal 103 gives
        // 3. The actual value is not checked against the range, so a value outside it gives an
        // index outside 0..size-1, possibly negative.
        Values startValue = HARMONIC_START.get(harmonicsValue);
        if (startValue != null) {
            result = actualValue.ordinal() - startValue.ordinal();
        }
        else {
            result = -1;
        }
        return result;
    }

    /**
     * Converts the given harmonic/interharmonic U/I in the corresponding
     * U/I_rel and vice versa. Also of different harmonic/interharmonic values
     * (e.g. U_1 returns U_rel_1, U_rel_1 returns U_1)
     *
     * @param orig the origin value
     * @return the corresponding relative/absolute HarmonicsValue of the
     * Harmonic value. If not found or not a Harmonic value, the result is null
     */
    public static Values convertRelAbs(Values orig) {
        // Returns null for values never put into the cross map.
        return CROSS_MAP.get(orig);
    }

}
