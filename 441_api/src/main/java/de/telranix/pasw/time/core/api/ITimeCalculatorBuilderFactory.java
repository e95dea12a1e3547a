/*
 * Creates builders, either a period-based one for an IPeriod or a fixed-bounds one.
 */
package de.telranix.pasw.time.core.api;

public interface ITimeCalculatorBuilderFactory {

    IPeriodTimeCalculatorBuilder createPeriodBuilder(IPeriod period);

    IFixedTimeCalculatorBuilder createFixedBuilder();
}
