/*
 * Reads and caches the metadata attributes of DataExport configuration FileObjects, and makes sure
 * a configuration has a UUID before it is used. Each instance owns a Caffeine cache keyed by
 * project and FileObject. A cache miss loads the map through MetaHelper, and entries expire ten
 * minutes after being written. A lookup by name resolves the FileObject first and then reads its
 * UUID attribute. An absent or empty UUID starts a migration through a fresh
 * DataExportToDbStorage, after which this instance's entry is invalidated, and subclasses use the
 * protected helpers to build keys and to drop or refresh entries after changing attributes.
 */
package de.telranix.pasw.exports.project.impl.db.save;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.exports.project.api.graphdesigner.reportmanager.IDataExportFromDbFetcher;
import de.telranix.pasw.exports.project.impl.db.save.helpers.CacheKeyDataExport;
import de.telranix.pasw.exports.project.impl.db.save.helpers.FileObjectFinder;
import de.telranix.pasw.exports.project.impl.db.save.helpers.ImmutableCacheKeyDataExport;
import de.telranix.pasw.exports.project.impl.db.save.helpers.MetaHelper;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.spi.IFileObjectFinder;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Base class for cached reading of DataExport meta info from FileObjects
 */
public abstract class DataExportToDb implements IDataExportFromDbFetcher {

    private static final Logger LOGGER = Logger.getLogger(DataExportToDb.class.getName());

    /**
     * Despite its constant-style name, the cache is an instance field, so each object keeps
     * separate entries and invalidating here never touches another instance's cache.
     */
    private final LoadingCache<CacheKeyDataExport, Map<String, Object>> DATAEXPORT_META_CACHE = Caffeine.newBuilder()
            .expireAfterWrite(10, TimeUnit.MINUTES)
            .build(key -> readMetasFromDb(key));

    /**
     * Cache loader that copies the metadata map for the key's project and FileObject into a new
     * map. A read failure is logged and yields an empty map, which is cached like a real result
     * until it expires or is invalidated.
     */
    private Map<String, Object> readMetasFromDb(final CacheKeyDataExport key) {
        IProject project = key.getProject();
        FileObject fileObject = key.getFileObject();
        LOGGER.log(Level.FINE, "Cache reloading of DataExport MetaData: {0} => {1}", new Object[]{project.getProjectDirectory().getName(), fileObject.getName()});

        Map<String, Object> result = new HashMap<>(0); //no more data in db found...
        try {
            result.putAll(MetaHelper.getDataExportConfigMetaInfoMap(project, fileObject));
        } catch (IOException ex) {
            String message = String.format("Error reading DataExport from PluginConfiguration Database (probably currupt data) - will be skipped: Project: %s => Name: %s",
                    project.getProjectDirectory().getName(), fileObject.getName());
            LOGGER.log(Level.WARNING, message, ex);
        }

        return result;
    }

    /**
     * Looks up the DataExport configuration by name and returns its UUID,
     * migrating the configuration if the UUID is missing.
     *
     * @return UUID or empty String if no configuration was found
     * @throws IOException
     */
    public String getOrGenerateUuidForDataExportConfig(IProject project, String cfgName) throws IOException {

        // An empty string, not null, means no configuration with this name was found, while a
        // found configuration whose migration fails yields null from the overload below.
        String uuid = "";

        Optional<? extends FileObject> findDataExportConfig = FileObjectFinder.findDataExportConfig(project, cfgName);
        if (findDataExportConfig.isPresent()) {
            uuid = getOrGenerateUuidForDataExportConfig(project, findDataExportConfig.get());
        }

        return uuid;
    }

    /**
     * Start migration ASAP if UUID is missing in DataExport
     *
     * @return UUID or null on migration error
     * @throws IOException
     */
    public String getOrGenerateUuidForDataExportConfig(IProject project, FileObject fileObject) throws IOException {
        String uuid;
        // A missing attribute and an empty one both count as unmigrated.
        final Object attribute = fileObject.getAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID);
        if ((null == attribute) || ("".equals(attribute))) {
            //migration needed for this DataExport Configuration => DB -> File
            LOGGER.warning(() -> "You are trying to read a DataExport Configuration with missing MetaData - will fetch them before...");

            // Migration writes the attributes and reloads the cache of this new instance, so the
            // entry of the instance handling this call is dropped as well.
            DataExportToDbStorage de2dbStorage = new DataExportToDbStorage();
            uuid = de2dbStorage.migrateOldDataExportConfig(fileObject, project);
            getConfigMetaCache().invalidate(buildCacheKey(project, fileObject));
        } else {
            // Any non-empty attribute value is taken as the UUID through its toString, without
            // further checks.
            uuid = attribute.toString();
        }

        return uuid;

    }

    /**
     * The UUID lookup runs only to migrate an unmigrated configuration. The FileObject is then
     * resolved again through the IFileObjectFinder service from the default Lookup, and the result
     * is empty when no export plugin configuration has that name.
     */
    protected Optional<FileObject> getDataExportConfig(IProject project, String configName) throws IOException {
        // make shure, we have a uuid AND migrate the config if not present yet...
        getOrGenerateUuidForDataExportConfig(project, configName);

        final IFileObjectFinder fileObjectFinder = Lookup.getDefault().lookup(IFileObjectFinder.class);
        final Optional<FileObject> thisConfig = fileObjectFinder.findConfigFileObject(project, IStorageType.Types.PLUGIN_CONFIG, "EXPORT_PLUGIN_CONFIGURATION", configName);
        return thisConfig;
    }

    /**
     * Formats epoch milliseconds in the JVM default time zone, truncated to minutes, with the
     * date-time separator replaced by a space. For example, 0 with a UTC default zone gives
     * "1970-01-01 00:00", because LocalDateTime omits zero seconds.
     */
    protected String getLocalizedHumanReadableTimestamp(final Long millis) {
        Instant instant = Instant.ofEpochMilli(millis);
        LocalDateTime ofInstant = LocalDateTime.ofInstant(instant, TimeZone.getDefault().toZoneId());
        return ofInstant.truncatedTo(ChronoUnit.MINUTES).toString().replace("T", " ");
    }

    /**
     * Drops only the entry for this project and FileObject, and the next read reloads it lazily
     * through the cache loader.
     */
    protected void invalidateConfigEntry(IProject project, FileObject fileObject) throws ExecutionException {
        final LoadingCache<CacheKeyDataExport, Map<String, Object>> configMetaCache = getConfigMetaCache();
        CacheKeyDataExport cacheKey = buildCacheKey(project, fileObject);

        configMetaCache.invalidate(cacheKey);
    }

    /**
     * Unlike invalidateConfigEntry, this loads the entry again immediately, so the cache holds the
     * attributes that were just written.
     */
    protected void reloadConfigEntry(IProject project, FileObject fileObject) throws ExecutionException {
        final LoadingCache<CacheKeyDataExport, Map<String, Object>> configMetaCache = getConfigMetaCache();
        CacheKeyDataExport cacheKey = buildCacheKey(project, fileObject);

        configMetaCache.invalidate(cacheKey);
        configMetaCache.get(cacheKey); //fetch fresh new one from DB...
    }

    /**
     * Invalidation hits an entry only if a key built here for the same project and FileObject
     * equals the key used when the entry was loaded.
     */
    protected CacheKeyDataExport buildCacheKey(IProject project, FileObject fileObject) {
        ImmutableCacheKeyDataExport cacheKey = ImmutableCacheKeyDataExport.builder()
                .project(project)
                .fileObject(fileObject)
                .build();
        return cacheKey;
    }

    /**
     * Gives subclasses access to this instance's cache, for example to clear every entry after a
     * failed save.
     */
    protected LoadingCache<CacheKeyDataExport, Map<String, Object>> getConfigMetaCache() {
        return DATAEXPORT_META_CACHE;
    }
}
