/*
 * Declares how an entity list is filtered, sorted and paged by query arguments, building filter
 * predicates by chaining onto a next predicate.
 */
package de.telranix.pasw.graphql.extended.core.model.common;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public interface IEntityHelperDeprecated<TEntity, TFilter, TOrderBy extends IEOrderBy<TEntity>> {
  /**
   * Returns a plain comparator; the abstract implementation falls back to one ranking all entities
   * equal.
   */
  Comparator<TEntity> getChainedComparator(List<TOrderBy> orderBy);

  List<TEntity> reduceListByDefaultArgs(List<TEntity> input, IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs);

  List<? extends TEntity> reduceListByDefaultArgsToConcreteList(
      final List<TEntity> input, 
      final IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs);

  Predicate<TEntity> getInputFilterPredicate(TFilter filter, Predicate<TEntity> next);

  Predicate<TEntity> getInputFilterPredicate(TFilter inputFilter);
}
