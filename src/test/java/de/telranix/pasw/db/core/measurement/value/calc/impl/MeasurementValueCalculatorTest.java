/*
 * Writes hourly current rows for one device through ValueStorage into a temporary directory, then
 * asks MeasurementValueCalculator for historical values over those rows. The rows are stored once,
 * before any test, into the shared s_Device. Its device object is made by the creator registered
 * for its type in the module layer, with a lookup holding a project proxy, the device information,
 * a ValueDescCache and a ValueFetcher. The cache and fetcher point at the same directory, so the
 * calculator reads what storage wrote. Other tests call AggregationHelper and DateTimeHelper
 * directly for calendar periods, fixed-length intervals, automatic period choice and times before
 * 1970.
 */
package de.telranix.pasw.db.core.measurement.value.calc.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.jandb.io.ValueFetcher;
import de.telranix.pasw.database.jandb.io.ValueStorage;
import de.telranix.pasw.database.jandb.values.ValueDescCache;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculationResult;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.input.MeasurementValueConfig;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue;
import de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation.AggregationHelper;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;
import org.openide.util.Pair;
import org.openide.util.lookup.Lookups;

/**
 * Historical measurement values of a device as the REST and GraphQL services ask for them: read
 * from the device's stored rows, aggregated per period with each period's data coverage as weight.
 */
public class MeasurementValueCalculatorTest {

    /**
     * Start of every stored row; ns() reads it as UTC.
     */
    private static final LocalDateTime MONDAY = LocalDateTime.of(2024, 3, 4, 0, 0);
    private static final ValueType CURRENT = ValueType.valueOf(Values.I_Effective, Types.L1);
    private static final ValueType CURRENT_L2 = ValueType.valueOf(Values.I_Effective, Types.L2);

    /**
     * Set up once in storeRows and only read afterwards by every test.
     */
    private static DeviceInformation s_Device;

    /**
     * Hourly rows of the current L1: on Monday the average of hour h is h + 1 (minimum h, maximum
     * h + 2), on Tuesday it is 10 for the first twelve hours only. The current L2 has two rows
     * recorded 100 ms late: 10 for the first hour and 5 for the second.
     */
    @BeforeClass
    public static void storeRows() throws Exception {
        // deleteOnExit removes the directory only if it is empty when the JVM exits.
        Path dir = Files.createTempDirectory("calc");
        dir.toFile().deleteOnExit();
        s_Device = new DeviceInformation();
        s_Device.setDeviceId(3);
        s_Device.setType("JanitzaUMG96RM");
        s_Device.setConnectionString("None:");
        // The device comes from the creator that module layer.xml lists for "JanitzaUMG96RM". Its
        // lookup holds what it reads values through.
        s_Device.setDevice(creator("JanitzaUMG96RM").createDevice(
                Lookups.fixed(project(), s_Device, new ValueDescCache(s_Device, dir), new ValueFetcher(s_Device, dir))));
        ValueStorage storage = new ValueStorage(s_Device, dir);
        storage.startStoring();
        // Thirty-six hourly rows. For h from 0 to 23 the average is h + 1, which is 1 to 24; for h
        // from 24 to 35 it is 10. Minimum and maximum are the average minus and plus 1.
        for (int h = 0; h < 36; h++) {
            double avg = h < 24 ? h + 1 : 10;
            ValueDouble row = new ValueDouble(CURRENT);
            row.setAvg(avg);
            row.setMin(avg - 1);
            row.setMax(avg + 1);
            long start = ns(MONDAY.plusHours(h));
            // Each row spans exactly one hour, that is 3,600,000,000,000 ns, with a time base of
            // 3600 seconds.
            storage.storeValues(start, start + 3_600_000_000_000L, 3600, false, List.of(row));
        }
        for (int h = 0; h < 2; h++) {
            double value = h == 0 ? 10 : 5;
            ValueDouble row = new ValueDouble(CURRENT_L2);
            row.setAvg(value);
            row.setMin(value);
            row.setMax(value);
            // Shifting by 100,000,000 ns (100 ms) makes the first L2 row end 100 ms into the
            // second hour.
            long start = ns(MONDAY.plusHours(h)) + 100_000_000L;
            storage.storeValues(start, start + 3_600_000_000_000L, 3600, false, List.of(row));
        }
        // flush and finishStoring end the session before any test reads.
        storage.flush();
        storage.finishStoring();
    }

    @Test
    public void valuesAreAggregatedPerDayWithTheirCoverageAsWeight() throws Exception {
        // Per-day means: Monday averages 1 through 24 give (1 + 24) / 2 = 12.5, and Tuesday's
        // twelve rows of 10 give 10.
        IMeasurementValueCalculationResult means = calculate(EMeasurementValueMeasuringType.AVG, true);
        assertEquals("A", means.valueUnit());
        assertEquals(Integer.valueOf(3600), means.timeBase().get());
        assertEquals(EMeasurementValueAggregationFunction.ARITH_MEAN, means.aggregationFunction().get());
        assertArrayEquals(new double[]{12.5, 10.0}, values(means), 1e-9);
        // The weight is the share of the day covered by rows: 24/24 = 1.0 on Monday and 12/24 =
        // 0.5 on Tuesday.
        assertArrayEquals(new double[]{1.0, 0.5}, means.values().stream().mapToDouble(v -> v.weight().get()).toArray(), 1e-9);

        // the maximum of each day, and the row it came from
        IMeasurementValueCalculationResult maxima = calculate(EMeasurementValueMeasuringType.MAX, true);
        // Monday's highest maximum is hour 23's 24 + 1 = 25, and Tuesday's is 10 + 1 = 11.
        assertArrayEquals(new double[]{25.0, 11.0}, values(maxima), 1e-9);
        // The occurrence interval is the span of the row that held the maximum, here hour 23 to
        // hour 24.
        assertEquals(Pair.of(ns(MONDAY.plusHours(23)), ns(MONDAY.plusHours(24))), maxima.values().get(0).occurrenceInterval().get());

        // without aggregation, one value a stored row
        IMeasurementValueCalculationResult minima = calculate(EMeasurementValueMeasuringType.MIN, false);
        // Unaggregated, each stored row comes back as one value. Row 1 covers hour 1 to hour 2,
        // and its minimum is 2 − 1 = 1.
        assertEquals(36, minima.values().size());
        assertEquals(Pair.of(ns(MONDAY.plusHours(1)), ns(MONDAY.plusHours(2))), minima.values().get(1).interval());
        assertEquals(1.0, minima.values().get(1).value(), 0.0);
    }

    @Test
    public void maximumLeavesOutARowThatReachesOnlyMomentsIntoThePeriod() throws Exception {
        // the first L2 row ends 100 ms into the second hour, so that hour's maximum is 5, not 10
        IMeasurementValueCalculationResult maxima = calculate("L2", EMeasurementValueMeasuringType.MAX, MONDAY.plusHours(2),
                EMeasurementValueAggregationTimePeriod.HOUR);
        // Two hourly periods from Monday 00:00 to 02:00. The first gets 10 from the first L2 row.
        // The second gets 5, because that row's 100 ms overlap is not counted.
        assertArrayEquals(new double[]{10.0, 5.0}, values(maxima), 1e-9);
    }

    @Test
    public void periodsFollowTheLocalCalendar() {
        ZoneId berlin = ZoneId.of("Europe/Berlin");
        // the day clocks go forward has 23 hours
        long start = LocalDateTime.of(2024, 3, 30, 0, 0).atZone(berlin).toInstant().toEpochMilli() * 1_000_000L;
        List<Pair<Long, Long>> days = AggregationHelper.createAggregationIntervals(Pair.of(start, start + 47 * 3_600_000_000_000L),
                EMeasurementValueAggregationTimePeriod.DAY, berlin, Locale.GERMANY);
        assertEquals(2, days.size());
        // The second day must be 23 × 3,600,000,000,000 ns long, not 24 hours.
        assertEquals(23 * 3_600_000_000_000L, days.get(1).second() - days.get(1).first());
        // fixed lengths are aligned to their multiples and cut to the interval
        assertEquals(List.of(Pair.of(1_000_000_000_000L, 1_800_000_000_000L), Pair.of(1_800_000_000_000L, 2_000_000_000_000L)),
                AggregationHelper.createAggregationIntervals(Pair.of(1_000_000_000_000L, 2_000_000_000_000L), 900));
        // without a period the length of the interval chooses it
        long day = 24 * 3_600_000_000_000L;
        // Automatic choice by interval length: 2 days gives HOUR, 31 days still DAY, 32 days WEEK,
        // and 731 days YEAR.
        assertEquals(EMeasurementValueAggregationTimePeriod.HOUR, AggregationHelper.evaluateAutomaticTimePeriod(Pair.of(0L, 2 * day)));
        assertEquals(EMeasurementValueAggregationTimePeriod.DAY, AggregationHelper.evaluateAutomaticTimePeriod(Pair.of(0L, 31 * day)));
        assertEquals(EMeasurementValueAggregationTimePeriod.WEEK, AggregationHelper.evaluateAutomaticTimePeriod(Pair.of(0L, 32 * day)));
        assertEquals(EMeasurementValueAggregationTimePeriod.YEAR, AggregationHelper.evaluateAutomaticTimePeriod(Pair.of(0L, 731 * day)));
    }

    @Test
    public void timesBefore1970AreConverted() {
        // -1,000,000,001 ns is one second and one nanosecond before the epoch. It must convert to
        // whole seconds rounded down plus a positive nanosecond part, which gives
        // 23:59:58.999999999.
        assertEquals(LocalDateTime.of(1969, 12, 31, 23, 59, 58, 999_999_999), DateTimeHelper.nsToLocalDateTime(-1_000_000_001L));
    }

    private static IMeasurementValueCalculationResult calculate(EMeasurementValueMeasuringType type, boolean aggregated) throws Exception {
        // The interval from Monday to two days later covers both stored days. Aggregation uses DAY
        // periods, or none when aggregated is false.
        return calculate("L1", type, MONDAY.plusDays(2), aggregated ? EMeasurementValueAggregationTimePeriod.DAY : null);
    }

    /** The current of the given phase from Monday to end, aggregated per period unless it is null. */
    private static IMeasurementValueCalculationResult calculate(String typeId, EMeasurementValueMeasuringType type, LocalDateTime end,
            EMeasurementValueAggregationTimePeriod period) throws Exception {
        // UTC and an English locale make period boundaries line up with the UTC hours that ns()
        // produces.
        MeasurementValueConfig.Builder config = MeasurementValueConfig.builder()
                .valueId("I_Effective").typeId(typeId).measuringType(type)
                .timeIntervalStart(MONDAY).timeIntervalEnd(end)
                .zoneId(ZoneOffset.UTC).locale(Locale.ENGLISH)
                .isAggregated(period != null).isAbsolute(false);
        // With a null period no aggregation period is set, and isAggregated above is false.
        if (period != null) {
            config.aggregationTimePeriod(period);
        }
        return new MeasurementValueCalculator(config.build()).getHistoricalValues(s_Device);
    }

    private static double[] values(IMeasurementValueCalculationResult result) {
        return result.values().stream().mapToDouble(IHistoricalValue::value).toArray();
    }

    /** The project the device belongs to; the aggregation cache keys its values by the project's name. */
    private static Project project() throws Exception {
        // getProjectDirectory returns an in-memory folder and getLookup returns an empty lookup;
        // every other Project method returns null.
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("calc");
        return (Project) Proxy.newProxyInstance(Project.class.getClassLoader(), new Class<?>[]{Project.class},
                (p, m, a) -> "getProjectDirectory".equals(m.getName()) ? dir : "getLookup".equals(m.getName()) ? Lookup.EMPTY : null);
    }

    private static IDeviceCreator creator(String type) throws Exception {
        // Reads module layer.xml from the classpath and finds the Devices/Modules entry whose Type
        // attribute matches. It then creates that entry's instanceClass through its no-argument
        // constructor, or fails with an AssertionError naming the type.
        XMLFileSystem layer = new XMLFileSystem(MeasurementValueCalculatorTest.class.getResource("/de/telranix/pasw/module/layer.xml"));
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if (type.equals(fo.getAttribute("Type"))) {
                return (IDeviceCreator) Class.forName((String) fo.getAttribute("instanceClass")).getDeclaredConstructor().newInstance();
            }
        }
        throw new AssertionError(type);
    }

    private static long ns(LocalDateTime utc) {
        // Only whole seconds are converted; any sub-second part of the LocalDateTime is dropped,
        // which is harmless for these hour-aligned times.
        return utc.toEpochSecond(ZoneOffset.UTC) * 1_000_000_000L;
    }
}
