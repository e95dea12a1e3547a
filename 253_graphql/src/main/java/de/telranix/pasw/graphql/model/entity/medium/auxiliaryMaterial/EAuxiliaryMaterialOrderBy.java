/*
 * Sort orders for auxiliary materials, each supplying a case-insensitive comparator on id or name,
 * with each descending form reversing its ascending one. getComparator asks the supplier for a
 * comparator on every call.
 */
package de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EAuxiliaryMaterialOrderBy
        implements IEOrderBy<AuxiliaryMaterial> {

    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit parameter type gives reversed() a known element type to work on.
     */
    ID_DESC(() -> Comparator.comparing((AuxiliaryMaterial entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),
    NAME_ASC(() -> Comparator.comparing(entity -> entity.name, String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(() -> Comparator.comparing((AuxiliaryMaterial entity) -> entity.name, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<AuxiliaryMaterial>> m_comparatorSupplier;

    EAuxiliaryMaterialOrderBy(final Supplier<Comparator<AuxiliaryMaterial>> comparatorSupplier)
    {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<AuxiliaryMaterial> getComparator()
    {
        return m_comparatorSupplier.get();
    }

}
