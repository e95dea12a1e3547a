/*
 * Fills evenly spaced slots by linearly interpolating point averages. calcValue handles slots
 * between two points, and calcValueFinish handles slots after the last point. When the previous
 * point ends before the current one starts, the gap mode decides. InterpolatedValue ignores the
 * gap, NaN keeps the previous average only within its span, and Zero ramps values down to or up
 * from zero.
 */
package de.telranix.pasw.extdevice.excelinputdevice.values;

import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.util.List;

public class ValueCalculatorAverage extends AbstractValueCalculator {
    public ValueCalculatorAverage(List<IMeasurePoint> result, long start, long end, long timebaseNanos, ISheetInfo.GapMode gapMode) {
        super(result, start, end, timebaseNanos, gapMode);
    }

    @Override
    Double calcValue(IMeasurePoint prev, IMeasurePoint current, long endSlidingWindow) {
        final double value;

        // Without a gap, the value is read off the line through both start-point averages at the
        // slot's start, not at its end.
        if (isGapBetween(prev, current)) {
            final Slot slot = calcSlot(prev, current, endSlidingWindow);
            switch (getGapMode()) {

                case InterpolatedValue: {
                    value = interpolateFor(prev, current, endSlidingWindow - m_TimebaseNanos);
                    break;
                }

                case NaN: {
                    value = slot == Slot.Prev ? prev.getAverage() : Double.NaN;
                    break;
                }

                case Zero: {
                    if (slot == Slot.Prev) {
                        // Draws a line from prev's average at its start to zero at its end,
                        // evaluated at the slot end; calcSlot returns Prev only while the slot end
                        // lies within prev.
                        value = interpolateFor(prev, prev.getEndDate(), 0d, endSlidingWindow);
                    } else if (slot == Slot.Gap) {
                        value = 0d;
                    } else {
                        // The ramp begins one current-duration before current starts; if current
                        // spans 1000 to 1100, it runs from zero at 900 up to current's average at
                        // 1000.
                        final long duration = current.getEndDate() - current.getStartDate();
                        final long startTime = current.getStartDate() - duration;
                        value = interpolateFor(startTime, 0d, current, endSlidingWindow);
                    }
                    break;
                }

                default: {
                    // A placeholder that satisfies definite assignment; the call below always
                    // throws.
                    value = -1d;
                    throwIllegalGapModeException();
                    break;
                }

            }
        } else {
            value = interpolateFor(prev, current, endSlidingWindow - m_TimebaseNanos);
        }
        return value;
    }

    @Override
    Double calcValueFinish(IMeasurePoint prev, long endSlidingWindow) {
        final Slot slot = calcSlot(prev, endSlidingWindow);
        final Double value;

        switch (getGapMode()) {

            case InterpolatedValue:
            case NaN: {
                // Null past prev's end makes the base class skip that slot, so both modes leave
                // trailing slots out.
                value = slot == Slot.Prev ? prev.getAverage() : null;
                break;
            }

            case Zero: {
               if (slot == Slot.Prev) {
                  value = interpolateFor(prev, prev.getEndDate(), 0d, endSlidingWindow);
               } else {
                  value = 0d;
               } break;
            }

            default: {
                value = -1d;
                throwIllegalGapModeException();
            }

        }
        return value;
    }

    private static double interpolateFor(final IMeasurePoint a, final IMeasurePoint b, final long endTimeSlot) {
        return interpolateFor(a.getStartDate(), a.getAverage(), b.getStartDate(), b.getAverage(), endTimeSlot);
    }

    private static double interpolateFor(final IMeasurePoint a, final long startTime, final double value, final long endTimeSlot) {
        return interpolateFor(a.getStartDate(), a.getAverage(), startTime, value, endTimeSlot);
    }

    private static double interpolateFor(final long startTime, final double value, final IMeasurePoint b, final long endTimeSlot) {
        return interpolateFor(startTime, value, b.getStartDate(), b.getAverage(), endTimeSlot);
    }

    /**
     * Evaluates y = gradient * x + t. With A = (0, 10), B = (100, 30) and x = 50, the gradient is
     * 0.2, t is 10 and the result is 20. Equal start times divide by zero and give an infinite or
     * NaN result.
     */
    private static double interpolateFor(final long startTimeA, final double valueA, final long startTimeB, final double valueB, final long endTimeSlot) {
        final double deltaY = valueB - valueA;
        final long deltaX = startTimeB - startTimeA;
        final double gradient = deltaY / deltaX;
        final double t = valueA - gradient * startTimeA;
        return (gradient * endTimeSlot) + t;
    }
}
