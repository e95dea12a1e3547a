/*
 * Immutable pair of a tariff price and the optional time period id it belongs to; getTariffFrames
 * creates one from each matching tariff.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import java.util.Optional;

/**
 * TimePeriod including its tariffs price
 */
public class TimePeriodWithPrice {

  private final double m_price;
  private final Optional<String> m_timePeriodId;

  public TimePeriodWithPrice(double price, Optional<String> timePeriodId) {
    m_price = price;
    m_timePeriodId = timePeriodId;
  }

  public Optional<String> getTimePeriodId() {
    return m_timePeriodId;
  }

  public double getPrice() {
    return m_price;
  }

}
