/*
 * Defines the allowed sort orders for tariff lists. Each order is backed by a supplier that builds
 * a comparator over the tariff id, ignoring case.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EEnergyContractConditionTariffOrderBy implements IEOrderBy<EnergyContractConditionTariff> {
    ID_ASC(
            () -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(
            () -> Comparator.comparing((EnergyContractConditionTariff entity) -> entity.id, String.CASE_INSENSITIVE_ORDER)
                    .reversed());

    private final Supplier<Comparator<EnergyContractConditionTariff>> m_comparatorSupplier;

    EEnergyContractConditionTariffOrderBy(final Supplier<Comparator<EnergyContractConditionTariff>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<EnergyContractConditionTariff> getComparator() {
        // Builds a new comparator on each call.
        return this.m_comparatorSupplier.get();
    }
}
