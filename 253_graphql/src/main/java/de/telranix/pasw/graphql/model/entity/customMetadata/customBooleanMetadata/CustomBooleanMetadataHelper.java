/*
 * Builds CustomBooleanMetadata objects from persisted records and turns a
 * CustomBooleanMetadataFilter into a Predicate over them. Ordering and paging come from
 * AbstractEntityHelper, which the resolver calls through reduceListByDefaultArgs. The filter is
 * converted recursively: the field criteria are joined with AND, nested AND groups are added next,
 * then nested OR groups.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.IPersistedCustomBooleanMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CustomBooleanMetadataHelper
	extends AbstractEntityHelper<CustomBooleanMetadata, CustomBooleanMetadataFilter, ECustomBooleanMetadataOrderBy>
	implements IEntityHelper<CustomBooleanMetadata, CustomBooleanMetadataFilter, ECustomBooleanMetadataOrderBy>
{
	/**
	 * Copies only id and name; the entity keeps no reference to the persisted record.
	 */
	public CustomBooleanMetadata buildFromPersisted(IPersistedCustomBooleanMetadata persisted) {
		CustomBooleanMetadata entity = new CustomBooleanMetadata();
		entity.id = persisted.id();
		entity.name = persisted.name();
		return entity;
	}

	/**
	 * Adds one function per criterion that is present, so an empty filter yields an empty list.
	 */
	private List<Function<CustomBooleanMetadata, Boolean>> getFilterFunctions(CustomBooleanMetadataFilter filter)
	{
		List<Function<CustomBooleanMetadata, Boolean>> ret = new ArrayList<>();
		filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
		filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
		filter.nameIs.ifPresent(f -> ret.add(e -> e.name.equals(f)));
		filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));

		return ret;
	}

	@Override
	public Predicate<CustomBooleanMetadata> getInputFilterPredicate(
		final CustomBooleanMetadataFilter filter,
		final Predicate<CustomBooleanMetadata> predicate
	)
	{
		final List<Function<CustomBooleanMetadata, Boolean>> funcs = getFilterFunctions(filter);
		// Tracks whether any condition has been set yet, so a later AND or OR group is joined to
		// it rather than replacing it.
		Boolean isFilterApplied = !funcs.isEmpty();
		Predicate<CustomBooleanMetadata> ret;
		// Folds the criteria with AND, starting from always true. With no criteria this leaves the
		// incoming predicate in effect unchanged.
		ret = predicate.and(
			(funcs.stream()
				.map(f -> (Predicate<CustomBooleanMetadata>) (e -> f.apply(e)))
				.reduce(t -> true, Predicate::and)
			)
		);

		if (filter.getAND().isPresent())
		{
			Predicate<CustomBooleanMetadata> andPredicate;
			andPredicate =
				filter.getAND().get().stream()
				.map(and -> getInputFilterPredicate(and, e -> true))
				.reduce(e -> true, Predicate::and);

			// Example: nameIs "x" plus AND [idIs "a"] gives name equals "x" and id equals "a".
			ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
			isFilterApplied = true;
		}

		if (filter.getOR().isPresent())
		{
			Predicate<CustomBooleanMetadata> orPredicate;
			orPredicate =
				filter.getOR().get().stream()
				.map(or -> getInputFilterPredicate(or, e -> true))
				.reduce(e -> false, Predicate::or);

			// The OR group is joined with OR to everything built so far. For example, nameIs "x"
			// plus OR [idIs "a"] matches entities whose name is "x" or whose id is "a".
			ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
			isFilterApplied = true;
		}

		return ret;
	}
}
