package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;

/**
 * Marker interface to allow other programmer to create new dialogs for {@link IConfigSubItemTimerange} instances.
 */
public interface IConfigSubComponentFactoryTimerange extends IConfigSubComponentFactory {
}
