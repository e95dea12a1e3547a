/*
 * Converts persisted assignment records into GraphQL objects and turns a filter input into a
 * predicate over them. getInputFilterPredicate builds that predicate from the field tests produced
 * by getFilterFunctions, then recurses into the nested AND and OR filters, starting each nested
 * filter from an always-true base predicate.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.IPersistedCustomStringMetadataAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CustomStringMetadataAssignmentHelper extends AbstractEntityHelper<CustomStringMetadataAssignment, CustomStringMetadataAssignmentFilter, ECustomStringMetadataAssignmentOrderBy>
implements IEntityHelper<CustomStringMetadataAssignment, CustomStringMetadataAssignmentFilter, ECustomStringMetadataAssignmentOrderBy>
{
	/**
	 * Copies the five stored fields one to one; the metadata and assignee objects are not resolved
	 * here.
	 */
	public CustomStringMetadataAssignment buildFromPersisted(final IPersistedCustomStringMetadataAssignment p_entity)
	{
		final CustomStringMetadataAssignment l_entity = new CustomStringMetadataAssignment();
		l_entity.id = p_entity.id();
		l_entity.metadataId = p_entity.metadataId();
		l_entity.assigneeType = p_entity.assigneeType();
		l_entity.assigneeId = p_entity.assigneeId();
		l_entity.value = p_entity.value();

		return l_entity;
	}

	private List<Function<CustomStringMetadataAssignment, Boolean>> getFilterFunctions(final CustomStringMetadataAssignmentFilter p_filter)
	{
		List<Function<CustomStringMetadataAssignment, Boolean>> ret = new ArrayList<>();

		// Each present field contributes one test, and matching is exact and case-sensitive.
		p_filter.idIs.ifPresent(f -> ret.add(e -> e.id().equals(f)));
		p_filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id())));
		p_filter.valueIs.ifPresent(f -> ret.add(e -> e.value().equals(f)));

		return ret;
	}

	@Override
	public Predicate<CustomStringMetadataAssignment> getInputFilterPredicate(CustomStringMetadataAssignmentFilter p_filter, final Predicate<CustomStringMetadataAssignment> p_predicate)
	{
		final List<Function<CustomStringMetadataAssignment, Boolean>> l_funcs = getFilterFunctions(p_filter);
		Boolean l_isFilterApplied = !l_funcs.isEmpty();

		// All field tests are ANDed onto the caller's predicate. With no tests the reduction
		// yields the always-true identity, so the predicate is unchanged in effect.
		Predicate<CustomStringMetadataAssignment> ret = p_predicate.and(l_funcs.stream().map(f -> (Predicate<CustomStringMetadataAssignment>) e -> f.apply(e)).reduce(t -> true, Predicate::and));

		if(p_filter.getAND().isPresent())
		{
			final Predicate<CustomStringMetadataAssignment> andPredicate = p_filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, e -> true)).reduce(e -> true, Predicate::and);

			// Without field tests, the combined AND list replaces the running predicate instead of
			// extending it.
			ret = l_isFilterApplied ? ret.and(andPredicate) : andPredicate;
			l_isFilterApplied = true;
		}

		if(p_filter.getOR().isPresent())
		{
			// Because the identity is false, an empty OR list yields a predicate that matches
			// nothing when no other condition is set.
			final Predicate<CustomStringMetadataAssignment> orPredicate = p_filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, e -> true)).reduce(e -> false, Predicate::or);

			// Field and AND conditions are ORed with the OR list. For example, {valueIs: "x", OR:
			// [{idIs: "a"}]} keeps an assignment whose value is x or whose id is a.
			ret = l_isFilterApplied ? ret.or(orPredicate) : orPredicate;
			l_isFilterApplied = true;
		}

		return ret;
	}

}
