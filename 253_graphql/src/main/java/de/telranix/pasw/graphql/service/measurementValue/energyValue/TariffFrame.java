/*
 * Holds the time span and the carbon data of one contract condition. The fields are
 * package-private, so the calculation classes in this package read them directly as well as
 * through the getters.
 */
package de.telranix.pasw.graphql.service.measurementValue.energyValue;

import java.util.Optional;

public class TariffFrame {

    long m_conditionStart;
    long m_conditionEnd;
    /**
     * Empty when the condition has no carbon emission value. The emission calculations call get()
     * on it, so a frame without one cannot be priced for carbon.
     */
    Optional<Double> m_conditionCarbonEmission;
    Double m_conditionCarbonPricePerTonne;

    public long getM_conditionStart() {
        return m_conditionStart;
    }

    public long getM_conditionEnd() {
        return m_conditionEnd;
    }

    public Optional<Double> getM_conditionCarbonEmission() {
        return m_conditionCarbonEmission;
    }

    public Double getM_conditionCarbonPricePerTonne() {
        return m_conditionCarbonPricePerTonne;
    }

    public TariffFrame(long conditionStart, long conditionEnd, Optional<Double> conditionCarbonEmission,
            Double conditionCarbonPricePerTonne) {
        m_conditionStart = conditionStart;
        m_conditionEnd = conditionEnd;
        m_conditionCarbonEmission = conditionCarbonEmission;
        m_conditionCarbonPricePerTonne = conditionCarbonPricePerTonne;

    }
}
