/*
 * Sort orders for projects, each pairing a field with a direction. Every constant stores a
 * supplier that builds its comparator on demand. The id, name and path orders compare
 * case-insensitively, and each descending variant reverses its ascending comparator.
 */
package de.telranix.pasw.graphql.model.entity.project;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

/** Order by fields of projects. */
public enum EProjectOrderBy implements IEOrderBy<Project> {
	ID_ASC( () -> Comparator.comparing( entity -> entity.id, String.CASE_INSENSITIVE_ORDER ) ),
	ID_DESC( () -> Comparator.comparing( ( Project entity ) -> entity.id, String.CASE_INSENSITIVE_ORDER ).reversed() ),

	NAME_ASC( () -> Comparator.comparing( entity -> entity.name, String.CASE_INSENSITIVE_ORDER ) ),
	NAME_DESC( () -> Comparator.comparing( ( Project entity ) -> entity.name, String.CASE_INSENSITIVE_ORDER ).reversed() ),

	PATH_ASC( () -> Comparator.comparing( entity -> entity.path, String.CASE_INSENSITIVE_ORDER ) ),
	PATH_DESC( () -> Comparator.comparing( ( Project entity ) -> entity.path, String.CASE_INSENSITIVE_ORDER ).reversed() ),
	
	/**
	 * State uses the natural ordering of EProjectState rather than a string comparison, so this
	 * order does not follow stateDisplayName.
	 */
	STATE_ASC( () -> Comparator.comparing( entity -> entity.state ) ),
	STATE_DESC( () -> Comparator.comparing( ( Project entity ) -> entity.state ).reversed() ),
	;

	private final Supplier<Comparator<Project>> m_comparatorSupplier;

	EProjectOrderBy (Supplier<Comparator<Project>> comparatorSupplier) {
		m_comparatorSupplier = comparatorSupplier;
	}

	@Override
	public Comparator<Project> getComparator () {
		return m_comparatorSupplier.get();
	}
}
