package de.telranix.pasw.device.services;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.storage.StorageException;

/**
 * The Mapper-Service takes care of providing persistent storage of mapping relations
 * established in the mapping-Wizard.
 */
public interface IInputMapperService {
    
    /**
     * Add mapping to the service
     * @param type Base of the mapping
     * @param name Name of the mapped type
     */
    public void addMapping(Types type, String name);

    /**
     * Get the mapping of a type
     * @param type Type, which mapping is searched for
     * @return The name mapped to type
     */
    public String getMapping(Types type);

    /**
     * Sync the caches with the permanent memory.
     */
    public void flush() throws StorageException;
}
