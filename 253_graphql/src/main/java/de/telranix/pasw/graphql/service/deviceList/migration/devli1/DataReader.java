/*
 * Reads one project's stored device-list settings and turns them into the old favorite, column,
 * sorting, filter and folder objects. The data comes from two plugin configuration namespaces in
 * the project's database, plus the attributes of users in the security realm. Each collection
 * getter finds every key in the device-list namespace that contains a fixed fragment, reads each
 * value and parses it as JSON. Entries that fail to read or parse are logged and dropped. The
 * namespaces are opened lazily on first use and then reused by the same instance, while the static
 * user and date-range helpers need no project at all.
 */
package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.model.entity.securityRealm.SecurityRealmRetriever;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.ColumnRef;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.Favorite;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.Filter;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.Folder;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IColumnRef;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IDateRange;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IFavorite;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IFilter;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IFolder;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.ISorting;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.Sorting;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.openide.util.Pair;

/**
 * Instance methods read through the project's database, so one reader serves exactly one project.
 */
class DataReader {
    private static final Logger LOGGER = Logger.getLogger(DataReader.class.getName());
    private static final String PLUGIN_CONFIG_NAME = "SPA-DEVICE-LIST";
    private static final String PLUGIN_CONFIG_NAME_TEMPLATES = "gve-templates";

    /**
     * Name of the user attribute whose value is the date range as JSON.
     */
    private static final String USER_PERSISTENCE_KEY_DATERANGE = "Telranix-SPA-DeviceList-DateRange";

    private final IProject m_project;

    DataReader(IProject project) {
        m_project = project;
    }

    /**
     * Key fragments matched by substring, so a stored key such as KEY_FAVORITES_x belongs to
     * FAVORITES; favorite selections use KEY_FAVORITE_SELECTION followed by an underscore and the
     * favorite ID.
     */
    private static class Keys {
        public static final String FAVORITES = "KEY_FAVORITES";
        public static final String COLUMNS = "KEY_COLUMNREF_LIST";
        public static final String SORTINGS = "KEY_SORTINGS";
        public static final String FILTERS = "KEY_FILTERS";
        public static final String FOLDERS = "KEY_FOLDERS";
        public static final String KEY_FAVORITE_SELECTION = "KEY_FAVORITE_SELECTION";
    }

    /**
     * Marker values of a favorite selection entry; any other stored value is read as a JSON array
     * of device IDs.
     */
    private static class DeviceSelectionMode {
        public static final String ALL_DEVICES_SELECTED_KEY = "ALL_SELECTED";
        public static final String NO_DEVICES_SELECTED_KEY = "NONE_SELECTED";
        public static final String PLAIN_LIST_TYPE = "PLAIN_LIST";
    }

    /**
     * The database is looked up through the project only when get() is first called, and the
     * configuration found then is kept for later calls on the same initializer.
     */
    private LazyInitializer<IPluginConfiguration> getLazyPluginConfigForNamespace(String pluginConfigName) {
        return new LazyInitializer<IPluginConfiguration>() {
            @Override
            protected IPluginConfiguration initialize() {
                IDatabase db = m_project.getLookup().lookup(IDatabaseManager.class).getLookup().lookup(IDatabase.class);
                return db.getPluginConfiguration(pluginConfigName);
            }
        };
    }

    /**
     * These are set during construction, before the constructor body assigns m_project, which
     * works only because initialize() runs no earlier than the first get().
     */
    private final LazyInitializer<IPluginConfiguration> DEVLI_PLUGIN_CONFIG = getLazyPluginConfigForNamespace(
            PLUGIN_CONFIG_NAME);
    private final LazyInitializer<IPluginConfiguration> TEMPLATES_PLUGIN_CONFIG = getLazyPluginConfigForNamespace(
            PLUGIN_CONFIG_NAME_TEMPLATES);

    /**
     * Rewraps the checked ConcurrentException as an unchecked exception, so none of the readers
     * have to declare it.
     */
    private IPluginConfiguration getDevLiPluginConfig() {
        try {
            return DEVLI_PLUGIN_CONFIG.get();
        } catch (ConcurrentException ex) {
            throw new IllegalStateException("Could not lazy initialize plugin config", ex);
        }
    }

    private IPluginConfiguration getTemplatesPluginConfig() {
        try {
            return TEMPLATES_PLUGIN_CONFIG.get();
        } catch (ConcurrentException ex) {
            throw new IllegalStateException("Could not lazy initialize plugin config", ex);
        }
    }

    /**
     * The match is a plain contains test, not a prefix test, and a failed key listing gives an
     * empty list, so callers see no entries rather than an error.
     */
    private Collection<String> getFilteredKeys(String keyFilter) {
        try {
            final Collection<String> keys = getDevLiPluginConfig().getKeys();
            final Predicate<String> streamsPredicate = item -> item.contains(keyFilter);
            return keys.stream().filter(streamsPredicate).collect(Collectors.toList());
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, ex, () -> "Could not get filtered keys.");
            return new ArrayList<>();
        }
    }

    /**
     * Returns null when reading fails, so a caller cannot tell a failed read from any other null
     * value.
     */
    private String readFromStore(String key) {
        try {
            return getDevLiPluginConfig().getConfiguration(key);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, ex, () -> "Could not read from store.");
            return null;
        }
    }

    /**
     * Yields one value per matching key, in the order the configuration returns its keys.
     */
    private Collection<String> readStoreByKey(String key) {
        return getFilteredKeys(key).stream().map(this::readFromStore).collect(Collectors.toList());
    }

    /**
     * For favorite "f1" the key read is "KEY_FAVORITE_SELECTION_f1"; the result is empty when
     * nothing is stored or the read failed.
     */
    private Optional<String> getDeviceSelectionModeString(String favoriteId) {
        final String compoundKey = Keys.KEY_FAVORITE_SELECTION + "_" + favoriteId;
        return Optional.ofNullable(readFromStore(compoundKey));
    }

    /**
     * A realm missing from the security lookup becomes an IllegalStateException, so callers see an
     * unchecked failure.
     */
    private static ISecurityRealm getCurrentSpiRealm() {
        try {
            return Optional
                    .ofNullable(SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class))
                    .orElseThrow(SecurityRealmNeededException::new);
        } catch (SecurityRealmNeededException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Picks the first user named exactly "admin" and builds the ID from the realm UUID and user
     * ID, e.g. realm "r1" and user "42" give "r1/42". If no such user exists, it throws with the
     * list of all users.
     */
    static Pair<IUser, String> getAdminUserAndId() throws SecurityRealmException {
        final var srr = new SecurityRealmRetriever();
        final var securityRealm = srr.getCurrentSpiRealm();
        final var securityRealmId = securityRealm.getUUID();
        final Collection<IUser> users = securityRealm.getUsers();
        final var iUser = users.stream()
                .filter(it -> it.getName().equals("admin"))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException(
                        "Unable to find admin user in current security realm. Users: "
                                + Arrays.toString(users.toArray())
                ));
        return Pair.of(iUser, String.format("%s/%s", securityRealmId, iUser.getId()));
    }

    /**
     * The old ID is split into a realm part and a user part; a user from another realm yields
     * empty. An ID that cannot be split, or a lookup that throws IllegalArgumentException, falls
     * back to the admin user.
     */
    private static Optional<IUser> getIUserByOldId(String userId) throws SecurityRealmException {
        try {
            final var ids = DataConverter.spliterateOldUserId(userId);
            final var realm = getCurrentSpiRealm();
            if (!ids.first().equals(realm.getUUID())) {
                return Optional.empty();
            }
            return Optional.ofNullable(realm.getUser(ids.second()));
        } catch (IllegalArgumentException ex) {
            LOGGER.log(Level.WARNING, "Unable to retrieve new user ID from old user ID. Using admin user ID instead.", ex);
            return Optional.of(getAdminUserAndId().first());
        }
    }

    /**
     * Empty when the user is not found, the attribute is absent (map turns null into empty), the
     * JSON does not parse, or the realm fails. Parse failures also log the raw value.
     */
    static Optional<IDateRange> getDateRangeFromUserPersistence(String userId) {
        final String exMessage = "Unable to read date range from persistence store of user " + userId;
        try {
            return getIUserByOldId(userId)
                    .map(it -> it.getAttributes().get(DataReader.USER_PERSISTENCE_KEY_DATERANGE))
                    .flatMap(it -> {
                        try {
                            // Parse errors are caught here inside the lambda because a checked
                            // exception cannot escape flatMap.
                            return Optional.of(DataParser.parseDateRange(it));
                        } catch (JsonProcessingException ex) {
                            LOGGER.log(Level.WARNING, ex, () -> exMessage);
                            LOGGER.warning(() -> it);
                            return Optional.empty();
                        }
                    });
        } catch (SecurityRealmException ex) {
            LOGGER.log(Level.WARNING, ex, () -> exMessage);
            return Optional.empty();
        }
    }

    /**
     * A value that fails to parse becomes null and is filtered out, so one broken entry does not
     * drop the others.
     */
    private <T> Collection<T> readEntriesByKey(String key, Class<? extends T> theClass) {
        return readStoreByKey(key).stream()
                .map(it -> {
                    try {
                        return DataParser.parseJsonAsClass(it, theClass);
                    } catch (JsonProcessingException ex) {
                        LOGGER.log(Level.WARNING, ex, () -> "Could not parse JSON.");
                        LOGGER.warning(() -> it);
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    Collection<IFavorite> getFavorites() {
        return readEntriesByKey(Keys.FAVORITES, Favorite.class);
    }

    /**
     * Each column value holds a JSON list of ColumnRef; the lists from all keys are joined in key
     * order into one flat collection.
     */
    Collection<IColumnRef> getColumnRefs() {
        final Collection<List<IColumnRef>> listOfLists = readStoreByKey(Keys.COLUMNS).stream()
                .map(it -> {
                    try {
                        // A fresh ObjectMapper is made per value only to build the List of
                        // ColumnRef type for the parser.
                        return DataParser.parseJsonAsType(it,
                                new ObjectMapper()
                                        .registerModule(new Jdk8Module())
                                        .getTypeFactory()
                                        .constructCollectionType(List.class, ColumnRef.class)
                        );
                    } catch (JsonProcessingException ex) {
                        LOGGER.log(Level.WARNING, ex, () -> "Could not parse columnRef.");
                        LOGGER.warning(() -> it);
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        return listOfLists.stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
    }

    Collection<ISorting> getSortings() {
        return readEntriesByKey(Keys.SORTINGS, Sorting.class);
    }

    Collection<IFilter> getFilters() {
        return readEntriesByKey(Keys.FILTERS, Filter.class);
    }

    Collection<IFolder> getFolders() {
        return readEntriesByKey(Keys.FOLDERS, Folder.class);
    }

    /**
     * Defaults to true when no selection is stored. Only the exact ALL_SELECTED marker gives true,
     * while NONE_SELECTED, PLAIN_LIST or a stored ID list give false.
     */
    boolean getShouldContainAllDevices(String favoriteId) {
        return getDeviceSelectionModeString(favoriteId)
                .map(it -> it.equals(DeviceSelectionMode.ALL_DEVICES_SELECTED_KEY))
                .orElse(true);
    }

    /**
     * Works alongside getShouldContainAllDevices: the selection mode comes from there, and
     * explicit IDs come from here.
     */
    Collection<String> getAssignedDeviceIds(String favoriteId) {
        final Optional<String> storeContent = getDeviceSelectionModeString(favoriteId);
        if (storeContent.isEmpty()) {
            return Collections.emptyList();
        }

        Collection<String> collection;

        // The three markers carry no device IDs and give an empty list. Any other value is parsed
        // as a JSON string array, e.g. ["a","b"] gives a and b, and unparsable text gives an empty
        // list.
        switch (storeContent.get()) {
            case DeviceSelectionMode.ALL_DEVICES_SELECTED_KEY:
            case DeviceSelectionMode.NO_DEVICES_SELECTED_KEY:
            case DeviceSelectionMode.PLAIN_LIST_TYPE:
                collection = Collections.emptyList();
                break;
            default:
                try {
                    collection = DataParser.parseJsonAsStringArray(storeContent.get());
                } catch (JsonProcessingException ex) {
                    LOGGER.log(Level.WARNING, ex, () -> "Unable to parse KEY_FAVORITE_SELECTION for favorite.");
                    collection = Collections.emptyList();
                }
        }
        return collection;
    }

    /**
     * Project "P" and device 7 give the storage key "P|||7". A stored "t1;t2" gives [t1, t2], and
     * a missing entry gives an empty list.
     */
    private List<String> getDeviceTemplateIds(String projectName, Integer deviceId) throws StorageException {
        final String templateSeparator = ";";
        final String storageId = String.format("%s|||%d", projectName, deviceId);
        final Optional<String> json = Optional.ofNullable(getTemplatesPluginConfig().getConfiguration(storageId));
        return json.map(it -> Arrays.stream(it.split(";"))
                        .collect(Collectors.toList())
                )
                .orElse(Collections.emptyList());
    }

    /**
     * A storage failure is logged and gives an empty list, so the public lookups never throw it.
     */
    private Collection<String> getDeviceTemplateIds(Pair<String, Integer> projectNameDevId) {
        try {
            return getDeviceTemplateIds(projectNameDevId.first(), projectNameDevId.second());
        } catch (StorageException ex) {
            LOGGER.log(Level.WARNING, ex, () -> "Unable to get deviceTemplateIds for deviceId " + projectNameDevId.toString());
            return Collections.emptyList();
        }
    }

    /**
     * The old-format device ID is split into project name and numeric device ID before the lookup.
     */
    Collection<String> getDeviceTemplateIdsByOldDeviceId(String deviceId) {
        return getDeviceTemplateIds(DataConverter.spliterateOldDeviceId(deviceId));
    }

    /**
     * New-format IDs that cannot be split raise IllegalArgumentException, which is caught below
     * and logged together with any thrown by splitDeviceId itself, so the caller gets an empty
     * list.
     */
    Collection<String> getDeviceTemplateIdsByNewDeviceId(String deviceId) {
        try {
            final Pair<String, Integer> projectNameDevId = DeviceService
                    .splitDeviceId(deviceId)
                    .orElseThrow(() -> new IllegalArgumentException("Invalid device ID. " + deviceId));
            return getDeviceTemplateIds(Pair.of(projectNameDevId.first(), projectNameDevId.second()));
        } catch (IllegalArgumentException ex) {
            LOGGER.log(Level.WARNING, ex, () -> "Unable to get deviceTemplateIds for deviceId " + deviceId);
            return Collections.emptyList();
        }
    }
}
