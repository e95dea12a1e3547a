/*
 * Converts between date-time fields and epoch milliseconds in the default time zone, and checks
 * whether the fields form a real date. Every method clears and reuses the one Calendar, so an
 * instance must serve one caller at a time.
 */
package de.telranix.pasw.device.shared_503_505.storage;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseTimeConvert {

    private final Calendar m_Calendar;

    public BaseTimeConvert() {
        TimeZone timezone = TimeZone.getDefault();
        m_Calendar = Calendar.getInstance(timezone);
    }

    public boolean checkDateTime(BaseTimeStruct timestruct) {
        return checkDateTime(timestruct.getYearLong(),
                timestruct.getMonth(),
                timestruct.getDay(),
                timestruct.getHour(),
                timestruct.getMinute(),
                timestruct.getSecond());
    }

    /**
     * Non-lenient mode makes getTimeInMillis throw IllegalArgumentException for impossible fields,
     * such as month 13 or day 30 with month 2, and that exception becomes false. The finally block
     * restores lenient mode for the other methods.
     */
    public boolean checkDateTime(int year, int month, int day, int hour, int minute, int second) {
        boolean result = true;
        try {
            m_Calendar.clear();
            m_Calendar.setLenient(false);
            m_Calendar.set(Calendar.YEAR, year);
            // Calendar months start at 0, so month 1 (January) becomes 0. getDate adds the 1 back.
            m_Calendar.set(Calendar.MONTH, month - 1);
            m_Calendar.set(Calendar.DATE, day);
            m_Calendar.set(Calendar.HOUR_OF_DAY, hour);
            m_Calendar.set(Calendar.MINUTE, minute);
            m_Calendar.set(Calendar.SECOND, second);
            m_Calendar.set(Calendar.MILLISECOND, 0);
            // Computing the time is what triggers validation; the result itself is discarded.
            m_Calendar.getTimeInMillis();
        } catch (IllegalArgumentException exc) {
            Logger.getLogger(BaseTimeConvert.class.getName()).log(Level.FINE, "failure converting date", exc);
            result = false;
        } finally {
            m_Calendar.setLenient(true);
        }
        return result;
    }

    public long getTimeInMillis(BaseTimeStruct timestruct) {
        return getTimeInMillis(timestruct.getYearLong(),
                timestruct.getMonth(),
                timestruct.getDay(),
                timestruct.getHour(),
                timestruct.getMinute(),
                timestruct.getSecond());
    }

    /**
     * Lenient here: day 32 with month 1 yields the first of February instead of an error. Callers
     * that want rejection should call checkDateTime first.
     */
    public long getTimeInMillis(int year, int month, int day, int hour, int minute, int second) {
        m_Calendar.clear();
        m_Calendar.set(Calendar.YEAR, year);
        m_Calendar.set(Calendar.MONTH, month - 1);
        m_Calendar.set(Calendar.DATE, day);
        m_Calendar.set(Calendar.HOUR_OF_DAY, hour);
        m_Calendar.set(Calendar.MINUTE, minute);
        m_Calendar.set(Calendar.SECOND, second);
        m_Calendar.set(Calendar.MILLISECOND, 0);
        return m_Calendar.getTimeInMillis();
    }

    public void getDate(long time, BaseTimeStruct timestruct) {
        m_Calendar.clear();
        m_Calendar.setTimeInMillis(time);
        timestruct.setYearLong(m_Calendar.get(Calendar.YEAR));
        timestruct.setMonth(m_Calendar.get(Calendar.MONTH) + 1);
        timestruct.setDay(m_Calendar.get(Calendar.DATE));
        timestruct.setHour(m_Calendar.get(Calendar.HOUR_OF_DAY));
        timestruct.setMinute(m_Calendar.get(Calendar.MINUTE));
        timestruct.setSecond(m_Calendar.get(Calendar.SECOND));
    }

}
