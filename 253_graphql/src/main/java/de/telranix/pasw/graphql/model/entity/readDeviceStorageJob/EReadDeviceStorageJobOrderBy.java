/*
 * Lists the sort orders for read device storage jobs; each compares the computed id()
 * case-insensitively, in ascending or reversed order.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EReadDeviceStorageJobOrderBy implements IEOrderBy<ReadDeviceStorageJob> {
    ID_ASC(() -> Comparator.comparing(ReadDeviceStorageJob::id, String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() -> Comparator.comparing(ReadDeviceStorageJob::id, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<ReadDeviceStorageJob>> m_comparatorSupplier;

    EReadDeviceStorageJobOrderBy(Supplier<Comparator<ReadDeviceStorageJob>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<ReadDeviceStorageJob> getComparator() {
        // Each call builds a new comparator from the supplier. For example, ids "a1" and "B2" sort
        // a1 first under ID_ASC and B2 first under ID_DESC.
        return m_comparatorSupplier.get();
    }
}
