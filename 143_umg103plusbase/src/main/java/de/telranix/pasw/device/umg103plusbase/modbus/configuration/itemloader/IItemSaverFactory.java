package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Hilfsklasse, um Save-Klassen zum Speichern einer bestimmten Konfigurationsbasis auf das Gerät zu erstellen.
 */
@Deprecated
public interface IItemSaverFactory<T extends IConfigurationItem> extends de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory<T> {

}
