package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * Cfg Item, das eine Übersichtsseite hat
 */
public interface IConfigurationItemSummary extends IConfigurationItem
{

	/**
	 * Übersichtsliste der Einstellung.
	 *
	 * @return summary
	 */
	String getSummary();

}
