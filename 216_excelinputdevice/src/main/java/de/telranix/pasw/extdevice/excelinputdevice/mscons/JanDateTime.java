/*
 * Holds a DTM date/time as separate strings: date digits, time digits, UTC offset, period and
 * format. It is built in one of three ways: by slicing a timestamp string according to its
 * DTMFormat, by copying fields from a JSON object, or by formatting a millisecond or nanosecond
 * timestamp in the default time zone. toDate turns the stored strings back into a Date, and
 * getTimezone returns the offset with a sign.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import de.telranix.pasw.extdevice.excelinputdevice.mscons.enums.DTMFormat;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.json.JsonObject;

/**
 * for internal format the dateformat in the MSCONS-file. DTMFormat-Enum.
 *
 */
public class JanDateTime {

    private final DTMFormat m_Format;
    private final String m_Period; // Zeitraum-Information
    private final String m_Timezone; // Offset zur UTC
    private final String m_Time; // Uhrzeit, Stunde und Minute (ggf. Sekunde) ohne Satzzeichen
    private final String m_Date; // Datum aus Jahreszahl, zweistelliger Monatszahl
    //und zweistelliger Tageszahl ohne Satzzeichen

    public DTMFormat getDTMFormat() {
        return this.m_Format;
    }

    public String getPeriod() {
        return this.m_Period;
    }

    /**
     * Uses the current time with no format and no period.
     */
    public JanDateTime(boolean shortYear) {
        this(new Date().getTime(), null, null, shortYear);
    }

    /**
     * Each of the five keys must hold a string, and DTMFormat must name an enum constant, or
     * valueOf throws IllegalArgumentException.
     */
    public JanDateTime(JsonObject json) {
        m_Format = DTMFormat.valueOf(json.getString("DTMFormat"));
        m_Period = json.getString("Period");
        m_Timezone = json.getString("Timezone");
        m_Time = json.getString("Time");
        m_Date = json.getString("Date");
    }

    /**
     * The string is sliced by fixed positions: 8 date digits, then 4 time digits (6 with seconds),
     * then 3 offset characters. No time zone is kept for the formats without ZZZ.
     */
    public JanDateTime(String timeString, DTMFormat format) {
        m_Period = null;
        switch (format) {
            case CCYYMM:
                m_Timezone = "";
                m_Format = format;
                m_Date = timeString;
                // Only the first four characters are read by toDate, so this acts as midnight.
                m_Time = "000000";
                break;
            case CCYYMMDD:
                m_Timezone = "";
                m_Format = format;
                m_Date = timeString;
                m_Time = "0000";
                break;
            case CCYYMMDDHHMM:
                m_Format = format;
                m_Timezone = "";
                m_Date = timeString.substring(0, 8);
                m_Time = timeString.substring(8, 12);
                break;
            case CCYYMMDDHHMMZZZ:
                m_Format = format;
                m_Date = timeString.substring(0, 8);
                m_Time = timeString.substring(8, 12);
                m_Timezone = timeString.substring(12, 15);
                break;
            case CCYYMMDDHHMMSSZZZ:
                m_Format = format;
                m_Date = timeString.substring(0, 8);
                m_Time = timeString.substring(8, 14);
                m_Timezone = timeString.substring(14, 17);
                break;
            default:
                throw new IllegalArgumentException("unrecognizable timestring format (should be impossible!!!)");
        }
    }

    /**
     * The day falls back to 1 when the date holds only year and month. SECOND and MILLISECOND are
     * never set, so they keep the values of the moment the calendar was created.
     */
    public Date toDate() {
        GregorianCalendar gc = new
	GregorianCalendar(m_Timezone.isEmpty() ? TimeZone.getDefault()
                : TimeZone.getTimeZone("GMT" + (m_Timezone.matches("[+-].*") ? m_Timezone : "+" + m_Timezone)));
        gc.set(GregorianCalendar.YEAR, Integer.parseInt(m_Date.substring(0, 4)));
        gc.set(GregorianCalendar.MONTH, Integer.parseInt(m_Date.substring(4, 6)) - 1);
        gc.set(GregorianCalendar.DAY_OF_MONTH, m_Date.length() < 8 ? 1 : Integer.parseInt(m_Date.substring(6, 8)));
        gc.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(m_Time.substring(0, 2)));
        gc.set(GregorianCalendar.MINUTE, Integer.parseInt(m_Time.substring(2, 4)));
        return gc.getTime();
    }

    public JanDateTime(DTMFormat format, String period) {
        this(new Date().getTime(), format, period, false);
    }

    public JanDateTime(DTMFormat format, String period, boolean shortYear) {
        this(new Date().getTime(), format, period, shortYear);
    }

    public JanDateTime(long timestamp, DTMFormat format, String period) {
        this(timestamp, format, period, false);
    }

    /**
     * builds a Timedate-String from a timestamp in milliseconds.
     * Werte oberhalb von 10^18 werden als Nanosekunden behandelt und in Millisekunden umgewandelt.
     * @param timestamp in milli
     * @param format dtm format
     * @param period period
     * @param shortYear use a two-digit year
     */
    public JanDateTime(long timestamp, DTMFormat format, String period, boolean shortYear) {
        // Millisecond values stay far below 10^18, so larger inputs are taken as nanoseconds and
        // divided by a million.
        if (timestamp > 1E18) {
            // in Nanosecond
            timestamp = (long) (timestamp / 1E6);
        }
        this.m_Format = format;
        this.m_Period = period;
	// Fields are taken in the JVM's default time zone.
	GregorianCalendar now = new GregorianCalendar();
        now.setTimeInMillis(timestamp);
        DecimalFormat df = new DecimalFormat("00");
        StringBuilder dateStr = new StringBuilder();

        if (true == shortYear){
          // Keeps the last two digits of a four-digit year.
          dateStr.append(String.valueOf(now.get(GregorianCalendar.YEAR)).substring(2));
        }else{
          dateStr.append(String.valueOf(now.get(GregorianCalendar.YEAR)));
        }
        dateStr.append(df.format(now.get(GregorianCalendar.MONTH) + 1));
        dateStr.append(df.format(now.get(GregorianCalendar.DAY_OF_MONTH)));
        this.m_Date = dateStr.toString();
        StringBuilder timeStr = new StringBuilder();
        timeStr.append(df.format(now.get(GregorianCalendar.HOUR_OF_DAY)));
        timeStr.append(df.format(now.get(GregorianCalendar.MINUTE)));
        this.m_Time = timeStr.toString();
        // offset, momentan auf Stundenbasis
        this.m_Timezone = df.format((now.get(GregorianCalendar.ZONE_OFFSET) + now.get(GregorianCalendar.DST_OFFSET)) / 3600000);
    }

    /**
     * A non-negative offset gets a "+" prefix, and an empty offset returns just "+".
     */
    public String getTimezone() {
        return (this.m_Timezone.startsWith("-") ? "" : "+") + this.m_Timezone;
    }

}
