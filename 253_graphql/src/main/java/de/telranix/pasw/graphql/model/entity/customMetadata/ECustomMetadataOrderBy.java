/*
 * Sort orders for custom metadata by id or by name, each ascending or descending. All four compare
 * case-insensitively, so "apple" sorts before "Banana" under NAME_ASC and after it under
 * NAME_DESC.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomMetadataOrderBy implements IEOrderBy<ICustomMetadata>
{
    ID_ASC( () -> Comparator.comparing( ICustomMetadata::id, String.CASE_INSENSITIVE_ORDER ) ),
    ID_DESC( () -> Comparator.comparing( ICustomMetadata::id, String.CASE_INSENSITIVE_ORDER ).reversed() ),
    NAME_ASC( () -> Comparator.comparing( ICustomMetadata::name, String.CASE_INSENSITIVE_ORDER ) ),
    NAME_DESC( () -> Comparator.comparing( ICustomMetadata::name, String.CASE_INSENSITIVE_ORDER ).reversed() );

    /**
     * getComparator calls this supplier on each use and returns the comparator it builds.
     */
    private final Supplier<Comparator<ICustomMetadata>> m_comparatorSupplier;

    ECustomMetadataOrderBy( Supplier<Comparator<ICustomMetadata>> comparatorSupplier )
    {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<ICustomMetadata> getComparator()
    {
        return m_comparatorSupplier.get();
    }
}
