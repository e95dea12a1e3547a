/*
 * Converts persisted cost centers into GraphQL entities and builds filter predicates for them.
 * Each set criterion in a CostCenterFilter becomes one test, and all tests are ANDed. Nested AND
 * filters are then ANDed in and nested OR filters are ORed onto the result, each built by
 * recursing through getInputFilterPredicate.
 */
package de.telranix.pasw.graphql.model.entity.costCenter;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public class CostCenterHelper extends AbstractEntityHelper<CostCenter, CostCenterFilter, ECostCenterOrderBy>
	implements IEntityHelper<CostCenter, CostCenterFilter, ECostCenterOrderBy>
{
	public CostCenter buildFromPersisted(IPersistedCostCenter persisted)
	{
		CostCenter entity = new CostCenter();
		//@formatter:off
		entity.id		= persisted.id();
		entity.label	= persisted.label();
		entity.color	= persisted.color();
		//@formatter:on
		return entity;
	}

	/**
	 * Collects one test per present criterion; an empty filter yields an empty list.
	 */
	private List<Function<CostCenter, Boolean>> getFilterFunctions(CostCenterFilter filter)
	{
		List<Function<CostCenter, Boolean>> ret = new ArrayList<>();
		//@formatter:off
		filter.idIs				.ifPresent(f -> ret.add(e -> e.id		.equals(f)));
		filter.idIsIn			.ifPresent(f -> ret.add(e -> f			.contains(e.id)));
		filter.labelIs			.ifPresent(f -> ret.add(e -> e.label	.equals(f)));
		filter.labelContains	.ifPresent(f -> ret.add(e -> e.label	.contains(f)));
		filter.labelStartsWith	.ifPresent(f -> ret.add(e -> e.label	.startsWith(f)));
		filter.labelEndsWith	.ifPresent(f -> ret.add(e -> e.label	.endsWith(f)));
		// The value is compared with Optional.of, so a cost center without a color never matches
		// colorIs.
		filter.colorIs			.ifPresent(f -> ret.add(e -> e.color	.equals(Optional.of(f))));
		//@formatter:on
		return ret;
	}

	@Override
	public Predicate<CostCenter> getInputFilterPredicate(CostCenterFilter filter,
														 Predicate<CostCenter> predicate)
	{
		List<Function<CostCenter, Boolean>> funcs = getFilterFunctions(filter);
		Boolean isFilterApplied = !funcs.isEmpty();
		// With no tests, the reduction returns its accept-all seed, so ret is just the incoming
		// predicate.
		Predicate<CostCenter> ret = predicate.and(funcs.stream()
													   .<Predicate<CostCenter>> map(f -> e -> f.apply(e))
													   .reduce(t -> true, Predicate::and));
		//AND
		if (filter.getAND().isPresent())
		{
			Predicate<CostCenter> andPredicate = filter.getAND()
													   .get()
													   .stream()
													   .<Predicate<CostCenter>> map(and -> getInputFilterPredicate(and, e -> true))
													   .reduce(e -> true, Predicate::and);
			// When no direct criterion was set, the AND group replaces ret, so the incoming
			// predicate is not combined in. An empty AND list reduces to accept-all.
			ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
			isFilterApplied = true;
		}
		//OR
		if (filter.getOR().isPresent())
		{
			Predicate<CostCenter> orPredicate = filter.getOR()
													  .get()
													  .stream()
													  .<Predicate<CostCenter>> map(or -> getInputFilterPredicate(or, e -> true))
													  .reduce(e -> false, Predicate::or);
			// The OR group is joined with or: given idIs "a" and OR [labelIs "x"], a center with
			// id "b" and label "x" still passes. An empty OR list reduces to accept-none.
			ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
			isFilterApplied = true;
		}
		return ret;
	}
}
