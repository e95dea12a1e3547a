/*
 * Groups a stream of interval values into calendar buckets and writes one output value per bucket,
 * whose average field holds the sum of the bucket's averages. Timestamps are nanoseconds,
 * converted to milliseconds for the shared Calendar. add keeps one open SummedValue and writes it
 * out when a value falls into another bucket; a value whose last instant lies in a later bucket is
 * added there too, in full. flush must follow the last add or the final bucket is never written.
 */
package de.telranix.pasw.graph.values.average;

import de.telranix.pasw.database.values.Value;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Summer {

    private SummedValue m_Value = null;
    private final Calendar m_Calendar;
    private final List<Value> m_ValueList;
    private final AverageMode m_AverageMode;

    public Summer(List<Value> list, AverageMode mode) {
        m_ValueList = list;
        m_AverageMode = mode;
        m_Calendar = Calendar.getInstance(TimeZone.getDefault());
    }

    public void add(Value value) {
        long intervalstart = calculateIntervalStart(value.getStartDate());
        // The end is the bucket's last nanosecond: the first nanosecond of its last millisecond
        // plus 999,999.
        long intervalend1 = calculateIntervalEnd(value.getStartDate()) + 1000000L - 1;
        long intervalend2 = calculateIntervalEnd(Math.max(value.getStartDate(), value.getEndDate() - 1)) + 1000000L - 1;

        if (null == m_Value || m_Value.getEndTime() != intervalend1) {
            this.addIntervals();
            m_Value = new SummedValue(intervalstart, intervalend1);
        }
        m_Value.addValue(value);

        if (intervalend1 != intervalend2) {
            this.addIntervals();

            m_Value = new SummedValue(intervalend1 + 1, intervalend2);
            m_Value.addValue(value);
        }
    }

    public void flush() {
        this.addIntervals();
    }

    private void addIntervals() {
        if (m_Value != null) {
            // The output spans the whole bucket, from its first to its last nanosecond, whether or
            // not values cover all of it.
            Value value = new Value();
            value.setStartDate(m_Value.getStartTime());
            value.setEndDate(m_Value.getEndTime());
            value.setAvg(m_Value.getAvg());
            value.setMin(m_Value.getMin());
            value.setMax(m_Value.getMax());
            m_ValueList.add(value);
        }
    }

    /**
     * Finds the bucket start by stepping back one bucket length, taking that earlier bucket's end
     * and adding one millisecond. FifteenMinuteValue at 14:37: 14:37:59.999 minus 15 minutes is
     * 14:22:59.999, whose bucket ends at 14:29:59.999, so the start is 14:30:00.000.
     */
    private long calculateIntervalStart(long time) {
        m_Calendar.setTimeInMillis(time / 1000000L);
        // Read before the minute is forced to 59, because the minute-based modes restore it.
        int minute = m_Calendar.get(Calendar.MINUTE);
        m_Calendar.set(Calendar.MILLISECOND, 999);
        m_Calendar.set(Calendar.SECOND, 59);
        m_Calendar.set(Calendar.MINUTE, 59);


        switch (m_AverageMode) {
            case SixHourValue:
                m_Calendar.add(Calendar.HOUR_OF_DAY, -6);
                break;
            case TwelveHourValue1:
                m_Calendar.add(Calendar.HOUR_OF_DAY, -12);
                break;
            case TwelveHourValue2:
                m_Calendar.add(Calendar.HOUR_OF_DAY, -12);
                break;
            case DayValue:
                // At 14:20 this gives 14:59:59.999 of the previous day; that bucket ends at
                // 23:59:59.999, so the start is midnight of the value's own day.
                m_Calendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case WeekValue:
                m_Calendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case MonthValue:
                m_Calendar.add(Calendar.MONTH, -1);
                break;
            case FifteenMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute);
                m_Calendar.add(Calendar.MINUTE, -15);
                break;
            case FiveMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute);
                m_Calendar.add(Calendar.MINUTE, -5);
                break;
            case OneMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute);
                m_Calendar.add(Calendar.MINUTE, -1);
                break;
            default:
                m_Calendar.add(Calendar.HOUR_OF_DAY, -1);
                break;
        }

        // calculateIntervalEnd overwrites the shared calendar, so its result is loaded again
        // before the extra millisecond is added.
        long result = calculateIntervalEnd(m_Calendar.getTimeInMillis() * 1000000L);
        m_Calendar.setTimeInMillis(result / 1000000L);
        m_Calendar.set(Calendar.MILLISECOND, 999);
        m_Calendar.add(Calendar.MILLISECOND, 1);

        return m_Calendar.getTimeInMillis() * 1000000L;
    }

    private long calculateIntervalEnd(long time) {
        m_Calendar.setTimeInMillis(time / 1000000L);
        int minute = m_Calendar.get(Calendar.MINUTE);
        m_Calendar.set(Calendar.MILLISECOND, 999);
        m_Calendar.set(Calendar.SECOND, 59);
        m_Calendar.set(Calendar.MINUTE, 59);

        switch (m_AverageMode) {
            case TwelveHourValue1:
                m_Calendar.set(Calendar.HOUR_OF_DAY, m_Calendar.get(Calendar.HOUR_OF_DAY) < 12 ? 11 : 23);
                break;
            case TwelveHourValue2:
                // Buckets end at 05:59 and 17:59: hour 2 gives (2+6)%12 = 8, and adding 3 reaches
                // 05.
                int hoursSub = (m_Calendar.get(Calendar.HOUR_OF_DAY) + 6) % 12;
                m_Calendar.add(Calendar.HOUR_OF_DAY, -hoursSub + 11);
                break;
            case SixHourValue:
                // Hour 14 gives 2, and adding 3 ends the bucket at 17:59:59.999.
                int hoursSub6 = (m_Calendar.get(Calendar.HOUR_OF_DAY)) % 6;
                m_Calendar.add(Calendar.HOUR_OF_DAY, -hoursSub6 + 5);
                break;
            case DayValue:
                m_Calendar.set(Calendar.HOUR_OF_DAY, 23);
                break;
            case WeekValue:
                m_Calendar.set(Calendar.HOUR_OF_DAY, 23);

                int weekStart = m_Calendar.getFirstDayOfWeek(); //Sonntag = 1
                // The week ends on its last day; with Monday first (2), Wednesday (4) gives
                // 6-(4-2) = 4 days ahead, Sunday.
                int weekDifference = 6 - (m_Calendar.get(Calendar.DAY_OF_WEEK) - weekStart);
                // Wraps the case past the week's end: with Saturday first (7), Friday (6) gives
                // 6-(6-7) = 7, which becomes 0.
                weekDifference = weekDifference % 7;
                m_Calendar.add(Calendar.DAY_OF_MONTH, weekDifference);

                break;
            case MonthValue:
                m_Calendar.set(Calendar.HOUR_OF_DAY, 23);
                m_Calendar.set(Calendar.DAY_OF_MONTH, m_Calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case FifteenMinuteValue:
                // Minute 37 gives 37 - 7 + 14 = 44.
                m_Calendar.set(Calendar.MINUTE, minute - minute % 15 + 14);
                break;
            case FiveMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute - minute % 5 + 4);
                break;
            case OneMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute);
                break;
            // OneHourValue and UseOriginalValues end at minute 59, already set above.
            default:
                break;
        }

        return m_Calendar.getTimeInMillis() * 1000000L;
    }
}
