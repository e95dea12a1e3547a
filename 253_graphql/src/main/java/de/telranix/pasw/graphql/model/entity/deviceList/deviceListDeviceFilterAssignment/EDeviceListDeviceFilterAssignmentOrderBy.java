/*
 * Orderings for assignment lists. Each constant holds a supplier that creates a comparator on the
 * assignment id, ignoring case.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceListDeviceFilterAssignmentOrderBy implements IEOrderBy<DeviceListDeviceFilterAssignment> {
    /**
     * Compares ids ignoring case, so "ab" and "AB" compare as equal.
     */
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The parameter type is given explicitly because chaining reversed() removes the target type
     * the lambda would otherwise infer.
     */
    ID_DESC(() -> Comparator.comparing((DeviceListDeviceFilterAssignment entity) -> entity.id,
        String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<DeviceListDeviceFilterAssignment>> m_comparatorSupplier;

    EDeviceListDeviceFilterAssignmentOrderBy(final Supplier<Comparator<DeviceListDeviceFilterAssignment>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<DeviceListDeviceFilterAssignment> getComparator() {
        // Calls the supplier, so each call creates a new comparator.
        return m_comparatorSupplier.get();
    }
}
