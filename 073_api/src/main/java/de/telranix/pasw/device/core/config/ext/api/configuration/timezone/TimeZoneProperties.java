package de.telranix.pasw.device.core.config.ext.api.configuration.timezone;

/**
 * Provides constants for properties that are relevant for time zone support in a device
 */
public final class TimeZoneProperties
{

	/**
	 * Constructor for constant class.
	 */
	private TimeZoneProperties() {
	}


	/** Property ID of the code of the supported time zones */
	public static final String PROPERTY_SUPPORTED_TIMEZONES = "TIME_SUPPORTED_TIMEZONE_IDS";
	/** Property ID of the selected time zone */
	public static final String PROPERTY_SELECTED_TIMEZONE = "TIME_SELECTED_TIMEZONE_ID";
}
