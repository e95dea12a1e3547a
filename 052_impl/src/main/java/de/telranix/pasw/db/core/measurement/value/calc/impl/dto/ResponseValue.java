/*
 * Immutable holder of one historical result: the value, the interval it was computed from, and an
 * optional weight and occurrence interval. The short constructor leaves both optionals empty.
 */
package de.telranix.pasw.db.core.measurement.value.calc.impl.dto;

import de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue;

import java.util.Optional;

import org.openide.util.Pair;

public class ResponseValue implements IHistoricalValue {

    private final Double m_value;
    private final Pair<Long, Long> m_interval;
    /**
     * An empty Optional marks a value with no weight, which differs from a null field.
     */
    private final Optional<Double> m_weight;
    private final Optional<Pair<Long, Long>> m_occurrenceInterval;

    /**
     * The Optionals are stored as passed, so callers should pass Optional.empty() rather than null
     * for absent parts.
     */
    public ResponseValue(final Double value, final Pair<Long, Long> interval, final Optional<Double> weight, final Optional<Pair<Long, Long>> occurrenceInterval) {
        m_value                 = value;
        m_interval              = interval;
        m_weight                = weight;
        m_occurrenceInterval    = occurrenceInterval;
    }

    /**
     * Create a {@link ResponseValue} with default values for weight and occurrenceInterval
     * @param value the value to return
     * @param interval the actual interval from which the value was calculated
     */
    public ResponseValue(final Double value, final Pair<Long, Long> interval) {
        m_value = value;
        m_interval = interval;
        m_weight = Optional.empty();
        m_occurrenceInterval = Optional.empty();
    }

    @Override
    public Double value() {
        return m_value;
    }

    @Override
    public Pair<Long, Long> interval() {
        return m_interval;
    }

    @Override
    public Optional<Double> weight() {
        return m_weight;
    }

    /**
     * Returns the stored Optional itself, and this is empty when the short constructor was used.
     */
    public Optional<Pair<Long, Long>> occurrenceInterval() { return m_occurrenceInterval; }
}
