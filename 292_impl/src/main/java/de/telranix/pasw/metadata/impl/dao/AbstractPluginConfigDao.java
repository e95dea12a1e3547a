package de.telranix.pasw.metadata.impl.dao;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.metadata.api.entity.IAbstractDao;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.impl.entity.AbstractPersistedEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Abstract base class for creating Dao(s). Daos provide CRUD functionality for entities of the database. In this case, the config of the plugin will be used as a "storage".
 *
 * @param <T> Type of entries which are supposed to be stored.
 */
@SuppressWarnings("WeakerAccess")
public abstract class AbstractPluginConfigDao<T extends IAbstractPersistedEntity> implements IAbstractDao<T> {
	private static final Logger LOGGER = Logger.getLogger(AbstractPluginConfigDao.class.getName());

	/**
	 * One shared mapper; the Jdk8Module lets Optional-typed entity properties read and write as
	 * plain values or null.
	 */
	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
	static {
		OBJECT_MAPPER.registerModule(new Jdk8Module());
	}

	/**
	 * The plugin access wrapper.
	 */
	private final IPluginConfiguration m_PluginConfig;
	/**
	 * Name of the table which to use.
	 */
	private final String m_TableName;
	/**
	 * The class of the generic type T
	 */
	private final Class<? extends T> m_TheClass;

	public AbstractPluginConfigDao(IPluginConfiguration pluginConfiguration, Class<? extends T> theClass, String tableName) {
		this.m_PluginConfig = pluginConfiguration;
		this.m_TheClass = theClass;
		this.m_TableName = tableName;
		try {
			// Guarantees the table holds at least "[]", so later reads always parse a JSON array;
			// failure aborts construction.
			createConfigIfItDoesNotExist();
		} catch (StorageException | JsonProcessingException e) {
			LOGGER.log(Level.SEVERE, "Unable to initialize metadata plugin configuration for table '" + tableName + "'.");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Initializes the config with an empty json list
	 */
	private synchronized void writeEmptyListToConfig() throws JsonProcessingException, StorageException {
		m_PluginConfig.writeConfiguration(m_TableName, OBJECT_MAPPER.writeValueAsString(new ArrayList<>()));
	}

	/**
	 * Creates a entry for a table if it does not exist
	 */
	private synchronized void createConfigIfItDoesNotExist() throws StorageException, JsonProcessingException {
		if (m_PluginConfig.getConfiguration(m_TableName) == null) {
			writeEmptyListToConfig();
		}
	}

	/**
	 * Gets all entries of the plugin configuration.
	 *
	 * @param theClass The class to map the json entries to
	 * @return Entries from the plugin configuration.
	 */
	private synchronized <TEntity> Collection<TEntity> getAllEntitiesFromConfig(Class theClass) throws StorageException, JsonProcessingException {
		String json = m_PluginConfig.getConfiguration(m_TableName);
		// Jackson materialises a List type as a mutable ArrayList, which the callers rely on when
		// they add to the result.
		JavaType type = OBJECT_MAPPER.getTypeFactory().constructCollectionType(List.class, theClass);
		return OBJECT_MAPPER.readValue(json, type);
	}

	/**
	 * Gets all entries of the plugin configuration.
	 *
	 * @return Entries from the plugin configuration.
	 */
	private synchronized <TEntity> Collection<TEntity> getAllEntitiesFromConfig() throws StorageException, JsonProcessingException {
		return getAllEntitiesFromConfig(m_TheClass);
	}

	/**
	 * Writes a list of entities to the table
	 *
	 * @param entities The entities to write
	 */
	private synchronized void writeToConfig(Collection<T> entities) throws StorageException, JsonProcessingException {
		m_PluginConfig.writeConfiguration(m_TableName, OBJECT_MAPPER.writeValueAsString(entities));
	}

	/**
	 * Adds a entry to a table
	 *
	 * @param entity The entity to add
	 */
	private synchronized Collection<T> addEntityToConfig(T entity) throws StorageException, JsonProcessingException {
		// Read, append and write back happen under this instance's lock, so concurrent calls on
		// the same DAO cannot lose each other's additions. No duplicate-id check is made, so the
		// table can end up with two entries sharing an id.
		Collection<T> all = getAllEntitiesFromConfig();
		all.add(entity);
		writeToConfig(all);

		return all;
	}

	/**
	 * Adds multiple entries to a table
	 *
	 * @param entries The entitires to add
	 */
	private synchronized Collection<T> addEntriesToConfig(Collection<T> entries) throws StorageException, JsonProcessingException {
		Collection<T> all = getAllEntitiesFromConfig();
		all.addAll(entries);
		writeToConfig(all);

		// Returns only the entries passed in, whereas addEntityToConfig returns the whole table.
		return entries;
	}

	/**
	 * Removes an entity from the table config by a given id
	 *
	 * @param id The id to identify the entity
	 * @return The filtered list
	 */
	private synchronized Collection<T> removeEntityFromConfigById(String id) throws StorageException, JsonProcessingException {
		Collection<T> filteredEntries = this.<T>getAllEntitiesFromConfig()
				.stream()
				.filter(it -> !Objects.equals(it.id(), id))
				.collect(Collectors.toList());
		m_PluginConfig.writeConfiguration(m_TableName, OBJECT_MAPPER.writeValueAsString(filteredEntries));

		return filteredEntries;
	}

	/**
	 * Removes an entity from the table config by a given id
	 *
	 * @param ids The ids to identify the entity
	 * @return List with entries which are now remove
	 */
	private synchronized Collection<T> removeEntityFromConfigByIds(Collection<String> ids) throws StorageException, JsonProcessingException {
		Set<T> removedEntries = new HashSet<>();
		// A null id collection removes nothing, but the unchanged table is still written back.
		Set<String> idSet = ids == null ? null : new HashSet<>(ids);
		Collection<T> allEntities = getAllEntitiesFromConfig();
		Collection<T> filteredEntries = allEntities
				.stream()
				.filter(it -> {
					if (idSet != null && idSet.contains(it.id())) {
						// Collected in a HashSet, so entities that are equal by equals/hashCode
						// appear once and the returned order is unspecified.
						removedEntries.add(it);
						return false;
					}

					return true;
				})
				.collect(Collectors.toList());

		writeToConfig(filteredEntries);
		return removedEntries;
	}

	/**
	 * Extracts the column-val of the json-object
	 *
	 * @param json   The json to extract the value
	 * @param column The name of the attribute
	 * @return The value of the attribute
	 */
	private synchronized Optional<String> getColumnValueOfJsonObjectAsString(String json, String column) throws JsonProcessingException {
		ObjectMapper mapper = new ObjectMapper();
		JsonNode columnNode = mapper.readTree(json).get(column);

		// Values are compared as text, so a number 5 yields "5" and a boolean yields "true"; only
		// a JSON null maps to empty.
		return columnNode.getNodeType() == JsonNodeType.NULL ? Optional.empty() : Optional.of(columnNode.asText());
	}

	@Override
	public synchronized T createEntry(T entry) {
		try {
			// An entity that serialises to "{}" has no properties worth storing and is rejected
			// here; the caller then receives null.
			if (!isEntityMappableToJsonString(entry)) {
				throw new IllegalStateException("The serialized json for the entity of type %s to be written seems to be empty.".formatted(entry.getClass().getName()));
			}

			addEntityToConfig(entry);
			return entry;
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to create entries.", ex);
			return null;
		}
	}

	public synchronized Collection<T> createEntries(Collection<? extends T> entries) {
		// Entries that cannot be serialised are dropped without error, so the returned collection
		// may be smaller than the input.
		Collection<T> mappableEntries = entries
				.stream()
				.filter(AbstractPluginConfigDao::isEntityMappableToJsonString)
				.collect(Collectors.toList());
		try {
			return addEntriesToConfig(mappableEntries);
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to create entries.", ex);
			return Collections.emptyList();
		}
	}

	/**
	 * Reads all entries which does have a database-null-value in a specific {@code column} of the database json-object
	 *
	 * @param column the column to search in the json-object
	 * @return Collection of entries found in the plugin-config
	 */
	public synchronized Collection<T> readEntriesWhereColumnIsNull(String column) {
		// The predicate names the entries to skip: here every entry whose column holds a non-null
		// value is skipped.
		return readEntriesSkipOnPredicate(column, null,
				(columnVal, compareObject) -> columnVal.isPresent());
	}

	public synchronized Collection<T> readEntriesWhereColumnIsNotEmpty(String column) {
		// Only a JSON null counts as empty here; an empty string is present and is kept.
		return readEntriesSkipOnPredicate(column, null,
				(columnVal, compareObject) -> columnVal.isEmpty()
		);
	}

	public synchronized Collection<T> readEntriesWhereColumnIs(String column, String value) {
		return readEntriesSkipOnPredicate(
				column,
				value,
				(
						(columnVal, compareObject) -> (columnVal.isPresent() && !columnVal.get().equals(compareObject))
								|| (columnVal.isEmpty() && compareObject != null)
				)
		);
	}

	public synchronized Collection<T> readEntriesWhereColumnIsIn(String column, Collection<String> values) {
		// A null values collection skips every entry, giving an empty result; entries with a null
		// column never match.
		HashSet<String> valuesSet = values == null ? null : new HashSet<>(values);
		return readEntriesSkipOnPredicate(column, valuesSet,
				(
						(columnVal, compareObject) -> compareObject == null
								|| (columnVal.isPresent() && !compareObject.contains(columnVal.get()))
								|| columnVal.isEmpty()
				)
		);
	}

	@Override
	public synchronized Collection<T> readAllEntries() {
		try {
			return getAllEntitiesFromConfig();
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to read all entries.", ex);
			// An empty result on failure cannot be told apart from an empty table.
			return Collections.emptyList();
		}
	}

	public synchronized Optional<T> readEntry(String id) {
		try {
			return this.<T>getAllEntitiesFromConfig()
					.stream()
					.filter(it -> Objects.equals(it.id(), id))
					.findFirst();
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to read entry with id " + id + ".", ex);
			return Optional.empty();
		}
	}

	public synchronized Collection<T> readEntries(Collection<String> ids) {
		try {
			return this.<T>getAllEntitiesFromConfig()
					.stream()
					.filter(it -> ids.contains(it.id()))
					.collect(Collectors.toList());
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to read entries with ids " + ids + ".", ex);
			return Collections.emptyList();
		}
	}

	@Override
	public synchronized T updateEntry(T entry) {
		try {
			Collection<T> all = getAllEntitiesFromConfig();
			// Returns the argument whether or not the write happened; a missing id or storage
			// failure is visible only in the log.
			boolean isEntryExisting = all.stream().anyMatch(it -> Objects.equals(it.id(), entry.id()));
			if (!isEntryExisting) {
				throw new IllegalArgumentException("Entity with ID '" + entry.id() + "' does not exist.");
			}

			Collection<T> patched = all
					.stream()
					.filter(it -> !Objects.equals(it.id(), entry.id()))
					.collect(Collectors.toList());
			// The replaced entry moves to the end of the list, so stored order changes on each
			// update.
			patched.add(entry);
			writeToConfig(patched);
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to update entry with id '%s' of class '%s'.".formatted(entry.id(), m_TheClass.getName()), ex);
		}

		return entry;
	}

	public synchronized Collection<T> updateEntries(Collection<? extends T> entries) {
		Collection<T> mappableEntries = entries
				.stream()
				.filter(AbstractPluginConfigDao::isEntityMappableToJsonString)
				.collect(Collectors.toList());
		try {
			return updateEntriesToConfig(mappableEntries);
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to create entries.", ex);
			return Collections.emptyList();
		}
	}

	/**
	 * Replaces all entries in the plugin-config configuration with a certain value where ID equals to ID of T.
	 *
	 * @param entries The new entry.
	 * @return The updated entries.
	 * @throws JsonProcessingException If unable to parse the object to string.
	 * @throws StorageException        If any other exception occurs while writing to the to the plugin-config.
	 */
	private synchronized Collection<T> updateEntriesToConfig(Collection<T> entries) throws StorageException, JsonProcessingException {
		// Input entries whose id is not already stored are ignored, and if the input repeats an
		// id, the first occurrence wins. Updated entries are appended at the end in table order,
		// and only these are returned.
		ArrayList<T> toUpdateEntries = new ArrayList<>();
		Collection<T> filteredEntries = this.<T>getAllEntitiesFromConfig()
				.stream()
				.filter(entry -> {
					Optional<T> existingUpdateEntry = entries
							.stream()
							.filter(it -> Objects.equals(it.id(), entry.id()))
							.findFirst();

					existingUpdateEntry.ifPresent(toUpdateEntries::add);
					return existingUpdateEntry.isEmpty();
				})
				.collect(Collectors.toList());
		filteredEntries.addAll(toUpdateEntries);

		writeToConfig(filteredEntries);
		return toUpdateEntries;
	}

	public synchronized boolean deleteEntry(String id) {
		try {
			removeEntityFromConfigById(id);
			return true;
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to delete entry with id '%s' of class '%s'.".formatted(id, m_TheClass.getName()), ex);
			return false;
		}
	}

	public synchronized Collection<String> deleteEntries(Collection<String> ids) {
		try {
			return removeEntityFromConfigByIds(ids)
					.stream()
					.map(IAbstractPersistedEntity::id)
					.collect(Collectors.toList());
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to delete entries with ids { %s } of class %s.".formatted(String.join(" | ", ids), m_TheClass.getName()), ex);
			// An empty result on failure cannot be told apart from "no id matched".
			return Collections.emptySet();
		}
	}

	public synchronized Collection<String> deleteAll() {
		List<String> ret = new ArrayList<>();
		try {
			// Read as the base entity type, since only ids are needed; the read comes first so the
			// removed ids can still be reported after the table is emptied.
			Collection<IAbstractPersistedEntity> entries = getAllEntitiesFromConfig(AbstractPersistedEntity.class);
			writeEmptyListToConfig();
			return entries
					.stream()
					.map(IAbstractPersistedEntity::id)
					.collect(Collectors.toList());
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Unable to deleteAll.", ex);
			// Empty on any failure, including when the table was already cleared but reading the
			// ids had succeeded.
			return ret;
		}
	}

	/**
	 * Inserts a raw ObjectNode into the config. It could lead to unexpected behaviour if attributes do not match to Entity-Class for serialisation. Furthermore, IDs of inserted
	 * entities could be duplicated. Only use if you know what you are doing!
	 *
	 * @param node The node to insert
	 */
	private synchronized void insertRawNode(ObjectNode node) throws StorageException, JsonProcessingException {
		String data = m_PluginConfig.getConfiguration(m_TableName);
		List<JsonNode> newEntities = new ArrayList<>();

		ObjectMapper mapper = new ObjectMapper();
		JsonNode entities = mapper.readTree(data);
		entities.forEach(newEntities::add);
		// Appended as-is without mapping through the entity class or checking ids.
		newEntities.add(node);

		String newData = mapper.writeValueAsString(newEntities);
		m_PluginConfig.writeConfiguration(m_TableName, newData);
	}

	/**
	 * Inserts a raw resource into the config. It could lead to unexpected behaviour if attributes do not match to Entity-Class for serialisation. Furthermore, IDs of inserted
	 * entities could be duplicated. Only use if you know what you are doing!
	 *
	 * @param input The values to insert
	 */
	public void insertRawEntry(Map<String, Object> input) {
		ObjectNode node = new ObjectMapper().createObjectNode();
		// Values are kept as POJO nodes and only serialised when the table is written.
		input.forEach(node::putPOJO);

		try {
			insertRawNode(node);
		} catch (StorageException | JsonProcessingException e) {
			LOGGER.log(Level.SEVERE, "Unable to insert raw entry '%s'.".formatted(node), e);
		}
	}

	/**
	 * Checks if a json object already does have an attribute
	 *
	 * @param fieldName The name of the field to check
	 * @return True, if the object does have the attribute, otherwise false
	 */
	private synchronized boolean hasField(String fieldName) throws StorageException, JsonProcessingException {
		String data = m_PluginConfig.getConfiguration(m_TableName);
		ObjectMapper mapper = new ObjectMapper();
		JsonNode entities = mapper.readTree(data);
		return Stream.of(entities).anyMatch(it -> it.has(fieldName));
	}

	/**
	 * Modifies all object in an config
	 *
	 * @param objectModifier The modifier to change all objects
	 */
	private synchronized void modifyAll(Function<ObjectNode, ObjectNode> objectModifier) throws StorageException, JsonProcessingException {
		String data = m_PluginConfig.getConfiguration(m_TableName);
		List<JsonNode> newEntities = new ArrayList<>();

		ObjectMapper mapper = new ObjectMapper();
		JsonNode entities = mapper.readTree(data);
		// Every stored element must be a JSON object; any other node type makes the cast throw.
		entities.forEach(it -> newEntities.add(objectModifier.apply((ObjectNode) it)));

		String newData = mapper.writeValueAsString(newEntities);
		m_PluginConfig.writeConfiguration(m_TableName, newData);
	}

	public void addNewFieldOfTypeBooleanToAllEntries(String fieldName, boolean value) {
		try {
			if (hasField(fieldName)) {
				// Thrown inside the try but not matched by its catch, so it reaches the caller.
				throw new IllegalArgumentException("Field " + fieldName + " already exists.");
			}

			modifyAll(object -> {
				object.put(fieldName, value);
				return object;
			});
		} catch (StorageException | JsonProcessingException e) {
			LOGGER.log(Level.SEVERE, "Unable to add new field '%s' to entries".formatted(fieldName), e);
		}
	}

	public void addNewFieldOfTypeIntegerToAllEntries(String fieldName, Integer value) {
		try {
			if (hasField(fieldName)) {
				throw new IllegalArgumentException("Field " + fieldName + " already exists.");
			}

			modifyAll(object -> {
				// A null Integer is stored as JSON null.
				object.put(fieldName, value);
				return object;
			});
		} catch (StorageException | JsonProcessingException e) {
			LOGGER.log(Level.SEVERE, "Unable to add new field '%s' to entries".formatted(fieldName), e);
		}
	}

	/**
	 * Predicate to check if an entry can be mapped to a json string
	 *
	 * @param entry The entity to map
	 * @return true, when the entry can be mapped, otherwise false
	 */
	private static synchronized <T extends IAbstractPersistedEntity> Boolean isEntityMappableToJsonString(T entry) {
		try {
			String json = OBJECT_MAPPER.writeValueAsString(entry);
			return !json.isEmpty() && !json.equals("{}");
		}
		catch (JsonProcessingException ex) {
			LOGGER.log(Level.SEVERE, "Unable to convert the entity of type %s with id %s to json String".formatted(entry.getClass().getName(), entry.id()), ex);
			return false;
		}
	}

	/**
	 * Predicate provider for searching entries
	 *
	 * @param column        the column to check
	 * @param compareObject the value of the column to check
	 * @param predicate     the predicate to filter the entity
	 * @param <U>           the type of the value (database-json)
	 * @return A list with entries which do not match the predicate
	 */
	private synchronized <U> Collection<T> readEntriesSkipOnPredicate(String column, U compareObject, BiPredicate<Optional<String>, U> predicate) {
		Collection<T> ret = new ArrayList<>();

		try {
			Collection<T> all = getAllEntitiesFromConfig();
			all.forEach(it -> {
				try {
					// Each entity is reserialised so the column is looked up by its JSON property
					// name, not the Java field name.
					String json = OBJECT_MAPPER.writeValueAsString(it);
					if (column != null) {
						Optional<String> columnVal = getColumnValueOfJsonObjectAsString(json, column);
						// A null column or predicate returns every entry.
						if (predicate != null && predicate.test(columnVal, compareObject)) {
							return;
						}
					}

					ret.add(it);
				} catch (JsonProcessingException ex) {
					// An entry that cannot be serialised is skipped; the rest are still returned.
					LOGGER.log(Level.SEVERE, "Unable to parse entry: " + it, ex);
				}
			});
		} catch (Exception ex) {
			// On a read failure the result is whatever was collected so far.
			LOGGER.log(Level.SEVERE, "Unable to readAllEntries.", ex);
		}

		return ret;
	}
}
