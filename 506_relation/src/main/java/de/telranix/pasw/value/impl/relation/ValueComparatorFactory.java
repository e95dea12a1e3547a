/*
 * Builds the default ordering for values by chaining eight comparisons, each reading optional sort
 * key, index, interval, type or tariff data through lookup. Nested index chains are packed into a
 * single long so that one numeric comparison orders them level by level.
 */
package de.telranix.pasw.value.impl.relation;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.IIntervalValue;
import de.telranix.pasw.value.core.api.tag.ISortKey;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;
import java.util.Optional;
import java.util.function.Function;

public class ValueComparatorFactory implements IValueComparatorFactory {

    static long getIndexSortKey(ITag t) {
        // The first level is added at depth 5, so up to five nested indices fit into one key;
        // deeper levels are not included.
        return getIndexSortKey(t.lookup(IIndex.class), 0, 5);
    }

    // Combines a chain of nested indices into one key, 10000 per nesting level
    static long getIndexSortKey(Optional<IIndex> hasIndex, long curSortKey, int depth) {

        // Stops after the fixed number of levels and returns the key built so far.
        if (depth <= 0)
            return curSortKey;

        // An empty Optional stays empty here, so each remaining level contributes 0.
        Optional<IIndex> optNextIndex = hasIndex.flatMap(it -> it.lookup(IIndex.class));

        // Example: index 3 holding a nested index 7 gives 3, then 30007, then zero padding up to
        // 30007000000000000. Because the padding is applied, shorter chains line up with longer
        // ones, and a missing index counts as 0.
        return getIndexSortKey(optNextIndex, curSortKey * 10_000 + hasIndex.map(IIndex::getIndex).orElse(0), depth - 1);

    }

    // Ordering according to:
    // Tag.SortKey
    // Tag.Index
    // IIntervalValue (values without it first)
    // Tag.Type.SortKey
    // Value name
    // Tag.Type.Index
    // Tag.Tariff.Index
    // Tie breaker identity hash Code
    private static final Function<ITag, Integer> g_GetSortKey = tag -> tag.lookup(ISortKey.class).map(s -> s.getSortKey()).orElse(Integer.MAX_VALUE);
    private static final Function<ITag, Long> g_GetIndex = tag -> getIndexSortKey(tag);
    /**
     * The value's type is ranked by its own sort key. A value without a type, or a type without a
     * sort key, ranks last.
     */
    private static final Function<IValue, Integer> g_GetType = value -> value.lookup(IType.class).map(t -> g_GetSortKey.apply(t)).orElse(Integer.MAX_VALUE);
    /**
     * A missing type or tariff yields Long.MAX_VALUE, so such values sort after those that have
     * one, whereas a missing own index yields 0 and sorts first.
     */
    private static final Function<IValue, Long> g_GetTypeIndex = value -> value.lookup(IType.class).map(t -> g_GetIndex.apply(t)).orElse(Long.MAX_VALUE);
    private static final Function<IValue, Long> g_GetTariffIndex = value -> value.lookup(ITariff.class).map(t -> g_GetIndex.apply(t)).orElse(Long.MAX_VALUE);

    @Override
    public Comparator<IValue> getDefault() {
        // Values without an ISortKey get Integer.MAX_VALUE and therefore sort after all keyed
        // values.
        Comparator<IValue> compareBySortKey = (left, right) -> Integer.compare(g_GetSortKey.apply(left), g_GetSortKey.apply(right));
        Comparator<IValue> compareByIndex = (left, right) -> Long.compare(g_GetIndex.apply(left), g_GetIndex.apply(right));
        Comparator<IValue> compareByType = (left, right) -> Integer.compare(g_GetType.apply(left), g_GetType.apply(right));
        Comparator<IValue> compareByInterval = (left, right) -> Boolean.compare(left.lookup(IIntervalValue.class).isPresent(), right.lookup(IIntervalValue.class).isPresent());
        Comparator<IValue> compareByName = Comparator.comparing(IValue::getName);
        Comparator<IValue> compareByTypeIdx = (left, right) -> Long.compare(g_GetTypeIndex.apply(left), g_GetTypeIndex.apply(right));
        Comparator<IValue> compareByTariffIdx = (left, right) -> Long.compare(g_GetTariffIndex.apply(left), g_GetTariffIndex.apply(right));

        // Each comparison is reached only when all earlier ones return 0. The identity hash gives
        // a fixed order between distinct objects that agree on every other criterion.
        return compareBySortKey
                .thenComparing(compareByIndex)
                .thenComparing(compareByInterval)
                .thenComparing(compareByType)
                .thenComparing(compareByName)
                .thenComparing(compareByTypeIdx)
                .thenComparing(compareByTariffIdx)
                .thenComparing(x -> System.identityHashCode(x));

    }

}
