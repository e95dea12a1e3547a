/*
 * Abstract base that collects the project-scoped resources needed to import time-management
 * defaults. The constructor resolves all of them eagerly from the project: a config DB writer for
 * config type C, two plugin-configuration file systems (one per namespace constant), and a mapper
 * that turns file objects into group objects of type G. Subclasses then read these through the
 * getters and supply copyWithId.
 */
package de.telranix.pasw.tm.project.base.imprt.dft;

import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.project.base.db.mapper.FileObjectToObjectMapper;

import org.openide.filesystems.FileSystem;
import org.openide.util.Lookup;

public abstract class TmDefaultFs<C extends IBaseTimeManagementConfig, G extends IGroupInfo> {

    private static final String NAMESPACE_TI_G = "TIME-MANAGEMENT-PLUGIN-CONFIG-TI-G";
    private static final String NAMESPACE_TP_G = "TIME-MANAGEMENT-PLUGIN-CONFIG-TP-G";

    private final IConfigDBWriter<C> m_ConfigDB;
    private final FileSystem m_FsTIG;
    private final FileSystem m_FsTPG;
    private final FileObjectToObjectMapper<G> m_FileObjectToObjectMapper;

    /**
     * The project's lookup must contain an ITimeManagement, and that must offer an
     * ITimeManagementFileSystem, otherwise construction fails with IllegalStateException.
     */
    public TmDefaultFs(IProject external, Class<C> configClass, Class<G> imageGroupClass) {
        final Lookup prjLookup = external.getLookup();
        final ITimeManagement timeManagement = prjLookup.lookup(ITimeManagement.class);
        final ITimeManagementFileSystem tmfs = timeManagement.lookup(ITimeManagementFileSystem.class)
                .orElseThrow(() -> new IllegalStateException("ITimeManagementFileSystem NOT in Lookup"));
        m_ConfigDB = tmfs.getConfigDBWriter(configClass).get();
        // Each file system is obtained for this project under its own namespace, so TI-G and TP-G
        // configuration data stay separate.
        m_FsTIG = PluginConfigurationFileSystemFactory.getFor(external, NAMESPACE_TI_G);
        m_FsTPG = PluginConfigurationFileSystemFactory.getFor(external, NAMESPACE_TP_G);
        m_FileObjectToObjectMapper = new FileObjectToObjectMapper<>(imageGroupClass);
    }

    /**
     * Package-private abstract hook: only subclasses in this package can implement it, so only
     * they can be instantiated. It returns a copy of the config carrying the given id.
     */
    abstract C copyWithId(C config, String id);

    /**
     * @return the m_ConfigDB
     */
    public IConfigDBWriter<C> getConfigDBWriter() {
        return m_ConfigDB;
    }

    /**
     * @return the m_FsTIG
     */
    public FileSystem getFsTIG() {
        return m_FsTIG;
    }

    /**
     * @return the m_FsTPG
     */
    public FileSystem getFsTPG() {
        return m_FsTPG;
    }

    /**
     * The mapper is created once per instance, bound to the group class passed to the constructor.
     */
    public FileObjectToObjectMapper<G> getFileObjectToObjectMapper() {    
        return m_FileObjectToObjectMapper;
    }
}
