/*
 * Checks the start and end times TimePeriodConfigItem returns, as epoch nanoseconds at local
 * midnight, for several predefined ranges against a fixed Thursday anchor. A configured item is
 * then saved into a MemoryConfigIO and loaded into a fresh item, to show that the range choice and
 * its sub config's settings round-trip. A last case runs a month period sub config directly on a
 * February anchor.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.time.configuration.api.StartTimeConfigurationMode;
import de.telranix.pasw.time.configuration.api.TimeRange;
import de.telranix.pasw.time.core.api.Period;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.EnumSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The time range of a report or export: the chosen range is computed from the anchor time (the
 * next time of the time plan, else now) and is kept with the configuration.
 */
public class TimePeriodConfigItemTest {

    private static final ZoneId ZONE = ZoneId.systemDefault();
    /** Thursday, 14 March 2024, 14:30 */
    private static final ZonedDateTime ANCHOR = ZonedDateTime.of(2024, 3, 14, 14, 30, 0, 0, ZONE);

    /**
     * Gives local midnight of the date in the system zone, converted from epoch milliseconds to
     * nanoseconds, the unit the calculate methods return.
     */
    private static long nanos(int year, int month, int day) {
        return ZonedDateTime.of(year, month, day, 0, 0, 0, 0, ZONE).toInstant().toEpochMilli() * 1_000_000L;
    }

    @Test
    public void rangesAreComputedFromTheAnchor() {
        TimePeriodConfigItem item = new TimePeriodConfigItem(EnumSet.allOf(TimeRange.class));
        item.getSelectedTimeRange().setValue(TimeRange.Last7Days);
        // Last7Days ends at the midnight that starts the anchor day, so today is left out: 14
        // minus 7 gives 7 March.
        assertEquals(nanos(2024, 3, 7), item.calculateStartTime(ANCHOR));
        assertEquals(nanos(2024, 3, 14), item.calculateEndTime(ANCHOR));

        item.getSelectedTimeRange().setValue(TimeRange.Yesterday);
        assertEquals(nanos(2024, 3, 13), item.calculateStartTime(ANCHOR));
        assertEquals(nanos(2024, 3, 14), item.calculateEndTime(ANCHOR));

        item.getSelectedTimeRange().setValue(TimeRange.LastMonth);
        assertEquals(nanos(2024, 2, 1), item.calculateStartTime(ANCHOR));
        assertEquals(nanos(2024, 3, 1), item.calculateEndTime(ANCHOR));

        item.getSelectedTimeRange().setValue(TimeRange.LastWeek);
        // Weeks start on Monday: the anchor's week begins on 11 March, so the week before runs
        // from 4 to 11 March.
        assertEquals(nanos(2024, 3, 4), item.calculateStartTime(ANCHOR));
        assertEquals(nanos(2024, 3, 11), item.calculateEndTime(ANCHOR));
    }

    @Test
    public void chosenRangeAndItsSettingsAreKeptWithTheConfiguration() {
        TimePeriodConfigItem item = new TimePeriodConfigItem(EnumSet.allOf(TimeRange.class));
        // The sub config selected for Last14Days is a FixedRangeSubConfig, and its includeToday
        // flag is what must survive the round trip.
        item.getSelectedTimeRange().setValue(TimeRange.Last14Days);
        ((FixedRangeSubConfig) item.getSelectedSubConfig()).setIncludeToday(true);
        MemoryConfigIO io = new MemoryConfigIO();
        item.save(io);

        TimePeriodConfigItem loaded = new TimePeriodConfigItem(EnumSet.allOf(TimeRange.class));
        loaded.load(io);
        assertEquals(TimeRange.Last14Days, loaded.getSelectedTimeRange().getValue());
        assertEquals(nanos(2024, 3, 1), loaded.calculateStartTime(ANCHOR));
        // With today included, the 14 days end at the midnight after the anchor day, 15 March, and
        // so begin on 1 March.
        assertEquals(nanos(2024, 3, 15), loaded.calculateEndTime(ANCHOR));
    }

    @Test
    public void lastDayOfAMonthPeriodIsTheLastDayOfTheAnchorMonth() {
        // Day 31 marks the last day; February 2024 has 29 days.
        PredefinedRangeSubConfig lastDay = new PredefinedRangeSubConfig(Period.Month, 0, 31, 1, 0, 0,
                StartTimeConfigurationMode.Enabled);
        ZonedDateTime february = ZonedDateTime.of(2024, 2, 14, 14, 30, 0, 0, ZONE);
        assertEquals(nanos(2024, 2, 29), lastDay.timeCalculator(february).getStartTime());
    }
}
