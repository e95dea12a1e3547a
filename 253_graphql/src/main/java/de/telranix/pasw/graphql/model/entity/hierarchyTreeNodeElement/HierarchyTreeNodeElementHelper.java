/*
 * Converts persisted hierarchy tree node elements into GraphQL entities and turns a filter into a
 * Predicate for the inherited list reduction. Field criteria are ANDed onto the caller's
 * predicate, then nested AND and OR filter lists are folded in recursively.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNodeElement;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;
import de.telranix.pasw.metadata.api.entity.hierarchyTreeNodeElement.IPersistedHierarchyTreeNodeElement;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class HierarchyTreeNodeElementHelper extends AbstractEntityHelperDeprecated<IHierarchyTreeNodeElement, IHierarchyTreeNodeElementFilter, EHierarchyTreeNodeElementOrderBy>
																				implements IEntityHelperDeprecated<IHierarchyTreeNodeElement, IHierarchyTreeNodeElementFilter, EHierarchyTreeNodeElementOrderBy>
{
	/**
	 * Helper to build graphQl visible entity
	 * @param   persisted
	 * @return  graphql entity
	 */
	public HierarchyTreeNodeElement buildFromPersisted(IPersistedHierarchyTreeNodeElement persisted)
	{
		return HierarchyTreeNodeElement.builder()
			.id(persisted.id())
			.name(persisted.name())
			.nodeId(persisted.nodeId())
			.createdAt(persisted.createdAt())
			.lastUpdatedAt(persisted.lastUpdatedAt())
			.createdByUserId(persisted.createdByUserId())
			.build();
	}

	/**
	 * Every entry returned by reduceListByDefaultArgs must be a HierarchyTreeNodeElement; any
	 * other implementation makes the cast throw ClassCastException.
	 */
	@Override
	public List<HierarchyTreeNodeElement> reduceListByDefaultArgsToConcreteList(List<IHierarchyTreeNodeElement> input, IDefaultQueryArgs<EHierarchyTreeNodeElementOrderBy, IHierarchyTreeNodeElementFilter> defaultArgs)
	{
		return reduceListByDefaultArgs(input, defaultArgs).stream()
			.map((entry) -> (HierarchyTreeNodeElement) entry)
			.collect(Collectors.toList());
	}

	@Override
	public Predicate<IHierarchyTreeNodeElement> getInputFilterPredicate(IHierarchyTreeNodeElementFilter filter, Predicate<IHierarchyTreeNodeElement> predicate)
	{
		// The flag records whether any field condition was added, which decides whether nested AND
		// and OR groups combine with ret or replace it.
		Predicate<IHierarchyTreeNodeElement>	ret = predicate;
		Boolean									aFilterWasApplied = false;

		if (filter.idIs().isPresent())
		{
			ret = ret.and((e) -> e.id().equals(filter.idIs().get()));
			aFilterWasApplied = true;
		}

		if (filter.idIsIn().isPresent())
		{
			ret = ret.and((e) -> filter.idIsIn().get().contains(e.id()));
			aFilterWasApplied = true;
		}
		
		if (filter.nameIs().isPresent())
		{
			ret = ret.and((e) -> e.name().equals(filter.nameIs().get()));
			aFilterWasApplied = true;
		}

		if (filter.nameContains().isPresent())
		{
			ret = ret.and((e) -> e.name().contains(filter.nameContains().get()));
			aFilterWasApplied = true;
		}

		if (filter.AND().isPresent())
		{
			// Each nested filter is rebuilt from an always-true base and the results are ANDed, so
			// an empty AND list accepts everything.
			final Predicate<IHierarchyTreeNodeElement> andPredicate = filter.AND().get().stream()
				.map((andFilter) -> getInputFilterPredicate(andFilter, (e) -> true))
				.reduce((e) -> true, Predicate::and);
			if (aFilterWasApplied)
			{
				ret = ret.and(andPredicate);
			}
			else
			{
				ret = andPredicate;
			}
			aFilterWasApplied = true;
		}
		if (filter.OR().isPresent())
		{
			// Nested OR filters fold from an always-false base, so an empty OR list matches
			// nothing.
			final Predicate<IHierarchyTreeNodeElement> orPredicate = filter.OR().get().stream()
				.map((orFilter) -> getInputFilterPredicate(orFilter, (e) -> true))
				.reduce((e) -> false, Predicate::or);
			if (aFilterWasApplied)
			{
				// The OR group joins everything built so far with or: idIs "a" plus OR [nameIs
				// "x"] accepts an element whose id is a or whose name is x.
				ret = ret.or (orPredicate);
			}
			else
			{
				ret = orPredicate;
			}
			aFilterWasApplied = true;
		}
		return ret;
	}
}
