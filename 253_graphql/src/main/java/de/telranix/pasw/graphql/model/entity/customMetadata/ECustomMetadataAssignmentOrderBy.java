/*
 * Sort orders for assignments by id, compared case-insensitively, so "A1" sorts before "b0" under
 * ID_ASC, and "a1" and "A1" compare as equal.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomMetadataAssignmentOrderBy implements IEOrderBy<ICustomMetadataAssignment>
{
    ID_ASC( () -> Comparator.comparing( (ICustomMetadataAssignment entity) -> entity.id(), String.CASE_INSENSITIVE_ORDER ) ),
    ID_DESC( () -> Comparator.comparing( (ICustomMetadataAssignment entity) -> entity.id(), String.CASE_INSENSITIVE_ORDER ).reversed() );

    /**
     * getComparator calls this supplier each time, so every call builds a new comparator; DESC is
     * the ASC comparator reversed.
     */
    private final Supplier<Comparator<ICustomMetadataAssignment>> m_comparatorSupplier;

    ECustomMetadataAssignmentOrderBy( Supplier<Comparator<ICustomMetadataAssignment>> comparatorSupplier )
    {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<ICustomMetadataAssignment> getComparator()
    {
        return m_comparatorSupplier.get();
    }
}
