/*
 * Lists the sort orders clients can pick for assignments, each holding a supplier that builds its
 * comparator on request.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomDateMetadataAssignmentOrderBy implements IEOrderBy<CustomDateMetadataAssignment>
{
	/**
	 * Ids compare ignoring case, so "a1" sorts before "B2".
	 */
	ID_ASC(() -> Comparator.comparing((CustomDateMetadataAssignment entity) -> entity.id, String.CASE_INSENSITIVE_ORDER)),
	ID_DESC(() -> Comparator.comparing((CustomDateMetadataAssignment entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),

	/**
	 * Values use String natural order, which is case-sensitive and compares character by
	 * character.
	 */
	VALUE_ASC(() -> Comparator.comparing(CustomDateMetadataAssignment::value)),
	VALUE_DESC(() -> Comparator.comparing(CustomDateMetadataAssignment::value).reversed());

	private final Supplier<Comparator<CustomDateMetadataAssignment>> m_comparatorSupplier;

	ECustomDateMetadataAssignmentOrderBy(Supplier<Comparator<CustomDateMetadataAssignment>> comparatorSupplier)
	{
		m_comparatorSupplier = comparatorSupplier;
	}

	@Override
	public Comparator<CustomDateMetadataAssignment> getComparator()
	{
		// A fresh comparator is built on each call.
		return m_comparatorSupplier.get();
	}
}
