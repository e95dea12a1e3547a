/*
 * Sort orders for condition fees, both comparing ids without regard to case. Each constant holds a
 * supplier that builds its comparator on each call to getComparator.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

/**
 * Enum containing how to sort {@link EnergyContractConditionFee}s.
 */
public enum EEnergyContractConditionFeeOrderBy implements IEOrderBy<EnergyContractConditionFee> {
    ID_ASC(() -> Comparator.comparing(e -> e.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The parameter type is written out because chaining reversed() leaves the compiler nothing to
     * infer it from. For ids "a" and "B", this order puts "B" first.
     */
    ID_DESC(() -> Comparator.comparing(((EnergyContractConditionFee e) -> e.id), String.CASE_INSENSITIVE_ORDER)
        .reversed());

    private final Supplier<Comparator<EnergyContractConditionFee>> m_comparatorSupplier;

    EEnergyContractConditionFeeOrderBy(Supplier<Comparator<EnergyContractConditionFee>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<EnergyContractConditionFee> getComparator() {
        return m_comparatorSupplier.get();
    }
}
