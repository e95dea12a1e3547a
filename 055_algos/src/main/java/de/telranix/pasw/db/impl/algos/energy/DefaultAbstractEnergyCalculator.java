/*
 * Base for energy calculators: it loads raw values for a time window and splits them into runs of
 * consecutive values that pass the time-range, tariff and MID-flag checks. The constructor fixes
 * the timebase from the first value description, derives a tolerance of a third of it, widens the
 * start and extends the end by that tolerance, and finally builds tariff ranges from an optional
 * time period tag. With one value description the whole window is fetched at once. With several,
 * each description takes the parts of the window its time cache covers, and the rest passes to the
 * next description.
 */
package de.telranix.pasw.db.impl.algos.energy;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.db.impl.algos.model.ValueSequenceList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;
import de.telranix.pasw.value.core.measure.api.HistoricalMeasurePointFlagType;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DefaultAbstractEnergyCalculator implements IEnergyCalc, IEnergyCalcWithTime {

    private static final Logger LOGGER = Logger.getLogger(DefaultAbstractEnergyCalculator.class.getName());
    /**
     * Timebase of the first description, converted from seconds; 60 s gives 60_000_000_000 ns.
     */
    protected final long m_TimebaseInNanos;
    /**
     * A third of the timebase, so 20 s for a 60 s timebase; it widens start, end and tariff
     * ranges.
     */
    protected final long m_TimebaseInNanosTolerance;

    /**
     * End time extended by the tolerance, so that values which do not end exactly at the end time are still accepted.
     */
    protected final long m_EndWithTolerance;

    protected final IValueFetcher m_ValueFetcher;
    protected final Info m_Info;
    protected final DeviceInformation m_di;
    protected final List<ValueDescription> m_ValueDescriptions;
    /**
     * Chooses how far modifyStartTime moves the start back; it must be set before the first call
     * to modifyStartTime in the constructor.
     */
    private final EStartTimeModifier m_StartTimeModifier;
    /**
     * An empty list means no tariff restriction; otherwise a value must lie wholly inside one
     * range.
     */
    private final List<Range<Long>> m_TariffRanges = new ArrayList<>();
    private final IValueDescCache m_ValueDescCache;
    /**
     * Start as given, before modifyStartTime; tariff periods and isInRangeWithTolerance are based
     * on it.
     */
    private final long m_UnmodifiedStartTime;

    /**
     * creates a new energy calculator
     *
     * @param info info providing parameters for the calculation
     * @param di devices information for calculation
     * @param vDescs descriptions of the values to get
     * @param modifier time modifier for the start time
     * @param valueFetcher the data source used to get the values using the `vDescs` defined above
     */
    public DefaultAbstractEnergyCalculator(final Info info, final DeviceInformation di, final List<ValueDescription> vDescs, final EStartTimeModifier modifier, final Optional<IValueFetcher> valueFetcher) {
        this.m_StartTimeModifier = modifier;
        this.m_di = di;
        this.m_ValueDescCache = di.getValueDescCache();
        // An empty description list fails here with an IndexOutOfBoundsException.
        this.m_TimebaseInNanos = vDescs.get(0).getTimeBase() * 1_000_000_000L;
        this.m_TimebaseInNanosTolerance = m_TimebaseInNanos / 3;
        this.m_UnmodifiedStartTime = info.getStartTime();
        // From here on m_Info carries the widened start, so getStartTime and every fetch use it;
        // this needs the modifier, timebase and tolerance set above.
        this.m_Info = new Info(info.getValue(), modifyStartTime(info.getStartTime()), info.getEndTime(), info.getProject());
        // Optional.orElse evaluates the device's fetcher even when one was given; a null result
        // only fails later in getValuesList.
        this.m_ValueFetcher = valueFetcher.orElse(di.getValueFetcher());
        final long tempEnd = m_Info.getEndTime() + m_TimebaseInNanosTolerance;
        // A sum past Long.MAX_VALUE wraps to a negative number, which is clamped back to
        // Long.MAX_VALUE.
        this.m_EndWithTolerance = tempEnd < 0 ? Long.MAX_VALUE : tempEnd; // handle long overflow
        this.m_ValueDescriptions = vDescs;
        // Runs last because the tariff ranges need m_Info, the tolerance and the start modifier.
        addRangesIfTimePeriodTag();
    }

    /**
     * creates a new energy calculator
     *
     * @param info info providing parameters for the calculation
     * @param di devices information for calculation
     * @param vDescs descriptions of the values to get
     * @param modifier time modifier for the start time
     */
    public DefaultAbstractEnergyCalculator(final Info info, final DeviceInformation di, final List<ValueDescription> vDescs, final EStartTimeModifier modifier) {
        this(info, di, vDescs, modifier, Optional.empty());
    }

    /**
     * Drops sub-second parts and prints in the system time zone with the short localized style.
     */
    private static String formatReadableTime(final long timeInNanos) {
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(timeInNanos / 1_000_000_000), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT));
    }

    /**
     * Strict comparison, so ranges that only touch, such as [0,10] and [10,20], do not overlap.
     */
    private static boolean hasOverlap(final TimeRange range1, final TimeRange range2) {
        return Math.min(range1.getEndTime(), range2.getEndTime()) > Math.max(range1.getStartTime(), range2.getStartTime());
    }

    protected long getUnmodifiedStartTime() {
        return m_UnmodifiedStartTime;
    }

    /**
     * With start 600 s, timebase 60 s and tolerance 20 s, INCLUDE_TIMEBASE_BEFORE gives 520 s and
     * KEEP_UNCHANGED 580 s; results below zero become 0.
     */
    private long modifyStartTime(final long start) {
        final long ret;
        switch (m_StartTimeModifier) {
            case INCLUDE_TIMEBASE_BEFORE:
                ret = start - m_TimebaseInNanos - m_TimebaseInNanosTolerance;
                break;
            case KEEP_UNCHANGED:
            default:
                ret = start - m_TimebaseInNanosTolerance;
        }
        return Math.max(ret, 0);
    }

    public long getStartTime() {
        return m_Info.getStartTime();
    }

    public long getEndTime() {
        return m_Info.getEndTime();
    }

    protected List<ValueSequenceList> getValuesList() throws StorageException {
        if (m_ValueFetcher == null) {
            throw new IllegalStateException("No ValueFetcher available to get ValuesList!");
        }
        // Uses the widened start from m_Info, not the unmodified one.
        return getValueListIntern(new TimeRange(m_Info.getStartTime(), m_Info.getEndTime()));
    }

    protected List<ValueSequenceList> getValuesList(final TimeRange timeRange) throws StorageException {
        if (m_ValueFetcher == null) {
            throw new IllegalStateException("No ValueFetcher available to get ValuesList!");
        }
        return getValueListIntern(timeRange);
    }

    private List<ValueSequenceList> getValueListIntern(final TimeRange tr) throws StorageException {
        return m_ValueDescriptions.size() == 1
                ? getValueListInternSingleVD(tr)
                : getValueListInternMultiVD(tr);
    }

    private List<ValueSequenceList> getValueListInternSingleVD(final TimeRange tr) throws StorageException {
        final ArrayList<ValueSequenceList> valueLists = new ArrayList<>();
        process(m_ValueDescriptions.get(0), tr, valueLists);
        return valueLists;
    }

    /**
     * The queue starts with the whole window. Each description, in list order, consumes the parts
     * its cache covers, and the leftovers go on to the next; parts that no description covers are
     * never fetched.
     */
    private List<ValueSequenceList> getValueListInternMultiVD(final TimeRange tr) throws StorageException {
        final LinkedList<TimeRange> timeRangesToCompute = new LinkedList<>();
        timeRangesToCompute.push(tr);
        final ArrayList<ValueSequenceList> valueLists = new ArrayList<>();
        for (final ValueDescription vd : m_ValueDescriptions) {
            processValueDescription(vd, timeRangesToCompute, valueLists);
        }
        //
        // Add last values from other time bases
        //
        final int size = valueLists.size();
        // Calls addLastValueFromOtherTimebaseIfSuccessor for every ordered pair of lists, a list
        // with itself included, going from the back.
        for (int i = size - 1; i >= 0; i--) {
            for (int j = size - 1; j >= 0; j--) {
                valueLists.get(i).addLastValueFromOtherTimebaseIfSuccessor(valueLists.get(j));
            }
        }
        return valueLists;
    }

    /**
     * Drains the queue completely. Pieces this cache cannot serve are gathered aside and only
     * appended at the end, so they wait for the next description and are not retried here.
     */
    private void processValueDescription(final ValueDescription vd, final LinkedList<TimeRange> timeRangesToCompute, final List<ValueSequenceList> valueLists) throws StorageException {
        final ValueTimeCache valueTimeCache = m_ValueDescCache.getValueTimeCache(vd.getValueID());

        final ArrayList<TimeRange> notInValueTimeCache = new ArrayList<>();
        while (timeRangesToCompute.peek() != null) {
            final TimeRange trToCompute = timeRangesToCompute.poll();
            if (valueTimeCache.hasTimeInTimeRange(trToCompute)) {
                boolean isCropped = false;
                for (final TimeRange vtcTimeRange : valueTimeCache.getTimeRanges()) {
                    if (hasOverlap(vtcTimeRange, trToCompute)) {
                        // cropTimeRange pushes the uncovered remnants onto the front of the same
                        // queue, so they are checked again against this cache in this loop.
                        final TimeRange croppedTimeRange = cropTimeRange(trToCompute, vtcTimeRange, timeRangesToCompute);
                        if (croppedTimeRange != null) {
                            process(vd, croppedTimeRange, valueLists);
                            isCropped = true;
                            // Only the first cache range that yields a piece is used; the other
                            // parts come back as pushed remnants.
                            break;
                        }
                    }
                }

                if (!isCropped) {
                    notInValueTimeCache.add(trToCompute);
                }
            } else {
                notInValueTimeCache.add(trToCompute);
            }
        }
        timeRangesToCompute.addAll(notInValueTimeCache);
    }

    /**
     * A value that fails isValueAffected closes the current run. For values A ok, B out of tariff,
     * C ok, D ok the result is [A] and [C, D]; empty runs are dropped.
     */
    private void process(final ValueDescription vd, final TimeRange trToCompute, final List<ValueSequenceList> valueLists) throws StorageException {
        final IValueList values = m_ValueFetcher.getRawValues(vd.getValueType(), vd.getTimeBase(), vd.isOnline(),
                trToCompute.getStartTime(), trToCompute.getEndTime());

        ValueSequenceList valueList = new ValueSequenceList(vd);
        for (final Value v : values) {
            if (isValueAffected(v)) {
                valueList.add(v);
            } else {
                if (!valueList.isEmpty()) {
                    valueLists.add(valueList);
                }
                valueList = new ValueSequenceList(vd);
            }
        }
        if (!valueList.isEmpty()) {
            valueLists.add(valueList);
        }
    }

    /**
     * For outer [0,100] and inner [30,60], [0,30] and [60,100] are pushed and [30,60] is returned.
     * Inner [50,150] pushes [0,50] and returns [50,100], and an inner covering the outer returns
     * the outer.
     */
    private TimeRange cropTimeRange(final TimeRange outer, final TimeRange inner, final LinkedList<TimeRange> rest) {
        final long outerStart = outer.getStartTime();
        final long outerEnd = outer.getEndTime();

        final long innerStart = inner.getStartTime();
        final long innerEnd = inner.getEndTime();

        boolean overlap = false;
        if (innerStart <= outerStart && innerEnd >= outerEnd) {
            overlap = true;
        } else {
            if (innerStart > outerStart && innerStart < outerEnd) {
                rest.push(new TimeRange(outerStart, innerStart));
                overlap = true;
            }
            if (innerEnd < outerEnd && innerEnd > outerStart) {
                rest.push(new TimeRange(innerEnd, outerEnd));
                overlap = true;
            }
        }
        return !overlap
                ? null
                : new TimeRange(Math.max(outerStart, innerStart), Math.min(outerEnd, innerEnd));
    }

    private boolean isValueAffected(final Value value) {
        final long start = value.getStartDate();
        final long end = value.getEndDate();
        return inTimeRange(start, end) && inTariff(start, end) && isValidMIDValue(value);
    }

    private boolean isValidMIDValue(final Value value) {
        return !value.getFlags().contains(HistoricalMeasurePointFlagType.RecordInvalidDueToTimeSet);
    }

    private boolean inTimeRange(final long start, final long end) {
        // Lower bound is the widened start and the end must stay strictly below end plus
        // tolerance.
        return start >= m_Info.getStartTime() && end < m_EndWithTolerance;
    }

    /**
     * Unlike inTimeRange this uses the unmodified start minus tolerance. For unmodified start 600
     * s and tolerance 20 s, a value from 520 s is fetched under INCLUDE_TIMEBASE_BEFORE but fails
     * here because it is before 580 s.
     */
    protected boolean isInRangeWithTolerance(final Value value) {
        return value.getStartDate() >= m_UnmodifiedStartTime - m_TimebaseInNanosTolerance && value.getEndDate() < m_EndWithTolerance;
    }

    /**
     * Ranges from createRange are open, so a value that starts or ends exactly on a range bound is
     * outside it.
     */
    private boolean inTariff(final long start, final long end) {
        return m_TariffRanges.isEmpty() ? true : m_TariffRanges.stream()
                .filter(range -> range.contains(start) && range.contains(end))
                .findAny()
                .isPresent();
    }

    protected void logResult(double result, List<ValueSequenceList> valueLists) {
        // Writes one block per list, only when FINE logging is on.
        if (LOGGER.isLoggable(Level.FINE) && valueLists != null) {
            for (final List<Value> valueList : valueLists) {
                final Long startTimeFirstValue = valueList.stream().map(Value::getStartDate).findFirst().orElse(0L);
                // Skips all but the last value to get the end of the run.
                final Long endTimeLastValue = valueList.stream().map(Value::getEndDate).skip(valueList.size() - 1).findFirst().orElse(0L);
                String str = String.format("%n"
                        + "========================================================%n"
                        + "IValue:\t%s%n"
                        + "Start:\t%s%n"
                        + "End:\t%s%n"
                        + "Start first value:\t%s%n"
                        + "End last value:\t\t%s%n"
                        + "Double:\t%f", m_Info.getValue().toString(),
                        formatReadableTime(m_Info.getStartTime()),
                        formatReadableTime(m_Info.getEndTime()),
                        formatReadableTime(startTimeFirstValue),
                        formatReadableTime(endTimeLastValue), result);
                LOGGER.log(Level.FINE, str);
            }
        }
    }

    /**
     * No tag, or no ITimePeriodProvider, leaves the ranges empty and so unrestricted; a found
     * period with no accessor does too. A missing period, an accessor with no periods in the
     * window, or a TimeManagementException installs the range that matches no value.
     */
    private void addRangesIfTimePeriodTag() {
        final Optional<ITimePeriodTag> tag = m_Info.getValue().lookup(ITimePeriodTag.class);
        tag.ifPresent(t -> {
            final ITimeManagement tm = m_Info.getProject().getLookup().lookup(ITimeManagement.class);
            final Optional<ITimePeriodProvider> tpp = tm.lookup(ITimePeriodProvider.class);
            tpp.ifPresent(prov -> {
                try {
                    final Optional<ITimePeriodDetails> tpd = prov.getById(t.getId());
                    tpd.ifPresent(details -> {
                        final Optional<ITimePeriodAccessor> acc = details.lookup(ITimePeriodAccessor.class);
                        acc.ifPresent(tpa -> {
                            // Periods are looked up from the unmodified start, then widened by
                            // createRange.
                            tpa.getPeriods(this.m_UnmodifiedStartTime, m_Info.getEndTime()).map(this::createRange).forEach(m_TariffRanges::add);
                            if (m_TariffRanges.isEmpty()) {
                                noRangeForTariffBetweenStartAndEnd();
                            }
                        });
                    });
                    if (!tpd.isPresent()) {
                        // if no tariff was found, we must create the invalid range, which will produce an invalid value
                        noRangeForTariffBetweenStartAndEnd();
                    }
                } catch (TimeManagementException ex) {
                    Logger.getLogger(DefaultAbstractEnergyCalculator.class.getName()).log(Level.WARNING, "error processing TimePeriodTag", ex);
                    noRangeForTariffBetweenStartAndEnd();
                }
            });
        });
    }

    /**
     * The start is moved back like the calculation start and the end is extended by the tolerance,
     * clamped at Long.MAX_VALUE. With KEEP_UNCHANGED, period [3600 s, 7200 s] and tolerance 20 s
     * give the open range (3580 s, 7220 s).
     */
    private Range<Long> createRange(final ITimePeriod period) {
        final long end = period.getEnd() > Long.MAX_VALUE - m_TimebaseInNanosTolerance ? Long.MAX_VALUE : period.getEnd() + m_TimebaseInNanosTolerance; // handle long overflow
        return Range.open(Math.max(modifyStartTime(period.getStart()), 0), end);
    }

    /**
     * Replaces any gathered ranges with [-1,0). Values that pass inTimeRange start at 0 or later,
     * so none can lie inside it and every run stays empty.
     */
    private void noRangeForTariffBetweenStartAndEnd() {
        m_TariffRanges.clear();
        m_TariffRanges.add(Range.closedOpen(-1L, 0L));
    }

    /**
     * Chooses whether the start moves back by the tolerance alone or by one more timebase as well.
     */
    protected enum EStartTimeModifier {
        KEEP_UNCHANGED,
        INCLUDE_TIMEBASE_BEFORE
    }
}
