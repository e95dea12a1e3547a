package de.telranix.pasw.device.core.api;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

/**
 * Device service, obtained through IDevice.getService, that keeps user values and global values,
 * each addressable by string id or by int value type.
 */
public interface IDeviceValueService extends IService {

    /**
     * This overload passes no ValueType; use the four-argument form when the value type is known.
     */
    public IUserValue addUserValue(String id, String name, String type);

    public List<IUserValue> getUserValues();

    public IUserValue getUserValue(String id);
    
    public IUserValue getUserValue(int valueType);

    public IUserValue addGlobalValue(String id, String name, String type);

    public List<IUserValue> getGlobalValues();

    public IUserValue getGlobalValue(String id);

    public IUserValue getGlobalOrUser(String id);
    
    public IUserValue getGlobalValue(int valueType);

    public void saveUserValues() throws StorageException;
    
    public IUserValue addUserValue(String id, String name, String type, ValueType valueType);

    /**
     * Adds a global value.
     * 
     * @param id Id of the value
     * @param name Name for the value
     * @param unit Unit of the value
     * @param valueType Type of the value
     * @return The added {@link IUserValue} instance.
     */
    public IUserValue addGlobalValue(String id, String name, String unit, ValueType valueType) ;
    
    /**
     * Invalidate Cached user values. Read data from storage again and
     * overwrite the cache.
     * 
     * @throws StorageException in case of accessing errors.
     */
    public void invalidateCache() throws StorageException;

    /**
     * Deletes an existing user value.
     * 
     * @param id The id of the value to delete.
     * @return True if the value could be deleted, false if not.
     * @throws StorageException 
     */
    public default boolean deleteUserValue(String id) throws StorageException {
        // By default nothing is deleted and false is returned. Only implementations that override
        // this can remove values.
        return false;
    }
}
