/*
 * Pairs a condition's frame bounds and carbon values, which are handed to TariffFrame, with a list
 * of time periods that each carry a price and an energy value.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Optional;

import org.openide.util.Pair;

/**
 * TariffFrame object which has a list of TimePeriodWithPriceAndEnergyValue included within
 */
public class TariffFrameWithValues extends TariffFrame {

  private final List<TimePeriodWithPriceAndEnergyValue> m_TimePeriodsWithPriceAndEnergyValues;

  /**
   * Keeps the same list reference, so the getter returns the caller's list, not a copy.
   */
  public TariffFrameWithValues(List<TimePeriodWithPriceAndEnergyValue> timePeriodsWithPriceAndEnergyValues, Pair<ZonedDateTime,ZonedDateTime> conditionTimePeriod, Optional<Double> conditionCarbonEmission, Optional<Double> conditionCarbonPricePerTon) {
    super(conditionTimePeriod, conditionCarbonEmission, conditionCarbonPricePerTon);
    m_TimePeriodsWithPriceAndEnergyValues = timePeriodsWithPriceAndEnergyValues;
  }

  public List<TimePeriodWithPriceAndEnergyValue> getTimePeriodsWithPriceAndEnergyValues() {
    return m_TimePeriodsWithPriceAndEnergyValues;
  }

}
