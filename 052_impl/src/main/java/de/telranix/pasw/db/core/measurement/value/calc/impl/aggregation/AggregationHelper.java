package de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IAggregatedValue;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Pair;

/**
 * This abstract class defines caching strategy and algorithm for the methods
 * defined in {@link ValueCalculator} and {@link TimeSeriesValueCalculator}.
 *
 * To calculate values correctly an {@link AggregateValueFetcher} is needed.
 */
public abstract class AggregationHelper {

    private static final Logger LOGGER = Logger.getLogger(AggregationHelper.class.getName());
    /**
     * Nanoseconds per millisecond. getNanosFromDateTime scales epoch milliseconds by this factor.
     */
    private static final long MILLI_IN_NANOS = 1000000L;

    private static final String IS_CACHE_ENABLED_KEY = "MEASUREMENT_VALUE_CALC_AGGREGATION_IS_CACHE_ENABLED";
    private static final String MAX_CACHE_SIZE_KEY = "MEASUREMENT_VALUE_CALC_AGGREGATION_MAX_CACHE_SIZE";

    /**
     * Maximum number of cache entries
     */
    private static final Long MAX_CACHE_SIZE = Long.parseLong(System.getProperty(MAX_CACHE_SIZE_KEY, Long.toString(1_000_000L)));
    /**
     * At the default maximum of 1,000,000 entries, this estimate comes to about 104 MB.
     */
    static final int APPROXIMATE_CACHE_ENTRY_SIZE_IN_BYTES = 104; // About 100 Bytes
    /**
     * Read once at class load. Without the property, caching is on; any value other than "true"
     * (ignoring case) turns it off.
     */
    static final boolean IS_CACHE_ENABLED = Boolean.parseBoolean(System.getProperty(IS_CACHE_ENABLED_KEY, "true"));
    /**
     * A single cache shared by all calculators in the JVM and bounded by entry count. A
     * non-numeric max-size property makes class initialization fail inside Long.parseLong.
     * recordStats makes hit and miss counts available.
     */
    static final Cache<ICacheKey, IAggregatedValue> CACHE = Caffeine.newBuilder()
            .maximumSize(MAX_CACHE_SIZE).recordStats().build();

    /**
     * Clean up pending cache entry removal
     */
    public void clearCache() {
        // Runs Caffeine's pending maintenance work, such as due evictions. Entries still within
        // the size bound stay cached.
        CACHE.cleanUp();
    }

    /**
     * Public entry point to {@link ValueCalculator}. Dispatches incoming request to class
     * implementations of {@link ValueCalculator}.
     *
     * @param valueFetcher                 e.g. a ValueDB
     * @param zoneId                       used to evaluation of start of day, start of month etc.
     * @param locale                       used to evaluation of start of week
     * @param measuringType                field of IAggregatedValue that will be calculated
     * @param interval                     tuple(start,end) of Utc nano seconds
     * @param aggregationTimePeriod        used to build subintervals
     * @param measurementValueAggregationFunction used to determine type of summarizing function
     * @return aggregated value
     */
    public static IAggregatedValue getAggregatedValue(final AggregateValueFetcher valueFetcher,
                                                         ZoneId zoneId,
                                                         Locale locale,
                                                         EMeasurementValueMeasuringType measuringType,
                                                         Pair<Long, Long> interval,
                                                         Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriod,
                                                         EMeasurementValueAggregationFunction measurementValueAggregationFunction) {
        // MEDIAN ignores zone, locale and aggregation time period. MIN, MAX and ARITH_MEAN share
        // one calculator.
        return switch (measurementValueAggregationFunction) {
            case MIN, MAX, ARITH_MEAN -> (new HoelderMeanCalculator(valueFetcher, zoneId, locale))
                    .aggregateIterativeCached(measuringType, interval, aggregationTimePeriod,
                            measurementValueAggregationFunction);
            case MEDIAN -> new MedianCalculator(valueFetcher, interval, measuringType).getMedianCached();
            case LAST -> new LastValueCalculator(valueFetcher, zoneId, locale)
                    .getLastCached(measuringType, interval, aggregationTimePeriod);
        };
    }

    /**
     * Moves a date-time back to the start of the period that contains it, in the date-time's own
     * zone. TOTAL has no period start and is rejected.
     */
    private static ZonedDateTime setToStartTime(
            final ZonedDateTime dateTime,
            final EMeasurementValueAggregationTimePeriod aggregationTimePeriod, final Locale locale)
            throws IllegalArgumentException {
        LocalTime midnightTime = LocalTime.of(0, 0, 0, 0);
        // Keeps the hour but drops minutes, seconds and nanos. Only the HOUR case uses it.
        LocalTime fullHourTime = LocalTime.of(dateTime.getHour(), 0, 0, 0);
        ZonedDateTime time;
        switch (aggregationTimePeriod) {
            case YEAR -> time = dateTime.with(TemporalAdjusters.firstDayOfYear()).with(midnightTime);
            case QUARTER -> {
                int startMonth = dateTime.getMonth().getValue();
                // Steps back to the first month of the quarter, e.g. month 5 gives 5 - (4 % 3) = 4
                // and month 3 gives 3 - (2 % 3) = 1.
                int quarterStartMonth = startMonth - (startMonth - 1) % 3;

                time = dateTime.withMonth(quarterStartMonth).withDayOfMonth(1).with(midnightTime);
            }
            case MONTH -> time = dateTime.with(TemporalAdjusters.firstDayOfMonth()).with(midnightTime);
            case WEEK ->
                    time = dateTime.with(WeekFields.of(locale).dayOfWeek(), 1).with(midnightTime);
            case DAY -> time = dateTime.with(midnightTime);
            case HOUR -> time = dateTime.with(fullHourTime);
            case TOTAL -> throw new IllegalArgumentException("Illegal aggregationTimePeriod " + aggregationTimePeriod.name());
            // Reached only if the enum gains a constant that is not listed here.
            default -> throw new IncompatibleClassChangeError();
        }
        return time;
    }

    /**
     * Aligns down to a multiple of the period, counted from the UTC epoch, with the period given
     * in seconds. Example: period 900 s and start 1000 s gives offset 100 s and result 900 s. A
     * period of zero throws ArithmeticException.
     */
    private static long setToStartTime(long startTime, Integer aggregationTimePeriodInt)
            throws IllegalArgumentException {
        // TODO: Add exception handling.
        final long offset = startTime % (aggregationTimePeriodInt * 1_000_000_000L);
        return startTime - offset;
    }

    /**
     * Advances by one period. YEAR through DAY step in local calendar time, so a month spans 28 to
     * 31 days and a DST day 23 or 25 hours.
     */
    private static ZonedDateTime doIncreaseStep(
            final ZonedDateTime dateTime,
            final EMeasurementValueAggregationTimePeriod aggregationTimePeriod) throws IllegalArgumentException {
        ZonedDateTime time;
        switch (aggregationTimePeriod) {
            case YEAR -> time = dateTime.plusYears(1);
            case QUARTER -> time = dateTime.plusMonths(3);
            case MONTH -> time = dateTime.toLocalDate().plusMonths(1).atStartOfDay(dateTime.getZone());
            case WEEK -> time = dateTime.toLocalDate().plusWeeks(1).atStartOfDay(dateTime.getZone());
            case DAY -> time = dateTime.toLocalDate().plusDays(1).atStartOfDay(dateTime.getZone());
            // plusHours adds elapsed time, so an HOUR step is always 3600 s, even across a DST
            // change.
            case HOUR -> time = dateTime.plusHours(1);
            case TOTAL -> throw new IllegalArgumentException("Illegal aggregationTimePeriod " + aggregationTimePeriod.name());
            default -> throw new IncompatibleClassChangeError();
        }
        return time;
    }

    private static ZonedDateTime getZonedDateTimeFromUtcNano(long utcNano, ZoneId zoneId) {
        // Splits the nanos into seconds and nano-of-second, e.g. 1_500_000_000 becomes 1 s plus
        // 500_000_000 ns.
        LocalDateTime localDateTime = LocalDateTime.ofEpochSecond(utcNano / 1_000_000_000L, (int) (utcNano % 1_000_000_000L), ZoneOffset.UTC);
        Instant instant = localDateTime.toInstant(ZoneOffset.UTC);
        return ZonedDateTime.ofInstant(instant, zoneId);
    }

    private static long getNanosFromDateTime(ZonedDateTime dateTime) {
        // Millisecond resolution only: any sub-millisecond part of the instant becomes zero.
        return dateTime.toInstant().toEpochMilli() * MILLI_IN_NANOS;
    }

    /**
     * @param interval start and end of interval in Utc nano seconds
     * @return Aggregation time period that will be used automatically to
     * create time series.
     */
    public static EMeasurementValueAggregationTimePeriod evaluateAutomaticTimePeriod(Pair<Long, Long> interval) {
        final long dayInNanoseconds = 24L * 60L * 60L * 1_000_000_000L;
        long totalTimeSpan = interval.second() - interval.first();
        EMeasurementValueAggregationTimePeriod ret;

        // The thresholds keep the number of intervals small: at most 48 hours, 31 days, about 14
        // weeks or 24 months.
        if (totalTimeSpan <= 2 * dayInNanoseconds) { // <= 2d
            ret = EMeasurementValueAggregationTimePeriod.HOUR;
        } else if (totalTimeSpan <= 31 * dayInNanoseconds) { // <= 31d
            ret = EMeasurementValueAggregationTimePeriod.DAY;
        } else if (totalTimeSpan <= 93 * dayInNanoseconds) { // <= 93d
            ret = EMeasurementValueAggregationTimePeriod.WEEK;
        } else if (totalTimeSpan <= 730 * dayInNanoseconds) { // <= 730d
            ret = EMeasurementValueAggregationTimePeriod.MONTH;
        } else { // > 730d
            ret = EMeasurementValueAggregationTimePeriod.YEAR;
        }

        // The supplier defers building the message until FINE is actually logged.
        LOGGER.log(Level.FINE, () -> String.format("Evaluated automatic time period %s => %s",
                DateTimeHelper.getHumanReadableInterval(interval), ret));
        return ret;
    }

    /**
     * Simply defines the aggregation function that will be applied if
     * EMeasurementValueMeasuringType indicates to use automatic aggregation
     * function, which is determined by the EMeasurementValueMeasuringType values
     *
     * @param measuringType EMeasurementValueMeasuringType
     * @return EMeasurementValueMeasuringType defined by ValueCalculator
     * at the time of compilation. (ARITH_MEAN, MAX, MIN or LAST).
     */
    public static EMeasurementValueAggregationFunction getAutomaticAggregationFunction(EMeasurementValueMeasuringType measuringType) {
        // Only these four measuring types have an automatic function; any other type throws.
        return switch (measuringType) {
            case AVG -> EMeasurementValueAggregationFunction.ARITH_MEAN;
            case MAX -> EMeasurementValueAggregationFunction.MAX;
            case MIN -> EMeasurementValueAggregationFunction.MIN;
            case ENERGY_COUNTER_READING -> EMeasurementValueAggregationFunction.LAST;
            default -> throw new IllegalArgumentException("measuring type '" + measuringType + "' is not allowed here.");
        };
    }

    /**
     * Slice value input serie into subintervals of given time period. First and last interval will be cropped as defined
     * by totalStart and totalEnd. All intervals between are right-open, i.e. include only beginning but not end of
     * interval.
     *
     * @param interval             totalStart, totalEnd utc timestamps
     * @param aggregationTimePeriod length of subintervals
     * @param zoneId                used to get correct start time of day considering daylight saving time etc.
     * @param locale               used to determine start time of week
     * @return
     */
    public static List<Pair<Long, Long>> createAggregationIntervals(
            Pair<Long, Long> interval,
            EMeasurementValueAggregationTimePeriod aggregationTimePeriod,
            ZoneId zoneId,
            Locale locale)
            throws IllegalArgumentException {
        final long totalStart = interval.first();
        final long totalEnd = interval.second();
        // A reversed interval yields no intervals. start == end yields one zero-length interval
        // (start, start).
        if (totalStart > totalEnd) {
            return Collections.emptyList();
        }
        // TOTAL cannot be aligned by setToStartTime, so the whole interval is returned unsplit.
        if (aggregationTimePeriod == EMeasurementValueAggregationTimePeriod.TOTAL) {
            return Collections.singletonList(Pair.of(totalStart, totalEnd));
        }
        ZonedDateTime dateTime = getZonedDateTimeFromUtcNano(totalStart, zoneId);
        // The aligned start may lie before totalStart; the first interval is cropped inside the
        // loop.
        dateTime = setToStartTime(dateTime, aggregationTimePeriod, locale);
        List<Pair<Long, Long>> intervalList = new ArrayList<>();
        long cutStart, cutEnd;
        // The do-while always emits at least one interval. An end that falls exactly on a boundary
        // adds no empty trailing interval, e.g. two whole aligned days give exactly two DAY
        // intervals.
        do {
            long IntervalStart = getNanosFromDateTime(dateTime);
            dateTime = doIncreaseStep(dateTime, aggregationTimePeriod);
            long IntervalEnd = getNanosFromDateTime(dateTime);
            cutStart = Math.max(totalStart, IntervalStart);
            cutEnd = Math.min(totalEnd, IntervalEnd);
            intervalList.add(Pair.of(cutStart, cutEnd));
        } while (getNanosFromDateTime(dateTime) < totalEnd);
        return intervalList;
    }

    /**
     * Slices the given interval into subintervals of the given length, aligned to multiples of that length. First
     * and last interval are cut to the given interval.
     *
     * @param interval              start and end of interval in Utc nano seconds
     * @param aggregationTimePeriod length of subintervals in seconds
     * @return List of intervals that cover the given interval.
     */
    public static List<Pair<Long, Long>> createAggregationIntervals(
            Pair<Long, Long> interval,
            int aggregationTimePeriod)
            throws IllegalArgumentException {

        final long totalStart = interval.first();
        final long totalEnd = interval.second();

        if (totalStart > totalEnd) {
            return Collections.emptyList();
        }
        // Alignment is to UTC multiples of the period, not to local time.
        long time = setToStartTime(totalStart, aggregationTimePeriod);

        List<Pair<Long, Long>> intervalList = new ArrayList<>();
        long cutStart, cutEnd;
        long intervalStart;
        long intervalEnd;
        // The long literal forces 64-bit arithmetic, e.g. 3600 s becomes 3_600_000_000_000 ns with
        // no int overflow.
        final long aggregationTimePeriodInNanoS = aggregationTimePeriod * 1_000_000_000L;
        do {
            intervalStart = time;
            time += aggregationTimePeriodInNanoS;
            intervalEnd = time;
            cutStart = Math.max(totalStart, intervalStart);
            cutEnd = Math.min(totalEnd, intervalEnd);
            intervalList.add(Pair.of(cutStart, cutEnd));
        } while (time < totalEnd);
        return intervalList;
    }

    /**
     * Defines the more fine grained interval that will further split given interval to create the intermediate values
     *
     * @param aggregationTimePeriod
     * @return more fine grained interval that will further split given interval to create the intermediate values.
     */
    public static Optional<EMeasurementValueAggregationTimePeriod> getSubIntervalTimePeriod(EMeasurementValueAggregationTimePeriod aggregationTimePeriod) {
        // Each period splits into the next finer one. WEEK goes to DAY because a week can span two
        // months. HOUR is the finest level and has no sub-period.
        return switch (aggregationTimePeriod) {
            case YEAR -> Optional.of(EMeasurementValueAggregationTimePeriod.QUARTER);
            case QUARTER -> Optional.of(EMeasurementValueAggregationTimePeriod.MONTH);
            case MONTH, WEEK -> Optional.of(EMeasurementValueAggregationTimePeriod.DAY);
            case DAY -> Optional.of(EMeasurementValueAggregationTimePeriod.HOUR);
            case HOUR -> Optional.empty();
            case TOTAL -> Optional.of(EMeasurementValueAggregationTimePeriod.YEAR);
            default -> throw new IncompatibleClassChangeError();
        };
    }

    /**
     * Determines if iterative calculated value should be stored in cache.
     *
     * @param rootAggregationTime         requested aggregation period.
     * @param rootInterval     requested interval.
     * @param subIterationAggregationTime iterative next time period, e.g. YEAR for iterating
     *                                    over months.
     * @return a boolean indicating whether to put this value into cache.
     */
    public static boolean shouldStoreIterativeValueInCache(
            Pair<Long, Long> rootInterval,
            Optional<EMeasurementValueAggregationTimePeriod> rootAggregationTime,
            Optional<EMeasurementValueAggregationTimePeriod> subIterationAggregationTime) {
        // Without a root period, iterative values are never cached.
        if (rootAggregationTime.isEmpty()) {
            return false;
        }
        long intervalLength = rootInterval.second() - rootInterval.first();
        // 3_600_000_000_000 ns is one hour, so the bound is 100 days = 8.64e15 ns.
        boolean isIntervalShorterThan100Days = intervalLength < 100L * 24L * 3_600_000_000_000L;
        boolean isRootTotal = rootAggregationTime.get() == EMeasurementValueAggregationTimePeriod.TOTAL;
        boolean isRootHour = rootAggregationTime.get() == EMeasurementValueAggregationTimePeriod.HOUR;
        boolean isIterativeEmpty = subIterationAggregationTime.isEmpty();

        var isIterativeHour = subIterationAggregationTime
                .map(it -> it == EMeasurementValueAggregationTimePeriod.HOUR);

        // Day values are skipped only when the root is TOTAL and the interval spans at least 100
        // days.
        var shouldStoreDays = !isRootTotal || isIntervalShorterThan100Days;
        // A HOUR sub-period means the values being stored are day values.
        if (isIterativeHour.orElse(false)) {
            return shouldStoreDays;
        } else {
            // Otherwise caching happens whenever a finer sub-period exists, or when the root is
            // HOUR itself.
            return isRootHour || !isIterativeEmpty;
        }
    }
}
