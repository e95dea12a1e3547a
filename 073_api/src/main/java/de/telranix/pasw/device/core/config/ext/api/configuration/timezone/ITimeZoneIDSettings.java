package de.telranix.pasw.device.core.config.ext.api.configuration.timezone;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.List;

/**
 * Settings for time zone properties that are required by the device
 */
public interface ITimeZoneIDSettings extends IConfigurationItem
{
	/**
	 * @return The list of supported time zones
	 */
	@IgnoreForElementExtractor
	List<ITimeZoneID> getSupportedTimeZones();

	/**
	 * @return The currently selected time zone
	 */
	@ElementSelectionSource(method = "getSupportedTimeZones")
	public Element<ITimeZoneID> getSelectedTimeZone();
}
