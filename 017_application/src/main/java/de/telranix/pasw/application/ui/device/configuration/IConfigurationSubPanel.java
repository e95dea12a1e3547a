/*
 * Contract for configuration sub-panels: an ITelranixPanel that also receives the IConfiguration
 * it shows.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.ui.ITelranixPanel;

public interface IConfigurationSubPanel extends ITelranixPanel
{
	public void setConfiguration(IConfiguration conf);
}
