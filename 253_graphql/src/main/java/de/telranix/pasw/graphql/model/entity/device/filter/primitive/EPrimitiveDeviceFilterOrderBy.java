/*
 * Lists the sort orders for PrimitiveDeviceFilter. Each constant supplies a fresh comparator that
 * compares ids case-insensitively, so "abc" and "ABC" sort as equal.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EPrimitiveDeviceFilterOrderBy implements IEOrderBy<PrimitiveDeviceFilter> {

    ID_ASC(() -> Comparator.comparing(entity -> ((PrimitiveDeviceFilter) entity).id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter type is written out because reversed() leaves no target type to infer
     * it from; ids must be non-null for either order.
     */
    ID_DESC(() -> Comparator.comparing((PrimitiveDeviceFilter entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<PrimitiveDeviceFilter>> m_comparatorSupplier;

    private EPrimitiveDeviceFilterOrderBy(Supplier<Comparator<PrimitiveDeviceFilter>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<PrimitiveDeviceFilter> getComparator() {
        return this.m_comparatorSupplier.get();
    }
}
