package de.telranix.pasw.device;

import de.telranix.pasw.device.storage.StorageException;

import java.util.List;

/**
 * The add methods only append to a temporary list. Nothing is kept until saveUserValues commits
 * it, which can fail with StorageException.
 */
public interface IDeviceValueService extends IService {

	/**
	 * adds a new user value (local value) to the temp list
	 *
	 * @param devicename
	 * @param uservalue
	 * @param unit
	 * @return the generated IUserValue
	 */
	public IUserValue addUserValue(String devicename, String uservalue, String unit);

	/**
	 * gets all added user values (will return an empty list if no values exist)
	 */
	public List<IUserValue> getUserValues();

	public IUserValue getUserValue(String name);

	public IUserValue getUserValue(int index);

	/**
	 * adds a new global value (generated value) to the temp list
	 *
	 * @param devicename
	 * @param globalValue
	 * @param unit
	 * @return the generated IUserValue
	 */
	public IUserValue addGlobalValue(String devicename, String globalValue, String unit);

	/**
	 * gets all added global values (will return an empty list if no values
	 * exist)
	 */
	public List<IUserValue> getGlobalValues();

	public IUserValue getGlobalValue(String name);

	public IUserValue getGlobalValue(int index);

	/**
	 * commits the user values
	 *
	 * @throws StorageException
	 */
	public void saveUserValues() throws StorageException;

	/**
	 * adds a new user value (local value) to the temp list
	 *
	 * @param devicename
	 * @param uservalue
	 * @param unit
	 * @param valueType
	 * @return the generated IUserValue
	 */
	public IUserValue addUserValue(String devicename, String uservalue, String unit, ValueType valueType);

	/**
	 * adds a new global value (generated value) to the temp list
	 *
	 * @param devicename
	 * @param globalValue
	 * @param unit
	 * @param valueType
	 * @return the generated IUserValue
	 */
	public IUserValue addGlobalValue(String devicename, String globalValue, String unit, ValueType valueType);

	/**
	 * Declared to throw StorageException, so callers must handle a storage failure here too.
	 */
	public void invalidateCache() throws StorageException;
}
