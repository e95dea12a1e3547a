/*
 * Sort options for assignment lists; each option's supplier builds a fresh comparator on every
 * getComparator call.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomStringMetadataAssignmentOrderBy implements IEOrderBy<CustomStringMetadataAssignment>
{
	/**
	 * ID sorts ignore case, but value sorts use natural String order. For "a" and "B", ID_ASC
	 * gives a, B, while VALUE_ASC gives B, a, because 'B' (66) sorts before 'a' (97).
	 */
	ID_ASC(() -> Comparator.comparing(e -> e.id, String.CASE_INSENSITIVE_ORDER)),
	ID_DESC(() -> Comparator.comparing((CustomStringMetadataAssignment e) -> e.id, String.CASE_INSENSITIVE_ORDER).reversed()),

	VALUE_ASC(() -> Comparator.comparing(CustomStringMetadataAssignment::value)),
	VALUE_DESC(() -> Comparator.comparing(CustomStringMetadataAssignment::value).reversed()),
	;

	private final Supplier<Comparator<CustomStringMetadataAssignment>> m_comparatorSupplier;

	ECustomStringMetadataAssignmentOrderBy(final Supplier<Comparator<CustomStringMetadataAssignment>> p_comparatorSupplier)
	{
		m_comparatorSupplier = p_comparatorSupplier;
	}

	@Override
	public Comparator<CustomStringMetadataAssignment> getComparator()
	{
		return m_comparatorSupplier.get();
	}
}
