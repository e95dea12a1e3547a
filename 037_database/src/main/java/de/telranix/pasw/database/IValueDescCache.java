package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Caches value ids and their time limits per value type and device. setConnection has to be called
 * before any method that documents a StorageException for an unset connection. getValueID returns
 * -1 when no id exists. insertValueID does not check for an existing id, so call it only after
 * getValueID returned -1, or a duplicate id may be inserted. resetTimeCache and
 * invalidateDescriptionCache clear separate caches, so clearing one leaves the other loaded.
 */
public interface IValueDescCache {

  /**
   * Return the ValueID for a specific value type and device.
   * 
   * @param type The type of the value.
   * @param device The device.
   * @param interval The interval or normal values to search for. Parameter for the compatibility with the encryptedEnergy values.
   * @return The id of the value type or -1 if the value type hasn't been found.
   * @throws StorageException if the connection wasn't set.
   * @see #setConnection(java.sql.Connection)
   */
  int getValueID(ValueType type, int device, boolean interval) throws StorageException;

  /**
   * Insert a new value id for the value type and device. The value hasn't been existing yet.
   * <ul>
   * <li>ToDo: This method doesn't check if the id already exists.</li>
   * </ul>
   * 
   * @param type The type of the value.
   * @param device The device.
   * @param interval The interval or normal values to search for. Parameter for the compatibility with the encryptedEnergy values.
   * @return The id for the value type.
   * @throws StorageException if the connection wasn't set or the insert statement fails.
   * @see #setConnection(java.sql.Connection)
   */
  default int insertValueID(ValueType type, int device, boolean interval) throws StorageException {
    return insertValueID(type, device, interval, ValuePrecision.Float);
  }

  /**
   * Return the ValueID for a specific value type, timebase and precision.
   *
   * @return The id of the value type or -1 if the value type hasn't been found.
   * @throws StorageException if the connection wasn't set.
   */
  default int getValueID(ValueType type, int timebase, boolean online, ValuePrecision precision) throws StorageException {
    return getValueID(type, timebase, online);
  }

  /**
   * Insert a new value id for the value type, timebase and precision.
   *
   * @return The id for the value type.
   * @throws StorageException if the connection wasn't set or the insert statement fails.
   */
  default int insertValueID(ValueType type, int timebase, boolean online, ValuePrecision precision) throws StorageException {
    return insertValueID(type, timebase, online);
  }

  /**
   * The value id together with the precision it is stored with.
   *
   * @return the properties of the first precision that has a value id, or null if there is none.
   * @throws StorageException if the connection wasn't set.
   */
  default ValueIdProperties getValueIdProperties(ValueType type, int timebase, boolean online) throws StorageException {
    for (ValuePrecision precision : ValuePrecision.values()) {
      final int valueId = getValueID(type, timebase, online, precision);
      if (valueId >= 0) {
        return ValueIdProperties.builder().valueId(valueId).precision(precision).build();
      }
    }
    return null;
  }

  /**
   * Gets the value descriptions for all value id's.
   * 
   * @return The value descriptions.
   */
  List<ValueDescription> getValueDescriptions();

  /**
   * Gets the value descriptions the device holds itself, without those of a base device.
   *
   * @return The value descriptions.
   */
  default List<ValueDescription> getDeviceOwnedValueDescriptions() {
    return getValueDescriptions();
  }

  /**
   * Gets the value descriptions for the specified value objects. 
   * <bf>ToDo: This function doesn't loads the missing descriptions.</bf>
   * <bf>ToDo: This function doesn't find descriptions that aren't equal with the value id (e.g. for different devices).</bf>
   * 
   * @param values The Values for which the descriptions should be returned.
   * @return The value descriptions for the values or an empty list if all descriptions aren't available.
   */
  List<ValueDescription> getValueDescriptions(Values values);
  
  /**
   * Gets the ValueTimeCache with the latest time limits.
   * If the value is in the cache or can be found in the database, the value will be returned otherwise stored in the cache.
   *
   * @param valueID The value id.
   * @return The ValueTimeCache with the latest time limits.
   * @throws StorageException if the connection wasn't set or the database has a problem to fetch the data.
   * @see #setConnection(java.sql.Connection) 
   */
  public ValueTimeCache getValueTimeCache(int valueID) throws StorageException;
  
  /**
   * Resets the value time cache. The cache is cleared and the "timesLoaded" property is set to false.
   * 
   * @see #getValueTimeCache(int) 
   */
  public void resetTimeCache();
  
  /**
   * Updates the value times store when the new values are stored in the database.
   *
   * @param valueID The value id.
   * @param times The time range of the new stored values.
   * @throws StorageException if the connection wasn't set or the database has a problem to store the data.
   * @see #setConnection(java.sql.Connection) 
   */
  public void updateTimesStore(int valueID, TimeRange times) throws StorageException;

  /**
   * Standard ValueTimes updateTimesStore calls save a lot of time on his own, wherefore this method here.
   * Saves a map of ValueTimesCaches to the database. If a time for the valueID is non-time (the
   * object is null or equal to its default object) the time won't be set in the database (eg. for
   * the delete-mechanic).
   *
   * @param map The map of ValueTimesCache with the value id's which corresponds to them.
   * @throws StorageException The connection wasn't set or the database has a problem with storing the data.
   * @see #setConnection(java.sql.Connection)
   */
  public void saveTimeCache(Map<Integer, ValueTimeCache> map) throws StorageException;

  /**
   * Sets the connection for the cache to the databse. This will setup the ValueTime objects as well as the value id objecis.
   * 
   * @param con The connection to the databse.
   */
  void setConnection(Connection con);

  /**
   * Invalidates the description cache and deletes all loaded values. Note that
   * the value description cache has no problems so often that you really want
   * to use this method.
   */
  void invalidateDescriptionCache();

  /**
   * A value id and the precision its values are stored with.
   */
  interface IValueIdProperties {
    ValuePrecision getPrecision();

    int getValueId();
  }
}
