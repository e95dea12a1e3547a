/*
 * Holds a fixed table of which Types each Values entry supports, built once in a static
 * initializer and exposed only read-only. putValue3 and putValue fill a mutable EnumMap of
 * EnumSets. The finished map is wrapped unmodifiable and queried through getTypes and getValues.
 */
package de.telranix.pasw.device.umg96rmm.noneconnection;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public final class DummyValueMap {

    private DummyValueMap() {
    }

    /**
     * Unmodifiable Map containing all supported values.
     */
    private static final Map<Values, Set<Types>> VALUE_MAP;

    static {
        // An EnumMap keeps its keys in Values declaration order, so getValues iterates in that
        // order, not in insertion order.
        final Map<Values, Set<Types>> map = new EnumMap<Values, Set<Types>>(
                Values.class);
        putValue3(map, Values.U_Effective);
        putValue3(map, Values.I_Effective);
        // This adds to the set putValue3 just made, so I_Effective ends with L1, L2, L3 and SUM13.
        putValue(map, Values.I_Effective, Types.SUM13);
        putValue3(map, Values.PowerActive);
        putValue(map, Values.PowerActive, Types.SUM13);
        putValue(map, Values.PowerReactivefund, Types.SUM13);
        putValue(map, Values.PowerApparent, Types.SUM13);
        putValue(map, Values.ActiveEnergy, Types.SUM13);
        putValue(map, Values.ActiveEnergyConsumed, Types.SUM13);
        putValue(map, Values.ActiveEnergySupplied, Types.SUM13);
        putValue(map, Values.ReactiveEnergy, Types.SUM13);
        putValue(map, Values.ReactiveEnergyInd, Types.SUM13);
        putValue(map, Values.ReactiveEnergyCap, Types.SUM13);
        putValue(map, Values.ApparentEnergy, Types.SUM13);
        putValue(map, Values.RunTime, Types.Intern);
        putValue(map, Values.ActivityTime, Types.Comparator1A);
        putValue(map, Values.ActivityTime, Types.Comparator1B);
        putValue(map, Values.ActivityTime, Types.Comparator1C);
        putValue(map, Values.ActivityTime, Types.Comparator2A);
        putValue(map, Values.ActivityTime, Types.Comparator2B);
        putValue(map, Values.ActivityTime, Types.Comparator2C);

        // Only the outer map is wrapped here; the inner EnumSets stay mutable, so getTypes wraps
        // each one before handing it out.
        VALUE_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Puts L1, L2 and L3.
     */
    private static void putValue3(Map<Values, Set<Types>> valueMap, Values value) {
        putValue(valueMap, value, Types.L1);
        putValue(valueMap, value, Types.L2);
        putValue(valueMap, value, Types.L3);
    }

    private static void putValue(Map<Values, Set<Types>> valueMap, Values value, Types type) {
        // Creates one EnumSet per value on first use; adding a type that is already present leaves
        // the set unchanged.
        Set<Types> types = valueMap.get(value);
        // Create the set for the value if not exist.
        if (types == null) {
            types = EnumSet.noneOf(Types.class);
            valueMap.put(value, types);
        }
        types.add(type);
    }

    public static Set<Types> getTypes(Values value) {
        final Set<Types> myset = VALUE_MAP.get(value);
        // A value missing from the table yields an empty set instead of null, so callers need no
        // null check.
        return myset == null ? Collections.<Types>emptySet() : Collections.unmodifiableSet(myset);
    }

    public static Set<Values> getValues() {
        return Collections.unmodifiableSet(VALUE_MAP.keySet());
    }
}
