/*
 * Defines the sort orders for norms by name or by classification. Each constant supplies a
 * case-insensitive comparator, and the descending orders use the reversed comparator.
 */
package de.telranix.pasw.graphql.model.entity.norm;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

import static java.lang.String.CASE_INSENSITIVE_ORDER;
import static java.util.Comparator.comparing;

public enum ENormOrderBy
        implements
        IEOrderBy<Norm> {
    /**
     * Name ascending order
     */
    NAME_ASC(
            () -> comparing(entity -> entity.name, CASE_INSENSITIVE_ORDER)
    ),
    /**
     * Name descending order
     */
    NAME_DESC(
            () -> comparing((Norm entity) -> entity.name, CASE_INSENSITIVE_ORDER).reversed()
    ),
    /**
     * Classification ascending order
     */
    CLASSIFICATION_ASC(
            () -> comparing(entity -> entity.classification, CASE_INSENSITIVE_ORDER)
    ),
    /**
     * Classification descending order
     */
    CLASSIFICATION_DESC(
            () -> comparing((Norm entity) -> entity.classification, CASE_INSENSITIVE_ORDER).reversed()
    );

    /**
     * Every getComparator call runs this supplier, which builds a new comparator.
     */
    private final Supplier<Comparator<Norm>> m_comparatorSupplier;

    private ENormOrderBy(Supplier<Comparator<Norm>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    /**
     * The comparator compares the chosen string field case-insensitively, so Class A and class a
     * compare as equal.
     */
    @Override
    public Comparator<Norm> getComparator() {
        return m_comparatorSupplier.get();
    }
}
