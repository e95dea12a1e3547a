/*
 * Lists the sort orders for assignments; each constant stores a supplier, so getComparator builds
 * a fresh comparator on every call. Ids sort case-insensitively, so "a" comes before "B", and
 * values sort in natural Double order.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECustomNumberMetadataAssignmentOrderBy implements IEOrderBy<CustomNumberMetadataAssignment> {

    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter is typed explicitly because chaining reversed() keeps Java from
     * inferring it from the target type.
     */
    ID_DESC(() -> Comparator.comparing((CustomNumberMetadataAssignment entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),
    VALUE_ASC(() -> Comparator.comparing(CustomNumberMetadataAssignment::value)),
    VALUE_DESC(() -> Comparator.comparing(CustomNumberMetadataAssignment::value).reversed());

    private final Supplier<Comparator<CustomNumberMetadataAssignment>> m_comparatorSupplier;

    ECustomNumberMetadataAssignmentOrderBy(final Supplier<Comparator<CustomNumberMetadataAssignment>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<CustomNumberMetadataAssignment> getComparator() {
        return m_comparatorSupplier.get();
    }

}
