package de.telranix.pasw.device.umg103plus.configuration.declaration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Factory für Konfigurations-Elemente.
 *
 * @param <T> Die Klasse des zu instanzierenden Objekts
 */
public interface IConfigItemFactory<T extends IConfigurationItem> {
    /**
     * Die Basis-Klasse des zu instanzierenden Objekts.
     * @return Klasse vom Typ <T>
     */
    Class<T> getConfigClass();

    /**
     * Liefert eine Instanz vom Typ <T>.
     * @return Instanz vom Typ <T>
     */
    T getItem();
}
