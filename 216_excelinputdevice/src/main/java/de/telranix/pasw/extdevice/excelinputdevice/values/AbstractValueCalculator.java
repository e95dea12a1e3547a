package de.telranix.pasw.extdevice.excelinputdevice.values;

import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;
import de.telranix.pasw.value.core.measure.api.MeasurePoint;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * Re-sample not equidistant measured data to an evenly spaced time series using a sliding window.
 * <p>
 * Only slots ending after the start time and not after the end time (at most now) are added.
 * </p>
 */
public abstract class AbstractValueCalculator {
    /**
     * All times here are epoch nanoseconds, and m_EndTime is never later than construction time.
     */
    private final long                  m_StartTime;
    private final long                  m_EndTime;
    private final List<IMeasurePoint>   m_MeasurePoints;
    private final ISheetInfo.GapMode    m_GapMode;
    /**
     * Last point passed to processValue; null until the first point, which produces no slots by
     * itself.
     */
    private IMeasurePoint               m_PrevValue = null;
    protected final long                m_TimebaseNanos;

    /**
     * Where a slot end falls relative to two points: within prev, in the gap, or within one
     * current duration before current starts.
     */
    protected enum Slot {
        Prev,
        Gap,
        BeforeCurrent
    }

    public AbstractValueCalculator(List<IMeasurePoint> result, long start, long end, long timebaseNanos, ISheetInfo.GapMode gapMode) {
        m_MeasurePoints = result;
        m_StartTime = start;
        // Now is truncated to whole seconds and scaled to nanoseconds, so no slot ending after
        // construction time is produced.
        final long now = ZonedDateTime.now().toEpochSecond() * 1_000_000_000L;
        m_EndTime = Math.min(now, end);
        m_TimebaseNanos = timebaseNanos;
        m_GapMode = gapMode;
    }

    /**
     * Calculate the timebase slots between previous {@code IMeasurePoint} and current.
     * Only slots ending not after the start of the current value are added.
     *
     * @param prev       Previous {@code IMeasurePoint} instance.
     * @param current    New {@code IMeasurePoint} instance.
     */
    private void processValue(final IMeasurePoint prev, final IMeasurePoint current) {
        // The first slot ends one timebase after prev starts. Example: prev at 0, timebase 15,
        // current at 40 gives slot ends 15 and 30; 45 is past current's start.
        long endSlidingWindow = prev.getStartDate() + m_TimebaseNanos;
        final long startCurrentValue = current.getStartDate();
        // Stops at current's start and at the end time; if current starts at or before the start
        // time, no slot is produced.
        while ((m_StartTime < startCurrentValue)
               && (endSlidingWindow <= startCurrentValue)
               && (m_EndTime >= endSlidingWindow)) {
            // Slots ending at or before the start time are stepped over but not added.
            if (endSlidingWindow > m_StartTime) {
                final double value = calcValue(prev, current, endSlidingWindow);
                addValue(Double.NaN, value, Double.NaN, endSlidingWindow);
            }
            endSlidingWindow += m_TimebaseNanos;
        }
    }

    /**
     * Points are fed in start order; each call adds the slots between the previous point and this
     * one.
     */
    public void processValue(final IMeasurePoint currentValue) {
        if (m_PrevValue != null) {
            processValue(m_PrevValue, currentValue);
        }
        m_PrevValue = currentValue;
    }

    /**
     * Calculate a value from two given measured values
     * for the timebase slot ending at the given time.
     * The calculation depends on the concrete type.
     *
     * @param prev                Previous measure point to use for interpolation.
     * @param current             Current measure point to use for interpolation.
     * @param endSlidingWindow    End time of the sliding window to calculate the interpolated value.
     * @return                  The calculated value between prev and current for the timebase interval.
     */
    abstract Double calcValue(IMeasurePoint prev, IMeasurePoint current, long endSlidingWindow);

    /**
     * Value for a slot after the last point; null means finish adds no slot.
     */
    abstract Double calcValueFinish(IMeasurePoint prev, long endSlidingWindow);

    /**
     * Add the timebase slots after the last measure point up to the end time.
     */
    public void finish() {
        // Without any point, finish adds nothing.
        if (m_PrevValue != null) {
            long endSlidingWindow = m_PrevValue.getStartDate() + m_TimebaseNanos;
            // Unlike processValue, slots run up to the end time inclusive, with no following point
            // as a bound.
            while (endSlidingWindow <= m_EndTime) {
                if (endSlidingWindow > m_StartTime) {
                    final Double value = calcValueFinish(m_PrevValue, endSlidingWindow);
                    if (value != null) {
                        addValue(Double.NaN, value, Double.NaN, endSlidingWindow);
                    }
                }
                endSlidingWindow += m_TimebaseNanos;
            }
        }
    }

    protected ISheetInfo.GapMode getGapMode() {
        return m_GapMode;
    }

    /**
     * Each slot stores only the average, with minimum and maximum NaN, and covers endTime minus
     * one timebase up to endTime.
     */
    private void addValue(final double min, final double avg, final double max, final long endTime) {
        m_MeasurePoints.add(MeasurePoint.builder()
                .minimum(min).average(avg).maximum(max)
                .startDate(endTime - m_TimebaseNanos)
                .endDate(endTime)
                .build());
    }

    protected boolean isGapBetween(IMeasurePoint prev, IMeasurePoint current) {
        // Touching intervals, where prev ends exactly when current starts, do not count as a gap.
        return prev.getEndDate() < current.getStartDate();
    }

    /**
     * Example: current 100 to 110 and prev ending before 85; slot end 95 is BeforeCurrent because
     * 95 + 10 > 100, while 85 and 90 are Gap.
     */
    protected Slot calcSlot(IMeasurePoint prev, IMeasurePoint current, long endSlidingWindow) {
        final Slot slot;
        if (endSlidingWindow <= prev.getEndDate()) {
            slot = Slot.Prev;
        } else if (endSlidingWindow + (current.getEndDate() - current.getStartDate()) > current.getStartDate()) {
            slot = Slot.BeforeCurrent;
        } else {
            slot = Slot.Gap;
        }
        return slot;
    }

    /**
     * With no following point, every slot ending after prev is Gap.
     */
    protected Slot calcSlot(IMeasurePoint prev, long endSlidingWindow) {
        final Slot slot;
        if (endSlidingWindow <= prev.getEndDate()) {
            slot = Slot.Prev;
        } else {
            slot = Slot.Gap;
        }
        return slot;
    }

    /**
     * Always throws; callers assign a dummy value first only because the compiler requires the
     * variable to be assigned.
     */
    protected void throwIllegalGapModeException() throws IllegalStateException {
        throw new IllegalStateException("Unknown gap mode: " + getGapMode().name());
    }

}
