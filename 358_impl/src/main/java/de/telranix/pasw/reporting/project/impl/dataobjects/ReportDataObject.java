/*
 * NetBeans data object for ".report" files inside a project. getConfiguration parses the file into
 * an XMLReportConfiguration and migrates legacy entries. It then sets the export name and the
 * forbidden names, marks the object loaded and puts the matching creator into the configuration's
 * lookup. createReport builds on that configuration and locates the report template on disk.
 * setConfiguration writes the file back, renames it when the export name changed and re-registers
 * the schedule. Rename and copy first check project permissions and then rewrite the stored
 * metadata.
 */
package de.telranix.pasw.reporting.project.impl.dataobjects;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.printing.ReportService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;
import de.telranix.pasw.reporting.impl.common.security.ReportFilePermission;
import de.telranix.pasw.reporting.project.api.IReportActionsFactory;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.impl.execution.schedule.ExecuteReportJob;
import de.telranix.pasw.reporting.project.impl.helper.ReportFilenameFilter;
import de.telranix.pasw.reporting.project.impl.helper.SaveReportToDbHelper;
import de.telranix.pasw.reporting.project.impl.nodes.ReportDataNode;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class ReportDataObject extends MultiDataObject implements IReportDataObject {

    static final String FILE_EXTENSION = "report";
    static final String MIME_TYPE = "text/report";

    /**
     * Filled on the first successful resolution and never reset, so later calls return this
     * provider whatever name they pass.
     */
    private final AtomicReference<IReportCreatorServiceProvider> m_Creator = new AtomicReference<>(null);
    /**
     * Turns true on the first getConfiguration call that gets past loading; isConfigLoaded reports
     * it.
     */
    private final AtomicBoolean m_Loaded = new AtomicBoolean(false);

    /**
     * Null until createNodeDelegate runs, so loads before that point trigger no icon refresh.
     */
    private final AtomicReference<ReportDataNode> m_Node = new AtomicReference<>(null);

    public ReportDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    @Override
    public Project getProject() {
        return ProjectQuery.findFor(getPrimaryFile());
    }

    /**
     * Registers a time-management job that runs ExecuteReportJob with this object as its
     * parameter. An IOException from reading the configuration is logged at WARNING and no
     * schedule is built. A missing ISchedulingProvider throws IllegalStateException.
     */
    public void initSchedule() {
        try {
            Project project = getProject();
            IReportConfiguration cfg = getConfiguration();
            String executingInstance = cfg.getExecutingInstanceId();
            // A null or empty instance id means the report is not bound to an instance, and the
            // server id becomes "-1"; an id of "7" stays "7".
            boolean isScheduled = !Strings.isNullOrEmpty(executingInstance);
            String serverId = isScheduled?executingInstance:String.valueOf(-1);
            String timeplanName = cfg.getSchedule();
            // The file path makes the job name unique per report file, for example
            // "Report-reports/a.report".
            String jobName = String.format("Report-%s", getPrimaryFile().getPath());
            Map<String,Object> map = new HashMap<>();
            map.put(ExecuteReportJob.getConfigKey(), this);
            final ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
            final ISchedulingProvider prov = tm.lookup(ISchedulingProvider.class).orElseThrow(() -> new IllegalStateException("ISchedulingProvider MISSING in Lookup"));
            final ISchedulingBuilder schedule = prov.createSchedule()
                    .withExecutingInstance(serverId)
                    .withUniqueJobName(jobName)
                    .withTimeplan(timeplanName)
                    .withJobClass(ExecuteReportJob.class).withParameterMap(map);
            schedule.build();
        } catch (IOException ex) {
            Logger.getLogger(ReportDataObject.class.getName()).log(Level.WARNING, "initSchedule failed", ex);
        }
    }

    @Override
    protected Node createNodeDelegate() {
        m_Node.set(new ReportDataNode(this, Children.LEAF, getLookup()));
        return m_Node.get();
    }

    /**
     * Builds a new ProxyLookup on each call from the cookie set plus one lookup from each
     * registered IReportActionsFactory.
     */
    @Override
    public Lookup getLookup() {
        ArrayList<Lookup> lookups = new ArrayList<>();
        lookups.add(getCookieSet().getLookup());
        final Collection<? extends IReportActionsFactory> lookupAll = Lookup.getDefault().lookupAll(IReportActionsFactory.class);
        lookupAll.forEach((fac)-> {
            lookups.add(fac.getLookup(this));
        });
        return new ProxyLookup(lookups.toArray(new Lookup[lookups.size()]));
    }
    /**
     * Collects the names, without extension, of sibling data files whose name differs
     * case-insensitively from this file's name; folders are skipped. Example: for anchor "Cost"
     * with siblings "Cost.report", "cost.xml" and "Energy.report", the result is {"Energy"}. A
     * file without a parent uses itself as the root.
     */
    public static Set<String> getUsedNames(MultiDataObject reportDataObject) {
        Set<String> usedNames = new HashSet<>();
        FileObject anchor = reportDataObject.getPrimaryFile();
        FileObject root = Optional.ofNullable(anchor.getParent()).orElse(anchor);
        for (FileObject fo : root.getChildren()) {
            final String name = fo.getName();
            if (fo.isData() && ! Objects.equals(anchor.getName().toLowerCase(), name.toLowerCase())) {
                usedNames.add(name);
                Logger.getLogger(ReportDataObject.class.getName()).log(Level.FINE, "*** Found used name: {0}", name);
            }
        }
        return usedNames;
    }

    @Override
    public IReportConfiguration getConfiguration() throws IOException {
        final Project project = getProject();
        final InstanceContent instanceContent = new InstanceContent();
        final AbstractLookup laterToFillLkp = new AbstractLookup(instanceContent);
        // The configuration's lookup joins an initially empty content, the project and its
        // MasterDataProvider; the creator is added to the empty content at the end of this method.
        final XMLReportConfiguration config = new XMLReportConfiguration(project.getLookup().lookup(IDBDeviceManager.class), new ProxyLookup(laterToFillLkp, Lookups.fixed(project, project.getLookup().lookup(MasterDataProvider.class))));
        try (InputStream in = getPrimaryFile().getInputStream()) {
            config.load(in);
            // Migration runs right after parsing, so changes live only in the returned object
            // until setConfiguration saves them.
            ConfigConverter.convertIfNeccessary(config);
            
        }
        // The export name starts as the file name; setConfiguration compares against it to detect
        // a rename.
        config.setDataExportName(getPrimaryFile().getName());
        config.setForbiddenNames(getUsedNames(this));
        // compareAndSet succeeds only once, so the icon refreshes on the first load alone.
        final boolean changed = m_Loaded.compareAndSet(false, true);
        if (changed && m_Node.get() != null) {
            m_Node.get().fireIconChanged();
        }
        // May throw IOException when no creator matches the report name, even though the
        // configuration has already loaded.
        instanceContent.add(getCreator(config));
        return config;
    }

    @Override
    public IReport createReport() throws IOException {

        final IReportConfiguration configuration = getConfiguration();
        final IReport report = getCreator(configuration).createReport();
        report.setInitialConfiguration(configuration);
        final File reportsFile = findReportsFile(report);
        // Missing template files surface as an IOException naming the report prefix.
        if (reportsFile == null) {
            throw new IOException("No report file found for prefix " + report.getReportPrefix());
        }
        configuration.setReportFile(reportsFile.getAbsolutePath());
        return report;

    }

    @Override
    public IReportCreatorServiceProvider getCreator() throws IOException {
        return getCreator(getConfiguration());
    }

    private IReportCreatorServiceProvider getCreator(final IReportConfiguration configuration) throws IOException {
        return getCreator(configuration.getUniqueReportName());
    }

    /**
     * The first call searches all registered providers for an exact unique-name match;
     * Iterables.find throws NoSuchElementException when none matches, which is rethrown as
     * IOException.
     */
    protected IReportCreatorServiceProvider getCreator(final String uniqueReportName) throws IOException {
        if (m_Creator.get() == null) {
            final Collection<? extends IReportCreatorServiceProvider> allCreators = Lookup.getDefault().lookupAll(IReportCreatorServiceProvider.class);
            try {
                final IReportCreatorServiceProvider creator = Iterables.find(allCreators, (IReportCreatorServiceProvider provider) -> provider.getUniqueName().equals(uniqueReportName));
                m_Creator.set(creator);
            } catch (NoSuchElementException e) {
                throw new IOException("No IReportCreator found for " + uniqueReportName, e);
            }
        }
        return m_Creator.get();
    }

    public void setConfiguration(IReportConfiguration config) throws IOException {
        final String currentName = getPrimaryFile().getName();
        final String newName = config.getDataExportName();
        final boolean nameChanged = !Objects.equals(currentName, newName);
        // The content is saved before any rename, so it is written to the file under its old name.
        try (OutputStream out = getPrimaryFile().getOutputStream()) {
            config.save(out);
        }
        if (nameChanged) {
            final FileObject primaryFile = getPrimaryFile();
            // The lock is released in finally even when the rename fails; the refresh then makes
            // the new name visible.
            FileLock lock = primaryFile.lock();
            try {
                primaryFile.rename(lock, newName, getExtension());
            } finally {
                lock.releaseLock();
            }
            primaryFile.getFileSystem().refresh(true);
        }
        // Runs after every save, and re-reads the configuration from the file just written.
        initSchedule();
    }

    public static String getExtension() {
        return FILE_EXTENSION;
    }

    private File findReportsFile(IReport report) {
        // Candidates are "reports" under the working directory, "reports" beside the class path's
        // parent, and the ReportService report directory.
        File reportPath1 = new File(System.getProperty("user.dir"), "reports");
        File reportPath2 = new File(System.getProperty("java.class.path"));
        reportPath2 = reportPath2.getParentFile();
        reportPath2 = new File(reportPath2, "reports");
        final File[] reportPaths = {reportPath1, reportPath2,ReportService.getDefault().getReportDir()};
        return findReportsFile(report, reportPaths);
    }

    /**
     * Each match in each existing directory overwrites result, so the last match in the last
     * directory wins; returns null if nothing matches. The order within a directory follows
     * listFiles, which the platform does not guarantee.
     */
    private File findReportsFile(IReport report, File[] reportPaths) {
        File result = null;
        final String prefix = report.getReportPrefix();
        ReportFilenameFilter filter = new ReportFilenameFilter(prefix);
        for (File dir : reportPaths) {
            if (dir.isDirectory()) {
                for (File file : dir.listFiles(filter)) {
                    result = file;
                }
            }
        }
        return result;
    }

    public boolean isConfigLoaded() {
        return m_Loaded.get();
    }

    /**
     * Requires UPDATE permission; a denial is logged to the failsafe log and null is returned. A
     * renamed file that is not a report data object also yields null.
     */
    @Override
    protected FileObject handleRename(String name) throws IOException {
        try {
            final Project project = getProject();
            final IProject iProject = project.getLookup().lookup(IProject.class);
            ProjectSecurity.of(iProject).checkPermission(ReportFilePermission.UPDATE);
        final FileObject renamed = super.handleRename(name);
            DataObject renamedDo = DataObject.find(renamed);
            if (!(renamedDo instanceof IReportDataObject)) {
                return null;
            }
            IReportDataObject rdo = (IReportDataObject) renamedDo;
            SaveReportToDbHelper.rewriteMetas(rdo, false);
            return renamed;
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
        return null;
    }

    /**
     * Requires CREATE permission; metadata of the copy is rewritten with the flag set to true,
     * unlike rename, which passes false.
     */
    @Override
    protected DataObject handleCopy(DataFolder df) throws IOException {

        try {
            final Project project = getProject();
            final IProject iProject = project.getLookup().lookup(IProject.class);
            ProjectSecurity.of(iProject).checkPermission(ReportFilePermission.CREATE);
            final DataObject copy = super.handleCopy(df);

            if (!(copy instanceof IReportDataObject)) {
                return null;
            }
            final IReportDataObject copyRdo = (IReportDataObject) copy;
            SaveReportToDbHelper.rewriteMetas(copyRdo, true);
            return copy;
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
        return null;
    }

    /**
     * Returns null for every type; the cookie set is reached through getLookup.
     */
    @Override
    public <T extends Node.Cookie> T getCookie(Class<T> type) {
        return null;
    }

}
