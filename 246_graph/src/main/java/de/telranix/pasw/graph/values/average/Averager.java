/*
 * Splits a stream of values into calendar buckets chosen by the mode, and writes one output value
 * per covered stretch of each bucket, carrying that bucket's mean, minimum and maximum. Timestamps
 * are nanoseconds: they are divided by 1,000,000 for the Calendar and multiplied back afterwards.
 * add keeps one open AveragedValue and writes it out when a value falls into another bucket; flush
 * must follow the last add or the final bucket is never written.
 */
package de.telranix.pasw.graph.values.average;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Averager {

    private AveragedValue m_Value = null;
    private final Calendar m_Calendar;
    private final List<Value> m_ValueList;
    private final AverageMode m_AverageMode;
    private final ValueType m_ValueType;

    public Averager(ValueType vType, List<Value> list, AverageMode mode) {
        m_ValueType = vType;
        m_ValueList = list;
        m_AverageMode = mode;
        m_Calendar = Calendar.getInstance(TimeZone.getDefault());
    }

    public void add(Value value) {
        // calculateIntervalEnd yields the first nanosecond of the bucket's last millisecond;
        // adding 999,999 gives its last nanosecond. intervalend2 is the bucket of the value's last
        // instant (end - 1, since the end is exclusive, but never before the start).
        long intervalend1 = calculateIntervalEnd(value.getStartDate()) + 1000000L - 1;
        long intervalend2 = calculateIntervalEnd(Math.max(value.getStartDate(), value.getEndDate() - 1)) + 1000000L - 1;

        if (null == m_Value || m_Value.getEndTime() != intervalend1) {
            addIntervals();

            long startTime = value.getStartDate();
            if (null != m_Value) {
                startTime = m_Value.getEndTime() + 1;
            }

            m_Value = new AveragedValue(m_ValueType, startTime, intervalend1);
        }
        m_Value.addInterval(value);

        // A value crossing a boundary is also added to the bucket of its last instant, each copy
        // clamped to its bucket: under OneHourValue a 10:50–11:10 value gives
        // 10:50–10:59:59.999999999 in one bucket and 11:00–11:10 in the next.
        if (intervalend1 != intervalend2) {
            addIntervals();

            m_Value = new AveragedValue(m_ValueType, intervalend1 + 1, intervalend2);
            m_Value.addInterval(value);
        }
    }

    public void flush() {
        addIntervals();
    }

    private void addIntervals() {
        if (m_Value != null) {
            // Each stretch becomes its own output value, so gaps inside a bucket stay gaps, while
            // all stretches share the bucket's statistics.
            for (AveragedValue.Interval interval : m_Value.getIntervals()) {
                Value value = new Value();
                value.setStartDate(interval.getStartDate());
                value.setEndDate(interval.getEndDate());
                value.setAvg(m_Value.getAvg());
                value.setMin(m_Value.getMin());
                value.setMax(m_Value.getMax());
                m_ValueList.add(value);
            }
        }
    }

    private long calculateIntervalEnd(long time) {
        m_Calendar.setTimeInMillis(time / 1000000L);
        m_Calendar.set(Calendar.MILLISECOND, 999);
        m_Calendar.set(Calendar.SECOND, 59);
        switch (m_AverageMode) {
            case TwelveHourValue1:
                m_Calendar.set(Calendar.MINUTE, 59);
                m_Calendar.set(Calendar.HOUR_OF_DAY, m_Calendar.get(Calendar.HOUR_OF_DAY) < 12 ? 11 : 23);
                break;
            case TwelveHourValue2:
                m_Calendar.set(Calendar.MINUTE, 59);
                // Buckets end at 05:59 and 17:59. Hour 7 gives (7+6)%12 = 1, and adding 10 reaches
                // 17; hour 20 gives 2, and adding 9 rolls over to 05 of the next day.
                int hoursSub = (m_Calendar.get(Calendar.HOUR_OF_DAY) + 6) % 12;
                m_Calendar.add(Calendar.HOUR_OF_DAY, -hoursSub + 11);
                break;
            case SixHourValue:
                m_Calendar.set(Calendar.MINUTE, 59);
                // Hour 14 gives 2, and adding 3 reaches 17, so buckets end at 05, 11, 17 and 23.
                int hoursSub6 = (m_Calendar.get(Calendar.HOUR_OF_DAY)) % 6;
                m_Calendar.add(Calendar.HOUR_OF_DAY, -hoursSub6 + 5);
                break;
            case DayValue:
                m_Calendar.set(Calendar.MINUTE, 59);
                m_Calendar.set(Calendar.HOUR_OF_DAY, 23);
                break;
            case WeekValue:
                m_Calendar.set(Calendar.MINUTE, 59);
                m_Calendar.set(Calendar.HOUR_OF_DAY, 23);

                int weekStart = m_Calendar.getFirstDayOfWeek(); //Sonntag = 1
                int weekDifference = 6 - (m_Calendar.get(Calendar.DAY_OF_WEEK) - weekStart);
                // Before the week start the difference exceeds 6. Sunday (1) with Monday first (2)
                // gives 7, which % 7 turns into 0, keeping Sunday as the last day of its week.
                weekDifference = weekDifference % 7;
                m_Calendar.add(Calendar.DAY_OF_MONTH, weekDifference);

                break;
            case MonthValue:
                m_Calendar.set(Calendar.MINUTE, 59);
                m_Calendar.set(Calendar.HOUR_OF_DAY, 23);
                m_Calendar.set(Calendar.DAY_OF_MONTH, m_Calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case FifteenMinuteValue:
                int minuteSub15 = (m_Calendar.get(Calendar.MINUTE)) % 15;
                m_Calendar.add(Calendar.MINUTE, -minuteSub15 + 14);
                break;
            case FiveMinuteValue:
                int minuteSub5 = (m_Calendar.get(Calendar.MINUTE)) % 5;
                m_Calendar.add(Calendar.MINUTE, -minuteSub5 + 4);
                break;
            case OneMinuteValue:
                break;
            // Covers OneHourValue and UseOriginalValues, so the bucket ends with the hour.
            default:
                m_Calendar.set(Calendar.MINUTE, 59);
                break;
        }

        return m_Calendar.getTimeInMillis() * 1000000L;
    }
}
