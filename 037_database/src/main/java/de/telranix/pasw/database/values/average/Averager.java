package de.telranix.pasw.database.values.average;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Class for averaging data before storing in the database
 *
 */
public class Averager {

    /**
     * Current open interval. It is null until the first add, so flush needs at least one prior
     * add.
     */
    private AveragedValue m_Value = null;
    private final Calendar m_Calendar;
    private final List<Value> m_ValueList;
    private final AverageMode m_AverageMode;
    private final ValueType m_ValueType;

    /**
     * Constructor of the averager
     *
     * @param vType
     * @param list list to store the averaged values in
     * @param mode average mode
     */
    public Averager(ValueType vType, List<Value> list, AverageMode mode) {
        m_ValueType = vType;
        m_ValueList = list;
        m_AverageMode = mode;
        // Boundaries follow the default time zone. This calendar is reused and overwritten by
        // every calculateIntervalEnd call.
        m_Calendar = Calendar.getInstance(TimeZone.getDefault());
    }

    /**
     * Add a value to the current interval
     *
     * @param value value to add
     */
    public void add(Value value) {
        // The first interval starts at the first value's own timestamp, not at an aligned
        // boundary.
        if (m_Value == null) {
            long end;
            end = calculateIntervalEnd(value.getStartDate());
            m_Value = new AveragedValue(m_ValueType, value.getStartDate(), end);
        }

        int bailoutCounter = 0;
        // Closes intervals until the value falls inside the current one, emitting each non-empty
        // one. Values are expected in ascending time order; an earlier value is simply added to
        // the current interval.
        while (DateCompare.checkActualDateAfterEndOfInterval(value.getStartDate(), m_Value)) {
            addValue();
            // Caps at one million skipped intervals so a huge time gap cannot loop without end.
            // The value then goes into whichever interval is current.
            if (++bailoutCounter > 1000000) {
                break;
            }
        }

        m_Value.addInterval(value);
    }

    /**
     * Add the last interval to the list
     */
    public void flush() {
        // Must be called after the last add, or the final interval is never appended.
        addValue();
    }

    private void addValue() {
        // Empty intervals are dropped, so the output has gaps rather than NaN entries.
        if (m_Value.getCounter() > 0) {
            ValueDouble value = new ValueDouble();
            value.setStartDate(m_Value.getStartTime());
            value.setEndDate(m_Value.getEndTime());
            value.setAverage(m_Value.getAvg());
            value.setMinimum(m_Value.getMin());
            value.setMaximum(m_Value.getMax());
            m_ValueList.add(value);
        }

        // Each next interval starts exactly at the previous end, so intervals are contiguous.
        m_Value = new AveragedValue(m_ValueType, m_Value.getEndTime(), calculateIntervalEnd(m_Value.getEndTime()));
    }

    /**
     * Calculates the end of the averaging interval for a given UNIX time stamp.
     *
     * @param time UNIX time stamping in nanoseconds
     * @return calculated end time in nanoseconds
     */
    private long calculateIntervalEnd(long time) {
        // Returns the first millisecond after the aligned end, in nanoseconds: 12:39:59.999
        // becomes 12:40:00.000.
        m_Calendar.setTimeInMillis(time / 1000000);
        m_Calendar.set(Calendar.MILLISECOND, 999); // 999ms

        m_Calendar.set(Calendar.SECOND, 59); // 59 s
        switch (m_AverageMode) {
            case OneMinuteValue:
                // 60second = 1minute
                break;
            case FiveMinuteValue: {
                // 5min = xx:04:59
                int minuteSub5 = m_Calendar.get(Calendar.MINUTE) % 5;
                // Example: minute 37 gives 37 % 5 = 2, so adding 2 yields xx:39:59.999.
                m_Calendar.add(Calendar.MINUTE, -minuteSub5 + 4);
            }
            break;
            case FifteenMinuteValue: {
                // 15min = xx:14:59
                int minuteSub15 = m_Calendar.get(Calendar.MINUTE) % 15;
                // Example: minute 37 gives 37 % 15 = 7, so adding 7 yields xx:44:59.999.
                m_Calendar.add(Calendar.MINUTE, -minuteSub15 + 14);
            }
            break;
            // Hour-based modes start from xx:59:59. UseOriginalValues also lands here and ends
            // hourly.
            default:
                m_Calendar.set(Calendar.MINUTE, 59); // 59min
                switch (m_AverageMode) {
                    case OneHourValue:
                        // 1h = xx:59:59
                        break;
                    case SixHourValue: {
                        // Cases : 5:59:59, 11:59:59, 17:59:59, 23:59:59
                        int hoursSub6 = m_Calendar.get(Calendar.HOUR_OF_DAY) % 6;
                        // Example: hour 14 gives 14 % 6 = 2, so adding 3 yields 17:59:59.
                        m_Calendar.add(Calendar.HOUR_OF_DAY, -hoursSub6 + 5);
                    }
                    break;
                    case TwelveHourValue2: {
                        // Cases : 5:59:59 or 17:59:59
                        int hoursSub = (m_Calendar.get(Calendar.HOUR_OF_DAY) + 6) % 12;
                        // Example: hour 18 gives 24 % 12 = 0, so adding 11 rolls to 05:59:59 the
                        // next day. Hour 17 stays unchanged.
                        m_Calendar.add(Calendar.HOUR_OF_DAY, -hoursSub + 11);
                    }
                    break;
                    case TwelveHourValue1:
                        // 12h = 11:59:59 or 23:59:59
                        m_Calendar.set(Calendar.HOUR_OF_DAY, m_Calendar.get(Calendar.HOUR_OF_DAY) < 12 ? 11 : 23);
                        break;
                    case DayValue:
                        // Day = 23:59:59
                        m_Calendar.set(Calendar.HOUR_OF_DAY, 23); // 23 hours
                        break;
                    case WeekValue: {
                        // Week = 23:59:59 week end = last day of week
                        m_Calendar.set(Calendar.HOUR_OF_DAY, 23); // 23 hours

                        int weekStart = m_Calendar.getFirstDayOfWeek();
                        // Example with Monday as first day: Wednesday gives 6 - 2 = 4, ending on
                        // Sunday; Sunday gives 7 % 7 = 0. The first day of the week comes from the
                        // default locale.
                        int weekDifference = 6 - (m_Calendar.get(Calendar.DAY_OF_WEEK) - weekStart);
                        weekDifference = weekDifference % 7;

                        m_Calendar.add(Calendar.DAY_OF_MONTH, weekDifference);
                        break;
                    }
                    case MonthValue: {
                        // Month = 23:59:59 month end = last day of month
                        m_Calendar.set(Calendar.HOUR_OF_DAY, 23); // 23 hours

                        m_Calendar.set(Calendar.DAY_OF_MONTH, m_Calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        break;
                    }
                    default:
                        // 1h = xx:59:59 (fallback)
                        break;
                }
                break;
        };
        // Round up the millisecond to the upper interval limit
        return (m_Calendar.getTimeInMillis() + 1) * 1000000;
    }
}
