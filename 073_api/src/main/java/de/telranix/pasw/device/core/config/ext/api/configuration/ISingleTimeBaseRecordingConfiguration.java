package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Optional;
import java.util.Set;

/**
 * One time base's recording group: an enable flag and a time base chosen from getAvailTimeBases.
 * getOverAllHint returns an empty Optional, not null, when there is no hint.
 */
public interface ISingleTimeBaseRecordingConfiguration extends IConfigurationItem {

	/**
	 * Get the hint to the whole recording setting.
	 * @return the hint, empty if no hint is given
	 */
	public Optional<String> getOverAllHint();


	/**
	 * Get the enable checkbox for the entire group of settings for one time base
	 * @return the element holding the enabled state
	 */
	public Element<Boolean> getRecordEnabled();

	/**
	 * Get the time base setting
	 */
	@ElementSelectionSource(method = "getAvailTimeBases")
	public Element<TimeBaseValues> getTimeBaseSettings();

	/**
	 * @return The available time base settings for the UI
	 */
	public Set<TimeBaseValues> getAvailTimeBases();
}
