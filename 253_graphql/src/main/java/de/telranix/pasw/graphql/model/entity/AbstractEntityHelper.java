/*
 * Provides the shared list reduction for entity helpers. reduceListByDefaultArgs filters the input
 * with the subclass predicate, sorts it with a comparator chained from the orderBy list, then
 * applies offset and limit. Subclasses supply only the two-argument getInputFilterPredicate, and
 * the one-argument form seeds it with an accept-all predicate.
 */
package de.telranix.pasw.graphql.model.entity;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class AbstractEntityHelper<TEntity, TFilter, TOrderBy extends IEOrderBy<TEntity>>
	implements IEntityHelper<TEntity, TFilter, TOrderBy>
{
	@Override
	public final Optional<Comparator<TEntity>> getChainedComparator(List<TOrderBy> orderBy)
	{
		// The list is reduced pairwise with thenComparing, so the first entry is the primary sort
		// key; an empty list yields Optional.empty and no sorting.
		return orderBy.stream()
					  .<Comparator<TEntity>>map(e -> e.getComparator())
					  .reduce(Comparator::thenComparing);
	}

	@Override
	public final List<TEntity> reduceListByDefaultArgs(Collection<TEntity> input,
													   IDefaultQueryArgs<TOrderBy, TFilter> defaultArgs)
	{
		final Optional<Comparator<TEntity>> chainedComparator = getChainedComparator(
				defaultArgs.orderBy().orElse(Collections.emptyList()));
		Stream<TEntity> stream = input.stream()
									  .filter(defaultArgs
												  .filter()
												  .<Predicate<TEntity>> map(this::getInputFilterPredicate)
												  .orElse(e -> true));
		if (chainedComparator.isPresent())
		{
			stream = stream.sorted(chainedComparator.get());
		}
		// Skip runs before limit, so offset 10 and limit 5 return items 11 to 15; absent values
		// mean no skip and no cap.
		return stream.skip(defaultArgs.offset()
									  .orElse(0))
					 .limit(defaultArgs.limit()
									   .orElse(Integer.MAX_VALUE))
					 .collect(Collectors.toList());
	}

	@Override
	public abstract Predicate<TEntity> getInputFilterPredicate(TFilter filter,
															   Predicate<TEntity> predicate);

	@Override
	public final Predicate<TEntity> getInputFilterPredicate(TFilter filter)
	{
		return getInputFilterPredicate(filter, e -> true);
	}
}
