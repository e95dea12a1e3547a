/*
 * Links a configuration item and its class to the element holding its time plan. The nested
 * Factory builds these links and reports whether time management is active.
 */
package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

public interface IScheduleConfigInfo
{
	public Class<? extends IConfigurationItem> getCfgItemClass();

	public IConfigurationItem getConfigItem();

	public Element<String> getTimeplanElement();

	public interface Factory
	{
		IScheduleConfigInfo create( Class<? extends IConfigurationItem> fqn, IConfigurationItem cfgItem, Element<String> timeplanElement );

		public boolean isTimeManagementActive();
	}
}
