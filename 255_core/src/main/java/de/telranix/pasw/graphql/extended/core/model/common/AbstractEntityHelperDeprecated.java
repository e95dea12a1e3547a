package de.telranix.pasw.graphql.extended.core.model.common;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Variant whose comparator is never absent; sorting always runs, even without orderBy.
 */
public abstract class AbstractEntityHelperDeprecated
    <TEntity, TFilter, TOrderBy extends IEOrderBy<TEntity>>
    implements IEntityHelperDeprecated<TEntity, TFilter, TOrderBy> {
  @Override
  public final Comparator<TEntity> getChainedComparator(final List<TOrderBy> orderBy) {
    // An empty orderBy list yields a comparator that always returns 0; the stable sort of the list
    // stream then keeps the input order.
    return orderBy
        .stream()
        .map((final TOrderBy e) -> e.getComparator())
        .reduce(Comparator::thenComparing)
        .orElse((final TEntity a, final TEntity b) -> 0);
  }

  @Override
  public final List<TEntity> reduceListByDefaultArgs(
      final List<TEntity> input,
      final IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs) {
    // A missing filter becomes a constant-true predicate, so every entity passes.
    final Predicate<TEntity> filterPredicate = defaultArgs
        .filter()
        // If we don't have a filter present, then we want all elements. Since the strategy used
        // for filtering is the 'search for all elements which fullfill the predicate', we will
        // just use the 'constant true' predicate when we have no filter present.
        .map(this::getInputFilterPredicate)
        .orElse((final TEntity e) -> true);

    final Comparator<TEntity> chainedComparator =
        this.getChainedComparator(defaultArgs.orderBy().orElse(Collections.emptyList()));

    // The steps run in the order filter, sort, skip, limit, so pages follow the sorted result.
    // Example: 10 matches, offset 3, limit 5 gives sorted matches 4 to 8.
    return input
        .stream()
        .filter(filterPredicate)
        .sorted(chainedComparator)
        .skip(defaultArgs.offset().orElse(0))
        .limit(defaultArgs.limit().orElse(Integer.MAX_VALUE))
        .collect(Collectors.toList());
  }

  /**
   * The concrete implementation that reduces a given list by the default arguments. Some of the
   * steps to implement this, are pretty generic and can be implemented programatically (as seen in
   * the {@link #reduceListByDefaultArgs} method. This here is not the case, since this is the
   * final 'database-layer' and can thus make no assumptions on it's underlying data-structure and
   * will have to provide a dedicated implementation.
   */
  @Override
  public abstract List<? extends TEntity> reduceListByDefaultArgsToConcreteList(
      final List<TEntity> input,
      final IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs);

  /**
   * This abstract method provides some nifty functionality like 'chaining filter expressions'.
   *
   * @param filter The filter object which is used for constructing a filter predicate function.
   * @param next A placeholder 'next' predicate, that by default should be "a -> true". It is
   *   ensured, that the 'next' predicate supplied here, is the 'next' one in the chain.
   * @return The filter predicate function that reduces the entities/'input' to all it's instances
   *   that fullfill it.
   */
  @Override
  public abstract Predicate<TEntity> getInputFilterPredicate(
      final TFilter filter,
      final Predicate<TEntity> next);

  /**
   * This method constructs a simple (non-chained filter predicate).
   *
   * @param inputFilter The filter object which is used for constructing a filter predicate
   *   function.
   * @return The filter predicate function that reduces the entities/'input' to all it's instances
   *   that fullfill it.
   */
  @Override
  public final Predicate<TEntity> getInputFilterPredicate(final TFilter inputFilter) {
    // Passes a constant-true next predicate, so the chain ends after this filter.
    return this.getInputFilterPredicate(inputFilter, (final TEntity e) -> true);
  }
}
