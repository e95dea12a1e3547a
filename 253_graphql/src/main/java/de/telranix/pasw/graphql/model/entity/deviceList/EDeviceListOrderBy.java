/*
 * Sorting choices for device lists, each mapping to a comparator on id or name that ignores letter
 * case. Each constant keeps a supplier, and getComparator builds a new comparator from it on every
 * call.
 */
package de.telranix.pasw.graphql.model.entity.deviceList;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceListOrderBy implements IEOrderBy<DeviceList> {
    /**
     * Ids such as "abc" and "ABC" compare equal here. A null key makes CASE_INSENSITIVE_ORDER
     * throw NullPointerException.
     */
    ID_ASC(() ->
            Comparator.comparing((DeviceList entity) -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() ->
            Comparator.comparing((DeviceList entity) -> entity.id, String.CASE_INSENSITIVE_ORDER) .reversed()),
    NAME_ASC(() ->
            Comparator.comparing((DeviceList entity) -> entity.name, String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(() ->
            Comparator.comparing((DeviceList entity) -> entity.name, String.CASE_INSENSITIVE_ORDER) .reversed());

    private final Supplier<Comparator<DeviceList>> m_comparatorSupplier;

    EDeviceListOrderBy(Supplier<Comparator<DeviceList>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<DeviceList> getComparator() {
        return m_comparatorSupplier.get();
    }
}
