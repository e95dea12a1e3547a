/*
 * Defines the sort orders available for condition taxes, each mapping to a comparator over the
 * entity id that ignores letter case.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EEnergyContractConditionTaxOrderBy implements IEOrderBy<EnergyContractConditionTax> {
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit type arguments let Java infer the key type before reversed() is called on the
     * chain.
     */
    ID_DESC(() -> Comparator.<EnergyContractConditionTax, String>comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<EnergyContractConditionTax>> m_comparatorSupplier;

    EEnergyContractConditionTaxOrderBy(Supplier<Comparator<EnergyContractConditionTax>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<EnergyContractConditionTax> getComparator() {
        // A fresh comparator is built on each call.
        return m_comparatorSupplier.get();
    }
}
