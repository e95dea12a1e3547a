/*
 * Sort options for MeasurementValueType lists: each constant supplies an ascending or descending
 * comparator on id, valueId or typeId.
 */
package de.telranix.pasw.graphql.model.entity.measurementValueType;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EMeasurementValueTypeOrderBy implements IEOrderBy<IMeasurementValueType> {
    /**
     * Keys are compared with String.CASE_INSENSITIVE_ORDER, so "l1" and "L1" rank equal and keep
     * their relative order under a stable sort such as List.sort.
     */
    ID_ASC(() -> Comparator.comparing(IMeasurementValueType::id, String.CASE_INSENSITIVE_ORDER)),
    ID_DESC(() -> Comparator.comparing(IMeasurementValueType::id, String.CASE_INSENSITIVE_ORDER).reversed()),
    VALUE_ID_ASC(() -> Comparator.comparing(IMeasurementValueType::valueId, String.CASE_INSENSITIVE_ORDER)),
    VALUE_ID_DESC(() -> Comparator.comparing(IMeasurementValueType::valueId, String.CASE_INSENSITIVE_ORDER).reversed()),
    TYPE_ID_ASC(() -> Comparator.comparing(IMeasurementValueType::typeId, String.CASE_INSENSITIVE_ORDER)),
    TYPE_ID_DESC(() -> Comparator.comparing(IMeasurementValueType::typeId, String.CASE_INSENSITIVE_ORDER).reversed());


    private final Supplier<Comparator<IMeasurementValueType>> m_comparatorSupplier;

    EMeasurementValueTypeOrderBy(Supplier<Comparator<IMeasurementValueType>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<IMeasurementValueType> getComparator() {
        // A new Comparator is built from the constant's supplier on each call.
        return m_comparatorSupplier.get();
    }
}
