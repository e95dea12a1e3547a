/*
 * Defines the sort orders for energy contract conditions. Each constant holds a supplier that
 * builds a new comparator whenever getComparator() is called. There is an ascending and a
 * descending order for both id and effectiveFrom, and all of them compare the values as
 * case-insensitive strings.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EEnergyContractConditionOrderBy implements IEOrderBy<EnergyContractCondition> {
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit lambda parameter type is needed here because Java cannot infer the entity type
     * for a lambda that is chained into reversed().
     */
    ID_DESC(() -> Comparator.comparing((EnergyContractCondition entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),
    /**
     * effectiveFrom is compared as text rather than as a parsed date, so it sorts in date order
     * only when all values share one string format.
     */
    EFFECTIVE_FROM_ASC(() -> Comparator.comparing(entity -> entity.effectiveFrom, String.CASE_INSENSITIVE_ORDER)),
    EFFECTIVE_FROM_DESC(() -> Comparator.comparing((EnergyContractCondition entity) -> entity.effectiveFrom, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<EnergyContractCondition>> m_comparatorSupplier;

    EEnergyContractConditionOrderBy(Supplier<Comparator<EnergyContractCondition>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<EnergyContractCondition> getComparator() {
        return this.m_comparatorSupplier.get();
    }
}
