/*
 * Base class for the KPI project migrations. The constructor resolves the project's KPI manager
 * and the database plugin configuration for the migration namespace. migrate(int) gives every .kpi
 * file in the KPI filesystem, subfolders included, an attribute holding the target version. It
 * then calls writeVersion, which records that version in the project properties and in the
 * database. Subclasses implement migrate() and call migrate(int) with their target version.
 */
package de.telranix.pasw.kpi.project.migration;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.kpi.project.impl.KPIFilesystemListener;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.progress.ProgressHandle;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public abstract class AbstractMigration {

    private final IPluginConfiguration m_PC;
    protected final IProject m_Project;
    protected final IKPIManager m_KPIManager;

    public AbstractMigration(IProject project) {
        m_Project = project;
        m_KPIManager = project.getLookup().lookup(IKPIManager.class);
        IDatabaseManager manager = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        m_PC = db.getPluginConfiguration(MigrationFactory.NAMESPACE_MIGRATION);
        // Called on each construction, so AdapterIValue is set to this project before any
        // migrate() runs.
        AdapterIValue.setProject(project);
    }

    /**
     * The project properties are saved before the database entry, which MigrationFactory reads
     * first; if saving throws, the database keeps the old version. For example, writeVersion(2)
     * stores the integer 2 as a property and the string "2" in the database.
     */
    protected void writeVersion(int version) throws IOException {
        Lookup projectLookup = m_Project.getLookup();
        PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
        Configuration cfg = propertiesWrapper.getProperties();
        cfg.setProperty(KPIFilesystemListener.getVersionChangedAttribute(), version);
        m_Project.saveConfiguration();
        m_PC.writeConfiguration(MigrationFactory.NAMESPACE_MIGRATION, "" + version);
    }

    protected FileObject getProjectDir() {
        return m_Project.getProjectDirectory();
    }

    public abstract void migrate() throws IOException;

    protected void migrate(int targetVersion) throws IOException {
        FileObject root = m_KPIManager.getFileSystem().getRoot();
        // Passing true enumerates the whole tree, and Collections.list gathers all entries before
        // any attribute changes.
        Enumeration<? extends FileObject> children = root.getChildren(true);
        // try-with-resources closes the handle, and the inner finally ends progress even if the
        // stream throws.
        try (ProgressHandle handle = ProgressHandle.createHandle(Bundle.Statusmessage_Upgrade_KPI())) {
            handle.start();
            try {
                Collections.list(children).stream()
                        .filter(fo -> fo.hasExt("kpi"))
                        .forEach(fo -> {
                            try {
                                // A file whose attribute cannot be set is only logged, and the
                                // loop goes on with the remaining files.
                                fo.setAttribute(KPIFilesystemListener.getVersionChangedAttribute(), "" + targetVersion);
                            } catch (IOException ex) {
                                Logger.getLogger(AbstractMigration.class.getName()).log(Level.SEVERE, "Error migrating KPIs", ex);
                            }
                        });
            } finally {
                handle.finish();
            }
        }
        // Runs after the progress handle is closed, even if some files failed above.
        writeVersion(targetVersion);
    }
}
