/*
 * Timezone configuration with a mode choice (off, EU rule, user setting) and a start and an end
 * point, each given by year, month, day, hour and minute. The nested enum's toString turns each
 * mode into a localized label, so a list built from getTimeZoneModes shows readable text. Unlike
 * ITimezone, there are no weekday fields and no getter is excluded from element extraction. The
 * month, day, hour and minute keys use the same strings as ITimezone's keys.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Timezone configuration with a selectable daylight saving mode
 */
public interface ITimezone2 extends IConfigurationItem{
	public enum TimeZoneMode {
		DAYLIGHTSAVING_OFF,
		DAYLIGHTSAVING_EU,
		DAYLIGHTSAVING_USERSETTING;
		
		@Override
		public String toString(){
            // The key is built from the constant name; for example, DAYLIGHTSAVING_EU gives
            // TimeZone.Mode.DAYLIGHTSAVING_EU, which is looked up in the bundle for ITimezone2's
            // package.
            String keyI18N = "TimeZone.Mode." + name();
			String retI18N;
            try{
                retI18N = NbBundle.getMessage(ITimezone2.class, keyI18N);
            }catch(MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }

            // Also falls back to the key when the lookup returned null.
            return retI18N != null ? retI18N : keyI18N;
		}
	}
	
	/** The timezone mode */
	public Element<TimeZoneMode> getTimeZoneMode();
	/** All possible time zone modes */
	public Set<TimeZoneMode> getTimeZoneModes();

	/** Start year */
	public Element<Integer> getStartYear();
	/** Start month */
    public Element<Month> getStartMonth();
	/** Start day */
    public Element<Integer> getStartDay();
    /** Start hour */
    public Element<Integer> getStartHour();
	/** Start minute */
    public Element<Integer> getStartMinute();

	/** End year */
	public Element<Integer> getEndYear();
	/** End month */
    public Element<Month> getEndMonth();
	/** End day */
    public Element<Integer> getEndDay();
    /** End hour */
    public Element<Integer> getEndHour();
	/** End minute */
    public Element<Integer> getEndMinute();
    
    /** Special hint */
    public String getSpecialHint();
    
    public static final String PROPERTY_TIMEZONEMODE = "TIMEZONE_TIMEZONEMODE";
    
    public static final String PROPERTY_START_YEAR = "TIMEZONE_START_YEAR";
    public static final String PROPERTY_START_MONTH = "TIMEZONE_START_MONTH";
    public static final String PROPERTY_START_DAY = "TIMEZONE_START_DAY";
    public static final String PROPERTY_START_HOUR = "TIMEZONE_START_HOUR";
    public static final String PROPERTY_START_MINUTE = "TIMEZONE_START_MINUTE";

    public static final String PROPERTY_END_YEAR = "TIMEZONE_END_YEAR";
    public static final String PROPERTY_END_MONTH = "TIMEZONE_END_MONTH";
    public static final String PROPERTY_END_DAY = "TIMEZONE_END_DAY";
    public static final String PROPERTY_END_HOUR = "TIMEZONE_END_HOUR";
    public static final String PROPERTY_END_MINUTE = "TIMEZONE_END_MINUTE";
}
