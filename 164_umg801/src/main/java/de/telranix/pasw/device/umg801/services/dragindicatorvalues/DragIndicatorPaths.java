package de.telranix.pasw.device.umg801.services.dragindicatorvalues;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Pair;

/**
 * All information required to read the values via OPC UA.
 *
 */
public class DragIndicatorPaths
{
    /**
     * P and S values use three inputs per group, while current values use four. Group 0 covers
     * Input01 to Input03, and group 1 covers Input05 to Input07.
     */
    private static final Map<Integer, List<Types>> INPUTS_FOR_GROUP_P = ImmutableMap.of(0, ImmutableList.of(Types.
        Input01, Types.Input02, Types.Input03), 1, ImmutableList.of(Types.Input05, Types.Input06, Types.Input07));

    private static final Map<Integer, List<Types>> INPUTS_FOR_GROUP_I = ImmutableMap.of(0, ImmutableList.of(Types.
        Input01, Types.Input02, Types.Input03, Types.Input04), 1, ImmutableList.of(Types.Input05, Types.Input06,
        Types.Input07, Types.Input08));

    /**
     * Each value maps to a node path suffix and an index into that node's array, so _1 to _3
     * select elements 0 to 2.
     */
    private static final Map<Values, Pair<String, Integer>> SUPPORTED_DI_VALUES_I = (ImmutableMap) ImmutableMap.
        builder().put(Values.DragIndicator_I_1, Pair.of("IRms\\MaxAverage", 0)).put(Values.DragIndicator_I_2, Pair.of(
            "IRms\\MaxAverage", 1)).put(Values.DragIndicator_I_3, Pair.of("IRms\\MaxAverage", 2)).build();

    /**
     * Consumption reads the MaxAverage node of P and supply reads its MinAverage node, at the same
     * indices.
     */
    private static final Map<Values, Pair<String, Integer>> SUPPORTED_DI_VALUES_P = (ImmutableMap) ImmutableMap.
        builder().put(Values.DragIndicator_S_1, Pair.of("S\\MaxAverage", 0)).put(Values.DragIndicator_S_2, Pair.of(
            "S\\MaxAverage", 1)).put(Values.DragIndicator_S_3, Pair.of("S\\MaxAverage", 2)).put(Values.
            DragIndicator_P_Consumption_1, Pair.of("P\\MaxAverage", 0)).put(Values.DragIndicator_P_Consumption_2,
                Pair.of("P\\MaxAverage", 1)).put(Values.DragIndicator_P_Consumption_3, Pair.of("P\\MaxAverage", 2)).
            put(Values.DragIndicator_P_Supply_1, Pair.of("P\\MinAverage", 0)).put(Values.DragIndicator_P_Supply_2,
                Pair.of("P\\MinAverage", 1)).put(Values.DragIndicator_P_Supply_3, Pair.of("P\\MinAverage", 2)).build();

    /**
     * These must stay below the maps they are built from, because static fields initialise in
     * textual order and would otherwise see null.
     */
    private static final Map<Values, Set<Types>> VALUE_TYPES_MG1 = setUpMapForValuesService(0);
    private static final Map<Values, Set<Types>> VALUE_TYPES_MG2 = setUpMapForValuesService(1);

    private static final Map<ValueType, Pair<String, Integer>> OPC_PATHS_WITH_INDEX_MG1 = setupOpcMapForGroup(0);
    private static final Map<ValueType, Pair<String, Integer>> OPC_PATHS_WITH_INDEX_MG2 = setupOpcMapForGroup(1);

    /**
     * The OPC UA browse path and the index into the array for a
     * Drag-Indicator value.
     *
     * @param valueType the value type for which to get the path. To be
     * resolved later via <code>OpcConnectService</code>.
     * @return the browse path and the index into the array
     * @see #isDragIndicator(ValueType) check if
     * it is a valid Drag-Indicator value type.
     */
    public static Pair<String, Integer> getPathAndIndex(ValueType valueType)
    {
        // Returns null when neither group knows the type. SUM13 types exist in both maps, so the
        // group 0 path (IG1) is the one returned.
        return Optional.ofNullable(OPC_PATHS_WITH_INDEX_MG1.get(valueType)).orElse(OPC_PATHS_WITH_INDEX_MG2.get(
            valueType));
    }

    /**
     * Check if a value-type corresponds to a Drag Indicator value.
     *
     * @param valueType the type to test
     * @return true if it is a Drag-Indicator value
     */
    public static boolean isDragIndicator(ValueType valueType)
    {
        return OPC_PATHS_WITH_INDEX_MG1.containsKey(valueType) || OPC_PATHS_WITH_INDEX_MG2.containsKey(valueType);
    }

    /**
     * Get the values and their types which are supported by a given measurement group.
     *
     * @param measGroupIdx 0 or 1 depending on the measurement group (0-based
     * index).
     * @return the supported values with their types, empty for any other index
     */
    public static Map<Values, Set<Types>> valuesForGroup(int measGroupIdx)
    {
        return (switch (measGroupIdx)
        {
            case 0 ->
            {
                yield VALUE_TYPES_MG1;
            }
            case 1 ->
            {
                yield VALUE_TYPES_MG2;
            }
            default ->
            {
                yield Collections.emptyMap();
            }
        });
    }

    /**
     * P and S values get the group's three inputs plus SUM13, while current values get four inputs
     * and no SUM13. For example, group 1 maps DragIndicator_I_2 to Input05 to Input08. The two key
     * sets are disjoint, so putAll overwrites nothing.
     */
    private static Map<Values, Set<Types>> setUpMapForValuesService(int mgIdx)
    {
        Map<Values, Set<Types>> valueMap = new HashMap<>();

        valueMap.putAll(SUPPORTED_DI_VALUES_I.keySet().stream().collect(Collectors.toMap(values -> values, values ->
            ImmutableSet.copyOf(INPUTS_FOR_GROUP_I.get(mgIdx)))));

        valueMap.putAll(SUPPORTED_DI_VALUES_P.keySet().stream().collect(Collectors.toMap(values -> values, values ->
            ImmutableSet.<Types>builder().addAll(INPUTS_FOR_GROUP_P.get(mgIdx)).add(Types.SUM13).build())));

        return valueMap;
    }

    /**
     * For example, group 1, Input06 and DragIndicator_S_2 give the prefix plus
     * \IG2\I2\S\MaxAverage with index 1.
     */
    private static Map<ValueType, Pair<String, Integer>> setupOpcMapForGroup(int mgIdx)
    {
        Map<ValueType, Pair<String, Integer>> m = new HashMap<>();
        for (Values v : SUPPORTED_DI_VALUES_P.keySet())
        {
            Pair<String, Integer> p = SUPPORTED_DI_VALUES_P.get(v);
            for (Types t : INPUTS_FOR_GROUP_P.get(mgIdx))
            {
                // Input numbering restarts at 1 in each group because it comes from the position
                // in the group's list, so Input05 becomes I1 under IG2.
                int idxOfType = INPUTS_FOR_GROUP_P.get(mgIdx).indexOf(t);

                m.put(ValueType.valueOf(v, t), Pair.of(
                    "https://opc.telranix.de/umg801/public:Device\\Measurements"
                    + String.format("\\IG%d\\I%d\\%s", mgIdx + 1, idxOfType + 1, p.first()), p.second()));
            }
            // The SUM13 path has no input level, for example \IG1\P\MinAverage for a supply value
            // in group 0.
            m.put(ValueType.valueOf(v, Types.SUM13), Pair.of(
                "https://opc.telranix.de/umg801/public:Device\\Measurements" + String.format("\\IG%d\\%s", mgIdx + 1,
                    p.first()), p.second()));
        }

        // Input04 and Input08 appear only here, as I4 of their group, and current values get no
        // SUM13 entry.
        for (Types t : INPUTS_FOR_GROUP_I.get(mgIdx))
        {
            for (Values v : SUPPORTED_DI_VALUES_I.keySet())
            {
                Pair<String, Integer> p = SUPPORTED_DI_VALUES_I.get(v);
                int idxOfType = INPUTS_FOR_GROUP_I.get(mgIdx).indexOf(t);
                m.put(ValueType.valueOf(v, t), Pair.of(
                    "https://opc.telranix.de/umg801/public:Device\\Measurements"
                    + String.format("\\IG%d\\I%d\\%s", mgIdx + 1, idxOfType + 1, p.first()), p.second()));
            }
        }
        return m;
    }
}
