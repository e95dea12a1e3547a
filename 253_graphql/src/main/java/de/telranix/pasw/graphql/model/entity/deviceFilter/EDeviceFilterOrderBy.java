/*
 * Lists the orderings clients may request for device filters, each comparing ids without regard to
 * case. ID_DESC reverses that comparator, and every getComparator call creates a new comparator
 * from the stored supplier.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceFilterOrderBy implements IEOrderBy<IDeviceFilter> {
    ID_ASC(() -> Comparator.comparing(IDeviceFilter::id, String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() -> Comparator.comparing(IDeviceFilter::id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<IDeviceFilter>> m_comparatorSupplier;

    private EDeviceFilterOrderBy(Supplier<Comparator<IDeviceFilter>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<IDeviceFilter> getComparator() {
        return m_comparatorSupplier.get();
    }
}
