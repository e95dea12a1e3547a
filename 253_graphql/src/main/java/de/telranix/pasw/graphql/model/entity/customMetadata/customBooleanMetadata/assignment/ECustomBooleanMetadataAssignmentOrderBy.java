/*
 * Defines the sort orders clients can request for boolean metadata assignments, each constant
 * holding a supplier that builds its comparator. getComparator calls that supplier, so each call
 * returns a newly built comparator.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

import static java.lang.String.CASE_INSENSITIVE_ORDER;
import static java.util.Comparator.comparing;

/**
 * Sort orders available for custom boolean metadata assignments.
 */
public enum ECustomBooleanMetadataAssignmentOrderBy implements IEOrderBy<CustomBooleanMetadataAssignment> {
    /**
     * Ids compare ignoring case, so "abc" sorts before "ABD".
     */
    ID_ASC(() -> comparing(entity -> entity.id, CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter type is written out because the chained reversed() call gives the
     * compiler no target type to infer it from.
     */
    ID_DESC(() -> comparing((CustomBooleanMetadataAssignment entity) -> entity.id, CASE_INSENSITIVE_ORDER).reversed()),
    /**
     * Boolean natural order puts false before true, and VALUE_DESC flips that.
     */
    VALUE_ASC(() -> comparing(CustomBooleanMetadataAssignment::value)),
    VALUE_DESC(() -> comparing(CustomBooleanMetadataAssignment::value).reversed());


    private final Supplier<Comparator<CustomBooleanMetadataAssignment>> m_comparatorSupplier;

    ECustomBooleanMetadataAssignmentOrderBy(Supplier<Comparator<CustomBooleanMetadataAssignment>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<CustomBooleanMetadataAssignment> getComparator() {
        return m_comparatorSupplier.get();
    }
}
