package de.telranix.pasw.device.core.service.api.services.devicemetainformations;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.Map;

/**
 * Device service that stores settings per meta data item in the database.
 *
 * @param <K> type of the meta data items
 */
public interface IDeviceMetaDataPersistService<K extends IMetaDataInfoItem> extends IService {

    /**
     * Adds the settings of an item that has no settings yet.
     */
    void addItemSettings(K item, String settings);

    /**
     * Replaces the settings of an item.
     */
    void changeItemSettings(K item, String settings);

    /**
     * @return the settings of the item, null if there are none
     */
    String getItemSettings(K item);

    /**
     * @return all items with their settings
     */
    Map<K, String> getSettings();

    /**
     * Writes the settings to the database.
     *
     * @throws StorageException if writing fails
     */
    void flush() throws StorageException;
}
