/*
 * Lists the sort keys a client may pass as orderBy for custom boolean metadata. Each constant
 * supplies a comparator on id or name that ignores case.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomBooleanMetadataOrderBy implements IEOrderBy<CustomBooleanMetadata>
{
	ID_ASC              (() -> (Comparator.comparing(e -> e.id, String.CASE_INSENSITIVE_ORDER))),
	/**
	 * The lambda parameter type is written out because chaining reversed() stops Java from
	 * inferring it from the target type.
	 */
	ID_DESC             (() -> (Comparator.comparing( (CustomBooleanMetadata e) -> e.id, String.CASE_INSENSITIVE_ORDER).reversed())),
	NAME_ASC            (() -> (Comparator.comparing(e -> e.name, String.CASE_INSENSITIVE_ORDER))),
	NAME_DESC           (() -> (Comparator.comparing( (CustomBooleanMetadata e) -> e.name, String.CASE_INSENSITIVE_ORDER).reversed())),
	;

	/**
	 * Gives a new Comparator on each getComparator call.
	 */
	private final Supplier<Comparator<CustomBooleanMetadata>> m_comparatorSupplier;

	private ECustomBooleanMetadataOrderBy(Supplier<Comparator<CustomBooleanMetadata>> comparatorSupplier)
	{
		m_comparatorSupplier = comparatorSupplier;
	}

	@Override
	public Comparator<CustomBooleanMetadata> getComparator() {
		return m_comparatorSupplier.get();
	}
}
