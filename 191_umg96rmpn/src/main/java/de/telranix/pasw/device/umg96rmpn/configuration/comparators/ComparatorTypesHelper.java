/*
 * Builds a fixed table of two comparator groups, each owning three sub-comparators A, B and C with
 * indices 1 to 3. It serves that table as a set, an array, a sorted set or a list. The table is
 * filled once at class load, and the helper cannot be instantiated.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.comparators;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.SubComparator;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ComparatorTypesHelper {
    /**
     * EnumSet iterates in enum declaration order, which fixes the order of getComparatorArray and
     * of the table build.
     */
    private static final Set<Types> BASECOMPARATORS = EnumSet.of(Types.ComparatorGroup01, Types.ComparatorGroup02);
    private static final Map<Types, List<ISubComparator>> TYPESSUBCOMPS;

    static {
        Map<Types, List<ISubComparator>> typesSubComps = new EnumMap<>(Types.class);
        Types[] subtypes = {Types.ComparatorA, Types.ComparatorB, Types.ComparatorC};
        for (Types type : BASECOMPARATORS) {
            List<ISubComparator> indexList = new ArrayList<>(subtypes.length);
            for (int i = 0; i < subtypes.length; i++) {
                Types subtype = subtypes[i];
                // Indices start at 1, so in each group ComparatorA gets 1, ComparatorB gets 2 and
                // ComparatorC gets 3.
                indexList.add(new SubComparator(type, i + 1, subtype));
            }
            typesSubComps.put(type, indexList);
        }
        TYPESSUBCOMPS = Collections.unmodifiableMap(typesSubComps);
    }

    private ComparatorTypesHelper() {
        // don't instantiate me
    }

    public static Set<Types> getComparators() {
        return Collections.unmodifiableSet(BASECOMPARATORS);
    }

    public static Types[] getComparatorArray() {
        return BASECOMPARATORS.toArray(new Types[BASECOMPARATORS.size()]);
    }

    public static Set<ISubComparator> getSubComparators(Types comparator) {
        // A fresh TreeSet is built on every call. For a type outside the two groups the lookup
        // yields null, and the TreeSet constructor then throws NullPointerException.
        return new TreeSet<>(TYPESSUBCOMPS.get(comparator));
    }

    public static List<ISubComparator> getSubCompList(Types comparator) {
        // Returns the stored list itself, in A, B, C order, or null for a type outside the two
        // groups.
        return TYPESSUBCOMPS.get(comparator);
    }
}
