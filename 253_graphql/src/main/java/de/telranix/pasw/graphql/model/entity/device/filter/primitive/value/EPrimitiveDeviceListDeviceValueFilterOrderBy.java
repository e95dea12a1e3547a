/*
 * Sort orders for value filters by id, each handing out a comparator that ignores letter case.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EPrimitiveDeviceListDeviceValueFilterOrderBy implements IEOrderBy<PrimitiveDeviceListDeviceValueFilter>  {

    /**
     * The comparison ignores case, so ids "B" and "a" sort as a, B, whereas natural String order
     * would give B, a.
     */
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The typed lambda parameter lets the compiler infer the element type before reversed() is
     * applied.
     */
    ID_DESC(() -> Comparator.comparing((PrimitiveDeviceListDeviceValueFilter entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<PrimitiveDeviceListDeviceValueFilter>> m_comparatorSupplier;

    private EPrimitiveDeviceListDeviceValueFilterOrderBy(Supplier<Comparator<PrimitiveDeviceListDeviceValueFilter>> comparatorSupplier) {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<PrimitiveDeviceListDeviceValueFilter> getComparator() {
        return this.m_comparatorSupplier.get();
    }
    
}
