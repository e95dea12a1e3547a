package de.telranix.pasw.demo;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.jandb.io.ValueFetcher;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Decorator that serves demo data. Requested real time ranges are split per year, moved into the
 * simulated year m_Year, read from a demo fetcher, then shifted back and scaled by m_Factor where
 * the value type allows it. Results are modified in place.
 */
public class ValueFetcherDemoDecorator implements IValueFetcher {

    private final IValueFetcher m_ValueFetcher;
    private final double m_Factor;
    private final int m_Year;
    private final int m_HourOffset;

    /**
     * Nanoseconds per hour and per day. The millisecond constant is nanoseconds per millisecond.
     */
    private static final long HOUR_IN_NANOSECONDS = 3600000000000L;
    private static final long DAY_IN_NANOSECONDS = 86400000000000L;
    private static final int MILLI_IN_NANOS = 1000000;
    private static final Logger LOGGER = Logger.getLogger(ValueFetcherDemoDecorator.class.getName());

    /**
     * timestamp of the start of the demo data
     */
    public static final long DATA_START = dateTimeToNs(LocalDateTime.of(1986, Month.JANUARY, 1, 0, 0, 0).atZone(ZoneId.of("UTC")));

    /**
     * Zero Value containing 0.0 for average, minimum, maximum
     */
    private static final Value zero = new Value();

    static {
        // A new Value holds NaN, which would make every offset value NaN.
        zero.setAvg(0f);
        zero.setMin(0f);
        zero.setMax(0f);
    }

    /**
     * @return nano seconds since epoch for system timezone
     * @see #dateTimeToNs(ZonedDateTime)
     */
    public static long getNowInNs() {
        // The result is the current instant. The system zone only turns the local clock reading
        // back into an instant.
        return dateTimeToNs(LocalDateTime.now().atZone(ZoneId.systemDefault()));
    }

    /**
     * @param timestamp in nano seconds
     * @return at least {@link #DATA_START}
     */
    private static long cutStartAtDataStart(long timestamp) {
        return Math.max(timestamp, DATA_START);
    }

    /**
     * @param timestamp in nano seconds
     * @return at most system {@link #getNowInNs()}
     */
    private static long cutEndAtNow(long timestamp) {
        return Math.min(timestamp, getNowInNs());
    }

    /**
     * @param timestamp in nano seconds
     * @return cut at start and end at system now and data start {@link #DATA_START}
     */
    private static long limitDateRange(long timestamp) {
        // Clamping happens at the lower bound first, then at the upper bound. Now is read again on
        // every call.
        return cutEndAtNow(cutStartAtDataStart(timestamp));
    }

    /**
     * copy start date, end date, average, minimum and maximum into new {@link ValueDouble}
     *
     * @param val for values
     * @return new {@link ValueDouble} with copied values
     */
    private static ValueDouble valueDoubleFromValue(Value val) {
        ValueDouble retVal = new ValueDouble();
        retVal.setStartDate(val.getStartDate());
        retVal.setEndDate(val.getEndDate());
        retVal.setAverage(val.getAverage());
        retVal.setMinimum(val.getMinimum());
        retVal.setMaximum(val.getMaximum());
        return retVal;
    }

    public static boolean isConsumptionValue(ValueType valueType) {
        // Consumption values are counters and get an accumulated offset across year boundaries.
        return Values.getConsumptionValues().contains(valueType.getValue());
    }

    private double getMultiplicator(ValueType valueType) {
        // Types that DemoScaleHelper rejects keep their original magnitude.
        return DemoScaleHelper.isMultipliable(valueType) ? m_Factor : 1.0;
    }

    private IValueList manipulateValueList(IValueList valueList, long shift, Value valueOffset) {
        final double factor = getMultiplicator(valueList.getValueType());
        valueList.replaceAll((val) -> {
            ValueDouble retVal = valueDoubleFromValue(val);

            // The consumption offset is added before scaling, so it is scaled too. Example:
            // average 100, offset 20 and factor 2 give 240. Entries of the passed list are
            // replaced in place and the same list is returned.
            retVal.setAverage((retVal.getAverage() + valueOffset.getAverage()) * factor);
            retVal.setMinimum((retVal.getMinimum() + valueOffset.getMinimum()) * factor);
            retVal.setMaximum((retVal.getMaximum() + valueOffset.getMaximum()) * factor);
            retVal.setStartDate(retVal.getStartDate() + shift);
            retVal.setEndDate(retVal.getEndDate() + shift);
            return retVal;
        });
        return valueList;
    }

    /**
     * Convert nano seconds since epoch into LocalDateTime in UTC
     *
     * Reverse of {@link #dateTimeToNs(java.time.ZonedDateTime)}
     *
     * @param nanoSeconds since epoch
     * @return LocalDateTime in UTC
     */
    private static ZonedDateTime nsToDateTime(long nanoSeconds) {
        // Instant.ofEpochMilli only takes milliseconds, so the sub-millisecond rest is added
        // separately. Example: 1,500,000,123 ns becomes 1500 ms plus 123 ns. For negative input
        // the division and remainder both round toward zero, and their sum still gives the same
        // instant.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(nanoSeconds / MILLI_IN_NANOS), ZoneOffset.UTC)
                .plusNanos(nanoSeconds % MILLI_IN_NANOS)
                .atZone(ZoneId.of("UTC"));
    }

    /**
     * Convert {@link ZonedDateTime} time (with any Zone) to nano seconds since Epoch (always treated as UTC).
     *
     * Reverse of {@link #nsToDateTime(long)}
     *
     * @param dateTime date time to convert
     * @return nano seconds since Epoch (UTC)
     */
    public static long dateTimeToNs(ZonedDateTime dateTime) {
        Instant instant = dateTime.toInstant();
        // The result overflows long for instants past about the year 2262, which is the range of
        // signed 64-bit nanoseconds since 1970.
        return instant.getEpochSecond() * 1000L * MILLI_IN_NANOS + instant.getNano();
    }

    /**
     * Set date time to start of year (January 1st, 00:00:00.0)
     */
    private static ZonedDateTime setToYearStart(ZonedDateTime dateTime) {
        // The zone of the argument is kept.
        return dateTime.withMonth(Month.JANUARY.getValue()).withDayOfMonth(1).withHour(0).withMinute(0).withSecond(0).withNano(0);
    }

    /**
     * Shift timestamp (in nano seconds since 1970) in order to use same weekdays at simulation data.
     *
     * @param ns time in nano seconds since 1970
     * @return mapped start time (in nano seconds) in simulation data
     */
    private long mapStartTimeIntoSimulationData(long ns) {
        // get date time from nano seconds
        ZonedDateTime dateTime = nsToDateTime(ns);

        // build date time shifted from this year to simulated year
        ZonedDateTime fakeDataYearStart = setToYearStart(dateTime.withYear(m_Year));
        // Both year starts are in UTC, so the day difference between them is exact.
        ZonedDateTime thisYearStart = setToYearStart(dateTime);
        // calculate time difference between simulation and this year start of year
        long yearOffset = dateTimeToNs(thisYearStart) - dateTimeToNs(fakeDataYearStart);

        // add offset in order to get correct week day (Monday to Sunday)
        int fakeDataYearStartDay = fakeDataYearStart.getDayOfWeek().getValue(); // 1 (MONDAY) to 7 (SUNDAY)
        int thisYearStartDay = thisYearStart.getDayOfWeek().getValue();         // 1 (MONDAY) to 7 (SUNDAY)
        long weekdayOffset = (long) (fakeDataYearStartDay - thisYearStartDay) * DAY_IN_NANOSECONDS;

        // Every real year is mapped onto the same simulated year m_Year. The offset moves a
        // request back by the distance between the two year starts, then corrects by whole days so
        // weekdays match, then adds m_HourOffset hours. Example with m_Year 2018: 2023-01-01 is a
        // Sunday (7) and 2018-01-01 is a Monday (1), so weekdayOffset is -6 days. The Monday
        // 2023-01-02 first maps to Tuesday 2018-01-02, then 6 days later to Monday 2018-01-08.
        // Because weekdayOffset ranges from -6 to +6 days, mapped times can fall up to six days
        // outside the simulated year.
        long offset = yearOffset + weekdayOffset + ((long) m_HourOffset * HOUR_IN_NANOSECONDS);
        // adjust hours in order to see working hours or sleep

        // shift time
        return ns - offset;
    }

    private long mapEndTimeIntoSimulationData(long ns) {
        // The end is exclusive. Mapping ns - 1 uses the year and weekday offsets of the last
        // included instant. Otherwise an end of exactly January 1st would be mapped with the next
        // year's offsets. Adding 1 restores exclusivity.
        return mapStartTimeIntoSimulationData(ns - 1) + 1;
    }

    private ShiftedInterval[] getShiftedIntervals(long start, long end) {
        // The range is clamped to [DATA_START, now] before splitting, so no years before 1986 or
        // after the present are requested.
        ZonedDateTime startDateTime = nsToDateTime(limitDateRange(start)); // limit start to data start (1986) and cut at now for end
        ZonedDateTime endDateTime = nsToDateTime(limitDateRange(end));

        int startYear = startDateTime.getYear();
        int endYear = endDateTime.getYear();
        // One interval per calendar year, in UTC, touched by the clamped range. The year of the
        // clamped start must not be later than the year of the clamped end.
        ShiftedInterval[] shiftedIntervals = new ShiftedInterval[endYear - startYear + 1];
        // split start, end into years and fetch one by one as the data can only be re mapped into simulation data year by year.
        for (int i = startYear; i <= endYear; i++) {
            // take start, end from request if it's the relevant year otherwise take the full year
            ZonedDateTime fetchIntervalStart = startDateTime.withYear(i);
            if (i != startYear) {
                fetchIntervalStart = setToYearStart(fetchIntervalStart);
            }
            ZonedDateTime fetchIntervalEnd = endDateTime.withYear(i);
            if (i != endYear) {
                fetchIntervalEnd = setToYearStart(fetchIntervalEnd).plusYears(1);
            }

            long fetchStart = mapStartTimeIntoSimulationData(dateTimeToNs(fetchIntervalStart));
            long fetchEnd = mapEndTimeIntoSimulationData(dateTimeToNs(fetchIntervalEnd));
            // The shift equals the mapping offset for this year. Adding it to returned timestamps
            // moves simulated results back into the requested real time.
            long shift = dateTimeToNs(fetchIntervalStart) - fetchStart;

            shiftedIntervals[i - startYear] = ShiftedInterval.builder()
                    .start(fetchStart)
                    .end(fetchEnd)
                    .shift(shift)
                    .build();
        }
        return shiftedIntervals;
    }

    /**
     * Adjust {@link Sequence} values and start end times.
     *
     * @param sequence
     * @param shift
     * @return the changed sequence
     */
    private Sequence manipulateSequence(Sequence sequence, long shift) {
        double factor = getMultiplicator(sequence.getValueType());

        // The sequence is mutated in place and returned for chaining.
        float[] values = sequence.getValues();
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (values[i] * factor);
        }
        sequence.setValues(values);
        sequence.setStartTime(sequence.getStartTime() + shift);
        sequence.setEndTime(sequence.getEndTime() + shift);
        return sequence;
    }

    /**
     * Iterate sequences and manipulate each one.
     *
     * @param sequences iterate and manipulate
     * @param shift     the start end end time shift
     */
    private void manipulateSequences(Collection<Sequence> sequences, long shift) {
        for (Sequence sequence : sequences) {
            manipulateSequence(sequence, shift);
        }
    }

    /**
     * Adjust {@link Event} start / end times and internal sequences.
     *
     * @param event
     * @param shift
     */
    private void manipulateEvent(Event event, long shift) {
        event.setStartTime(event.getStartTime() + shift);
        event.setEndTime(event.getEndTime() + shift);
        IValue iValue = event.getIValue();
        IBridgeIValueToLegacyValues legacyBridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // Value types without a legacy ValueType keep multiplicator 1.0, while their times are
        // still shifted.
        Optional<ValueType> optionalValueType = legacyBridge.getValueType(iValue);

        double multiplicator = 1.0;
        if (optionalValueType.isPresent()) {
            multiplicator = getMultiplicator(optionalValueType.get());
        }
        event.setMax(event.getMax() * multiplicator);
        event.setMin(event.getMin() * multiplicator);
        event.setAvg(event.getAvg() * multiplicator);
        event.setLimit(event.getLimit() * multiplicator);
        if (event.getNominalValue().isPresent()) {
            event.setNominalValue(event.getNominalValue().get() * multiplicator);
        }
        // Both sequence lists of the event get the same time shift.
        manipulateSequences(event.getSequences(), shift);
        manipulateSequences(event.getStartSequences(), shift);
    }

    /**
     * Iterate events and manipulate each one.
     *
     * @param events    iterate and manipulate
     * @param shift     the start end end time shift
     */
    private void manipulateEvents(Collection<Event> events, long shift) {
        for (Event event : events) {
            manipulateEvent(event, shift);
        }
    }

    /**
     * Adjust {@link Transient} start / end times and internal sequences.
     *
     * @param trans
     * @param shift
     */
    private void manipulateTransient(Transient trans, long shift) {
        trans.setStartTime(trans.getStartTime() + shift);
        trans.setEndTime(trans.getEndTime() + shift);
        ValueType valueType = trans.getValueType();
        double multiplicator = getMultiplicator(valueType);
        trans.setMax(trans.getMax() * multiplicator);
        // Energy is always scaled by m_Factor, while max uses the type-dependent multiplicator.
        trans.setEnergy(trans.getEnergy() * m_Factor);
        manipulateSequences(trans.getSequences(), shift);
    }

    /**
     * Iterate transients and manipulate each one.
     *
     * @param transients    iterate and manipulate
     * @param shift         the start end end time shift
     */
    private void manipulateTransients(Collection<Transient> transients, long shift) {
        for (Transient trans : transients) {
            manipulateTransient(trans, shift);
        }
    }

    /**
     * Adjust {@link Flag} start / end times.
     *
     * @param flag
     * @param shift
     */
    private void manipulateFlag(Flag flag, long shift) {
        flag.setStartTime(flag.getStartTime() + shift);
        flag.setEndTime(flag.getEndTime() + shift);
    }

    /**
     * Iterate flags and manipulate each one.
     *
     * @param flags iterate and manipulate
     * @param shift the start end end time shift
     */
    private void manipulateFlags(Collection<Flag> flags, long shift) {
        for (Flag flag : flags) {
            manipulateFlag(flag, shift);
        }
    }

    /**
     * Get last value of a year, using the value list extraction method.
     * Finds the last value by searching for increasing large intervals containing an value.
     *
     * @param year                the year to search in
     * @param valueListExtractor  method to get values from, should follow {@code getValues(ValueType vType, int timebase, boolean online, long start, long end)} signature
     * @return {@link Value} from end of year, null if no value can be found in the last 2^14 hours
     */
    private Value getLastValue(int year, BiFunction<Long, Long, IValueList> valueListExtractor) {
        ZonedDateTime yearStart = LocalDateTime.of(year, Month.JANUARY, 1, 0, 0, 0).atZone(ZoneId.of("UTC"));
        ZonedDateTime yearEnd = yearStart.plusYears(1);

        long start = dateTimeToNs(yearStart);
        long end = dateTimeToNs(yearEnd);

        /*
           We search with increasing max range (1, 2, 4, 8, 16, ...) hours, means we create new range for each call.
           If no values found after request for 2^14 hours the database is likely empty.
         */
        int minuend = 1;
        // The windows before year end are 1, 2, 4 … 2^14 hours, taken in at most 15 calls. From
        // 2^14 hours (16384 h) on, the window is clamped to the year start, so the final call
        // covers the whole year. Null therefore means the mapped year returned nothing.
        for (int i = 0; i <= 14; i++) {
            // use the earlier date in order to have increasing ranges in order to find the value with as few calls as possible
            long fetchStart = Math.max(start, dateTimeToNs(yearEnd.minusHours(minuend)));
            // Doubling after computing fetchStart makes the first window exactly one hour.
            minuend *= 2;

            IValueList yearEndValueList = valueListExtractor.apply(mapStartTimeIntoSimulationData(fetchStart), mapEndTimeIntoSimulationData(end));
            if (!yearEndValueList.isEmpty()) {
                return yearEndValueList.get(yearEndValueList.size() - 1);
            }
        }
        return null;
    }

    /**
     * Get last value of a year, using the value list extraction method.
     * Finds the last value by searching for increasing large intervals containing an value.
     *
     * @param year                the year to search in
     * @param valueListExtractor  method to get values from, should follow {@code getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit)} signature
     * @return {@link Value} from end of year, null if no value can be found in the last 2^14 hours
     */
    private Value getLastValue(int year, Function<GetValuesArguments, IValueList> valueListExtractor) {
        ZonedDateTime yearStart = LocalDateTime.of(year, Month.JANUARY, 1, 0, 0, 0).atZone(ZoneId.of("UTC"));
        ZonedDateTime yearEnd = yearStart.plusYears(1);

        long start = dateTimeToNs(yearStart);
        long end = dateTimeToNs(yearEnd);

        /*
           We search with increasing max range (1, 2, 4, 8, 16, ...) hours, means we create new range for each call.
           If no values found after request for 2^14 hours the database is likely empty.
         */
        int minuend = 1;
        for (int i = 0; i <= 14; i++) {
            // use the earlier date in order to have increasing ranges in order to find the value with as few calls as possible
            long fetchStart = Math.max(start, dateTimeToNs(yearEnd.minusHours(minuend)));
            minuend *= 2;

            IValueList yearEndValueList = valueListExtractor.apply(GetValuesArguments
                .builder()
                .start(mapStartTimeIntoSimulationData(fetchStart))
                .end(mapEndTimeIntoSimulationData(end))
                .limit(Integer.MAX_VALUE)
                .offset(0)
                .build()
            );
            if (!yearEndValueList.isEmpty()) {
                return yearEndValueList.get(yearEndValueList.size() - 1);
            }
        }
        return null;
    }

    /**
     * Get first value of a year, using the value list extraction method.
     * Finds the first value by searching for increasing large intervals containing an value.
     *
     * @param year                the year to search in
     * @param valueListExtractor  method to get values from, should follow {@code getValues(ValueType vType, int timebase, boolean online, long start, long end)} signature
     * @return {@link Value} from start of year, null if no value is found in the first 2^14 hours
     */
    private Value getFirstValue(int year, BiFunction<Long, Long, IValueList> valueListExtractor) {
        ZonedDateTime yearStart = LocalDateTime.of(year, Month.JANUARY, 1, 0, 0, 0).atZone(ZoneId.of("UTC"));
        ZonedDateTime yearEnd = yearStart.plusYears(1);

        long start = dateTimeToNs(yearStart);
        long end = dateTimeToNs(yearEnd);

        /*
           We search with increasing max range (1, 2, 4, 8, 16, ...) hours, means we create new range for each call.
           If no values found after request for 2^14 hours the database is likely empty.
         */
        int summand = 1;
        // Mirrors the year-end search. Windows grow forward from January 1st and are clamped to
        // the next year start, and get(0) is taken as the earliest value.
        for (int i = 0; i <= 14; i++) {
            // use the later date in order to have increasing ranges in order to find the value with as few calls as possible
            long fetchEnd = Math.min(end, dateTimeToNs(yearStart.plusHours(summand)));
            summand *= 2;

            IValueList yearEndValueList = valueListExtractor.apply(mapStartTimeIntoSimulationData(start), mapEndTimeIntoSimulationData(fetchEnd));
            if (!yearEndValueList.isEmpty()) {
                return yearEndValueList.get(0);
            }
        }
        return null;
    }

    /**
     * Get first value of a year, using the value list extraction method.
     * Requests a single value for the whole year.
     *
     * @param year                the year to search in
     * @param valueListExtractor  method to get values from, should follow {@code getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit)} signature
     * @return {@link Value} from start of year, null if no value is found in the year
     */
    private Value getFirstValue(int year, Function<GetValuesArguments, IValueList> valueListExtractor) {
        ZonedDateTime yearStart = LocalDateTime.of(year, Month.JANUARY, 1, 0, 0, 0).atZone(ZoneId.of("UTC"));
        ZonedDateTime yearEnd = yearStart.plusYears(1);

        long start = dateTimeToNs(yearStart);
        long end = dateTimeToNs(yearEnd);

        // Limit 1 with offset 0 asks for one row over the whole mapped year, and get(0) is taken
        // as the year's first value.
        IValueList yearStartValueList = valueListExtractor.apply(GetValuesArguments
            .builder()
            .start(mapStartTimeIntoSimulationData(start))
            .end(mapEndTimeIntoSimulationData(end - 1) + 1)
            .limit(1)
            .offset(0)
            .build()
        );
        if (!yearStartValueList.isEmpty()) {
            return yearStartValueList.get(0);
        }
        return null;
    }

    /**
     * <p>Calculate a values to be added or subtracted to consumption counter values in order to get a continuous assessment.
     * The method is given as a parameter in order to reuse the method with different fetcher methods.</p>
     *
     * @param year year that contains requested values
     * @param valueType {@link ValueType} for values
     * @param valueListExtractor extraction method for last year and first year values.
     * @return offset for the year
     */
    private Value getValueOffset(long year, ValueType valueType, Function<GetValuesArguments, IValueList> valueListExtractor) {
        // return zero for:
        // - non consumption values
        // - start year, because we have nothing earlier we can calculate a jump from
        if (!isConsumptionValue(valueType) || (year == nsToDateTime(DATA_START).getYear())) {
            return zero;
        }

        // Copy into a fresh ValueDouble so the accumulation never mutates the shared static zero,
        // which is returned as is for other calls.
        ValueDouble offset = valueDoubleFromValue(zero);
        Value lastEnd = null;
        // Because every year maps onto the same simulated data, a consumption counter would drop
        // back at each January 1st. Walking every year boundary from the data start year up to the
        // requested year accumulates that jump. Example: last value 5000 at the end of the
        // previous year and 1200 at the start of this one adds 3800, so 1200 is shown as 5000.
        // Each boundary costs up to 15 fetches for the last value plus the fetches for the first
        // value, so the cost grows with the distance from 1986.
        for (int i = nsToDateTime(DATA_START).getYear() + 1; i <= year; i++) {
            Value newLastEnd = getLastValue(i - 1, valueListExtractor);
            if (newLastEnd != null) {
                // if we could find the last value for previous year we use that (even if no start value is found)
                lastEnd = newLastEnd;
            }

            // If a year yields no first value, lastEnd is kept and is matched against the first
            // value of the next year that has one.
            if (lastEnd != null) {
                // if we have a reference value for previous year try to find new start value for this year
                // otherwise we can't calculate a new shift
                Value newStart = getFirstValue(i, valueListExtractor);
                if (newStart != null) {
                    offset.setAverage(offset.getAverage() + lastEnd.getAverage() - newStart.getAverage());
                    offset.setMinimum(offset.getMinimum() + lastEnd.getMinimum() - newStart.getMinimum());
                    offset.setMaximum(offset.getMaximum() + lastEnd.getMaximum() - newStart.getMaximum());

                    // reset end value, as it has been used already
                    lastEnd = null;
                }
            }
        }
        return offset;
    }

    /**
     * <p>Calculate a values to be added or subtracted to consumption counter values in order to get a continuous assessment.
     * The method is given as a parameter in order to reuse the method with different fetcher methods.</p>
     *
     * @param year year that contains requested values
     * @param valueType {@link ValueType} for values
     * @param valueListExtractor extraction method for last year and first year values.
     * @return offset for the year
     */
    private Value getValueOffset(long year, ValueType valueType, BiFunction<Long, Long, IValueList> valueListExtractor) {
        // return zero for:
        // - non consumption values
        // - start year, because we have nothing earlier we can calculate a jump from
        if (!isConsumptionValue(valueType) || (year == nsToDateTime(DATA_START).getYear())) {
            return zero;
        }

        ValueDouble offset = valueDoubleFromValue(zero);
        Value lastEnd = null;
        for (int i = nsToDateTime(DATA_START).getYear() + 1; i <= year; i++) {
            Value newLastEnd = getLastValue(i - 1, valueListExtractor);
            if (newLastEnd != null) {
                // if we could find the last value for previous year we use that (even if no start value is found)
                lastEnd = newLastEnd;
            }

            if (lastEnd != null) {
                // if we have a reference value for previous year try to find new start value for this year
                // otherwise we can't calculate a new shift
                Value newStart = getFirstValue(i, valueListExtractor);
                if (newStart != null) {
                    offset.setAverage(offset.getAverage() + lastEnd.getAverage() - newStart.getAverage());
                    offset.setMinimum(offset.getMinimum() + lastEnd.getMinimum() - newStart.getMinimum());
                    offset.setMaximum(offset.getMaximum() + lastEnd.getMaximum() - newStart.getMaximum());

                    // reset end value, as it has been used already
                    lastEnd = null;
                }
            }
        }
        return offset;
    }

    /**
     * Fetch values split into years, as the data can only be mapped into simulation data year by year.
     *
     * @param start for {@link IValueList}
     * @param end for {@link IValueList}
     * @param valueListExtractor to call for fetching the values
     * @return list with manipulated values for time range
     */
    private IValueList manipulateGetValues(long start, long end, BiFunction<Long, Long, IValueList> valueListExtractor) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        // get one to know values type just do at least one fetch
        IValueList rawValues = valueListExtractor.apply(intervals[0].start(), intervals[0].end());

        ValueType valueType = rawValues.getValueType();
        int startYear = nsToDateTime(limitDateRange(start)).getYear();
        Value valueOffset = getValueOffset(startYear, valueType, valueListExtractor);

        IValueList values = manipulateValueList(rawValues, intervals[0].shift(), valueOffset);

        for (int i = 1; i < intervals.length; i++) {
            ShiftedInterval interval = intervals[i];

            IValueList newValues = manipulateValueList(valueListExtractor.apply(interval.start(), interval.end()), interval.shift(), getValueOffset(startYear + i, valueType, valueListExtractor));
            values.addAll(newValues);
        }
        return values;
    }

    /**
     * Fetch values split into years, as the data can only be mapped into simulation data year by year.
     *
     * @param start for {@link IValueList}
     * @param end for {@link IValueList}
     * @param limit for {@link IValueList}
     * @param offset for {@link IValueList}
     * @param valueListExtractor to call for fetching the values
     * @return list with manipulated values for time range
     */
    private IValueList manipulateGetValues(long start, long end, int limit, int offset, Function<GetValuesArguments, IValueList> valueListExtractor) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        Integer currentOffset = offset;
        Integer currentLimit = limit;

        // get one to know values type just do at least one fetch
        IValueList rawValues = valueListExtractor.apply(GetValuesArguments
            .builder()
            .start(intervals[0].start())
            .end(intervals[0].end())
            .limit(currentLimit)
            .offset(currentOffset)
            .build()
        );

        ValueType valueType = rawValues.getValueType();
        int startYear = nsToDateTime(limitDateRange(start)).getYear();
        Value valueStartOffset = getValueOffset(startYear, valueType, valueListExtractor);

        IValueList values = manipulateValueList(rawValues, intervals[0].shift(), valueStartOffset);

        // change value offset in order to get the next interval right
        if (intervals.length > 0) {
            // Paging is carried across yearly intervals. Fetch with limit set to the remaining
            // offset to count how many rows this interval would skip, then reduce the offset by
            // that count. Example: offset 100 and limit 50, with 60 rows in the first year, leave
            // offset 40 for the next year. The limit shrinks by the rows actually returned.
            currentOffset -= valueListExtractor.apply(GetValuesArguments
                .builder()
                .start(intervals[0].start())
                .end(intervals[0].end())
                .limit(currentOffset)
                .offset(0)
                .build()
            ).size();
            currentLimit -= values.size();
        }

        for (int i = 1; i < intervals.length; i++) {
            ShiftedInterval interval = intervals[i];

            IValueList newValues = manipulateValueList(valueListExtractor.apply(GetValuesArguments
                .builder()
                .start(interval.start())
                .end(interval.end())
                .limit(currentLimit)
                .offset(currentOffset)
                .build()
            ), interval.shift(), getValueOffset(startYear + i, valueType, valueListExtractor));

            // The last interval needs no further offset or limit update, so its extra counting
            // fetch is left out.
            if (i < (intervals.length - 1)) {
                currentOffset -= valueListExtractor.apply(GetValuesArguments
                    .builder()
                    .start(interval.start())
                    .end(interval.end())
                    .limit(currentOffset)
                    .offset(0)
                    .build()
                ).size();
                currentLimit -= newValues.size();
            }
            values.addAll(newValues);
        }
        return values;
    }

    @Override
    public int countSequences(long start, long end, SequenceType type) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        int count = 0;
        for (ShiftedInterval interval : intervals) {
            // Counts are summed per yearly interval, each over its mapped range.
            count += m_ValueFetcher.countSequences(interval.start(), interval.end(), type);
        }
        return count;
    }

    @Override
    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        for (ShiftedInterval interval : intervals) {
            Collection<Sequence> newSequences = new ArrayList<>();
            // Results are collected in a fresh list per interval so that only this interval's
            // items get its shift, then appended to the caller's collection.
            m_ValueFetcher.getSequences(interval.start(), interval.end(), type, newSequences);
            manipulateSequences(newSequences, interval.shift());
            seqs.addAll(newSequences);
        }
    }

    @Override
    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs, Task task) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        for (ShiftedInterval interval : intervals) {
            Collection<Sequence> newSequences = new ArrayList<>();
            m_ValueFetcher.getSequences(interval.start(), interval.end(), type, newSequences, task);
            manipulateSequences(newSequences, interval.shift());
            seqs.addAll(newSequences);
        }
    }

    @Override
    public void getSequences(long start, long end, Collection<Sequence> seqs, int offset, int limit) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        int currentOffset = offset;
        int currentLimit = limit;

        // Paging is carried across yearly intervals. After each interval, the offset is reduced by
        // a count fetched from that interval and the limit by the rows returned.
        for (ShiftedInterval interval : intervals) {
            Collection<Sequence> newSequences = new ArrayList<>();
            m_ValueFetcher.getSequences(interval.start(), interval.end(), newSequences, currentOffset, currentLimit);
            manipulateSequences(newSequences, interval.shift());
            seqs.addAll(newSequences);
            Collection<Sequence> skippedSequences = new ArrayList<>();
            m_ValueFetcher.getSequences(interval.start(), interval.end(), skippedSequences, 0, currentOffset);
            currentOffset -= skippedSequences.size();
            currentLimit -= newSequences.size();
        }
    }

    @Override
    public Sequence getSequence(long start, long end, SequenceType sType, ValueType vType) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        Sequence returnSequence = null;

        // Todo: This only works for one interval, right now only the latest one is returned

        for (ShiftedInterval interval : intervals) {
            // Each iteration overwrites the previous result.
            returnSequence = manipulateSequence(m_ValueFetcher.getSequence(interval.start(), interval.end(), sType, vType), interval.shift());
        }

        return returnSequence;
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        return manipulateGetValues(start, end, (longStart, longEnd) -> {
            try {
                return m_ValueFetcher.getValues(vType, timebase, online, longStart, longEnd);
            } catch (StorageException ex) {
                // BiFunction cannot throw checked exceptions, so a StorageException reaches
                // callers of this method wrapped in a RuntimeException.
                throw new RuntimeException(ex);
            }
        });
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, Task task) throws StorageException {
        return manipulateGetValues(start, end, (longStart, longEnd) -> {
            try {
                return m_ValueFetcher.getValues(vType, timebase, online, longStart, longEnd, task);
            } catch (StorageException ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit) throws StorageException {
        // The same wrapping applies here. The lambda maps the simulated start and end, offset and
        // limit onto the inner fetcher's call.
        return manipulateGetValues(start, end, limit, offset, arguments -> {
            try {
                return m_ValueFetcher.getValues(vType, timebase, online, arguments.start(), arguments.end(), arguments.offset(), arguments.limit());
            } catch (StorageException ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    @Override
    public void allowValueTypeTransformation(boolean allowTransformation) {
        // Passed straight through, since no time mapping is involved.
        m_ValueFetcher.allowValueTypeTransformation(allowTransformation);
    }

    @Override
    public IValueList getAggregatedValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit) throws StorageException {
        return manipulateGetValues(start, end, limit, offset, arguments -> {
            try {
                return m_ValueFetcher.getAggregatedValues(vType, timebase, online, arguments.start(), arguments.end(), arguments.offset(), arguments.limit());
            } catch (StorageException ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    @Override
    public IValueList getRawValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        return manipulateGetValues(start, end, (longStart, longEnd) -> {
            try {
                return m_ValueFetcher.getRawValues(vType, timebase, online, longStart, longEnd);
            } catch (StorageException ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    @Override
    public List<ValueDescription> findValueDescriptionsInTimeRange(long start, long end, ValueType vType) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        List<ValueDescription> valueDescriptions = new ArrayList<>();

        for (ShiftedInterval interval : intervals) {
            List<ValueDescription> newValueDescriptions = m_ValueFetcher.findValueDescriptionsInTimeRange(interval.start(), interval.end(), vType);
            valueDescriptions.addAll(newValueDescriptions);
        }

        // remove duplicates
        valueDescriptions = valueDescriptions.stream().distinct().collect(Collectors.toList());

        // Sorted by time base in reverse comparator order.
        valueDescriptions.sort(new ValueDescription.TimeBaseComparator().reversed());

        return valueDescriptions;
    }

    @Override
    public int countTransients(ValueType vType, long start, long end) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        int count = 0;
        for (ShiftedInterval interval : intervals) {
            count += m_ValueFetcher.countTransients(vType, interval.start(), interval.end());
        }
        return count;
    }

    @Override
    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        for (ShiftedInterval interval : intervals) {
            Collection<Transient> newTransients = new ArrayList<>();
            m_ValueFetcher.getTransients(vType, interval.start(), interval.end(), newTransients);
            manipulateTransients(newTransients, interval.shift());
            trans.addAll(newTransients);
        }
    }

    @Override
    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans, Task task) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        for (ShiftedInterval interval : intervals) {
            Collection<Transient> newTransients = new ArrayList<>();
            m_ValueFetcher.getTransients(vType, interval.start(), interval.end(), newTransients, task);
            manipulateTransients(newTransients, interval.shift());
            trans.addAll(newTransients);
        }
    }

    @Override
    public void getTransients(long start, long end, Collection<Transient> trans, int offset, int limit) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        int currentOffset = offset;
        int currentLimit = limit;

        for (ShiftedInterval interval : intervals) {
            Collection<Transient> newTransients = new ArrayList<>();
            m_ValueFetcher.getTransients(interval.start(), interval.end(), newTransients, currentOffset, currentLimit);
            manipulateTransients(newTransients, interval.shift());
            trans.addAll(newTransients);
            Collection<Transient> skippedTransients = new ArrayList<>();
            m_ValueFetcher.getTransients(interval.start(), interval.end(), skippedTransients, 0, currentOffset);
            currentOffset -= skippedTransients.size();
            currentLimit -= newTransients.size();
        }
    }

    @Override
    public int countEvents(EventType eType, long start, long end) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        int count = 0;
        for (ShiftedInterval interval : intervals) {
            count += m_ValueFetcher.countEvents(eType, interval.start(), interval.end());
        }
        return count;
    }

    @Override
    public int countEvents(EventType eType, Input input, long start, long end) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        int count = 0;
        for (ShiftedInterval interval : intervals) {
            count += m_ValueFetcher.countEvents(eType, input, interval.start(), interval.end());
        }
        return count;
    }

    @Override
    public void getEvents(EventType eType, long start, long end, Collection<Event> evts) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        for (ShiftedInterval interval : intervals) {
            Collection<Event> newEvents = new ArrayList<>();
            m_ValueFetcher.getEvents(eType, interval.start(), interval.end(), newEvents);
            manipulateEvents(newEvents, interval.shift());
            evts.addAll(newEvents);
        }
    }

    @Override
    public void getEvents(long start, long end, Collection<Event> evts, int offset, int limit) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        int currentOffset = offset;
        int currentLimit = limit;

        for (ShiftedInterval interval : intervals) {
            Collection<Event> newEvents = new ArrayList<>();
            m_ValueFetcher.getEvents(interval.start(), interval.end(), newEvents, currentOffset, currentLimit);
            manipulateEvents(newEvents, interval.shift());
            evts.addAll(newEvents);
            Collection<Event> skippedEvents = new ArrayList<>();
            m_ValueFetcher.getEvents(interval.start(), interval.end(), skippedEvents, 0, currentOffset);
            currentOffset -= skippedEvents.size();
            currentLimit -= newEvents.size();
        }
    }

    @Override
    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        for (ShiftedInterval interval : intervals) {
            Collection<Event> newEvents = new ArrayList<>();
            m_ValueFetcher.getEvents(eType, input, interval.start(), interval.end(), newEvents);
            manipulateEvents(newEvents, interval.shift());
            evts.addAll(newEvents);
        }
    }

    @Override
    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts, Task task) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        for (ShiftedInterval interval : intervals) {
            Collection<Event> newEvents = new ArrayList<>();
            m_ValueFetcher.getEvents(eType, input, interval.start(), interval.end(), newEvents, task);
            manipulateEvents(newEvents, interval.shift());
            evts.addAll(newEvents);
        }
    }

    @Override
    public int countFlags(long start, long end) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        int count = 0;
        for (ShiftedInterval interval : intervals) {
            count += m_ValueFetcher.countFlags(interval.start(), interval.end());
        }
        return count;
    }

    @Override
    public void getFlags(long start, long end, Collection<Flag> flgs) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        for (ShiftedInterval interval : intervals) {
            Collection<Flag> newFlags = new ArrayList<>();
            m_ValueFetcher.getFlags(interval.start(), interval.end(), newFlags);
            manipulateFlags(newFlags, interval.shift());
            flgs.addAll(newFlags);
        }
    }

    @Override
    public void getFlags(long start, long end, Collection<Flag> flgs, Task task) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        for (ShiftedInterval interval : intervals) {
            Collection<Flag> newFlags = new ArrayList<>();
            m_ValueFetcher.getFlags(interval.start(), interval.end(), newFlags, task);
            manipulateFlags(newFlags, interval.shift());
            flgs.addAll(newFlags);
        }
    }

    @Override
    public void getFlags(long start, long end, Collection<Flag> flags, int offset, int limit) {
        ShiftedInterval[] intervals = getShiftedIntervals(start, end);

        int currentOffset = offset;
        int currentLimit = limit;

        for (ShiftedInterval interval : intervals) {
            Collection<Flag> newFlags = new ArrayList<>();
            m_ValueFetcher.getFlags(interval.start(), interval.end(), newFlags, currentOffset, currentLimit);
            manipulateFlags(newFlags, interval.shift());
            flags.addAll(newFlags);
            Collection<Flag> skippedFlags = new ArrayList<>();
            m_ValueFetcher.getFlags(interval.start(), interval.end(), skippedFlags, 0, currentOffset);
            currentOffset -= skippedFlags.size();
            currentLimit -= newFlags.size();
        }
    }

    public AvgValue getAvgValue(ValueType vType, int timebase, long start, long end) throws StorageException {
        // Defaults online to false.
        return getAvgValue(vType, timebase, false, start, end);
    }

    public AvgValue getAvgValue(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        AvgValue result = new AvgValue();
        // Goes through the mapped getValues with no task, so the statistics see shifted, scaled
        // and offset values.
        IValueList values = getValues(vType, timebase, online, start, end, null);

        double minValue = Double.POSITIVE_INFINITY;
        double maxValue = Double.NEGATIVE_INFINITY;
        double avgValue = 0.0;
        double avgCounter = 0.0;

        for (Value value : values) {
            // NaN fields are skipped separately per field. Averages also widen min and max.
            if (!Double.isNaN(value.getMinimum())) {
                minValue = Math.min(minValue, value.getMinimum());
            }
            if (!Double.isNaN(value.getAverage())) {
                avgValue += value.getAverage();
                avgCounter += 1.0;
                minValue = Math.min(minValue, value.getAverage());
                maxValue = Math.max(maxValue, value.getAverage());
            }
            if (!Double.isNaN(value.getMaximum())) {
                maxValue = Math.max(maxValue, value.getMaximum());
            }

        }
        // With no values, avg is NaN, min stays +Infinity and max stays -Infinity.
        if (avgCounter > 0.0) {
            result.setAvg((float) (avgValue / avgCounter));
        } else {
            result.setAvg(Float.NaN);
        }
        result.setMax((float) maxValue);
        result.setMin((float) minValue);
        return result;
    }

    @Override
    public IEnergyCalcBuilder createEnergyCalcBuilder() {
        // Passed straight through and unaffected by the time mapping or the factor.
        return m_ValueFetcher.createEnergyCalcBuilder();
    }

    ValueFetcherDemoDecorator(IValueFetcher original, Lookup deviceLookup) {
        // get device information from lookup for demo data mapping
        DeviceInformation deviceInformation = deviceLookup.lookup(DeviceInformation.class);

        double factor;
        int year;
        int hourOffset;
        IValueFetcher fetcher;
        try {
            // Demo settings come from the device lookup. The path selects the data read by the new
            // ValueFetcher, and factor, year and hour offset drive the mapping.
            DeviceDemoObject deviceDemoObject = DemoHelper.getDeviceDemoData(deviceLookup);

            Path devicePath = deviceDemoObject.path();
            factor = deviceDemoObject.factor();
            year = deviceDemoObject.year();
            hourOffset = deviceDemoObject.hourOffset();

            fetcher = new ValueFetcher(deviceInformation, devicePath);
        } catch (IOException ex) {
            // When the demo data cannot be read, the original fetcher is used with factor 1.0,
            // year 0 and hour offset 0. The time mapping still runs, with year 0 as the target
            // year.
            fetcher = original;
            factor = 1.0;
            year = 0;
            hourOffset = 0;
            LOGGER.log(Level.SEVERE, "Could not get demo data path for device, using original valueFetcher instead.", ex);
        }
        this.m_ValueFetcher = fetcher;
        this.m_Factor = factor;
        this.m_Year = year;
        this.m_HourOffset = hourOffset;
    }
}
