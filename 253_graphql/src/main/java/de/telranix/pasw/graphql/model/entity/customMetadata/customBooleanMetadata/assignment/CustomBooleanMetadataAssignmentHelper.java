/*
 * Builds CustomBooleanMetadataAssignment objects from persisted records and turns a
 * CustomBooleanMetadataAssignmentFilter into a Predicate over them. Ordering and paging are
 * inherited from AbstractEntityHelper. The predicate is built recursively: the field criteria are
 * joined with AND, then nested AND groups are joined in, then nested OR groups are joined in with
 * OR.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.IPersistedCustomBooleanMetadataAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CustomBooleanMetadataAssignmentHelper
	extends AbstractEntityHelper<CustomBooleanMetadataAssignment,  CustomBooleanMetadataAssignmentFilter, ECustomBooleanMetadataAssignmentOrderBy>
	implements IEntityHelper<CustomBooleanMetadataAssignment, CustomBooleanMetadataAssignmentFilter, ECustomBooleanMetadataAssignmentOrderBy>
{
	/**
	 * Copies all five persisted fields into a new entity.
	 */
	public CustomBooleanMetadataAssignment buildFromPersisted(IPersistedCustomBooleanMetadataAssignment persisted) {
		CustomBooleanMetadataAssignment entity = new CustomBooleanMetadataAssignment();
		entity.id = persisted.id();
		entity.metadataId = persisted.metadataId();
		entity.assigneeType = persisted.assigneeType();
		entity.assigneeId = persisted.assigneeId();
		entity.value = persisted.value();
		return entity;
	}

	/**
	 * Reads id and value through the accessor methods. Each present criterion adds exactly one
	 * function.
	 */
	private List<Function<CustomBooleanMetadataAssignment, Boolean>> getFilterFunctions(CustomBooleanMetadataAssignmentFilter filter)
	{
		List<Function<CustomBooleanMetadataAssignment, Boolean>> ret = new ArrayList<>();
		filter.idIs.ifPresent(f -> ret.add(e -> e.id().equals(f)));
		filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id())));
		// Example: valueIs true keeps assignments whose value is true and drops those that are
		// false.
		filter.valueIs.ifPresent(f -> ret.add(e -> e.value().equals(f)));

		return ret;
	}

	@Override
	public Predicate<CustomBooleanMetadataAssignment> getInputFilterPredicate(
		final CustomBooleanMetadataAssignmentFilter filter,
		final Predicate<CustomBooleanMetadataAssignment> predicate
	)
	{
		final List<Function<CustomBooleanMetadataAssignment, Boolean>> funcs = getFilterFunctions(filter);
		// This flag decides whether the AND and OR groups are joined to the field criteria or
		// stand alone.
		Boolean isFilterApplied = !funcs.isEmpty();
		Predicate<CustomBooleanMetadataAssignment> ret;
		// An empty criteria list reduces to always true, so the incoming predicate decides by
		// itself.
		ret = predicate.and(
			(funcs.stream()
				.map(f -> (Predicate<CustomBooleanMetadataAssignment>) (e -> f.apply(e)))
				.reduce(t -> true, Predicate::and)
			)
		);

		// Each nested filter starts again from always true, so the parent predicate is not
		// repeated at each level.
		if (filter.getAND().isPresent())
		{
			Predicate<CustomBooleanMetadataAssignment> andPredicate;
			andPredicate =
				filter.getAND().get().stream()
				.map(and -> getInputFilterPredicate(and, e -> true))
				.reduce(e -> true, Predicate::and);

			// Example: valueIs true plus AND [idIs "a"] matches only assignment "a", and only when
			// its value is true.
			ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
			isFilterApplied = true;
		}

		// The OR group is evaluated after the AND group, so it widens the combined result instead
		// of being bounded by it.
		if (filter.getOR().isPresent())
		{
			Predicate<CustomBooleanMetadataAssignment> orPredicate;
			orPredicate =
				filter.getOR().get().stream()
				.map(or -> getInputFilterPredicate(or, e -> true))
				.reduce(e -> false, Predicate::or);

			// Example: idIs "a" plus OR [valueIs false] matches assignment "a" or any assignment
			// with value false.
			ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
			isFilterApplied = true;
		}

		return ret;
	}
}
