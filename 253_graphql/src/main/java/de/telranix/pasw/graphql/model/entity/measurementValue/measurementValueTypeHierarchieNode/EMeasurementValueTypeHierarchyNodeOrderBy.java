/*
 * Sort orders for hierarchy nodes by id, ignoring case. Each constant holds a supplier, so
 * getComparator builds a fresh comparator on every call.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EMeasurementValueTypeHierarchyNodeOrderBy implements IEOrderBy<MeasurementValueTypeHierarchyNode> {
    ID_ASC((() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER))),
    /**
     * The lambda parameter type is written out because the comparator is chained into reversed(),
     * where Java cannot infer it from the target type. For ids "b" and "A", ascending order gives
     * A, b and this gives b, A.
     */
    ID_DESC((() -> Comparator.comparing((MeasurementValueTypeHierarchyNode entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()))
    ;

    EMeasurementValueTypeHierarchyNodeOrderBy(Supplier<Comparator<MeasurementValueTypeHierarchyNode>> comparatorSupplier){
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<MeasurementValueTypeHierarchyNode> getComparator() {
        return m_comparatorSupplier.get();
    }

    private final Supplier<Comparator<MeasurementValueTypeHierarchyNode>> m_comparatorSupplier;
}
