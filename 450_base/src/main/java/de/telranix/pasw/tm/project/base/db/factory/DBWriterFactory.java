/*
 * Builds DB writers for the time management file system, each being a plain file writer wrapped in
 * a caching writer. Every caching writer is registered as a property change listener on the shared
 * filesystem listener before it is returned, so its cache receives file system changes.
 */
package de.telranix.pasw.tm.project.base.db.factory;

import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBWriter;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;
import de.telranix.pasw.tm.impl.base.jaxb.model.BaseTimeManagementConfig;
import de.telranix.pasw.tm.project.base.db.proxy.CachingConfigDBWriter;
import de.telranix.pasw.tm.project.base.db.proxy.CachingObjectDBWriter;
import de.telranix.pasw.tm.project.base.db.rw.ConfigDBWriter;
import de.telranix.pasw.tm.project.base.db.rw.ObjectDBWriter;
import de.telranix.pasw.tm.project.base.fs.TMFilesystemListener;

import java.util.function.BiFunction;

import org.openide.filesystems.FileSystem;

public class DBWriterFactory {

    /**
     * Shared by all writers this factory creates; each new caching writer adds itself to it and is
     * never removed here.
     */
    private final TMFilesystemListener m_TmFilesystemListener;

    public DBWriterFactory(TMFilesystemListener tmFilesystemListener) {
        m_TmFilesystemListener = tmFilesystemListener;
    }

    public <T extends BaseTimeManagementConfig> IConfigDBWriter<T> createConfigDBWriter(FileSystem fileSystem,
            String fileExtension, Class<T> clazz,
            String groupPropertyName, String configPropertyName,
            BiFunction<T, String, T> changeGroupId, BiFunction<T, String, T> changeId) {

                // The changeGroupId and changeId functions go to the plain writer, while the two
                // property names go to the caching wrapper.
                ConfigDBWriter<T> configDBWriter = new ConfigDBWriter<>(fileSystem, clazz, fileExtension,
                        changeGroupId, changeId);
                CachingConfigDBWriter<T> cachingConfigDBWriter = new CachingConfigDBWriter<>(configDBWriter, groupPropertyName,
                        configPropertyName);
                // Registered before returning, so no writer is handed out without receiving
                // filesystem change events.
                m_TmFilesystemListener.addPropertyChangeListener(cachingConfigDBWriter);
                
                return cachingConfigDBWriter;
    }

    public <T extends IStorableObject> ITmDBWriter<T> createDBWriter(FileSystem fileSystem,
            String fileExtension, Class<T> clazz, String propertyName, BiFunction<T, String, T> changeId) {

                // Same layering as for configs, but with a single property name and no group id
                // function.
                ITmDBWriter<T> configDBWriter = new ObjectDBWriter<>(clazz, fileSystem, fileExtension, changeId);
                CachingObjectDBWriter<T> cachingObjectDBWriter = new CachingObjectDBWriter<>(configDBWriter, propertyName);
                m_TmFilesystemListener.addPropertyChangeListener(cachingObjectDBWriter);
                
                return cachingObjectDBWriter;
    }

}
