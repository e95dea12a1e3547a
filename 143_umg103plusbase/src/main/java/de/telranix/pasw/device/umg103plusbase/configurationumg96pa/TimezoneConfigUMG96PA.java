/*
 * Time zone configuration item for this device that takes its behavior from BaseTimezone and adds
 * only the factory part, reporting ITimezone as its config class and itself as the item.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimezone;

public class TimezoneConfigUMG96PA
		extends BaseTimezone
		implements IConfigItemDefaultSetter, IConfigItemFactory<ITimezone> {

	@Override
	public Class<ITimezone> getConfigClass() {
		return ITimezone.class;
	}

	@Override
	public ITimezone getItem() {
		return this;
	}
}
