package de.telranix.pasw.time.core.api;

import java.util.TimeZone;

/**
 * Offers a possibility to calculate a time interval based on the current time and a time period.
 *
 */
public interface IPeriodTimeCalculatorBuilder extends ITimeCalculatorBuilder {

    /**
     * Every setter returns the builder type, so calls can be chained before build().
     */
    IPeriodTimeCalculatorBuilder shiftBackByPeriods(int n);

    IPeriodTimeCalculatorBuilder shiftBackBy(int n, IPeriod period );

    IPeriodTimeCalculatorBuilder timezone(TimeZone timeZone);

    IPeriodTimeCalculatorBuilder startRelativeTo(long startMillis);

    IPeriodTimeCalculatorBuilder startAbsoluteTo(long startMillis);

    IPeriodTimeCalculatorBuilder useLastDay(boolean useLastDay);
}
