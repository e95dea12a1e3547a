package de.telranix.pasw.graphql.extended.core.model.common;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * This abstract class is used as the base implementation for all user-defined entity helpers.
 *
 * @param <TEntity> The entity on whose list the {@link #reduceListByDefaultArgs} method performs.
 * @param <TFilter> The 'filter' inputType that is used to define the filter function.
 * @param <TOrderBy> The 'orderBy' inputType that is used to define the chained comparator.
 */
public abstract class AbstractEntityHelper
    <TEntity, TFilter, TOrderBy extends IEOrderBy<TEntity>>
    implements IEntityHelper<TEntity, TFilter, TOrderBy> {
  /**
   * An empty list gives an empty Optional. [a, b, c] gives a.thenComparing(b).thenComparing(c), so
   * earlier entries decide first.
   */
  @Override
  public final Optional<Comparator<TEntity>> getChainedComparator(final List<TOrderBy> orderBy) {
    return orderBy
        .stream()
        .map((final TOrderBy e) -> e.getComparator())
        .reduce(Comparator::thenComparing);
  }

  @Override
  public final List<TEntity> reduceListByDefaultArgs(
      final List<TEntity> input,
      final IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs) {
    final Optional<Comparator<TEntity>> chainedComparator =
        this.getChainedComparator(defaultArgs.orderBy().orElse(Collections.emptyList()));

    final Predicate<TEntity> filterPredicate = defaultArgs
        .filter()
        // If we don't have a filter present, then we want all elements. Since the strategy used
        // for filtering is the 'search for all elements which fullfill the predicate', we will
        // just use the 'constant true' predicate when we have no filter present.
        .map(this::getInputFilterPredicate)
        .orElse((final TEntity e) -> true);

    // Filtering runs before sorting and paging, so offset and limit count only the matching
    // entities.
    Stream<TEntity> stream = input.stream().filter(filterPredicate);

    // Without orderBy the input order is kept; no comparator is applied.
    if (chainedComparator.isPresent()) {
      stream = stream.sorted(chainedComparator.get());
    }

    // Offset defaults to 0 and limit to Integer.MAX_VALUE, which returns everything. Example: 10
    // matches, offset 3, limit 5 gives matches 4 to 8. Negative values make skip or limit throw
    // IllegalArgumentException.
    return stream
        .skip(defaultArgs.offset().orElse(0))
        .limit(defaultArgs.limit().orElse(Integer.MAX_VALUE))
        .collect(Collectors.toList());
  }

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
    // A constant-true next predicate ends the chain, so only the filter itself decides.
    return this.getInputFilterPredicate(inputFilter, (final TEntity e) -> true);
  }
}
