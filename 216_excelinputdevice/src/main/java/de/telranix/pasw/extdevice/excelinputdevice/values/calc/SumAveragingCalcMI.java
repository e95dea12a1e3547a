/*
 * Sums one average per calendar period over the values of the sheet's value descriptions, and
 * reports how much of the queried range those periods cover. calcWithTime walks every value twice.
 * The first pass keeps only the first value in each period (as set by the sheet's period and time
 * zone) and sums their averages. The second pass uses the same filter and adds up the nanosecond
 * length of each kept period. m_OncePerPeriodMap holds the seen periods during each pass, so it is
 * cleared before each pass and is not safe to share between concurrent calls.
 */
package de.telranix.pasw.extdevice.excelinputdevice.values.calc;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.energy.calc.ValueTimeFraction;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.algos.energy.DefaultAbstractEnergyCalculator;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.db.impl.algos.model.ValueSequenceList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.Collection;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Only used for MI version
 * <p>
 * Summarized the average values during an OnceAPeriod constraint
 */
public class SumAveragingCalcMI extends DefaultAbstractEnergyCalculator {
    /**
     * Keys are period start times; a missing key means the period has not been seen yet, and FALSE
     * means a value for it was already taken in the current pass.
     */
    private final Map<ZonedDateTime, Boolean> m_OncePerPeriodMap = new HashMap<>();
    private final ISheetInfo m_SheetInfo;

    public SumAveragingCalcMI(Info info, DeviceInformation di, List<ValueDescription> vDescs, ISheetInfo sheetInfo) {
        super(info, di, vDescs, EStartTimeModifier.KEEP_UNCHANGED);
        m_SheetInfo = sheetInfo;
    }

    @Override
    public double calc() throws StorageException {
        return calcWithTime().value();
    }

    @Override
    public IValueTimeFraction calcWithTime() throws StorageException {
        // Clearing first stops periods left over from an earlier call from filtering out every
        // value of this call.
        m_OncePerPeriodMap.clear();
        final List<ValueSequenceList> valueLists = getValuesList();
        // The filter keeps the first value it meets for each period, in stream order, so with
        // Daily values starting at 08:00 and 14:00 on the same day only the 08:00 average is
        // summed.
        DoubleSummaryStatistics doubleStats = valueLists.stream()
                .flatMap(Collection::stream)
                .filter(val -> SumAveragingCalcMI.this.oncePerPeriod(val))
                .map(Value::getAvg)
                .collect(Collectors.summarizingDouble(Float::doubleValue));

        final double result;
        // If no value passed the filter, the result is NaN rather than 0, so "no data" can be told
        // apart from a real zero sum.
        if (doubleStats.getCount() > 0) {
            result = doubleStats.getSum();
        } else {
            result = Double.NaN;
        }
        logResult(result, valueLists);

        // The filter is run again from an empty map so the second pass picks the same
        // first-per-period values as the sum did.
        m_OncePerPeriodMap.clear();
        long timeSum = valueLists.stream()
                .flatMap(Collection::stream)
                .filter(this::oncePerPeriod)
                .mapToLong(this::computePeriodLength)
                .sum();
        final float timeFraction;
        // An empty list of sequence lists gives a fraction of 0 without dividing; otherwise the
        // summed period nanos are divided by the calculator's time range.
        if (valueLists.isEmpty()) {
            timeFraction = 0.0f;
        } else {
            timeFraction = (float)timeSum / (getEndTime() - getStartTime());
        }

        return ValueTimeFraction.builder().value(result).timeFraction(timeFraction).build();
    }

    /**
     * @return The Period map
     */
    public Map<ZonedDateTime, Boolean> getOncePerPeriodMap() {
        return m_OncePerPeriodMap;
    }

    /**
     * Returns TRUE only the first time a period start is seen in the current pass and marks it
     * FALSE, so each later value in the same period returns false.
     */
    private boolean oncePerPeriod(Value value) {

        final ZonedDateTime zdt = computePeriodStartTimeOfValue(value);

        Boolean ret = m_OncePerPeriodMap.getOrDefault(zdt, Boolean.TRUE);
        m_OncePerPeriodMap.put(zdt, Boolean.FALSE);
        return ret;
    }

    private ZonedDateTime computePeriodStartTimeOfValue(Value value) {
        long startDate = value.getStartDate();

        final ZoneId zoneId = m_SheetInfo.getZoneId();
        // The value's start date is read as nanoseconds since the epoch and cut down to
        // milliseconds, then placed in the sheet's zone so period borders follow local time.
        final ZonedDateTime zdt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(startDate / 1000000), zoneId);
        final ZonedDateTime ret;
        switch (m_SheetInfo.getPeriod()) {
            case Monthly:
                ret = zdt.with(LocalTime.of(0, 0)).with(TemporalAdjusters.firstDayOfMonth());
                break;
            case Yearly:
                ret = zdt.with(LocalTime.of(0, 0)).with(TemporalAdjusters.firstDayOfYear());
                break;
            case Weekly:
                // The first day of the week comes from the JVM's default locale, so the weekly
                // period start can be Sunday or Monday depending on where the code runs.
                ret = zdt.with(LocalTime.of(0, 0)).with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1);
                break;
            case Daily:
                ret = zdt.with(LocalTime.of(0, 0));
                break;
            case Hourly:
                ret = zdt.withMinute(0).withSecond(0).withNano(0);
                break;
            case Minutely15:
                // Integer division floors to the slot start, for example minute 37 gives 37 / 15 =
                // 2, then 2 * 15 = 30.
                ret = zdt.withMinute((zdt.getMinute() / 15) * 15).withSecond(0).withNano(0);
                break;
            case Minutely10:
                ret = zdt.withMinute((zdt.getMinute() / 10) * 10).withSecond(0).withNano(0);
                break;
            case Minutely5:
                ret = zdt.withMinute((zdt.getMinute() / 5) * 5).withSecond(0).withNano(0);
                break;
            case Minutely1:
                ret = zdt.withSecond(0).withNano(0);
                break;
            default:
                throw new IllegalStateException("Unknown Period: " + m_SheetInfo.getPeriod());
        }
        return ret;

    }

    /**
     * Uses the same period start as the filter, so each counted length matches the period whose
     * value was summed.
     */
    private long computePeriodLength(Value value) {
        ZonedDateTime periodStartTime = computePeriodStartTimeOfValue(value);

        ZonedDateTime periodEndTime;
        switch (m_SheetInfo.getPeriod()) {
            case Monthly:
                periodEndTime = periodStartTime.plusMonths(1);
                break;
            case Yearly:
                periodEndTime = periodStartTime.plusYears(1);
                break;
            case Weekly:
                periodEndTime = periodStartTime.plusWeeks(1);
                break;
            case Daily:
                periodEndTime = periodStartTime.plusDays(1);
                break;
            case Hourly:
                periodEndTime = periodStartTime.plusHours(1);
                break;
            case Minutely15:
                periodEndTime = periodStartTime.plusMinutes(15);
                break;
            case Minutely10:
                periodEndTime = periodStartTime.plusMinutes(10);
                break;
            case Minutely5:
                periodEndTime = periodStartTime.plusMinutes(5);
                break;
            case Minutely1:
                periodEndTime = periodStartTime.plusMinutes(1);
                break;
            default:
                throw new IllegalStateException("Unknown Period: " + m_SheetInfo.getPeriod());
        }
        // Lengths come from zone-aware date arithmetic, so a Monthly period in February is shorter
        // than one in March, and a Daily period across a daylight-saving change is 23 or 25 hours.
        return ChronoUnit.NANOS.between(periodStartTime, periodEndTime);

    }
}
