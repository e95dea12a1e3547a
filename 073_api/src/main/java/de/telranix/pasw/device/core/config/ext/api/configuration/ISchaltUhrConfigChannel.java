/*
 * Describes a weekly switching window as two points, a switch-on time and a switch-off time. Each
 * point is a first day and a last day of the week plus an hour and a minute. Every part is its own
 * Element, so each part can be edited and stored separately under the property keys below.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

public interface ISchaltUhrConfigChannel extends de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem {

	/**
	 * Each property key has a matching getter for one Element. The start and end groups use the
	 * same four-part layout.
	 */
	public static final String PROPERTY_STARTTIME_FIRSTDAY="ISchaltUhrConfig.STARTTIME_FIRSTDAY";
	public static final String PROPERTY_STARTTIME_LASTDAY="ISchaltUhrConfig.STARTTIME_LASTDAY";
	public static final String PROPERTY_STARTTIME_HOUR="ISchaltUhrConfig.STARTTIME_HOUR";
	public static final String PROPERTY_STARTTIME_MINUTES="ISchaltUhrConfig.STARTTIME_MINUTES";
	public static final String PROPERTY_ENDTIME_FIRSTDAY="ISchaltUhrConfig.ENDTIME_FIRSTDAY";
	public static final String PROPERTY_ENDTIME_LASTDAY="ISchaltUhrConfig.ENDTIME_LASTDAY";
	public static final String PROPERTY_ENDTIME_HOUR="ISchaltUhrConfig.ENDTIME_HOUR";
	public static final String PROPERTY_ENDTIME_MINUTES="ISchaltUhrConfig.ENDTIME_MINUTES";
	
	
	/*
	 * Einschaltzeit
	 */
	
	public de.telranix.pasw.configuration.Element<de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek> getStartFirstDay();
	/**
	 * The start days form a range from the first day to the last day. This interface does not
	 * require the first day to come before the last day.
	 */
	public de.telranix.pasw.configuration.Element<de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek> getStartLastDay();
	/**
	 * Hours and minutes are plain Integers, and no range for them is set here.
	 */
	public de.telranix.pasw.configuration.Element<java.lang.Integer> getStartHours();
	public de.telranix.pasw.configuration.Element<java.lang.Integer> getStartMinutes();

		
	/*
	 * Abschaltzeit
	 */
	public de.telranix.pasw.configuration.Element<de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek> getEndFirstDay();
	/**
	 * Mirrors the start group: a day range and an Integer hour and minute for switching off.
	 */
	public de.telranix.pasw.configuration.Element<de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek> getEndLastDay();
	public de.telranix.pasw.configuration.Element<java.lang.Integer> getEndHours();
	public de.telranix.pasw.configuration.Element<java.lang.Integer> getEndMinutes();

}
