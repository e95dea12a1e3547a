/*
 * Lists the orderBy choices for sorting lists. Each constant holds a supplier, and getComparator
 * builds a new comparator from it on every call.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceListSortingOrderBy implements IEOrderBy<DeviceListSorting> {

    /**
     * Ids compare without regard to case, so "A1" and "a1" tie.
     */
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit parameter type lets reversed() be called on a comparator of DeviceListSorting
     * rather than of Object.
     */
    ID_DESC(() -> Comparator.comparing((DeviceListSorting entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),

    /**
     * Positions compare numerically, so 2 sorts before 10.
     */
    POSITION_ASC(() -> Comparator.comparingDouble(entity -> entity.position.intValue())),
    POSITION_DESC(() -> Comparator.comparingDouble((DeviceListSorting entity) -> entity.position.intValue()).reversed());

    private final Supplier<Comparator<DeviceListSorting>> m_comparatorSupplier;

    private EDeviceListSortingOrderBy(Supplier<Comparator<DeviceListSorting>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<DeviceListSorting> getComparator() {
        return m_comparatorSupplier.get();
    }

}
