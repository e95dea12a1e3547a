/*
 * Fills each slot by holding the previous point's average. The gap modes only change slots that
 * end after the previous point's end: NaN marks them, Zero sets them to zero, and
 * InterpolatedValue keeps the held average.
 */
package de.telranix.pasw.extdevice.excelinputdevice.values;

import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.util.List;

public class ValueCalculatorConstant extends AbstractValueCalculator {

    public ValueCalculatorConstant(List<IMeasurePoint> result, long start, long end, long timebaseNanos, ISheetInfo.GapMode gapMode) {
        super(result, start, end, timebaseNanos, gapMode);
    }

    @Override
    Double calcValue(IMeasurePoint prev, IMeasurePoint current, long endSlidingWindow) throws IllegalStateException {
        final double value;
        if (isGapBetween(prev, current)) {
            final Slot slot = calcSlot(prev, current, endSlidingWindow);
            switch (getGapMode()) {

                case InterpolatedValue:
                    // Despite the mode's name, no interpolation happens here: the previous average
                    // simply continues across the gap.
                    value = prev.getAverage();
                    break;

                case NaN:
                    value = slot == Slot.Prev ? prev.getAverage() : Double.NaN;
                    break;

                case Zero:
                    // Both Gap and BeforeCurrent slots become zero, since only Prev is checked.
                    value = slot == Slot.Prev ? prev.getAverage() : 0d;
                    break;

                default:
                    value = -1d;
                    throwIllegalGapModeException();
                    break;

            }
        } else {
            value = prev.getAverage();
        }
        return value;
    }

    @Override
    Double calcValueFinish(IMeasurePoint prev, long endSlidingWindow) {
        final Slot slot = calcSlot(prev, endSlidingWindow);
        final Double value;
        switch (getGapMode()) {

            case InterpolatedValue:
                // Every trailing slot up to the end time repeats the last average, whereas NaN
                // returns null for those slots and the base class skips them.
                value = prev.getAverage();
                break;

            case NaN:
                value = slot == Slot.Prev ? prev.getAverage() : null;
                break;

            case Zero:
                value = slot == Slot.Prev ? prev.getAverage() : 0d;
                break;

            default:
                value = -1d;
                throwIllegalGapModeException();
                break;

        }

        return value;
    }

}
