package de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.openide.util.Pair;

/**
 * Days in a zone whose clocks go forward at local midnight (Havana, 12 March 2023: 00:00 becomes
 * 01:00) still start at local midnight after that day.
 */
public class AggregationHelperDstTest {

    private static final ZoneId HAVANA = ZoneId.of("America/Havana");

    private static long ns(LocalDate day) {
        return day.atStartOfDay(HAVANA).toInstant().toEpochMilli() * 1_000_000L;
    }

    @Test
    public void daysAfterAGapAtMidnightStartAtMidnight() {
        LocalDate gapDay = LocalDate.of(2023, 3, 12);
        List<Pair<Long, Long>> days = AggregationHelper.createAggregationIntervals(
                Pair.of(ns(gapDay.minusDays(1)), ns(gapDay.plusDays(3))),
                EMeasurementValueAggregationTimePeriod.DAY, HAVANA, Locale.GERMANY);
        assertEquals(4, days.size());
        // the gap day itself starts at 01:00 and has 23 hours
        assertEquals(Pair.of(ns(gapDay), ns(gapDay.plusDays(1))), days.get(1));
        assertEquals(Pair.of(ns(gapDay.plusDays(1)), ns(gapDay.plusDays(2))), days.get(2));
    }
}
