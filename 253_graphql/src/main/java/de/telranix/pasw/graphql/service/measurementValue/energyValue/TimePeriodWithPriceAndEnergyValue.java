/*
 * Extends a priced time period with an optional energy value; an empty value is what
 * hasAnyEmptyEnergyValues looks for when checking calculation results.
 */
package de.telranix.pasw.graphql.service.measurementValue.energyValue;

import java.util.Optional;

public class TimePeriodWithPriceAndEnergyValue extends TimePeriodWithPrice {
    final Optional<Double> m_EnergyValue;

    public TimePeriodWithPriceAndEnergyValue(double price, String timePeriodId, Optional<Double> energyValue) {
        super(price, timePeriodId);
        m_EnergyValue = energyValue;
    }
}
