/*
 * Maps each selectable TimeRange value to a newly built sub-configuration that later turns an
 * anchor date into a time calculator. Rolling day counts become FixedRangeSubConfig, and single
 * days counted back from today become FixedDateSubConfig. Calendar periods become
 * PredefinedRangeSubConfig, starting on day 1 of month 1 at midnight. The free range becomes
 * IndividualRangeSubConfig. Only the predefined ranges receive the start time mode.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.configuration.api.StartTimeConfigurationMode;
import de.telranix.pasw.time.configuration.api.TimeRange;
import de.telranix.pasw.time.core.api.Period;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

public class ConfigCreator {

    /**
     * Each call returns a new object. A null timeRange fails in the switch with a
     * NullPointerException before any case runs.
     */
    public static ITimePeriodSubConfig createFor(TimeRange timeRange, StartTimeConfigurationMode startCfg) {
        switch (timeRange) {
            case Last7Days:
                // With includeToday false this covers seven days ending at midnight of the anchor
                // day, so the anchor day itself is excluded.
                return new FixedRangeSubConfig(7, false);
            case Last14Days:
                return new FixedRangeSubConfig(14, false);
            case Last30Days:
                return new FixedRangeSubConfig(30, false);
            case Today:
                return new FixedDateSubConfig(0);
            case Yesterday:
                return new FixedDateSubConfig(1);
            case DayBeforeYesterDay:
                return new FixedDateSubConfig(2);
            case ArbitraryPastDay:
                return new PredefinedRangeSubConfig(Period.Day, 1, 1, 1, 0, 0, startCfg);
            case ThisWeek:
                // The second argument counts periods back from the anchor: 0 keeps the current
                // week and 1 the previous one. The Arbitrary variants start two back, except the
                // day variant, which starts one back.
                return new PredefinedRangeSubConfig(Period.Week, 0, 1, 1, 0, 0, startCfg);
            case LastWeek:
                return new PredefinedRangeSubConfig(Period.Week, 1, 1, 1, 0, 0, startCfg);
            case ArbitraryPastWeek:
                return new PredefinedRangeSubConfig(Period.Week, 2, 1, 1, 0, 0, startCfg);
            case ThisMonth:
                return new PredefinedRangeSubConfig(Period.Month, 0, 1, 1, 0, 0, startCfg);
            case LastMonth:
                return new PredefinedRangeSubConfig(Period.Month, 1, 1, 1, 0, 0, startCfg);
            case ArbitraryPastMonth:
                return new PredefinedRangeSubConfig(Period.Month, 2, 1, 1, 0, 0, startCfg);
            case ThisQuarter:
                return new PredefinedRangeSubConfig(Period.Quarter, 0, 1, 1, 0, 0, startCfg);
            case LastQuarter:
                return new PredefinedRangeSubConfig(Period.Quarter, 1, 1, 1, 0, 0, startCfg);
            case ArbitraryPastQuarter:
                return new PredefinedRangeSubConfig(Period.Quarter, 2, 1, 1, 0, 0, startCfg);
            case ThisYear:
                return new PredefinedRangeSubConfig(Period.Year, 0, 1, 1, 0, 0, startCfg);
            case LastYear:
                return new PredefinedRangeSubConfig(Period.Year, 1, 1, 1, 0, 0, startCfg);
            case ThisAndLastYear:
                // A biennial period shifted back one period, with the same January 1 midnight
                // start as the yearly ranges.
                return new PredefinedRangeSubConfig(Period.Biennial, 1, 1, 1, 0, 0, startCfg);
            case ArbitraryPastYear:
                return new PredefinedRangeSubConfig(Period.Year, 2, 1, 1, 0, 0, startCfg);
            case IndividualTimerange:
                // Start and end are the same minute, which gives a zero-length range until the
                // setters change it.
                final ZonedDateTime zonedDateTime = ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES);
                return new IndividualRangeSubConfig(zonedDateTime, zonedDateTime);
            default:
                throw new IllegalArgumentException("Unsupported TimeRange detected: " + timeRange);
        }
    }
}
