/*
 * Supplies case-insensitive comparators that order hierarchy tree nodes by id or by name,
 * ascending or descending. Each constant holds a supplier, so getComparator builds a new
 * comparator on every call.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EHierarchyTreeNodeOrderBy implements IEOrderBy<IHierarchyTreeNode> {

    ID_ASC(() -> Comparator.comparing(IHierarchyTreeNode::id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * reversed() flips the whole case-insensitive order, so "b" sorts before "A".
     */
    ID_DESC(() -> Comparator.comparing(IHierarchyTreeNode::id, String.CASE_INSENSITIVE_ORDER).reversed()),
    NAME_ASC(() -> Comparator.comparing(IHierarchyTreeNode::name, String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(() -> Comparator.comparing(IHierarchyTreeNode::name, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<IHierarchyTreeNode>> m_comparatorSupplier;

    EHierarchyTreeNodeOrderBy(
        final Supplier<Comparator<IHierarchyTreeNode>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<IHierarchyTreeNode> getComparator() {
        return m_comparatorSupplier.get();
    }

}
