package de.telranix.pasw.graphql.model.entity;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Helper for filtering, sorting and paging entity lists by default query arguments.
 * @param <TEntity> entity type
 * @param <TFilter> filter type
 * @param <TOrderBy> order by type
 */
public interface IEntityHelperDeprecated<TEntity,
        TFilter,
        TOrderBy extends IEOrderBy<TEntity>> {

    /**
     * Comparators are combined in list order; an empty list treats all entities as equal.
     */
    Comparator<TEntity> getChainedComparator(List<TOrderBy> orderBy);

    /**
     * Applies filter, sort, offset and limit in that order; each absent argument is skipped.
     */
    List<TEntity> reduceListByDefaultArgs(List<TEntity> input, IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs);

    /**
     * Same reduction as reduceListByDefaultArgs, but the element type may be a subtype of TEntity
     * chosen by the implementation.
     */
    List<? extends TEntity> reduceListByDefaultArgsToConcreteList(List<TEntity> input, IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs);

    /**
     * Returns filter predicate which checks if provided entity fulfills the filter.
     * @param filter entity filter to conjunct
     * @param outerPredicate condition on the entity
     * @return filter predicate
     */
    Predicate<TEntity> getInputFilterPredicate(TFilter filter, Predicate<TEntity> outerPredicate);
    // Hint: do not override
    Predicate<TEntity> getInputFilterPredicate(TFilter filter);

}
