/*
 * Checks how RelativeTimePeriodCalculator turns each relative period into a from/to pair, always
 * measured from the fixed NOW. Ranges for the running period end at NOW itself. Completed periods
 * end at the midnight that starts the following period. The locale decides which weekday begins a
 * week.
 */
package de.telranix.pasw.time.core.api.relativeTimePeriod;

import static org.junit.Assert.assertEquals;

import java.time.LocalDateTime;
import java.util.Locale;

import org.junit.Test;
import org.openide.util.Pair;

/**
 * Relative periods ("yesterday", "last quarter" ...) turned into absolute ranges.
 */
public class RelativeTimePeriodCalculatorTest {

    /** Wednesday, 2024-02-14 15:30. */
    private static final LocalDateTime NOW = LocalDateTime.of(2024, 2, 14, 15, 30);

    /**
     * Only the period and the locale vary between cases. The calculator takes NOW first, then the
     * locale, then the period.
     */
    private static Pair<LocalDateTime, LocalDateTime> calc(ERelativeTimePeriod period, Locale locale) {
        return RelativeTimePeriodCalculator.getTimePeriodFromRelativeTimePeriod(NOW, locale, period);
    }

    /**
     * The expectations are ISO-8601 strings. The pair's first value is the start of the range and
     * its second is the end.
     */
    private static void assertRange(String from, String to, Pair<LocalDateTime, LocalDateTime> range) {
        assertEquals(LocalDateTime.parse(from), range.first());
        assertEquals(LocalDateTime.parse(to), range.second());
    }

    @Test
    public void dayRanges() {
        assertRange("2024-02-14T00:00", "2024-02-14T15:30", calc(ERelativeTimePeriod.TODAY, Locale.GERMANY));
        // YESTERDAY ends at midnight of NOW's day, not at NOW. LAST_7_DAYS goes back exactly seven
        // days and keeps the time of day, while the completed variant moves both bounds to
        // midnight.
        assertRange("2024-02-13T00:00", "2024-02-14T00:00", calc(ERelativeTimePeriod.YESTERDAY, Locale.GERMANY));
        assertRange("2024-02-07T15:30", "2024-02-14T15:30", calc(ERelativeTimePeriod.LAST_7_DAYS, Locale.GERMANY));
        assertRange("2024-02-07T00:00", "2024-02-14T00:00", calc(ERelativeTimePeriod.LAST_7_DAYS_COMPLETED, Locale.GERMANY));
    }

    @Test
    public void weekStartFollowsLocale() {
        // With Locale.GERMANY the week starts on Monday, two days before the Wednesday NOW. With
        // Locale.US it starts on Sunday, three days before.
        assertRange("2024-02-12T00:00", "2024-02-14T15:30", calc(ERelativeTimePeriod.THIS_WEEK, Locale.GERMANY));
        assertRange("2024-02-11T00:00", "2024-02-14T15:30", calc(ERelativeTimePeriod.THIS_WEEK, Locale.US));
        // LAST_WEEK ends exactly where THIS_WEEK begins for the same locale.
        assertRange("2024-02-05T00:00", "2024-02-12T00:00", calc(ERelativeTimePeriod.LAST_WEEK, Locale.GERMANY));
    }

    @Test
    public void calendarRangesCrossTheYear() {
        // NOW falls in February, so last month is January and this quarter started in January.
        // Last quarter and the three completed years therefore lie in earlier years, and all of
        // them end at the first instant of the current period.
        assertRange("2024-01-01T00:00", "2024-02-01T00:00", calc(ERelativeTimePeriod.LAST_MONTH, Locale.GERMANY));
        assertRange("2024-01-01T00:00", "2024-02-14T15:30", calc(ERelativeTimePeriod.THIS_QUARTER, Locale.GERMANY));
        assertRange("2023-10-01T00:00", "2024-01-01T00:00", calc(ERelativeTimePeriod.LAST_QUARTER, Locale.GERMANY));
        assertRange("2021-01-01T00:00", "2024-01-01T00:00", calc(ERelativeTimePeriod.LAST_3_YEARS, Locale.GERMANY));
    }
}
