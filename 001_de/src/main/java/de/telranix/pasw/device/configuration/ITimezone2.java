/*
 * Declares a timezone configuration item whose daylight-saving behaviour is chosen from
 * TimeZoneMode, together with start and end points given as year, month, day, hour and minute.
 * getTimeZoneModes lists the modes offered and getTimeZoneMode holds the selected one. The nested
 * enum renders its constants through a NetBeans resource bundle and falls back to the bare key.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.tools.Month;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Time-Zone handling
 */
public interface ITimezone2 extends IConfigurationItem
{
    public static final String PROPERTY_TIMEZONEMODE         = "TIMEZONE_TIMEZONEMODE";
    public static final String PROPERTY_START_YEAR           = "TIMEZONE_START_YEAR";
    public static final String PROPERTY_START_MONTH          = "TIMEZONE_START_MONTH";
    public static final String PROPERTY_START_DAY            = "TIMEZONE_START_DAY";
    public static final String PROPERTY_START_HOUR           = "TIMEZONE_START_HOUR";
    public static final String PROPERTY_START_MINUTE         = "TIMEZONE_START_MINUTE";
    public static final String PROPERTY_END_YEAR             = "TIMEZONE_END_YEAR";
    public static final String PROPERTY_END_MONTH            = "TIMEZONE_END_MONTH";
    public static final String PROPERTY_END_DAY              = "TIMEZONE_END_DAY";
    public static final String PROPERTY_END_HOUR             = "TIMEZONE_END_HOUR";
    public static final String PROPERTY_END_MINUTE           = "TIMEZONE_END_MINUTE";

    public Element<TimeZoneMode> getTimeZoneMode();

    public Set<TimeZoneMode> getTimeZoneModes();

    public Element<Integer> getStartYear();

    public Element<Month> getStartMonth();

    public Element<Integer> getStartDay();

    public Element<Integer> getStartHour();

    public Element<Integer> getStartMinute();

    public Element<Integer> getEndYear();

    public Element<Month> getEndMonth();

    public Element<Integer> getEndDay();

    public Element<Integer> getEndHour();

    public Element<Integer> getEndMinute();

    public String getSpecialHint();

    /**
     * Time-Zone selection options
     */
    public enum TimeZoneMode
    {
        DAYLIGHTSAVING_OFF,
        DAYLIGHTSAVING_EU,
        DAYLIGHTSAVING_USERSETTING;

        @Override
        public String toString()
        {
            // The key is built from the constant name, so DAYLIGHTSAVING_EU looks up
            // TimeZone.Mode.DAYLIGHTSAVING_EU in the bundle of ITimezone2's package.
            String keyI18N = "TimeZone.Mode." + name() ;
            String retI18N;
            try
            {
                retI18N = NbBundle.getMessage( ITimezone2.class, keyI18N);
            }
            catch (MissingResourceException ex)
            {
                // A missing key is logged as a warning and the key itself is shown, so toString
                // does not throw when a translation is absent.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", ex ); // NOI18N
            }
            // Also falls back to the key if the lookup returned null.
            return (retI18N != null) ? retI18N : keyI18N;
        }
    } // ENUM

} // INTERFACE
