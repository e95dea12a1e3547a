package de.telranix.pasw.application.ui.graph.painter.averaging;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.database.values.Value;

import java.util.Calendar;

/**
 * Summing algorithm: the intervals are cumulated to their sum. Then they are appended to the value list.
 */
public class Summer {

    /** Calendar for processing the intervals. */
    private final Calendar m_Calendar;
    /** List of the summed values. */
    private final AveragingValueList m_ValueList;
    /** Currently summed value, that will be added to the value list. */
    private SummedValue m_Value;


    /**
     * Initialize Summer.
     * @param f_ValueList List of the summed values.
     */
    public Summer(AveragingValueList f_ValueList) {
        // Each output value spans a whole calendar period, one per bucket, with no gaps. Values
        // must arrive in ascending time order.
        m_Value = null;
        m_ValueList = f_ValueList;
        m_Calendar = Calendar.getInstance(Global.getDisplayTimeZone());
    }


    /**
     * Add a new value.
     * @param f_Value New value.
     */
    public void add(Value f_Value){

        // create new interval when the value doesn't fit
        final long startTime = calculateIntervalStart(f_Value.getStartDate());
        // Ends are in nanoseconds: the last millisecond plus 999999 is the last nanosecond of the
        // bucket.
        final long startIntervalEnd = calculateIntervalEnd(f_Value.getStartDate()) + 1000000 - 1;
        // There can be two intervals for this value, e.g. when it spans midnight
        final long endIntervalEnd = calculateIntervalEnd(Math.max(f_Value.getStartDate(), f_Value.getEndDate() - 1)) + 1000000 - 1;
        if (m_Value == null || m_Value.getEndTime() != startIntervalEnd) {
            addIntervals();
            // The start comes from the calendar, so a bucket covers its full period even when the
            // data begins later.
            m_Value = new SummedValue(startTime, startIntervalEnd);
        }
        m_Value.addValue(f_Value);

        // A value crossing a boundary is summed in full into both buckets.
        if (startIntervalEnd != endIntervalEnd) {
            addIntervals();
            // The second bucket starts 1 ns after the first one ends, which is exactly the start
            // of the next period.
            m_Value = new SummedValue(startIntervalEnd + 1, endIntervalEnd);
            m_Value.addValue(f_Value);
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
     * Append the current summed value to the value list.
     */
    private void addIntervals(){
        if (m_Value != null) {
            final Value msg = new Value();
            msg.setStartDate(m_Value.getStartTime());
            msg.setEndDate(m_Value.getEndTime());
            msg.setAvg(m_Value.getAvg());
            msg.setMin(m_Value.getMin());
            msg.setMax(m_Value.getMax());
            m_ValueList.add(msg);
        }
    }


    /**
     * Returns beginning of the interval, where the given time falls.
     * The time is moved back by one interval length, and the start is the millisecond after the end of that previous interval.
     * @param f_Nanos Time in nanoseconds, that falls to the interval. 
     * @return Start time of the interval in nanoseconds.
     */
    private long calculateIntervalStart(long f_Nanos){
        // Steps back one period, takes the end of that earlier bucket and adds 1 ms. Day mode,
        // 14:30 on day N: 14:59:59.999, minus one day, end 23:59:59.999 on day N-1, plus 1 ms
        // gives 00:00 on day N.
        m_Calendar.setTimeInMillis(f_Nanos / 1000000);
        m_Calendar.set(Calendar.MILLISECOND, 999);
        m_Calendar.set(Calendar.SECOND, 59);
        m_Calendar.set(Calendar.MINUTE, 59);
        switch (m_ValueList.getAveragingMode()) {
            case WeekValue:
            {
                m_Calendar.add(Calendar.DATE, -7);
                break;
            }
            case MonthValue:
            {
                // Lands in the previous month. Its last millisecond plus 1 ms is 00:00 on the
                // first day of this month.
                m_Calendar.add(Calendar.MONTH, -1);
                break;
            }
            case DayValue:
            {
                m_Calendar.add(Calendar.DATE, -1);
                break;
            }
            case TwelveHourValue1:
            case TwelveHourValue2:
            {
                m_Calendar.add(Calendar.HOUR_OF_DAY, -12);
                break;
            }
            case SixHourValue:
            {
                m_Calendar.add(Calendar.HOUR_OF_DAY, -6);
                break;
            }
            case OneHourValue:
            default:
            {
                m_Calendar.add(Calendar.HOUR_OF_DAY, -1);
                break;
            }
        }
        long endTime = calculateIntervalEnd(m_Calendar.getTimeInMillis() * 1000000);
        m_Calendar.setTimeInMillis(endTime / 1000000);
        m_Calendar.set(Calendar.MILLISECOND, 999);
        // The end is already at .999, so adding 1 ms rolls over to the first millisecond of the
        // following bucket.
        m_Calendar.add(Calendar.MILLISECOND, 1);

        return m_Calendar.getTimeInMillis() * 1000000;
    }

    
    /**
     * Returns end of an interval. The end of interval depends on the averaging mode.
     * @param f_Nanos Time in nanoseconds, that falls to an interval. 
     * @return End time of the interval in nanoseconds.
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
                // A week bucket ends on the last day of the week. With Monday first, Wednesday
                // gives (6 - 2) % 7 = 4, i.e. Sunday, and Sunday gives (6 + 1) % 7 = 0.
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
