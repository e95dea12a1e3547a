package de.telranix.pasw.device.core.status.api;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.util.Set;

/**
 * Returns the current state of the given items
 *
 */
public interface IBaseStateService<K, T> extends IService {
    /**
     * @return the items supported by this service
     */
    Set<K> getSupportedItems();

    /**
     * Fetches the state of the given item from the device
     *
     * @param item The item for which the current state is to be fetched.
     * @return The current state of the given item
     * @throws IOException when fetching state from device is unsuccessful
     */
    T getValue(K item) throws IOException;
}
