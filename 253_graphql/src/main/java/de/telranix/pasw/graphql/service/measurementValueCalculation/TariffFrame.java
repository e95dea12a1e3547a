/*
 * Holds a tariff condition's time period with its optional carbon emission factor and carbon price
 * per ton. TariffFrameAccumulator uses frames like this as the interval for energy value
 * calculation and as the source of emission and cost factors.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import java.time.ZonedDateTime;
import java.util.Optional;

import org.openide.util.Pair;

public class TariffFrame {

    /**
     * Used as the interval over which energy values are calculated for every time period of this
     * frame.
     */
    private final Pair<ZonedDateTime, ZonedDateTime> m_conditionTimePeriod;

    private final Optional<Double> m_conditionCarbonEmissionFactor;

    private final Optional<Double> m_conditionCarbonPricePerTon;

    /**
     * The references are stored as given, with no checks. An empty Optional makes the
     * accumulator's carbon calculations throw.
     */
    public TariffFrame(
            Pair<ZonedDateTime, ZonedDateTime> conditionTimePeriod,
            Optional<Double> conditionCarbonEmissionFactor,
            Optional<Double> conditionCarbonPricePerTon) {
        m_conditionTimePeriod = conditionTimePeriod;
        m_conditionCarbonEmissionFactor = conditionCarbonEmissionFactor;
        m_conditionCarbonPricePerTon = conditionCarbonPricePerTon;
    }

    public Pair<ZonedDateTime, ZonedDateTime> getConditionTimePeriod() {
        return m_conditionTimePeriod;
    }

    public Optional<Double> getConditionCarbonEmissionFactor() {
        return m_conditionCarbonEmissionFactor;
    }

    public Optional<Double> getConditionCarbonPricePerTon() {
        return m_conditionCarbonPricePerTon;
    }
}
