package de.telranix.pasw.graphdesigner.impl.common;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.core.api.StorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.graphdesigner.spi.IFileObjectFinder;
import de.telranix.pasw.project.api.IProject;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

/**
 * Finds configuration files by name in plugin configuration filesystems. Each filesystem is
 * created once for each project, namespace and storage type, and then shared.
 */
@ServiceProvider(service = IFileObjectFinder.class)
public class FileObjectFinder implements IFileObjectFinder {

    private static final Logger LOGGER = Logger.getLogger(FileObjectFinder.class.getName());

    /**
     * Cache for creating the FS instances specific to project, namespace and storage type
     */
    private static final LoadingCache<FSIndexer, PluginConfigurationFS> FS_CACHE
            = CacheBuilder.newBuilder().build(
                    new CacheLoader<FSIndexer, PluginConfigurationFS>() {
                        @Override
                        public PluginConfigurationFS load(FSIndexer fsIndexer) throws Exception {
                            // Guava does not allow a loader to return null, so a null from the
                            // factory fails the load instead of being cached.
                            return createNewFS(fsIndexer.getProject(), fsIndexer.getNameSpace(), fsIndexer.getStorageType());
                        }
                    }
            );

    /**
     * Finds the FileObject in the PluginConfigurationFS of the specified
     * project with a specific namespace for a specific storage type and the
     * specific configuration.
     *
     * @param p the project to use.
     * @param storageType the storage type to use.
     * @param namespace the namespace to use.
     * @param config the filename of the configuration to find.
     * @return an Optional of FileObject or an empty Optional, if not found.
     */
    @Override
    public Optional<FileObject> findConfigFileObject(IProject p, IStorageType.Types storageType, String namespace, String config) {
        PluginConfigurationFS fs = getFS(p, namespace, storageType);
        return findConfigFileObject(fs, config);
    }

    /**
     * Finds the FileObject in the specific PluginConfigurationFS instance.
     *
     * @param fs the PluginConfigurationFS instance to use.
     * @param config the filename of the configuration to find.
     * @return an Optional of FileObject or an empty Optional, if not found
     */
    public Optional<FileObject> findConfigFileObject(PluginConfigurationFS fs, String config) {
        Optional<FileObject> thisConfig = Optional.empty();
        FileObject fo;
        // A null fs gives an empty Optional instead of an exception.
        if (fs != null) {
            // The search is recursive over every subfolder. If several data files share the name,
            // the first one in enumeration order wins.
            final Enumeration<? extends FileObject> children = fs.getRoot().getChildren(true);
            final List<? extends FileObject> list = Collections.list(children);
            for (Iterator<? extends FileObject> iterator = list.iterator(); iterator.hasNext();) {
                fo = iterator.next();
                // getName excludes the extension, so config "report" matches "report.xml". isData
                // skips folders with the same name.
                if (fo.isData() && Objects.equals(fo.getName(), config)) {
                    thisConfig = Optional.of(fo);
                    break;
                }
            }
        }
        return thisConfig;
    }

    /**
     * Gets the FS for the project and namespace. The FS for BINSTORE will be
     * created. The FS contents will not be updated when calling this method
     * again. However, modifications to a FS that use this call will affect
     * all future calls to this method for the same project and namespace.
     *
     * @param p the project to use.
     * @param namespace the namespace to use.
     * @return the created FS instance.
     */
    public static PluginConfigurationFS getFS(IProject p, String namespace) {
        return getFS(p, namespace, IStorageType.Types.BINSTORE);
    }

    /**
     * This bypasses the cache and builds a fresh instance on every call. Only the cache loader
     * should call it if instances are meant to be shared.
     */
    public static PluginConfigurationFS createNewFS(IProject p, String namespace, IStorageType.Types storageType) {
        final StorageType type = StorageType.builder().type(storageType).build();
        return PluginConfigurationFileSystemFactory.getFor(p, namespace, Lookups.fixed(type));
    }

    /**
     * Replaces a cached FS instance by invalidating the cache entry and
     * loading it again.
     *
     * @param p the project to use.
     * @param namespace the namespace to use.
     * @param type the storage type to use.
     * @param pluginConfigurationFS not used; the cache entry is recreated.
     */
    public static void updateCachedFsIndexer(IProject p, String namespace, IStorageType.Types type, PluginConfigurationFS pluginConfigurationFS) {

        final FSIndexer fsIndexer = FSIndexer.builder()
                .project(p)
                .nameSpace(namespace)
                .storageType(type)
                .build();

        // The entry is invalidated and then loaded again at once, so the next getFS sees the new
        // instance. The pluginConfigurationFS argument is never stored. Callers still holding the
        // old instance keep using it.
        FS_CACHE.invalidate(fsIndexer);
        try {
            FS_CACHE.get(fsIndexer);
        } catch (ExecutionException ex) {
            // The project is only used here, to name the failing entry in the message.
            final String errorMessage = String.format("Could not update cache entry of PluginConfigFS for %s %s %s",
                    p.getProjectDirectory().getName(), namespace, type.name());
            throw new IllegalStateException(errorMessage, ex);
        }
    }

    /**
     * Gets the FS for the project, namespace and type.
     *
     * @param p the project to use.
     * @param namespace the namespace to use.
     * @param type the type to use.
     * @return the filesystem.
     * @throws IllegalStateException if the FS could not be created.
     */
    public static PluginConfigurationFS getFS(IProject p, String namespace, IStorageType.Types type) {
        // FSIndexer is a generated immutable value with equality over all three fields. Equal
        // project, namespace and type therefore hit the same cache entry.
        final FSIndexer fsIndexer = FSIndexer.builder()
                .project(p)
                .nameSpace(namespace)
                .storageType(type)
                .build();

        LOGGER.log(Level.FINE, "FSIndexer contains: {0}", fsIndexer.toString());

        try {
            // Every caller with an equal key gets the same instance, so changes made through it
            // are visible to all of them.
            return FS_CACHE.get(fsIndexer);
        } catch (ExecutionException e) {
            final String errorMessage = String.format("Could not get PluginConfigFS for %s %s %s",
                    p.getProjectDirectory().getName(), namespace, type.name());
            throw new IllegalStateException(errorMessage, e);
        }
    }
}
