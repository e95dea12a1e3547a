/*
 * Sort options for primitive device list columns, ordered by id without regard to case. Each
 * constant keeps a supplier, so getComparator builds a new comparator on every call.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EPrimitiveDeviceListColumnOrderBy implements IEOrderBy<PrimitiveDeviceListColumn> {
    ID_ASC(() -> Comparator.comparing((PrimitiveDeviceListColumn entity) -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * Reverses the ascending order: ids "b" and "A" sort as "A","b" ascending and "b","A" here.
     * Reading id() yields the same value as the field used by ID_ASC.
     */
    ID_DESC(() -> Comparator.comparing((PrimitiveDeviceListColumn entity) -> entity.id(), String.CASE_INSENSITIVE_ORDER).reversed());
    
    private final Supplier<Comparator<PrimitiveDeviceListColumn>> m_comparatorSupplier;
    
    
    
    private EPrimitiveDeviceListColumnOrderBy(Supplier<Comparator<PrimitiveDeviceListColumn>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<PrimitiveDeviceListColumn> getComparator() {
        return m_comparatorSupplier.get();
    }
}
