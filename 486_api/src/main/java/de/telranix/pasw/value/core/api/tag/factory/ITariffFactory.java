package de.telranix.pasw.value.core.api.tag.factory;

import de.telranix.pasw.value.core.api.tag.ITariff;

/**
 * Both methods return ITariff, which IValueBuilder.tariff() accepts directly.
 */
public interface ITariffFactory {
	/**
	 * Obtain a tariff tag with a given name.
	 * @param name Name of a tariff.
	 */
	public ITariff byName( String name );
	
	/**
	 * Obtain a tariff tag with a given index.
	 */
	public ITariff byIndex( int index );
}
