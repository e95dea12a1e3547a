/*
 * Chooses how lists of hierarchy directories are sorted: each constant holds a supplier that
 * builds a comparator on the id or the name field, compared without regard to case, and the DESC
 * variants reverse it.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EHierarchyDirectoryOrderBy implements IEOrderBy<HierarchyDirectory> {
    
    /**
     * Because CASE_INSENSITIVE_ORDER is used, ids "a" and "B" sort as "a", "B" under ID_ASC, while
     * plain string order would put "B" first.
     */
    ID_ASC(() -> Comparator.comparing((HierarchyDirectory entity) -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() -> Comparator.comparing((HierarchyDirectory entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),
    NAME_ASC(() -> Comparator.comparing((HierarchyDirectory entity) -> entity.name, String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(() -> Comparator.comparing((HierarchyDirectory entity) -> entity.name, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<HierarchyDirectory>> m_comparatorSupplier;
    
    private EHierarchyDirectoryOrderBy(Supplier<Comparator<HierarchyDirectory>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<HierarchyDirectory> getComparator() {
        // The supplier builds its comparator inside the lambda, so each call returns a newly built
        // comparator.
        return m_comparatorSupplier.get();
    }

}
