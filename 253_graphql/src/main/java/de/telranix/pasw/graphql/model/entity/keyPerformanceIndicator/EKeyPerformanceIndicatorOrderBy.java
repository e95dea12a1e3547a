/*
 * Supplies the comparators used to sort key performance indicator lists. Each constant holds a
 * supplier that builds a case-insensitive comparator on one string field (id, name or color). Each
 * descending option is its ascending comparator reversed.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import de.telranix.pasw.graphql.model.entity.IEOrderBy;

import java.util.Comparator;
import java.util.function.Supplier;

/**
 * Defines all supported order by combinations.<br>
 * <br>
 * Options naming schema: <code>{@link #<ATTRIBUTE>_<ASC | DESC>(...)}</code>
 */
public enum EKeyPerformanceIndicatorOrderBy implements IEOrderBy<KeyPerformanceIndicator>{
    ID_ASC(() -> Comparator.comparing(entity -> entity.id, String.CASE_INSENSITIVE_ORDER)),
    /**
     * The lambda parameter type is written out because a chained `.reversed()` call leaves no
     * target type from which the compiler can infer it.
     */
    ID_DESC(() -> Comparator.comparing((KeyPerformanceIndicator entity) -> entity.id, String.CASE_INSENSITIVE_ORDER).reversed()),
    NAME_ASC(() -> Comparator.comparing((KeyPerformanceIndicator entity) -> entity.name, String.CASE_INSENSITIVE_ORDER)),
    NAME_DESC(() -> Comparator.comparing((KeyPerformanceIndicator entity) -> entity.name, String.CASE_INSENSITIVE_ORDER).reversed()),
    COLOR_ASC(() -> Comparator.comparing((KeyPerformanceIndicator entity) -> entity.color, String.CASE_INSENSITIVE_ORDER)),
    COLOR_DESC(() -> Comparator.comparing((KeyPerformanceIndicator entity) -> entity.color, String.CASE_INSENSITIVE_ORDER).reversed());
    
    private final Supplier<Comparator<KeyPerformanceIndicator>> m_comparatorSupplier;
    
    private EKeyPerformanceIndicatorOrderBy(Supplier<Comparator<KeyPerformanceIndicator>> comparatorSupplier) {
        m_comparatorSupplier = comparatorSupplier;
    }
    
    @Override
    public Comparator<KeyPerformanceIndicator> getComparator() {
        // Calls the supplier, so each call builds a new comparator.
        return m_comparatorSupplier.get();
    }
}
