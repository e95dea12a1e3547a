package de.telranix.pasw.graphql.service.measurementValueCalculation;

import java.util.Optional;

/**
 * TimePeriodWithPrice object which includes the timePeriods actual Energy Value within the TariffFrame
 */
public class TimePeriodWithPriceAndEnergyValue extends TimePeriodWithPrice {

  /**
   * This is a boxed Double, so null is accepted here and passed through the getter unchanged.
   */
  private final Double m_EnergyValue;

  public TimePeriodWithPriceAndEnergyValue(double price, Optional<String> timePeriodId, Double energyValue) {
    super(price, timePeriodId);
    m_EnergyValue = energyValue;
  }

  public Double getEnergyValue() {
    return m_EnergyValue;
  }
}
