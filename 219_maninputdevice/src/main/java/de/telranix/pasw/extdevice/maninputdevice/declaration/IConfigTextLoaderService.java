package de.telranix.pasw.extdevice.maninputdevice.declaration;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * Service providing access to loading the configuration text.
 */
public interface IConfigTextLoaderService extends IService {

    /**
     * Loads the configuration text and returns it.
     *
     * @return The configuration text.
     * @throws StorageException If an error occured on loading the config text.
     */
    public String getConfigText() throws StorageException;

    /**
     * Stores the configuration text.
     *
     * @param configText The configuration text.
     * @throws StorageException If an error occured on saving the config text.
     */
    public void saveConfigText(String configText) throws StorageException;

}
