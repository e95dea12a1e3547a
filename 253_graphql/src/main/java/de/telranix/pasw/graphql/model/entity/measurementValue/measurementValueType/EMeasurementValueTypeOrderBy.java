/*
 * Sort orders for measurement value types, each ascending or descending on id, valueId or typeId,
 * comparing case-insensitively. Every constant holds a supplier, so each getComparator call builds
 * a new comparator instead of returning a shared one.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EMeasurementValueTypeOrderBy implements IEOrderBy<MeasurementValueType> {
    ID_ASC(() -> Comparator.comparing(e -> e.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The explicit type witness is needed because reversed() is called on the result, and without
     * it Java cannot infer the lambda parameter's type from the constant's target type.
     */
    ID_DESC(() -> Comparator.<MeasurementValueType, String>comparing(e -> e.id, String.CASE_INSENSITIVE_ORDER).reversed()),
    VALUE_ID_ASC(() -> Comparator.comparing(e -> e.valueId, String.CASE_INSENSITIVE_ORDER)),
    VALUE_ID_DESC(() -> Comparator.<MeasurementValueType, String>comparing(e -> e.valueId, String.CASE_INSENSITIVE_ORDER).reversed()),
    TYPE_ID_ASC(() -> Comparator.comparing(e -> e.typeId, String.CASE_INSENSITIVE_ORDER)),
    TYPE_ID_DESC(() -> Comparator.<MeasurementValueType, String>comparing(e -> e.typeId, String.CASE_INSENSITIVE_ORDER).reversed());

    private final Supplier<Comparator<MeasurementValueType>> m_comparatorSupplier;

    EMeasurementValueTypeOrderBy(final Supplier<Comparator<MeasurementValueType>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<MeasurementValueType> getComparator() {
        // Keys equal apart from case, such as "l1" and "L1", compare as equal. A null key makes
        // String.CASE_INSENSITIVE_ORDER throw.
        return m_comparatorSupplier.get();
    }
}
