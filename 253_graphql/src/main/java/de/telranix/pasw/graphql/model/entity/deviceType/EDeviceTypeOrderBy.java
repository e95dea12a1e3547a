/*
 * Sort orders for device type lists, each comparing ids case-insensitively. ID_DESC reverses that
 * order, so "b" sorts before "A".
 */
package de.telranix.pasw.graphql.model.entity.deviceType;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceTypeOrderBy implements IEOrderBy<DeviceType> {

    ID_ASC(() -> Comparator.comparing((entity) -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit parameter type lets reversed() be chained; without it, the lambda's type could
     * not be inferred.
     */
    ID_DESC(() -> Comparator.comparing((DeviceType entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<DeviceType>> m_comparatorSupplier;

    EDeviceTypeOrderBy(Supplier<Comparator<DeviceType>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<DeviceType> getComparator() {
        // A new comparator is created on every call.
        return this.m_comparatorSupplier.get();
    }

}
