/*
 * Sort orders for assignments, each holding a supplier that builds its comparator by id, ignoring
 * letter case.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceListDeviceAssignmentOrderBy implements
    IEOrderBy<DeviceListDeviceAssignment>
{
    ID_ASC(() -> Comparator.comparing(it -> it.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda's parameter type is spelled out so reversed() can be chained on the comparator;
     * ID_DESC is ID_ASC reversed.
     */
    ID_DESC(() -> Comparator.comparing((DeviceListDeviceAssignment it) -> it.id, String.CASE_INSENSITIVE_ORDER)
        .reversed());

    // === Members ===

    private final Supplier<Comparator<DeviceListDeviceAssignment>> m_comparatorSupplier;

    // === Constructors ===

    EDeviceListDeviceAssignmentOrderBy(Supplier<Comparator<DeviceListDeviceAssignment>> comparatorSupplier)
    {
        m_comparatorSupplier = comparatorSupplier;
    }

    /**
     * A new comparator is built from the supplier on each call.
     */
    @Override
    public Comparator<DeviceListDeviceAssignment> getComparator()
    {
        return m_comparatorSupplier.get();
    }
}
