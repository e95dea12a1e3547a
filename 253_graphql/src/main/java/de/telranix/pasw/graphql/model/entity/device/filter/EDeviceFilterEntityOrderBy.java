/*
 * Sort orders for device filter entities, each comparing ids without regard to case. The supplier
 * builds a new comparator on every getComparator call.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceFilterEntityOrderBy implements IEOrderBy<DeviceFilterEntity> {

    ID_ASC(() -> Comparator.comparing(deviceFilter -> deviceFilter.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * Reverses the ascending comparator: ids "a" and "B" sort as "a","B" under ID_ASC and as
     * "B","a" here. A null id makes String.CASE_INSENSITIVE_ORDER throw NullPointerException.
     */
    ID_DESC(() -> Comparator.comparing((DeviceFilterEntity deviceFilter) -> deviceFilter.id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<DeviceFilterEntity>> m_comparatorSupplier;

    private EDeviceFilterEntityOrderBy(Supplier<Comparator<DeviceFilterEntity>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<DeviceFilterEntity> getComparator() {
        return this.m_comparatorSupplier.get();
    }

}
