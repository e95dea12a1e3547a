package de.telranix.pasw.graphql.model.entity.costCenterAssignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

/**
 * Maps each GraphQL sort option to a comparator over assignments; getComparator calls the stored
 * supplier, so every call returns a new comparator.
 */
public enum ECostCenterAssignmentOrderBy implements IEOrderBy<ICostCenterAssignment> {
    /**
     * Ids compare ignoring case, so "abc" and "ABC" count as equal and keep whatever order the
     * sort gives equal elements; DESC reverses the same comparator.
     */
    ID_ASC(
            () -> Comparator.comparing(ICostCenterAssignment::id, String.CASE_INSENSITIVE_ORDER)
    ),
    ID_DESC(
            () -> Comparator.comparing(ICostCenterAssignment::id, String.CASE_INSENSITIVE_ORDER).reversed()
    ),

    /**
     * Enum values compare by their declaration order in EAssignObjectType.
     */
    ASSIGN_OBJECT_TYPE_ASC(
            () -> Comparator.comparing(ICostCenterAssignment::assignObjectType)
    ),
    ASSIGN_OBJECT_TYPE_DESC(
            () -> Comparator.comparing(ICostCenterAssignment::assignObjectType).reversed()
    ),

    ASSIGN_OBJECT_ID_ASC(
            () -> Comparator.comparing(ICostCenterAssignment::assignObjectId, String.CASE_INSENSITIVE_ORDER)
    ),
    ASSIGN_OBJECT_ID_DESC(
            () -> Comparator.comparing(ICostCenterAssignment::assignObjectId, String.CASE_INSENSITIVE_ORDER).reversed()
    ),

    PERCENTAGE_ASC(
            () -> Comparator.comparingDouble(e -> e.percentage())
    ),
    PERCENTAGE_DESC(
            () -> Comparator.comparingDouble((ICostCenterAssignment e) -> e.percentage()).reversed()
    );
    

    private final Supplier<Comparator<ICostCenterAssignment>> m_comparatorSupplier;

    private ECostCenterAssignmentOrderBy(Supplier<Comparator<ICostCenterAssignment>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<ICostCenterAssignment> getComparator() {
        return m_comparatorSupplier.get();
    }
}
