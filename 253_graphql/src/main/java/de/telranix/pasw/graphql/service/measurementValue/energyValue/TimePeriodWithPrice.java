/*
 * Holds a price together with the id of the time period it applies to, in final package-private
 * fields.
 */
package de.telranix.pasw.graphql.service.measurementValue.energyValue;

public class TimePeriodWithPrice {
    final double m_price;
    final String m_timePeriodId;

    public TimePeriodWithPrice(double price, String timePeriodId) {
        m_price = price;
        m_timePeriodId = timePeriodId;
    }
}
