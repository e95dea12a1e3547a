/*
 * Provides the sort orders for measurement value descriptions, each comparing ids without regard
 * to letter case, so "l1" and "L1" rank as equal. Each constant holds a supplier, and
 * getComparator builds a new comparator from it on every call.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

public enum EMeasurementValueDescriptionOrderBy implements IEOrderBy<MeasurementValueDescription> {
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter type is written out because chaining reversed() leaves the compiler no
     * target type to infer it from.
     */
    ID_DESC(() -> Comparator.comparing((MeasurementValueDescription entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),
    ;

    private final Supplier<Comparator<MeasurementValueDescription>> m_comparatorSupplier;
    
    private EMeasurementValueDescriptionOrderBy( Supplier<Comparator<MeasurementValueDescription>> comparatorSupplier)
    {
        this.m_comparatorSupplier = comparatorSupplier;
    }

    @Override
    public Comparator<MeasurementValueDescription> getComparator() {
        return this.m_comparatorSupplier.get();
    }
    
    
}
