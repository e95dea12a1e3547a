/*
 * Represents an export script file and ties it to project security, database metadata and the
 * time-management scheduler. The file holds properties text: getConfiguration parses it into an
 * ExportConfiguration, and setConfiguration writes it back, may rename the file to the configured
 * export name, and then re-registers the schedule through initSchedule. Copy and rename check the
 * project's export permission before the file operation and rewrite the stored metadata of the
 * result afterwards.
 */
package de.telranix.pasw.exports.project.impl.dataobjects;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.impl.common.security.ExportPermission;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.api.contextinterfaces.IActionsFactory;
import de.telranix.pasw.exports.project.impl.ExportConfiguration;
import de.telranix.pasw.exports.project.impl.SaveExportToDbHelper;
import de.telranix.pasw.exports.project.impl.ServerDataHelper;
import de.telranix.pasw.exports.project.impl.execution.ExecuteExportConfigurationJob;
import de.telranix.pasw.exports.project.impl.nodes.ExportDataNode;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

public class ExportDataObject extends MultiDataObject implements IExportDataObject {

    /**
     * Extension without the dot, also used when setConfiguration renames the primary file.
     */
    static final String FILE_EXTENSION = "export";
    static final String MIME_TYPE = "text/export-script";
    private String m_LastExecutingInstance;

    public ExportDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    /**
     * Registers a schedule that runs ExecuteExportConfigurationJob with this object in its
     * parameter map, enabled only while the primary file is valid. An IOException while reading
     * the configuration is logged and not passed on.
     */
    @Override
    public void initSchedule() {
        try {
            Project project = retrieveProject();
            IExportConfiguration cfg = getConfiguration();
            ServerData executingInst = cfg.getExecutingInstance();
            boolean isScheduled = executingInst != null;
            // Without an executing instance the server id is -1, passed on as the string "-1".
            int serverId = isScheduled ? executingInst.getServerId() : -1;

            FileObject primaryFile = getPrimaryFile();
            // The job name embeds the file path, e.g. a file at exports/daily.export gives
            // "Export-exports/daily.export", so a renamed file yields a different job name.
            String jobName = String.format("Export-%s", primaryFile.getPath());
            HashMap<String, Object> map = new HashMap<>();
            map.put(ExecuteExportConfigurationJob.getExportDataObjectKey(), this);
            ITimeManagement timeManagement = project.getLookup().lookup(ITimeManagement.class);
            // A missing scheduling provider throws IllegalStateException, which the IOException
            // handler below does not catch.
            ISchedulingProvider provider = timeManagement.lookup(ISchedulingProvider.class)
                .orElseThrow(() -> new IllegalStateException("ISchedulingProvider not found!"));
            provider
                .createSchedule()
                .withEnableFuntion(() -> primaryFile.isValid())
                .withUniqueJobName(jobName)
                .withTimeplan(cfg.getTimeplanName())
                .withJobClass(ExecuteExportConfigurationJob.class)
                .withParameterMap(map)
                .withExecutingInstance(String.valueOf(serverId))
                .build();
        } catch (IOException ex) {
            Logger.getLogger(ExportDataObject.class.getName()).log(Level.WARNING, "initSchedule failed", ex);
        }
    }

    @Override
    protected Node createNodeDelegate() {
        return new ExportDataNode(this, Children.LEAF, getLookup());
    }

    /**
     * Needs CREATE permission; a denial goes to the failsafe log and returns null instead of
     * throwing. The copy's metadata is rewritten with true, whereas rename passes false.
     */
    @Override
    protected DataObject handleCopy(DataFolder df) throws IOException {
        try {
            final Project project = retrieveProject();
            final IProject iProject = project.getLookup().lookup(IProject.class);
            final ProjectSecurity ps = ProjectSecurity.of(iProject);
            ps.checkPermission(ExportPermission.CREATE);
            final DataObject copy = super.handleCopy(df);
            // A copy that is not an export data object yields null with no metadata update.
            if (!(copy instanceof IExportDataObject copyEdo)) {
                return null;
            }
            SaveExportToDbHelper.rewriteMetas(copyEdo, true);
            return copy;
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            return null;
        }
    }

    /**
     * Needs UPDATE permission, with a denial handled as in handleCopy. The renamed file is
     * resolved back to its data object so its metadata can be rewritten.
     */
    @Override
    protected FileObject handleRename(String name) throws IOException {
        try {
            final Project project = retrieveProject();
            final IProject iProject = project.getLookup().lookup(IProject.class);
            final ProjectSecurity ps = ProjectSecurity.of(iProject);
            ps.checkPermission(ExportPermission.UPDATE);
            final FileObject renamed = super.handleRename(name);
            final DataObject renamedDo = DataObject.find(renamed);
            if (!(renamedDo instanceof IExportDataObject edo)) {
                return null;
            }
            SaveExportToDbHelper.rewriteMetas(edo, false);
            return renamed;
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            return null;
        }
    }

    /**
     * Builds a new ProxyLookup on every call; without a registered IActionsFactory only the
     * cookie-set lookup contributes.
     */
    @Override
    public Lookup getLookup() {
        IActionsFactory actions = Lookup.getDefault().lookup(IActionsFactory.class);
        final Lookup actionsLookup = actions != null ? actions.getLookup(this) : Lookup.EMPTY;
        return new ProxyLookup(getCookieSet().getLookup(), 
                actionsLookup);
    }

    public static String getExtension() {
        return FILE_EXTENSION;
    }

    /**
     * Finds the owning project from the primary file; initSchedule, handleCopy and handleRename
     * look up services in the result.
     */
    public Project retrieveProject() {
        return ProjectQuery.findFor(getPrimaryFile());
    }

    /**
     * Serialises the configuration as properties text under the name ExportConfiguration and
     * overwrites the primary file with its UTF-8 bytes before any rename, then re-registers the
     * schedule.
     */
    @Override
    public void setConfiguration(IConfiguration configuration) throws IOException {
        final PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
        configuration.save(propertiesFileConfigIO);  
        final String config = propertiesFileConfigIO.saveToString("ExportConfiguration");
        final String currentName = getPrimaryFile().getName();
        final IConfigurationItemOutputFile confOutItem = configuration.getConfigurationItem(IConfigurationItemOutputFile.class);
        // Without an output-file item, or when the name or its value is null, the current name is
        // kept and nameChanged is false; e.g. current "daily" with configured "weekly" gives true.
        final String newName = Optional.ofNullable(confOutItem).map(IConfigurationItemOutputFile::getDataExportName).map(Element::getValue).orElse(currentName);
        final Boolean nameChanged = Optional.ofNullable(confOutItem).map(it -> Objects.equals(currentName, newName) == false).orElse(Boolean.FALSE);
        try (final OutputStream outputStream = getPrimaryFile().getOutputStream()) {
            outputStream.write(config.getBytes(StandardCharsets.UTF_8));
        }
        if (nameChanged) {
            final FileObject primaryFile = this.getPrimaryFile();
            final FileLock lock = primaryFile.lock();
            try {
                primaryFile.rename(lock, newName, ExportDataObject.getExtension());
            } finally {
                lock.releaseLock();
            }
            // Reached only after a successful rename; the finally block above releases the lock
            // even if rename throws.
            primaryFile.getFileSystem().refresh(true);
        }
        
        initSchedule();
    }

    /**
     * Each call builds a fresh ExportConfiguration from the project's export server list and the
     * file name, initialises it, and only then loads the properties text read from the primary
     * file as UTF-8.
     */
    @Override
    public IExportConfiguration getConfiguration() throws IOException {
        final Project p = this.retrieveProject();
        final List<ServerData> serverData = ServerDataHelper.getExportServerDataList(p);
        final ExportConfiguration configuration = new ExportConfiguration(p, getPrimaryFile().getName(), serverData);
        configuration.init();
        final PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
        try (InputStream is = getPrimaryFile().getInputStream()) {
            final String config = IOUtils.toString(is, "UTF-8");
            propertiesFileConfigIO.loadFromString(config);
        }
        configuration.load(propertiesFileConfigIO);
        return configuration;
    }
}
