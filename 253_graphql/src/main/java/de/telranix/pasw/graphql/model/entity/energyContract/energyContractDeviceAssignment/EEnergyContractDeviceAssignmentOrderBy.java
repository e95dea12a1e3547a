/*
 * Lists the orderings for device-assignment results: ascending or descending by id, compared
 * case-insensitively. Each constant holds a supplier, and getComparator builds the comparator from
 * it.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

/**
 * Allows for ordering {@link EnergyContractDeviceAssignment} results.
 */
public enum EEnergyContractDeviceAssignmentOrderBy implements IEOrderBy<EnergyContractDeviceAssignment> {
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter needs an explicit type because the chained reversed() call keeps Java
     * from inferring it from the target type.
     */
    ID_DESC(() -> Comparator.comparing((EnergyContractDeviceAssignment entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<EnergyContractDeviceAssignment>> m_comparatorSupplier;

    EEnergyContractDeviceAssignmentOrderBy(Supplier<Comparator<EnergyContractDeviceAssignment>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<EnergyContractDeviceAssignment> getComparator() {
        // Calls the supplier each time, so every caller gets its own comparator.
        return m_comparatorSupplier.get();
    }
}
