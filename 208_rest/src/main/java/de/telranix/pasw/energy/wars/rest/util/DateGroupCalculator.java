/*
 * Widens a nanosecond time span to whole units of a date scale and splits it into those units.
 * calcDate rounds the start down and the end up, and the outer range, the inner intervals and the
 * label are all built from its results.
 */
package de.telranix.pasw.energy.wars.rest.util;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.resource.GroupedEnergyIValue;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class DateGroupCalculator {

    private final DateScaleEnum m_Mode;
    private final long m_StartNS;
    private final long m_EndNS;

    public DateGroupCalculator(DateScaleEnum m_Mode, long m_StartNS, long m_EndNS) {
        this.m_Mode = m_Mode;
        this.m_StartNS = m_StartNS;
        this.m_EndNS = m_EndNS;
    }

    public Calendar calcReadableDate(boolean start) {
        final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        // Divides by 1,000,000 to turn nanoseconds into the milliseconds Calendar expects.
        cal.setTimeInMillis(calcDate(start) / 1000000L);
        return cal;
    }

    public TimeRange getOuterTimeIntervals() {
        final long start = calcDate(true);
        final long end = calcDate(false);
        return new TimeRange(start, end);
    }

    public List<TimeRange> getInnerTimeIntervals() {
        final TimeRange outerTimes = getOuterTimeIntervals();
        return GroupedEnergyIValue.getTimeranges(m_Mode, outerTimes.getStartTime(), outerTimes.getEndTime());
    }

    public long calcDate(boolean start) {
        if (start) {
            return DateScaleEnum.roundDown(m_Mode, m_StartNS);
        } else {
            final long ret;
            // An end already on a unit boundary stays, so a daily range ending exactly at midnight
            // is not widened by a day; an end at 10:00 moves up to the next boundary.
            if (m_EndNS == DateScaleEnum.roundDown(m_Mode, m_EndNS)) {
                ret = m_EndNS;
            } else {
                ret = DateScaleEnum.roundUp(m_Mode, m_EndNS);
            }
            return ret;
        }
    }

    public String formatValue() {
        final TimeRange outerTimes = getOuterTimeIntervals();
        final long time = outerTimes.getStartTime();
        // The label comes from the rounded start alone.
        return m_Mode.formatValue(time);
    }
}
