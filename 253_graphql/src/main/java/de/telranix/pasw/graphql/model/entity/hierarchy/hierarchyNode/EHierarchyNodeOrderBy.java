/*
 * Sort options for hierarchy node lists; each constant holds a supplier that builds its
 * comparator, ordering either by id ignoring case or by numeric position.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EHierarchyNodeOrderBy implements IEOrderBy<HierarchyNode> {
    ID_ASC(()-> Comparator.comparing(e -> e.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter type is written out because reversed() is called on the result, which
     * leaves Java too little context to infer it.
     */
    ID_DESC(()-> Comparator.comparing((HierarchyNode e) -> e.id, String.CASE_INSENSITIVE_ORDER).reversed()),
    POSITION_ASC(()-> Comparator.comparingInt(e -> e.position)),
    POSITION_DESC(()-> Comparator.comparingInt((HierarchyNode e) -> e.position).reversed());

    private final Supplier<Comparator<HierarchyNode>> m_comparatorSupplier;

    EHierarchyNodeOrderBy(Supplier<Comparator<HierarchyNode>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<HierarchyNode> getComparator() {
        return m_comparatorSupplier.get();
    }
}
