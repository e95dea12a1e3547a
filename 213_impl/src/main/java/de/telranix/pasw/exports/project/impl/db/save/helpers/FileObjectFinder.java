package de.telranix.pasw.exports.project.impl.db.save.helpers;

import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.core.api.StorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.filesystems.FileObject;
import org.openide.util.lookup.Lookups;

public class FileObjectFinder {

    /**
     * Finds a data export config based on config name
     * 
     * @param project project in which the data export config should be searched
     * for
     * @param dataExportConfig the data export config that should be searched for
     * @return config FileObject if found, else empty Optional
     * @throws IOException
     */
    public static Optional<? extends FileObject> findDataExportConfig(IProject project,
            String dataExportConfig) throws IOException {
        Optional<? extends FileObject> result = Optional.empty();

        PluginConfigurationFS dataExportsPcFS = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(project);

        // A null file system means the project has no export plugin configs; the result then stays
        // empty instead of failing.
        if (dataExportsPcFS != null) {
            // getChildren(true) walks the tree recursively, so configs in subfolders are found
            // too.
            Enumeration<? extends FileObject> children = dataExportsPcFS.getRoot().getChildren(true);
            List<? extends FileObject> list = Collections.list(children);
            // findFirst takes the first match in enumeration order, so if two configs share a
            // name, that order decides which is returned.
            Optional<? extends FileObject> configFound = list.stream()
                    .filter(fo -> Objects.equals(fo.getName(), dataExportConfig)).findFirst();
            result = configFound;
        }
        return result;
    }
    
    
    /**
     * Finds a data export config based on config UUID
     * 
     * @param project project in which the data export config should be searched
     * for
     * @param cfgUuid the data export config that should be searched for
     * @return config FileObject if found, else empty Optional
     * @throws IOException
     */
    public static Optional<? extends FileObject> findDataExportConfigByUuid(IProject project,
            String cfgUuid) throws IOException {
        Optional<? extends FileObject> result = Optional.empty();

        PluginConfigurationFS dataExportsPcFS = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(project);

        if (dataExportsPcFS != null) {
            Enumeration<? extends FileObject> children = dataExportsPcFS.getRoot().getChildren(true);
            List<? extends FileObject> list = Collections.list(children);
            Optional<? extends FileObject> configFound = list.stream()
                    .filter(fo -> Objects.equals(fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID), cfgUuid)).findFirst();
            result = configFound;
        }

        return result;
    }

    /**
     * @param p project of the file system
     * @param namespace namespace of the plugin configuration
     * @return PluginConfigurationFS - with StorageType.builder().type(BINSTORE)
     * set
     */
    public static PluginConfigurationFS getFS(IProject p, String namespace) {
        // Defaults to binstore storage.
        return getFS(p, namespace, IStorageType.Types.BINSTORE);
    }

    /**
     * @param p project of the file system
     * @param namespace namespace of the plugin configuration
     * @param type storage type to use
     * @return PluginConfigurationFS - with StorageType.builder().type(XYZ) set
     */
    public static PluginConfigurationFS getFS(IProject p, String namespace, IStorageType.Types type) {
        // The storage type reaches the factory through a fixed lookup.
        StorageType st = StorageType.builder().type(type).build();
        return PluginConfigurationFileSystemFactory.getFor(p,
                namespace, Lookups.fixed(st));
    }

}
