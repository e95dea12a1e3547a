/*
 * Lists the sort orders offered for cost center assignments, one ascending and one descending per
 * sortable field. Each constant keeps a supplier, and getComparator builds a new comparator from
 * it on every call.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum ECostCenterAssignmentOrderBy implements IEOrderBy<CostCenterAssignment> {
    /**
     * Ids and assignObjectIds compare ignoring case, so "a1" and "A1" sort as equal.
     */
    ID_ASC(() -> Comparator.comparing((CostCenterAssignment entity) -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() -> Comparator.comparing((CostCenterAssignment entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),

    /**
     * Enum values sort by their declaration order in EAssignObjectType.
     */
    ASSIGN_OBJECT_TYPE_ASC(() -> Comparator.comparing((CostCenterAssignment entity) -> entity.assignObjectType)),
    ASSIGN_OBJECT_TYPE_DESC(() -> Comparator.comparing((CostCenterAssignment entity) -> entity.assignObjectType).reversed()),
    
    ASSIGN_OBJECT_ID_ASC(() -> Comparator.comparing((CostCenterAssignment entity) -> entity.assignObjectId, String.CASE_INSENSITIVE_ORDER)),
    ASSIGN_OBJECT_ID_DESC(() -> Comparator.comparing((CostCenterAssignment entity) -> entity.assignObjectId, String.CASE_INSENSITIVE_ORDER).reversed()),
    
    /**
     * comparingDouble unboxes percentage, so each sorted entry needs one, and the DESC constant
     * reverses the whole comparator.
     */
    PERCENTAGE_ASC(() -> Comparator.comparingDouble((CostCenterAssignment entity) -> entity.percentage)),
    PERCENTAGE_DESC(() -> Comparator.comparingDouble((CostCenterAssignment entity) -> entity.percentage).reversed()),
    ;

    private final Supplier<Comparator<CostCenterAssignment>> m_comparatorSupplier;

    private ECostCenterAssignmentOrderBy(Supplier<Comparator<CostCenterAssignment>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<CostCenterAssignment> getComparator() {
        return this.m_comparatorSupplier.get();
    }

}
