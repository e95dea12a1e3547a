package de.telranix.pasw.database.values.average;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueDouble;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Class for summing interval data like energies before storing in the database
 *
 */
public class Summer {

    /**
     * Current interval. It is null before the first add, so flush without any add emits nothing.
     */
    private SummedValue m_Value = null;
    private final Calendar m_Calendar;
    private final List<Value> m_ValueList;
    private final AverageMode m_AverageMode;

    /**
     * Constructor of the summer
     *
     * @param list list to store the summed values in
     * @param mode average mode
     */
    public Summer(List<Value> list, AverageMode mode) {
        m_ValueList = list;
        m_AverageMode = mode;
        // Shared by both interval calculations. Boundaries follow the default time zone and
        // locale.
        m_Calendar = Calendar.getInstance(TimeZone.getDefault());
    }

    /**
     * Add a value to the current interval
     *
     * @param value value to add
     */
    public void add(Value value) {
        // A value is placed by its start date. Its end date only decides whether it also spills
        // into the next interval.
        long intervalstart = calculateIntervalStart(value.getStartDate());
        // interval ends are extended to the last nanosecond of their final millisecond
        long intervalend1 = (calculateIntervalEnd(value.getStartDate()) + 1000000) - 1;
        // Example: an end of 12:59:59.999 becomes 12:59:59.999999999.
        long intervalend2 = (calculateIntervalEnd(Math.max(value.getStartDate(), value.getEndDate() - 1)) + 1000000) - 1;

        // A new interval opens only when the aligned end moves by more than 200 ms. The previous
        // interval is emitted first.
        if (null == m_Value || DateCompare.checkDateDiffAboveJitter(m_Value.getEndTime(), intervalend1)) {
            addIntervals();
            m_Value = new SummedValue(intervalstart, intervalend1);
        }

        m_Value.addValue(value);

        // When the value ends in a later interval, the current one is emitted and the whole value
        // is added again to the next. It then counts in both sums.
        if (DateCompare.checkDateDiffAboveJitter(intervalend1, intervalend2)) {
            addIntervals();
            // Starts one nanosecond after the previous end, exactly on the boundary.
            m_Value = new SummedValue(intervalend1 + 1, intervalend2);
            m_Value.addValue(value);
        }
    }

    /**
     * Add the last interval to the list
     */
    public void flush() {
        addIntervals();
    }

    private void addIntervals() {
        if (m_Value != null) {
            final ValueDouble value = new ValueDouble();
            value.setStartDate(m_Value.getStartTime());
            value.setEndDate(m_Value.getEndTime());
            value.setAverage(m_Value.getAvg());
            value.setMinimum(m_Value.getMin());
            value.setMaximum(m_Value.getMax());
            m_ValueList.add(value);
        }
    }

    /**
     * Calculates the start of the summation interval for a given UNIX time stamp.
     *
     * @param time UNIX time stamping in nanoseconds
     * @return calculated start time in nanoseconds
     */
    private long calculateIntervalStart(long time) {
        // Steps back one interval from the hour's end (the minute's end in minute modes), takes
        // that interval's end and adds 1 ms.
        // DayValue at 14:20: 14:59:59.999 minus a day, ended at 23:59:59.999 the day before, gives
        // 00:00:00.000 of the value's day.
        m_Calendar.setTimeInMillis(time / 1000000);
        int minute = m_Calendar.get(Calendar.MINUTE);
        m_Calendar.set(Calendar.MILLISECOND, 999);

        m_Calendar.set(Calendar.SECOND, 59);
        m_Calendar.set(Calendar.MINUTE, 59);
        switch (m_AverageMode) {
            case OneMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute);
                m_Calendar.add(Calendar.MINUTE, -1);
                break;
            case FiveMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute);
                m_Calendar.add(Calendar.MINUTE, -5);
                break;
            case FifteenMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute);
                m_Calendar.add(Calendar.MINUTE, -15);
                break;
            case OneHourValue:
                m_Calendar.add(Calendar.HOUR_OF_DAY, -1);
                break;

            case SixHourValue:
                m_Calendar.add(Calendar.HOUR_OF_DAY, -6);
                break;
            case TwelveHourValue2:
                m_Calendar.add(Calendar.HOUR_OF_DAY, -12);
                break;

            case TwelveHourValue1:
                m_Calendar.add(Calendar.HOUR_OF_DAY, -12);
                break;
            case DayValue:
                m_Calendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case WeekValue:
                m_Calendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case MonthValue:
                m_Calendar.add(Calendar.MONTH, -1);
                break;
            default:
                // one hour back (fallback)
                m_Calendar.add(Calendar.HOUR_OF_DAY, -1);
                break;
        }
        final long result = calculateIntervalEnd(m_Calendar.getTimeInMillis() * 1000000);
        // calculateIntervalEnd overwrote the shared calendar, so it is reloaded from the returned
        // end.
        m_Calendar.setTimeInMillis(result / 1000000);
        m_Calendar.set(Calendar.MILLISECOND, 999);
        // Rolls 999 ms over to the next second's first millisecond, the first instant after the
        // previous interval.
        m_Calendar.add(Calendar.MILLISECOND, 1); // 0ms

        return m_Calendar.getTimeInMillis() * 1000000;
    }

    /**
     * Calculates the end of the summing interval for a given UNIX time stamp.
     *
     * @param time the UNIX timestamp in nanoseconds for which the interval end will be calculated for
     * @return calculated interval end in nanoseconds
     */
    private long calculateIntervalEnd(long time) {
        m_Calendar.setTimeInMillis(time / 1000000);
        int minute = m_Calendar.get(Calendar.MINUTE);
        m_Calendar.set(Calendar.MILLISECOND, 999); // 999ms

        m_Calendar.set(Calendar.SECOND, 59); // 59 s
        m_Calendar.set(Calendar.MINUTE, 59); // 59min
        // Minute modes end at the last second of their final minute.
        switch (m_AverageMode) {
            case OneMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute);
                break;
            case FiveMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute - minute % 5 + 4);
                break;
            case FifteenMinuteValue:
                m_Calendar.set(Calendar.MINUTE, minute - minute % 15 + 14);
                break;
            case SixHourValue: {
                // Cases : 5:59:59, 11:59:59, 17:59:59, 23:59:59
                int hoursSub6 = m_Calendar.get(Calendar.HOUR_OF_DAY) % 6;
                m_Calendar.add(Calendar.HOUR_OF_DAY, -hoursSub6 + 5);
            }
            break;
            case TwelveHourValue2: {
                // Cases : 5:59:59 or 17:59:59
                int hoursSub = (m_Calendar.get(Calendar.HOUR_OF_DAY) + 6) % 12;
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
                // Example with Monday first: Wednesday gives 6 - 2 = 4, ending on Sunday. On
                // Sunday itself, 7 % 7 = 0 keeps the day.
                int weekDifference = 6 - (m_Calendar.get(Calendar.DAY_OF_WEEK) - weekStart);
                weekDifference = weekDifference % 7;

                m_Calendar.add(Calendar.DAY_OF_MONTH, weekDifference);
            }
            break;
            case MonthValue: {
                // Month = 23:59:59 month end = last day of month
                m_Calendar.set(Calendar.HOUR_OF_DAY, 23); // 23 hours
                m_Calendar.set(Calendar.DAY_OF_MONTH, m_Calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            }

            break;
            default:
                // xx:59:59 (fallback)
                break;
        };

        // Returns the .999 ms instant itself, not the next millisecond. add() extends it to the
        // last nanosecond.
        return m_Calendar.getTimeInMillis() * 1000000;
    }
}
