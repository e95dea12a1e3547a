package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * {@code IConfigurationItemEmail}
 * Represents the e-mail configuration item that holds the recipients.
 */
public interface IConfigurationItemEmail extends IConfigurationItem {

	public static final String PROPERTY_RECIPICENTS = "Recipients";

	/**
	 * Recipients are held as one String-typed configuration element.
	 */
	public Element<String> getRecipients();

}
