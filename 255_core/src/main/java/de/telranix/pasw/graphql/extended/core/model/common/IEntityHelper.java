package de.telranix.pasw.graphql.extended.core.model.common;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * This is the base interface for the all Entity Helper implementations.
 *
 * @param <TEntity> The entity on whose list the {@link #reduceListByDefaultArgs} method performs.
 * @param <TFilter> The 'filter' inputType that is used to define the filter function.
 * @param <TOrderBy> The 'orderBy' inputType that is used to define the chained comparator.
 *
 * @see AbstractEntityHelper
 */
public interface IEntityHelper<TEntity, TFilter, TOrderBy extends IEOrderBy<TEntity>> {

  /**
   * This method chains the comparators of the given 'orderBy' instances in their order.
   *
   * @param orderBy The 'orderBy' instances whose comparators we want to chain.
   * @return The chained comparator, or an empty {@link Optional} if no 'orderBy' was given.
   */
  Optional<Comparator<TEntity>> getChainedComparator(List<TOrderBy> orderBy);

  /**
   * This method is handed the 'complete entity list' and an instance of {@link IDefaultQueryArgs}
   * from which it loads in the 'filter', 'offset', 'limit' and 'orderBy' fields. From these it
   * generates a list of elements and returns said list of elements.
   *
   * @param input The 'untouched by the database' list of entities.
   * @param defaultArgs The 'bundle of parameters' defined by the user which parameterize the
   *   fetching.
   * @return The filtered, sorted and paginated list of entities.
   */
  List<TEntity> reduceListByDefaultArgs(
      List<TEntity> input,
      IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs);

  /**
   * This abstract/interface method is used by default for the {@link AbstractEntityHelper} class.
   *
   * It: provides some nifty functionality like 'chaining filter expressions' (HOF). 
   *
   * @param filter The filter object which is used for constructing a filter predicate function.
   * @param next The 'next' predicate in the chain.
   * @return The filter predicate function that reduces the entities/'input' to all it's instances
   *   that fullfill it.
   */
  Predicate<TEntity> getInputFilterPredicate(
      TFilter filter, 
      Predicate<TEntity> next);

  /**
   * This method constructs a simple (non-chained) filter predicate.
   */
  Predicate<TEntity> getInputFilterPredicate(
      TFilter inputFilter);


}
