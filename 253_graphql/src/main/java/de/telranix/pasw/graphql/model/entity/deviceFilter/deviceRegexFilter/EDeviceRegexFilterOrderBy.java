/*
 * Defines the orderings available for lists of regex device filters. Each constant holds a
 * supplier of a comparator over the filter id, compared case-insensitively.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EDeviceRegexFilterOrderBy implements IEOrderBy<DeviceRegexFilter> {

    // <editor-fold defaultstate="collapsed" desc="Entity.id">
    ID_ASC(() -> Comparator.comparing(entity -> entity.id(), String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter type is spelled out because the chained reversed() call leaves
     * comparing without a target type to infer it from.
     */
    ID_DESC(() -> Comparator.comparing((DeviceRegexFilter entity) -> entity.id(), String.CASE_INSENSITIVE_ORDER).reversed());

    // </editor-fold>
    private final Supplier<Comparator<DeviceRegexFilter>> m_comparatorSupplier;

    EDeviceRegexFilterOrderBy(Supplier<Comparator<DeviceRegexFilter>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<DeviceRegexFilter> getComparator() {
        // Each call creates a new comparator through the supplier.
        return m_comparatorSupplier.get();
    }
}
