package de.telranix.pasw.metadata.api.entity;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

/**
 * Interface for a CrUD Dao that is capable of reading, creating, updating and deleting entries in a
 * persistent storage.
 *
 * @param <T> The persisted entity type that this dao provides.
 */
public interface IAbstractDao<T> {

  /**
   * Takes an input entity, stores it in the database and returns a copy of the entity that was
   * updated to contain all values that were persisted.
   *
   * @param entityInputDTO The input entity to create in the database.
   * @return A copy of the entity that was updated to contain all persisted values.
   */
  T createEntry(final T entityInputDTO);

  /**
   * Stores multiple input entities in the database. The entities will be returned as a Collection.
   *
   * @param entityInputDTOCollection The input entities.
   * @return A copy of the input entities that were updated to contain all persisted values.
   */
  Collection<T> createEntries(final Collection<? extends T> entityInputDTOCollection);

  /**
   * Reads all entries for which the given fieldName is set to 'null'.
   *
   * @param fieldName The fieldName to filter for.
   * @return A Collection of entries for which the given field is null.
   */
  Collection<T> readEntriesWhereColumnIsNull(String fieldName);

  /**
   * Reads all entries for which the given fieldName is NOT set to 'null'.
   *
   * @param fieldName The fieldName to filter for.
   * @return A Collection of entries for which the given field is not null.
   */
  Collection<T> readEntriesWhereColumnIsNotEmpty(String fieldName);

  /**
   * Reads all entries for which the given filterValue is contained in the field with the given
   * name.
   *
   * @param fieldName The fieldName to filter for.
   * @param filterValue The value that needs to be contained in the field with the given name.
   * @return A Collection of entries for which the given filterValue is contained in the field.
   */
  Collection<T> readEntriesWhereColumnIs(String fieldName, String filterValue);

  /**
   * Reads all entries for which the field with the given name contains one of the given values.
   *
   * @param fieldName The fieldName to filter for.
   * @param filterValues The values to filter for.
   * @return A Collection of entries for which one of the given filterValues is contained in the
   *     field.
   */
  Collection<T> readEntriesWhereColumnIsIn(String fieldName, Collection<String> filterValues);

  /**
   * @return A collection of all entries.
   */
  Collection<T> readAllEntries();

  /**
   * Takes an ID and returns an optional wrapped entry that matches that ID. If no entry matches,
   * returns an empty optional instead.
   *
   * @param id The ID to filter entities with.
   * @return An Optional wrapping either an entry or nothing.
   */
  Optional<T> readEntry(final String id);

  /**
   * Takes an Collection of IDs and returns a Collection of entries that match those IDs. If no
   * entity matches, the resulting collection will contain no entry.
   *
   * @param ids The IDs to filter entities with.
   * @return A Collection of the matching entries.
   */
  Collection<T> readEntries(Collection<String> ids);

  /**
   * Takes an input entity, updates the persisted values with this entity and returns a copy of the
   * resulting entity with all the persisted values.
   *
   * @param entityInputDTO The entity to update.
   * @return A copy of the updated entity that contains all persisted values.
   */
  T updateEntry(final T entityInputDTO);

  /**
   * This is equivalent to calling updateEntry on each entry.
   *
   * @param entityInputDTOCollection The entities to update.
   * @return A copy of the updated entities where all persisted values are set.
   */
  Collection<T> updateEntries(final Collection<? extends T> entityInputDTOCollection);

  /**
   * (Try to) delete the entry that matches the given ID.
   *
   * @param id The ID to search for.
   * @return Whether an entry was deleted.
   */
  boolean deleteEntry(final String id);

  /**
   * (Try to) delete all entries that match the given IDs.
   *
   * @param ids The IDs to search for.
   * @return All IDs that were removed as a collection.
   */
  Collection<String> deleteEntries(final Collection<String> ids);

  /**
   * (Try to) MASS-delete all entries of the table.
   *
   * @return All IDs that were removed as a collection.
   */
  Collection<String> deleteAll();

  /**
   * Insert a raw entry into the database. No verification is done on the map and its entries before
   * the insert. The id has to be the key and it expects a value for it.
   *
   * @param rawEntry The entry to insert into the database
   */
  void insertRawEntry(final Map<String, Object> rawEntry);

  /**
   * Add a new field of type Boolean to all entries in the database. This does not check if the
   * entry exists. It uses a default value for the new field.
   *
   * @param fieldName The name of the new field
   * @param defaultValue The default value the new field gets
   */
  void addNewFieldOfTypeBooleanToAllEntries(String fieldName, boolean defaultValue);

  /**
   * Add a new field of type Integer to all entries in the database. This does not check if the
   * entry exists. It uses a default value for the new field.
   *
   * @param fieldName The name of the new field
   * @param defaultValue The default value the new field gets
   */
  void addNewFieldOfTypeIntegerToAllEntries(String fieldName, Integer defaultValue);
}
