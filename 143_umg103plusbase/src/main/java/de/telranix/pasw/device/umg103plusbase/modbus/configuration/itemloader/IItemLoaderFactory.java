package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Hilfsklasse, um Load-Klassen zum Laden einer bestimmten Konfigurationsbasis vom Gerät zu erstellen.
 */
@Deprecated
public interface IItemLoaderFactory<T extends IConfigurationItem> extends de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory<T> {

}
