/*
 * Defines the sort orders for energy sources. Each constant holds a supplier that builds a
 * comparator on id or name, compared case-insensitively. Each descending order is the matching
 * ascending comparator reversed.
 */
package de.telranix.pasw.graphql.model.entity.medium.energySource;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

import static java.lang.String.CASE_INSENSITIVE_ORDER;
import static java.util.Comparator.comparing;

public enum EEnergySourceOrderBy
        implements
        IEOrderBy<EnergySource> {
    /**
     * ID ascending order
     */
    ID_ASC(
            () -> comparing(entity -> entity.id, CASE_INSENSITIVE_ORDER)
    ),
    /**
     * ID descending order
     */
    ID_DESC(
            () -> comparing((EnergySource entity) -> entity.id, CASE_INSENSITIVE_ORDER).reversed()
    ),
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
            () -> comparing((EnergySource entity) -> entity.name, CASE_INSENSITIVE_ORDER).reversed()
    );
    /**
     * Runs on every getComparator call, and comparing() creates a new comparator each time it
     * runs.
     */
    private final Supplier<Comparator<EnergySource>> m_comparatorSupplier;

    private EEnergySourceOrderBy(Supplier<Comparator<EnergySource>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    /**
     * The descending constants spell out the EnergySource parameter type because chaining
     * reversed() prevents the lambda parameter type from being inferred.
     */
    @Override
    public Comparator<EnergySource> getComparator() {
        return m_comparatorSupplier.get();
    }
}
