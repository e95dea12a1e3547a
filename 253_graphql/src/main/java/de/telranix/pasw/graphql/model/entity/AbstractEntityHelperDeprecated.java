/*
 * Filters, sorts and pages entity lists by default query arguments. reduceListByDefaultArgs builds
 * one stream: a predicate from the subclass's getInputFilterPredicate, a comparator chained from
 * the orderBy entries, then offset and limit.
 */
package de.telranix.pasw.graphql.model.entity;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Implements the final methods of {@link IEntityHelperDeprecated}.
 */
public abstract class AbstractEntityHelperDeprecated<TEntity, TFilter, TOrderBy extends IEOrderBy<TEntity>>
        implements IEntityHelperDeprecated<TEntity, TFilter, TOrderBy> {

    @Override
    public final Comparator<TEntity> getChainedComparator(List<TOrderBy> orderBy) {
        // Chains in list order, so the first entry is the primary key and later entries only break
        // ties. An empty list yields a comparator returning 0 for every pair, and the stable sort
        // then keeps the input order.
        return orderBy.stream()
                .map(IEOrderBy::getComparator)
                .reduce(Comparator::thenComparing)
                .orElse((first, second) -> 0);
    }

    @Override
    public final List<TEntity> reduceListByDefaultArgs(List<TEntity> input, IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs) {
        // Filtering runs before sorting, and skipping follows sorting, so with offset 2 and limit
        // 3 over 10 matching entities the result is sorted elements 3 to 5. A missing offset means
        // 0, and a missing limit means Integer.MAX_VALUE.
        return input.stream()
                .filter(
                        defaultArgs.filter()
                                .map(this::getInputFilterPredicate)
                                .orElse(e -> true)
                )
                .sorted(
                        getChainedComparator(defaultArgs.orderBy().orElse(Collections.emptyList()))
                )
                .skip(
                        defaultArgs.offset().orElse(0)
                )
                .limit(
                        defaultArgs.limit().orElse(Integer.MAX_VALUE)
                )
                .collect(Collectors.toList());
    }

    @Override
    public abstract List<? extends TEntity> reduceListByDefaultArgsToConcreteList(List<TEntity> input, IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs);

    @Override
    public abstract Predicate<TEntity> getInputFilterPredicate(TFilter filter, Predicate<TEntity> predicate);

    @Override
    public final Predicate<TEntity> getInputFilterPredicate(TFilter filter) {
        // Seeds the outer condition with an always-true predicate, so only the filter decides.
        return getInputFilterPredicate(filter, e -> true);
    }

}
