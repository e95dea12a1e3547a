package de.telranix.pasw.application.ui.graph.painter.averaging;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.database.values.Value;

import java.util.Calendar;

/**
 * Averaging algorithm.
 */
public class Averager {
    
    /** Calendar for processing the intervals. */
    private final Calendar m_Calendar;
    /** List of the averaged values. */
    private final AveragingValueList m_ValueList;
    /** Currently averaged value, that will be added to the value list. */
    private AveragedValue m_Value;
    
    
    /**
     * Initialize averager.
     * @param f_ValueList List of the averaged values.
     */
    public Averager(AveragingValueList f_ValueList) {
        m_Value = null;
        m_ValueList = f_ValueList;
        // Hour, day, week and month boundaries are taken in the display time zone.
        m_Calendar = Calendar.getInstance(Global.getDisplayTimeZone());
    }

    
    /**
     * Add a new value. The value is averaged with the other values of its interval.
     * @param f_Value New value. The old current average value is appended to the value list when the new value is not part of this interval.
     */
    public void add(Value f_Value){
        // create new interval when the value doesn't fit
        final long startIntervalEnd = calculateIntervalEnd(f_Value.getStartDate()) + 1000000 - 1;
        // There can be two intervals for this value, e.g. when it spans midnight
        final long endIntervalEnd = calculateIntervalEnd(Math.max(f_Value.getStartDate(), f_Value.getEndDate() - 1)) + 1000000 - 1;
        // Ends are in nanoseconds: 999999 is added to the last millisecond, so 59.999000000 s
        // becomes 59.999999999 s. A new bucket starts when none exists or the value falls in a
        // different one. Values must arrive in ascending time order.
        if (m_Value == null || m_Value.getEndTime() != startIntervalEnd) {
            addIntervals();
            long startTime = f_Value.getStartDate();
            if (m_Value != null) {
                // Only the first bucket starts at a value's own start. Later buckets start 1 ns
                // after the previous end, even across a gap.
                startTime = m_Value.getEndTime() + 1;
            }
            m_Value = new AveragedValue(startTime, startIntervalEnd);
        }

        m_Value.addInterval(f_Value);
        
        // A value crossing a boundary, e.g. 23:59-00:01 in day mode, is counted in full in both
        // buckets.
        if (startIntervalEnd != endIntervalEnd) {
            addIntervals();
            m_Value = new AveragedValue(startIntervalEnd + 1, endIntervalEnd);
            m_Value.addInterval(f_Value);
        }
    }
    

    /**
     * Flush current value to the value list. 
     */
    public void flush() {
        // Must be called after the last add; otherwise the last bucket never reaches the list.
        addIntervals();
    }
    
    
    /**
     * Append the current average value to the value list.
     */
    private void addIntervals(){
        if (m_Value != null) {
            // Writes one output value per covered interval, each with the bucket's avg, min and
            // max, so gaps in the data stay gaps.
            for (AveragedValue.Interval interval : m_Value.getIntervals()){
                Value msg = new Value();
                msg.setStartDate(interval.getStartDate());
                msg.setEndDate(interval.getEndDate());
                msg.setAvg(m_Value.getAvg());
                msg.setMin(m_Value.getMin());
                msg.setMax(m_Value.getMax());
                m_ValueList.add(msg);
            }
        }
    }
    

    /**
     * Calculate end time of the average interval, where the given time falls. The end date depends on the averaging mode of the value list.
     * @param f_Nanos Time in nanoseconds, that falls to an interval. 
     * @return End time of the interval where the given time falls.
     */
    private long calculateIntervalEnd(long f_Nanos){
        m_Calendar.setTimeInMillis(f_Nanos / 1000000);
        m_Calendar.set(Calendar.MILLISECOND, 999);
        m_Calendar.set(Calendar.SECOND, 59);
        m_Calendar.set(Calendar.MINUTE, 59);
        switch (m_ValueList.getAveragingMode()) {
            case WeekValue:
            {

                m_Calendar.set(Calendar.HOUR_OF_DAY, 23);
                int firstDayOfWeek = m_Calendar.getFirstDayOfWeek();
                // Counts the days until the last day of the week, from 0 to 6. With Monday first,
                // Wednesday gives (6 - 2) % 7 = 4, i.e. Sunday, and Sunday gives 7 % 7 = 0.
                int days = (6 - (m_Calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek)) % 7;
                m_Calendar.add(Calendar.DATE, days);
                break;
            }
            case MonthValue:
            {
                m_Calendar.set(Calendar.HOUR_OF_DAY, 23);
                m_Calendar.set(Calendar.DAY_OF_MONTH, m_Calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            }
            case DayValue:
            {
                m_Calendar.set(Calendar.HOUR_OF_DAY, 23);
                break;
            }
            case TwelveHourValue1:
            {
                // Hours 0-11 end at 11:59:59.999, and hours 12-23 end at 23:59:59.999.
                m_Calendar.set(Calendar.HOUR_OF_DAY, m_Calendar.get(Calendar.HOUR_OF_DAY) < 12 ? 11 : 23);
                break;
            }
            case TwelveHourValue2:
            {
                // Buckets end at 5:59 and 17:59. Hour 20 gives 26 % 12 = 2, and adding 9 hours
                // gives 5:59 the next day.
                int hours = (m_Calendar.get(Calendar.HOUR_OF_DAY) + 6) % 12;
                m_Calendar.add(Calendar.HOUR_OF_DAY, -hours + 11);
                break;
            }
            case SixHourValue:
            {
                // Buckets end at 5:59, 11:59, 17:59 and 23:59. Hour 14 gives 2, and adding 3 hours
                // gives 17:59.
                int hours = m_Calendar.get(Calendar.HOUR_OF_DAY) % 6;
                m_Calendar.add(Calendar.HOUR_OF_DAY, -hours + 5);
                break;
            }
            case OneHourValue:
            default:
                break;
        }

        return m_Calendar.getTimeInMillis() * 1000000;
    }
        
}
