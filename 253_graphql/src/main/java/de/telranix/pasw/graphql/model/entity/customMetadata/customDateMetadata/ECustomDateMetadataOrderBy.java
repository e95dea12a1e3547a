/*
 * Sort options for custom date metadata lists; each one pairs a field and a direction with a
 * comparator. The supplier creates a new comparator on every getComparator call.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomDateMetadataOrderBy
implements IEOrderBy<CustomDateMetadata>
{
    /**
     * Compares case-insensitively, so the ids "b" and "A" sort as "A", "b", and values that differ
     * only by case compare equal.
     */
    ID_ASC(
        () -> Comparator.comparing(
            entity -> entity.id,
            String.CASE_INSENSITIVE_ORDER
        )
    ),
    /**
     * The lambda needs an explicit parameter type because calling reversed() on the result leaves
     * it no target type to infer from.
     */
    ID_DESC(
        () -> Comparator.comparing(
            (CustomDateMetadata entity) -> entity.id,
            String.CASE_INSENSITIVE_ORDER
        ).reversed()
    ),
    NAME_ASC(
        () -> Comparator.comparing(
            entity -> entity.name,
            String.CASE_INSENSITIVE_ORDER
        )
    ),
    NAME_DESC(
        () -> Comparator.comparing(
            (CustomDateMetadata entity) -> entity.name,
            String.CASE_INSENSITIVE_ORDER
        ).reversed()
    );

    private final Supplier<Comparator<CustomDateMetadata>> m_comparatorSupplier;

    private ECustomDateMetadataOrderBy(
        final Supplier<Comparator<CustomDateMetadata>> comparatorSupplier
    )
    {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<CustomDateMetadata> getComparator()
    {
        return m_comparatorSupplier.get();
    }
}
