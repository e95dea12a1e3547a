/*
 * Sort orders for energy sources: each constant holds a factory that builds a comparator on id or
 * name, and both compare case-insensitively.
 */
package de.telranix.pasw.graphql.model.entity.energySource;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EEnergySourceOrderBy implements IEOrderBy<EnergySource> {

    ID_ASC(() -> Comparator.comparing(((EnergySource d) -> d.id), String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit type arguments are needed because the lambda's parameter type cannot be
     * inferred through the chained reversed() call.
     */
    ID_DESC(() -> Comparator.<EnergySource, String>comparing(d -> d.id, String.CASE_INSENSITIVE_ORDER).reversed()),
    NAME_ASC(() -> Comparator.comparing(((EnergySource d) -> d.name), String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(() -> Comparator.<EnergySource, String>comparing(d -> d.name, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<EnergySource>> m_comparatorSupplier;

    private EEnergySourceOrderBy(Supplier<Comparator<EnergySource>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<EnergySource> getComparator() {
        // A new comparator is built on every call.
        return m_comparatorSupplier.get();
    }

}
