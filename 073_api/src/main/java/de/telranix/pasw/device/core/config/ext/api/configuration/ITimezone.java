/*
 * Timezone configuration held as elements: a base offset, a daylight saving offset, and a start
 * and an end point each given by month, day, weekday, hour and minute. The month and weekday
 * getters carry @IgnoreForElementExtractor, so anything that collects elements through that
 * annotation skips them while the integer fields stay included. The PROPERTY_ constants give one
 * key string for each getter.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface ITimezone extends IConfigurationItem{
	public Element<Integer> getTimezoneOffset();
    public Element<Integer> getDSTOffset();
    /**
     * Left out of element extraction, as are the start weekday and the end month and weekday
     * below.
     */
    @IgnoreForElementExtractor
    public Element<Month> getStartMonth();
    public Element<Integer> getStartDay();
    @IgnoreForElementExtractor
    public Element<WeekDay> getWeekStartDay();
    public Element<Integer> getStartHour();
    public Element<Integer> getStartMinute();
    @IgnoreForElementExtractor
    public Element<Month> getEndMonth();
    public Element<Integer> getEndDay();
    @IgnoreForElementExtractor
    public Element<WeekDay> getWeekEndDay();
    public Element<Integer> getEndHour();
    public Element<Integer> getEndMinute();
    
    public static final String PROPERTY_OFFSET = "TIMEZONE_OFFSET";
    public static final String PROPERTY_DST_OFFSET = "TIMEZONE_DST_OFFSET";
    public static final String PROPERTY_START_MONTH = "TIMEZONE_START_MONTH";
    public static final String PROPERTY_START_DAY = "TIMEZONE_START_DAY";
    public static final String PROPERTY_START_WEEK_DAY = "TIMEZONE_START_WEEK_DAY";
    public static final String PROPERTY_START_HOUR = "TIMEZONE_START_HOUR";
    public static final String PROPERTY_START_MINUTE = "TIMEZONE_START_MINUTE";

    public static final String PROPERTY_END_MONTH = "TIMEZONE_END_MONTH";
    public static final String PROPERTY_END_DAY = "TIMEZONE_END_DAY";
    public static final String PROPERTY_END_WEEK_DAY = "TIMEZONE_END_WEEK_DAY";
    public static final String PROPERTY_END_HOUR = "TIMEZONE_END_HOUR";
    public static final String PROPERTY_END_MINUTE = "TIMEZONE_END_MINUTE";
}
