/*
 * Static lookup tables for averaged values, built once in the static initializer: the list of
 * every averaged ValueType, the phases or sums available per Values, and each ValueType's
 * average-time index. Indices are assigned explicitly per value and phase, so the list, sorted by
 * register number, does not follow index order.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class AvgTimeIndexMap
{
    /**
     * Per value, its phases or sums in a TreeSet, so they are kept in Types enum order regardless
     * of insertion order.
     */
    private static final Map<Values, Set<Types>> AVGVALUESET;
    private static final List<ValueType> LIST_VALUETYPES;
    private static final Map<ValueType, Integer> MAP_VTYPE2AVGTIMEINDEX;
    static
    {
        List<ValueType> valueTypes = new ArrayList<ValueType>();
        AVGVALUESET = new LinkedHashMap<>();
        MAP_VTYPE2AVGTIMEINDEX = new LinkedHashMap<>();
        Types[] allTypesLn = new Types[]{Types.L1, Types.L2, Types.L3};
        Set<Values> harmonicURange = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
        Set<Values> harmonicIRange = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
        // Per-phase values take three consecutive indices with the phase offset idx: I_Effective
        // on L2 gets 1, U_Effective on L3 gets 5.
        for (int idx = 0; idx < allTypesLn.length; idx++)
        {
            Types phase = allTypesLn[idx];
            addAvgValueType(Values.I_Effective, phase, idx, valueTypes);
            addAvgValueType(Values.U_Effective, phase, 3 + idx, valueTypes);
            addAvgValueType(Values.PowerActive, phase, 9 + idx, valueTypes);
            addAvgValueType(Values.PowerApparent, phase, 12 + idx, valueTypes);
            addAvgValueType(Values.PowerReactive, phase, 15 + idx, valueTypes);
            addAvgValueType(Values.CosPhi_IND_CAP, phase, 18 + idx, valueTypes);
            addAvgValueType(Values.Frequency, phase, 21 + idx, valueTypes);
            addAvgValueType(Values.TotalHarmonicDisturbation_U, phase, 150 + idx, valueTypes);
            addAvgValueType(Values.TotalHarmonicDisturbation_I, phase, 153 + idx, valueTypes);
            // harmonic indices are interleaved by phase
            for (Values harmonicUVl : harmonicURange)
            {
                // Harmonics step by 3 per order: Harmonic_U_5 on L2 gets 30 + 1 + 15 = 46, and
                // Harmonic_U_19 on L3 gets 89, so voltage harmonics fill 30 to 89 and current
                // harmonics 90 to 149.
                addAvgValueType(harmonicUVl, phase,
                                30 + idx + (3 * (harmonicUVl.ordinal() - Values.Harmonic_U_0.ordinal())), valueTypes);
            }
            for (Values harmonicIVl : harmonicIRange)
            {
                addAvgValueType(harmonicIVl, phase,
                                90 + idx + (3 * (harmonicIVl.ordinal() - Values.Harmonic_I_0.ordinal())), valueTypes);
            }
        }
        // Non-phase entries fill the gaps 6 to 8 and 24 to 28 left by the phase loop; 29 is not
        // assigned, and PowerEmax takes 156 after the harmonic distortion indices 150 to 155.
        addAvgValueType(Values.U_Effective, Types.L2L1, 6, valueTypes);
        addAvgValueType(Values.U_Effective, Types.L3L2, 7, valueTypes);
        addAvgValueType(Values.U_Effective, Types.L1L3, 8, valueTypes);
        addAvgValueType(Values.PowerActive, Types.SUM13, 24, valueTypes);
        addAvgValueType(Values.PowerApparent, Types.SUM13, 25, valueTypes);
        addAvgValueType(Values.PowerReactive, Types.SUM13, 26, valueTypes);
        addAvgValueType(Values.CosPhi_IND_CAP, Types.SUM13, 27, valueTypes);
        addAvgValueType(Values.I_Effective, Types.Neutral, 28, valueTypes);
        addAvgValueType(Values.PowerEmax, Types.Overall, 156, valueTypes);
        // Sorting only changes the list order; the index map keeps insertion order and its own
        // numbers.
        Collections.sort(valueTypes, new ValueType.RegisterNumberComparator());
        LIST_VALUETYPES = Collections.unmodifiableList(valueTypes);
    }

    /**
     * Each call adds to all three tables at once, so the list, the per-value sets and the index
     * map always describe the same entries.
     */
    private static void addAvgValueType(Values value, Types type, int idx, List<ValueType> valueTypes)
    {
        valueTypes.add(ValueType.valueOf(value, type));
        Set<Types> types = AVGVALUESET.get(value);
        if (types == null)
        {
            types = new TreeSet<>();
            AVGVALUESET.put(value, types);
        }
        types.add(type);
        MAP_VTYPE2AVGTIMEINDEX.put(ValueType.valueOf(value, type), idx);
    }

    private AvgTimeIndexMap()
    {
    }

    public static List<ValueType> getValueTypeList()
    {
        return LIST_VALUETYPES;
    }

    public static Map<Values, Set<Types>> getValueTypes()
    {
        return AVGVALUESET;
    }

    /**
     * Unboxes the map result, so a type not registered here throws NullPointerException instead of
     * returning a default.
     */
    public static int getAvgTimeIndex(ValueType type)
    {
        return MAP_VTYPE2AVGTIMEINDEX.get(type);
    }
}
