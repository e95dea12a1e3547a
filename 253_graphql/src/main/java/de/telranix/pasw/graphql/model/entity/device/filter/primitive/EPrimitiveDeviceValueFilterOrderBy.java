/*
 * Gives the same sort orders as EPrimitiveDeviceFilterOrderBy, for PrimitiveDeviceValueFilter:
 * ID_ASC and ID_DESC compare ids ignoring case, so "x1" and "X1" tie.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EPrimitiveDeviceValueFilterOrderBy implements IEOrderBy<PrimitiveDeviceValueFilter> {

    ID_ASC(() -> Comparator.comparing(entity -> ((PrimitiveDeviceValueFilter) entity).id, String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() -> Comparator.comparing((PrimitiveDeviceValueFilter entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<PrimitiveDeviceValueFilter>> m_comparatorSupplier;

    private EPrimitiveDeviceValueFilterOrderBy(Supplier<Comparator<PrimitiveDeviceValueFilter>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<PrimitiveDeviceValueFilter> getComparator() {
        // Calls the supplier each time, returning a new comparator per request rather than one
        // shared instance.
        return this.m_comparatorSupplier.get();
    }
}
