/*
 * Sort orders for energy values: each constant supplies a new comparator, either on the generated
 * id compared case-insensitively or on the numeric value.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EEnergyValueOrderBy implements IEOrderBy<EnergyValue> {

    ID_ASC(() -> Comparator.comparing(((EnergyValue d) -> d.id()), String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() -> Comparator.<EnergyValue, String>comparing(d -> d.id(), String.CASE_INSENSITIVE_ORDER).reversed()),
    /**
     * An empty value counts as 0.0, so the values -1, empty and 2 sort ascending as -1, empty, 2.
     */
    VALUE_ASC(() -> Comparator.comparingDouble((EnergyValue d)
            -> d.value.orElse(0.0))),
    VALUE_DESC(() -> Comparator.comparingDouble((EnergyValue d)
            -> d.value.orElse(0.0)).reversed());

    private final Supplier<Comparator<EnergyValue>> m_comparatorSupplier;

    private EEnergyValueOrderBy(Supplier<Comparator<EnergyValue>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<EnergyValue> getComparator() {
        return m_comparatorSupplier.get();
    }

}
