/*
 * Builds a new plugin-configuration file system for a project and namespace. It finds the
 * project's database through its IDatabaseManager and collects the project, the namespace, the
 * plugin configuration and, for binstore storage, a binary storage into a lookup. The caller's
 * lookup is layered in front of that lookup. Every call creates a fresh instance and registers it
 * in ReloadHandler.MAP.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.filesystems.core.api.IFileSystemSupport;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.core.api.StorageType;
import de.telranix.pasw.filesystems.impl.common.FileSystemSupport;

import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

public class PluginConfigurationFileSystemFactory {

    private PluginConfigurationFileSystemFactory () {
    }

    public static PluginConfigurationFS getFor (Project project, String pluginType) {
        // An empty caller lookup carries no storage type, so this overload never uses binstore.
        return getFor(project, pluginType, Lookup.EMPTY);
    }

    public static PluginConfigurationFS getFor (Project project, String namespace, Lookup lookup) {
        IPluginConfiguration pluginConfiguration = getConfiguration(project, namespace);
        InstanceContent content = new InstanceContent();
        content.add(project);
        // Without a database the configuration is left out of the lookup, and the file system's
        // lookup for it then yields null.
        if (pluginConfiguration != null) {
            content.add(pluginConfiguration);
        }
        content.add(namespace);
        if (useBinstore(lookup))
        {
            // Binary storage namespaces get a prefix, e.g. namespace alarms uses
            // FileSystem_alarms.
            IBinaryStorage binaryStorage = getBinaryStorage(project, "FileSystem_" + namespace);
            if (binaryStorage != null) {
                content.add(binaryStorage);
            }
        }
        // ProxyLookup asks the caller's lookup first, so for single-instance queries its entries
        // win over the ones collected here.
        IFileSystemSupport fsSupport = new FileSystemSupport(new ProxyLookup(lookup,new AbstractLookup(content)));
        PluginConfigurationFS pluginConfigurationFS = new PluginConfigurationFS (fsSupport);
        ReloadHandler.MAP.put(pluginConfigurationFS, "");
        return pluginConfigurationFS;
    }

    @SuppressWarnings("NestedAssignment")
    private static boolean useBinstore (Lookup lkp) {
        return Optional.ofNullable(lkp.lookup(IStorageType.class))
                .orElseGet(
                        () -> StorageType.builder().type(IStorageType.Types.PLUGIN_CONFIG).build()
                ).getType() == IStorageType.Types.BINSTORE;
    }

    /**
     * Returns null when the project has no database manager or the manager has no database.
     */
    private static IPluginConfiguration getConfiguration (Project project, String pluginType) {
        IDatabaseManager manager = project.getLookup().lookup(IDatabaseManager.class);
        @SuppressWarnings("LocalVariableHidesMemberVariable")
        IPluginConfiguration result;
        if (manager != null) {
            IDatabase db = manager.getLookup().lookup(IDatabase.class);
            result = db != null ? db.getPluginConfiguration(pluginType)
                               : null;
        } else {
            result = null;
        }
        return result;
    }

    private static IBinaryStorage getBinaryStorage (Project project, String namespace) {
        IDatabaseManager manager = project.getLookup().lookup(IDatabaseManager.class);
        @SuppressWarnings("LocalVariableHidesMemberVariable")
        IBinaryStorage result;
        if (manager != null) {
            IDatabase db = manager.getLookup().lookup(IDatabase.class);
            if (db != null) {
                result = db.getBinaryStorage(namespace);
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }
}
