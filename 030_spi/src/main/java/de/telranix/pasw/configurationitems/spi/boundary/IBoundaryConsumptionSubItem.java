/*
 * Adds a per-value element that selects the date scale used as the consumption time frame;
 * PROP_TIMEFRAME names this property.
 */
package de.telranix.pasw.configurationitems.spi.boundary;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.api.IValue;

public interface IBoundaryConsumptionSubItem extends IBoundaryConfigSubItem
{
	public static final String PROP_TIMEFRAME = "time frame for consumption"; //NOI18N

	Element<DateScaleEnum> getConsumptionTimeFrame( IValue value );
}
