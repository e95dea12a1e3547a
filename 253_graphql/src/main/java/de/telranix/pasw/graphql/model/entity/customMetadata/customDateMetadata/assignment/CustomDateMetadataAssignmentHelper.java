/*
 * Turns persisted assignments into GraphQL entities and builds the predicate that a filter input
 * stands for. getFilterFunctions collects one test per set field. getInputFilterPredicate ANDs
 * those tests onto the given predicate, then folds in nested AND and OR filters by calling itself
 * on each, with an always-true base.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.IPersistedCustomDateMetadataAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CustomDateMetadataAssignmentHelper
		extends AbstractEntityHelper<CustomDateMetadataAssignment, CustomDateMetadataAssignmentFilter, ECustomDateMetadataAssignmentOrderBy>
		implements IEntityHelper<CustomDateMetadataAssignment, CustomDateMetadataAssignmentFilter, ECustomDateMetadataAssignmentOrderBy>
{

	/**
	 * Copies the five persisted fields one to one into a new entity; nothing is derived.
	 */
	public CustomDateMetadataAssignment buildFromPersisted(IPersistedCustomDateMetadataAssignment persisted)
	{
		CustomDateMetadataAssignment entity = new CustomDateMetadataAssignment();

		entity.id           = persisted.id();
		entity.metadataId   = persisted.metadataId();
		entity.assigneeType = persisted.assigneeType();
		entity.assigneeId   = persisted.assigneeId();
		entity.value		= persisted.value();

		return entity;
	}
	
	/**
	 * Field tests use equals, so matches are exact and case-sensitive; a null id or value on an
	 * entity throws when idIs or valueIs is set.
	 */
	private List<Function<CustomDateMetadataAssignment, Boolean>> getFilterFunctions(CustomDateMetadataAssignmentFilter filter)
	{
		List<Function<CustomDateMetadataAssignment, Boolean>> ret = new ArrayList<>();

		filter.idIs.ifPresent(f -> ret.add(e -> e.id().equals(f)));

		filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id())));
		
		filter.valueIs.ifPresent(f -> ret.add(e -> e.value().equals(f)));

		return ret;
	}

	@Override
	public Predicate<CustomDateMetadataAssignment> getInputFilterPredicate(CustomDateMetadataAssignmentFilter filter,
			Predicate<CustomDateMetadataAssignment> predicate)
	{
		List<Function<CustomDateMetadataAssignment, Boolean>> funcs = getFilterFunctions(filter);
		Boolean isFilterApplied = !funcs.isEmpty();

		Predicate<CustomDateMetadataAssignment> ret = predicate
				.and(funcs.stream().map(f -> ((Predicate<CustomDateMetadataAssignment>) e -> f.apply(e)))
						.reduce(t -> true, Predicate::and));

		/*
		 * recursive AND / OR sub-filters
		 */

		if (filter.getAND().isPresent())
		{
			Predicate<CustomDateMetadataAssignment> andPredicate = filter.getAND().get().stream()
					.map(and -> getInputFilterPredicate(and, e -> true)).reduce(e -> true, Predicate::and);

			// If no field test was set, the AND result replaces ret instead of being ANDed to it,
			// so the incoming predicate is not carried over in that case.
			ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
			isFilterApplied = true;
		}

		if (filter.getOR().isPresent())
		{
			Predicate<CustomDateMetadataAssignment> orPredicate = filter.getOR().get().stream()
					.map(or -> getInputFilterPredicate(or, e -> true)).reduce(e -> false, Predicate::or);

			// OR is joined to everything built so far, not just to the field tests: a filter with
			// idIs x and OR [{valueIs v}] matches id x or value v. An empty OR list reduces to
			// always-false.
			ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
			isFilterApplied = true;
		}

		return ret;
	}

}
