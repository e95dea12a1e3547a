/*
 * A sub-item over value list items. For each given value it exposes one element holding that
 * value's boundary and one holding its hysteresis, and the two PROP constants name these
 * properties.
 */
package de.telranix.pasw.configurationitems.spi.boundary;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IGenericConfigSubItem;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.value.core.api.IValue;

public interface IBoundaryConfigSubItem extends IGenericConfigSubItem<IValueListItem>
{
	public static final String PROP_BOUNDARY = "boundary"; //NOI18N
	public static final String PROP_HYSTERESIS = "hysteresis"; //NOI18N

	Element<Boundary> getBoundary( IValue irItem );

	Element<Double> getHysteresis( IValue irItem );
}
