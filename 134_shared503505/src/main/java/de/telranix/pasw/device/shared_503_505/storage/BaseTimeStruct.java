/*
 * Holds a date-time as six int fields with a two-digit year, filled from six bytes of a device
 * buffer, and converts that year to and from four digits. BaseTimeConvert reads and fills it
 * through the long-year accessors.
 */
package de.telranix.pasw.device.shared_503_505.storage;

import java.io.IOException;
import java.nio.ByteBuffer;

public class BaseTimeStruct {

    private int m_Second;
    private int m_Minute;
    private int m_Hour;
    private int m_Day;
    private int m_Month;
    private int m_Year;

    public BaseTimeStruct() {
        clear();
    }

    public void clear() {
        // The value 255 lies outside the valid month, day, hour, minute and second ranges, so a
        // cleared struct fails checkDateTime.
        m_Year = 255;
        m_Month = 255;
        m_Day = 255;
        m_Hour = 255;
        m_Minute = 255;
        m_Second = 255;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = obj != null;
        result = result && getClass() == obj.getClass();
        if (result) {
            final BaseTimeStruct other = (BaseTimeStruct) obj;
            result = this.m_Second == other.m_Second;
            result = result && this.m_Minute == other.m_Minute;
            result = result && this.m_Hour == other.m_Hour;
            result = result && this.m_Day == other.m_Day;
            result = result && this.m_Month == other.m_Month;
            result = result && this.m_Year == other.m_Year;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 59 * hash + this.m_Second;
        hash = 59 * hash + this.m_Minute;
        hash = 59 * hash + this.m_Hour;
        hash = 59 * hash + this.m_Day;
        hash = 59 * hash + this.m_Month;
        hash = 59 * hash + this.m_Year;
        return hash;
    }

    public int getHour() {
        return m_Hour;
    }

    public void setHour(int hour) {
        m_Hour = hour;
    }

    public int getMinute() {
        return m_Minute;
    }

    public void setMinute(int minute) {
        m_Minute = minute;
    }

    public int getSecond() {
        return m_Second;
    }

    public void setSecond(int second) {
        m_Second = second;
    }

    public int getDay() {
        return m_Day;
    }

    public void setDay(int day) {
        m_Day = day;
    }

    public int getMonth() {
        return m_Month;
    }

    public void setMonth(int month) {
        m_Month = month;
    }

    public int getYearShort() {
        return m_Year;
    }

    public int getYearLong() {
        // Two-digit years below 90 map to 2000–2089 and the rest to the 1900s: 24 gives 2024 and
        // 95 gives 1995.
        return m_Year < 90 ? m_Year + 2000 : m_Year + 1900;
    }

    public void setYearShort(int year) {
        m_Year = year;
    }

    public void setYearLong(int year) {
        // The inverse of getYearLong: 2024 stores 24 and 1995 stores 95. Only the years 1990 to
        // 2089 survive a round trip unchanged.
        if (year < 2000) {
            m_Year = year - 1900;
        } else {
            m_Year = year - 2000;
        }
    }

    public void copySettings(BaseTimeStruct source) {
        setYearShort(source.getYearShort());
        setMonth(source.getMonth());
        setDay(source.getDay());
        setHour(source.getHour());
        setMinute(source.getMinute());
        setSecond(source.getSecond());
    }

    /**
     * Checks the same six fields as equals, but accepts any BaseTimeStruct, while equals demands
     * the exact same class.
     */
    public boolean compare(BaseTimeStruct other) {
        boolean result = m_Year == other.getYearShort();
        result &= m_Month == other.getMonth();
        result &= m_Day == other.getDay();
        result &= m_Hour == other.getHour();
        result &= m_Minute == other.getMinute();
        result &= m_Second == other.getSecond();
        return result;
    }

    /**
     * Reads six consecutive bytes by absolute index, leaving the buffer position untouched, in the
     * order year, month, day, hour, minute, second. Masking with 255 turns signed bytes into 0 to
     * 255, so byte -1 becomes 255. An index less than six bytes before the limit throws
     * IndexOutOfBoundsException.
     */
    public void fetchTimeFromBuffer(ByteBuffer bbuffer,int index) {
        setYearShort(bbuffer.get(index) & 255);
        setMonth(bbuffer.get(index + 1) & 255);
        setDay(bbuffer.get(index + 2) & 255);
        setHour(bbuffer.get(index + 3) & 255);
        setMinute(bbuffer.get(index + 4) & 255);
        setSecond(bbuffer.get(index + 5) & 255);        
    }
    
    public void throwTimeErrorException() throws IOException{
        String msgres = Bundle.StorageService_UMG503_InvalidDateTime();
        // Always throws. The message appends the fields to the localized text with the four-digit
        // year, for example 2024-02-30 10:05:00.
        String msg = String.format("%s %04d-%02d-%02d %02d:%02d:%02d", msgres,getYearLong(),getMonth(),getDay(),getHour(),getMinute(),getSecond());
        throw new IOException(msg);
        
    }

}
