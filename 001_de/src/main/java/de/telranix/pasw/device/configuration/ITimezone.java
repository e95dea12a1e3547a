/*
 * Declares a configuration item for a fixed timezone offset, a daylight-saving offset, and the
 * start and end points of the daylight-saving period. Each point is split into month, day,
 * weekday, hour and minute, each in its own Element with a matching PROPERTY_ key. Unlike
 * ITimezone2, it has no mode selection and no year fields.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.tools.WeekDay;

public interface ITimezone extends IConfigurationItem
{
    /**
     * Apart from the WEEK_DAY keys, the START_ and END_ key strings are the same as those in
     * ITimezone2, so both interfaces name those settings identically.
     */
    public static final String PROPERTY_OFFSET               = "TIMEZONE_OFFSET";
    public static final String PROPERTY_DST_OFFSET           = "TIMEZONE_DST_OFFSET";
    public static final String PROPERTY_START_MONTH          = "TIMEZONE_START_MONTH";
    public static final String PROPERTY_START_DAY            = "TIMEZONE_START_DAY";
    public static final String PROPERTY_START_WEEK_DAY       = "TIMEZONE_START_WEEK_DAY";
    public static final String PROPERTY_START_HOUR           = "TIMEZONE_START_HOUR";
    public static final String PROPERTY_START_MINUTE         = "TIMEZONE_START_MINUTE";
    public static final String PROPERTY_END_MONTH            = "TIMEZONE_END_MONTH";
    public static final String PROPERTY_END_DAY              = "TIMEZONE_END_DAY";
    public static final String PROPERTY_END_WEEK_DAY         = "TIMEZONE_END_WEEK_DAY";
    public static final String PROPERTY_END_HOUR             = "TIMEZONE_END_HOUR";
    public static final String PROPERTY_END_MINUTE           = "TIMEZONE_END_MINUTE";

    public Element<Integer> getTimezoneOffset();

    public Element<Integer> getDSTOffset();

    public Element<Month> getStartMonth();

    public Element<Integer> getStartDay();

    public Element<WeekDay> getWeekStartDay();

    public Element<Integer> getStartHour();

    public Element<Integer> getStartMinute();

    public Element<Month> getEndMonth();

    public Element<Integer> getEndDay();

    public Element<WeekDay> getWeekEndDay();

    public Element<Integer> getEndHour();

    public Element<Integer> getEndMinute();

}
