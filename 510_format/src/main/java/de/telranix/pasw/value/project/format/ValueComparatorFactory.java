/*
 * Builds the default ordering for values as a chain of tie-breaking comparators. The chain runs
 * through sort key, nested index, interval flag, type sort key, name, type index and tariff index.
 * After these come any position refiners registered in the global lookup, then hash-based tie
 * breakers. The static functions pull keys out of tags and map a missing tag to the maximum value,
 * so such values sort after tagged ones. An optional lookup given to the constructor is handed to
 * each refiner.
 */
package de.telranix.pasw.value.project.format;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.IIntervalValue;
import de.telranix.pasw.value.core.api.tag.ISortKey;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;
import de.telranix.pasw.value.core.relation.spi.IValueComparatorPositionRefiner;

import java.util.Comparator;
import java.util.Optional;
import java.util.function.Function;

import org.openide.util.Lookup;

/**
 * Factory for IValue sorting.
 *
 */
@ServiceProvider(service = de.telranix.pasw.value.core.relation.IValueComparatorFactory.class)
public class ValueComparatorFactory implements IValueComparatorFactory{

    /**
     * Empty when created by the no-argument constructor used for service registration; refiners
     * then receive Lookup.EMPTY.
     */
    private final Optional<Lookup> m_OptLkp;

    /**
     * If a sorting must be {@link Lookup} dependent they can be passed by using
     * the adequate constructor.
     */
    public ValueComparatorFactory() {
        m_OptLkp = Optional.empty();
    }

    /**
     * If a sorting must be {@link Lookup} dependent they will be passed by using
     *
     * @param lkp a Lookup which will be passed to implementations of
     * {@link IValueComparatorPositionRefiner}.
     */
    public ValueComparatorFactory(final Lookup lkp) {
        m_OptLkp = Optional.of(lkp);
    }

    /**
     * Transform index to sort key. Be aware that this is still limited to 5
     * levels with base of 10k!
     */
    static long getIndexSortKey(final ITag t) {

        // Starts from key 0 and reads at most five nested index levels.
        return getIndexSortKey(t.lookup(IIndex.class), 0, 5);
    }

    @SuppressWarnings("UnnecessaryParentheses")
    static long getIndexSortKey(final Optional<IIndex> hasIndex, final long curSortKey, final int depth) {

        // Recursion stops after the given number of levels, even if deeper indices exist.
        if (depth <= 0) {
            return curSortKey;
        }

        //lookup indirection, there is possibly more informed Lookup set on hasIndex.
        final Optional<IIndex> optNextIndex = hasIndex.flatMap(it -> it.lookup(IIndex.class));

        // Each level shifts the key left by four decimal digits and adds this level's index, or 0
        // if absent. For example, indices 3 then 7 with nothing deeper give 3, 30007, 300070000,
        // 3000700000000 and finally 30007000000000000 after five levels. Indices of 10000 or more
        // spill into the next level's digits.
        return getIndexSortKey(optNextIndex, (curSortKey * 10_000) + hasIndex.map(IIndex::getIndex).orElse(0), depth - 1);
    }

    /**
     * Values without an ISortKey get Integer.MAX_VALUE and so sort after every value that has one.
     */
    private static final Function<ITag, Integer> g_GetSortKey = tag -> {
        return tag
                .lookup(ISortKey.class)
                .map(s -> s.getSortKey())
                .orElse(Integer.MAX_VALUE);
    };

    private static final Function<ITag, Long> g_GetIndex = tag -> {
        return getIndexSortKey(tag);
    };

    /**
     * Uses the sort key of the value's type tag, not of the value itself; no type tag gives
     * Integer.MAX_VALUE.
     */
    private static final Function<IValue, Integer> g_GetType = (IValue value) -> {
        return value
                .lookup(IType.class)
                .map(t -> g_GetSortKey.apply(t))
                .orElse(Integer.MAX_VALUE);
    };

    /**
     * Index key of the type tag, or Long.MAX_VALUE when the value has no type.
     */
    private static final Function<IValue, Long> g_GetTypeIndex = (IValue value) -> {
        return value
                .lookup(IType.class)
                .map(t -> g_GetIndex.apply(t))
                .orElse(Long.MAX_VALUE);
    };

    /**
     * Index key of the tariff tag, or Long.MAX_VALUE when the value has no tariff.
     */
    private static final Function<IValue, Long> g_GetTariffIndex = (IValue value) -> {
        return value
                .lookup(ITariff.class)
                .map(t -> g_GetIndex.apply(t))
                .orElse(Long.MAX_VALUE);
    };

    @Override
    public Comparator<IValue> getDefault() {

        // Compares the ISortKey found directly on the value, which here is treated as an ITag.
        final Comparator<IValue> compareBySortKey = (first, second) -> {
            return Integer.compare(
                    g_GetSortKey.apply(first),
                    g_GetSortKey.apply(second));
        };

        // Compares the nested index key of the value itself, as built by getIndexSortKey.
        final Comparator<IValue> compareByIndex = (first, second) -> {
            return Long.compare(
                    g_GetIndex.apply(first),
                    g_GetIndex.apply(second));
        };

        final Comparator<IValue> compareByType = (IValue first, IValue second) -> {
            return Integer.compare(
                    g_GetType.apply(first),
                    g_GetType.apply(second));
        };

        //sort intervalValue after n1s valuse (false comes first)
        final Comparator<IValue> compareByInterval = (first, second) -> {
            return Boolean.compare(
                    first.lookup(IIntervalValue.class).isPresent(),
                    second.lookup(IIntervalValue.class).isPresent());
        };

        // Name comparison only applies once sort key, index, interval flag and type sort key are
        // all equal.
        final Comparator<IValue> compareByName = Comparator.comparing(IValue::getName);

        final Comparator<IValue> compareByTypeIdx = (first, second) -> {
            return Long.compare(
                    g_GetTypeIndex.apply(first),
                    g_GetTypeIndex.apply(second));
        };

        final Comparator<IValue> compareByTariffIdx = (first, second) -> {
            return Long.compare(
                    g_GetTariffIndex.apply(first),
                    g_GetTariffIndex.apply(second));
        };

        Comparator<IValue> ret = compareBySortKey
                .thenComparing(compareByIndex)
                .thenComparing(compareByInterval)
                .thenComparing(compareByType)
                .thenComparing(compareByName)
                .thenComparing(compareByTypeIdx)
                .thenComparing(compareByTariffIdx);

        // Refiners always get a non-null lookup: the one passed to the constructor, or an empty
        // one.
        Lookup possibleLkp = m_OptLkp.orElseGet(() -> Lookup.EMPTY);

        // Refiners are appended in the order the global lookup returns them, after all built-in
        // criteria, so they only break ties those criteria leave.
        for (final IValueComparatorPositionRefiner refiner : Lookup.getDefault().lookupAll(IValueComparatorPositionRefiner.class)) {

            final Comparator<IValue> c = refiner.create(possibleLkp);
            ret = ret.thenComparing(c);
        }

        // Distinct values compare as 0 here only if both their hash codes and identity hash codes
        // coincide. Values that are equal still return 0, which keeps the order consistent with
        // equals.
        return ret
                .thenComparing(Object::hashCode)
                .thenComparing((first, second) -> (first.equals(second)) ? 0
                    : Comparator.comparing(System::identityHashCode).compare(first, second));
    }
}
