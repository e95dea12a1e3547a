/*
 * Copies the project's old reports folder into a reports folder on the plugin configuration file
 * system, then records reporting version 1. Before copying, migrate checks whether any report file
 * lacks a report directory. If one does, it marks the project in a static helper and fails with a
 * continue action, so a later migrate call on the same project skips the check. The copy first
 * replaces any existing target folder. Top-level folders are renamed from a creator's unique name
 * to its name, and each report is rewritten with its unique report name and a temp-directory
 * fallback.
 */
package de.telranix.pasw.reporting.project.migration;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;
import de.telranix.pasw.reporting.project.impl.dataobjects.ReportDataObject;
import de.telranix.pasw.reporting.project.migration.exception.ReportMigrationException;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Migration from old (version 0) Projects to the new plugin based architecture (version 1).
 */
public class Migration0to1 extends AbstractMigration
{

    /**
     * Static, so the warned mark for a project outlives this instance and is seen by the new
     * instance MigrationFactory creates on the next run.
     */
    private static final One2OneInstanceHelper<Project, Boolean> HELPER = new One2OneInstanceHelper<>();

    private static final int TARGET_VERSION = 1;
    /**
     * The project's top-level reports folder, or null when absent, in which case nothing is
     * copied.
     */
    private final FileObject m_ReportsRoot;
    /**
     * The project's plugin configuration file system; the copy is written below its root, with
     * names passed through its escapeName.
     */
    private final PluginConfigurationFS m_PluginConfigurationFS;

    public Migration0to1(IProject project)
    {
        super(project);
        m_PluginConfigurationFS = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(project);
        m_ReportsRoot = getProjectDir().getFileObject("reports");
    }

    @Override
    public StateDriverResponse migrate()
    {
        StateDriverResponse result;
        try
        {
            if (m_ReportsRoot != null)
            {
                if (!isAlreadyWarned(getProject()))
                {
                    checkForReportsDir(m_ReportsRoot);
                }

                // Deletes any earlier copy first, so a rerun after a failed or continued attempt
                // starts from an empty folder and createFolder does not meet an existing name.
                FileObject oldTarget = m_PluginConfigurationFS.getRoot().getFileObject(Bundle.ReportsFolderName());
                if (oldTarget != null)
                {
                    oldTarget.delete();
                }
                FileObject newFolder = m_PluginConfigurationFS.getRoot().createFolder(Bundle.ReportsFolderName());
                iterateFileObjects(m_ReportsRoot, newFolder);
            }

            // Also reached when the project has no reports folder, so such projects are marked
            // version 1 without any copying.
            writeVersion(1);

            result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        } catch (IOException ex)
        {
            Logger.getLogger(Migration0to1.class.getName()).log(Level.WARNING, "failed", ex);
            // An I/O failure gives a plain failed response with no action.
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed).setMessage(ex.getLocalizedMessage()).build();

        } catch (ReportMigrationException ex)
        {
            Logger.getLogger(Migration0to1.class.getName()).log(Level.WARNING, "failed", ex);
            // The warning case offers ContinueStateAction. Because the project is already marked
            // as warned, the next migrate call skips the check and copies the reports using the
            // temp-directory fallback.
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed).addAction(new ContinueStateAction())
                    .setMessage(ex.getLocalizedMessage()).build();
        }
        return result;
    }

    /**
     * Recursively mirrors root into rootNew. Folders are recreated under escaped names; report
     * files are loaded, adjusted and saved under an unused escaped name; other files are skipped.
     * Only direct children of the reports root are renamed through a report creator, and deeper
     * folders keep their names.
     */
    @SuppressWarnings("StringEquality")
    private void iterateFileObjects(FileObject root, FileObject rootNew) throws IOException, ReportMigrationException
    {
        FileObject[] children = root.getChildren();
        IProject project = getProject();
        for (FileObject fo : children)
        {
            String foName = fo.getName();
            if (fo.isFolder())
            {
                try
                {
                    String newName;
                    if (root.equals(m_ReportsRoot))
                    {
                        // Iterables.find throws NoSuchElementException when no registered
                        // creator's unique name equals the folder name. The catch below then logs
                        // and skips that whole folder tree.
                        Collection<? extends IReportCreatorServiceProvider> allCreators = Lookup.getDefault().
                                lookupAll(IReportCreatorServiceProvider.class);
                        //find the creator with the unique name the folder has
                        IReportCreatorServiceProvider creator
                                = Iterables.find(allCreators, (IReportCreatorServiceProvider candidate) -> candidate.getUniqueName().equals(foName));
                        newName = creator.getName();
                    } else
                    {
                        newName = foName;
                    }
                    String newFolderName = m_PluginConfigurationFS.escapeName(newName);
                    iterateFileObjects(fo, rootNew.createFolder(newFolderName));
                } catch (NoSuchElementException e)
                {
                    Logger.getLogger(Migration0to1.class.getName()).log(Level.WARNING,
                            String.format("%s is not a known report folder name and was not imported!", foName), e);
                }
            } else
            {
                // getName has no extension, so the escaped base name is reused with the report
                // extension added at creation.
                if (fo.hasExt(ReportDataObject.getExtension()))
                {
                    String newName = m_PluginConfigurationFS.escapeName(foName);
                    IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
                    XMLReportConfiguration config = new XMLReportConfiguration(devMan, Lookups.fixed(project));
                    try (InputStream in = fo.getInputStream())
                    {
                        config.load(in);
                    }

                    // The unique report name is the first path segment below the old reports root,
                    // which is the creator's unique name, not the renamed target folder.
                    config.setUniqueReportName(findReportUniqueName(fo));
                    // A report without a directory gets the system temp directory, the same path
                    // the earlier warning names.
                    if (Strings.isNullOrEmpty(config.getReportDir()))
                    {
                        config.setReportDir(getTempDir());
                    }

                    // Finds a free name. With newName r and files r and r_1 already in rootNew,
                    // the loop tries r, then r_1, then r_2, which is absent, so the file is
                    // created as r_2. foToCreate starts as rootNew only so the loop is entered.
                    int count = 0;
                    String nameToUse = newName;
                    FileObject foToCreate = rootNew;
                    while (foToCreate != null)
                    {
                        if (count > 0)
                        {
                            nameToUse = String.format("%s_%d", newName, count);
                        }
                        foToCreate = rootNew.getFileObject(nameToUse,
                                ReportDataObject.getExtension());
                        count++;
                    }
                    FileObject newFO = rootNew.createData(nameToUse, ReportDataObject.getExtension());
                    try (OutputStream out = newFO.getOutputStream())
                    {
                        config.save(out);
                    }
                }
            }
        }
    }

    /**
     * Absolute path of the JVM temp directory, taken from the java.io.tmpdir system property.
     */
    private static String getTempDir()
    {
        return Paths.get(System.getProperty("java.io.tmpdir")).toAbsolutePath().toString();
    }

    /**
     * Returns normally when every report has a directory. Otherwise it marks the project as warned
     * and throws ReportMigrationException with an HTML message listing the affected reports.
     */
    private void checkForReportsDir(FileObject root) throws IOException, ReportMigrationException
    {
        IProject project = getProject();
        ArrayList<String> warnings = new ArrayList<>();
        collectWarnings(root, warnings, project);
        if (warnings.size() > 0)
        {
            // The report names are joined with a comma and a space, set in bold between line
            // breaks, and placed into the localized warning.
            String reports = String.format("<br><b>%s</b><br><br>", Joiner.on(", ").join(warnings));
            String msg = String.format("<html>%s</html>", Bundle.Warning_NoReportsDir(reports, getTempDir()));
            markAsWarned(project);
            Logger.getLogger(Migration0to1.class.getName()).log(Level.INFO, msg);
            throw new ReportMigrationException(msg);
        }
    }

    /**
     * Walks the tree depth first and loads every report file only to read its report directory.
     * The name of each report whose directory is null or empty is appended to warnings, and load
     * failures propagate as IOException.
     */
    private void collectWarnings(FileObject root, ArrayList<String> warnings, IProject project) throws IOException, ReportMigrationException
    {
        FileObject[] children = root.getChildren();
        for (FileObject fo : children)
        {
            if (fo.isFolder())
            {
                collectWarnings(fo, warnings, project);
            } else
            {
                if (fo.hasExt(ReportDataObject.getExtension()))
                {
                    IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
                    XMLReportConfiguration config = new XMLReportConfiguration(
                            devMan, Lookups.fixed(project));
                    try (InputStream in = fo.getInputStream())
                    {
                        config.load(in);
                    }
                    if (Strings.isNullOrEmpty(config.getReportDir()))
                    {
                        warnings.add(fo.getName());
                    }
                }
            }
        }
    }

    /**
     * Example: for creatorA/sub/r below the reports root, the relative path is creatorA/sub/r plus
     * the extension, and the result is creatorA.
     */
    private String findReportUniqueName(FileObject fo)
    {
        String relativePath = FileUtil.getRelativePath(m_ReportsRoot, fo);
        return relativePath.split("/")[0];
    }

    private void markAsWarned(IProject project)
    {
        //remembers per project that the warning has already been shown
        HELPER.get(project, new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return true;
            }
        });
    }

    /**
     * A project with no stored entry counts as not warned.
     */
    private boolean isAlreadyWarned(IProject project)
    {
        Boolean alreadyWarned = HELPER.get(project);
        return alreadyWarned != null && alreadyWarned;
    }
}
