/*
 * Defines how a collection of entities becomes a filtered, sorted and paged list: a chained
 * comparator from orderBy entries, a predicate from a filter, and both applied with the default
 * query arguments.
 */
package de.telranix.pasw.graphql.model.entity;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public interface IEntityHelper<TEntity, TFilter, TOrderBy extends IEOrderBy<TEntity>>
{
	public Optional<Comparator<TEntity>> getChainedComparator(List<TOrderBy> orderBys);

	public List<TEntity> reduceListByDefaultArgs(Collection<TEntity> input,
												 IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs);

	public Predicate<TEntity> getInputFilterPredicate(TFilter filter,
													  Predicate<TEntity> predicate);

	public Predicate<TEntity> getInputFilterPredicate(TFilter filter);
}
