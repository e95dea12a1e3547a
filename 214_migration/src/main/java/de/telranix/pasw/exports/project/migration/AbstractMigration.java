package de.telranix.pasw.exports.project.migration;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.IOException;

import org.apache.commons.configuration.Configuration;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Base class for all migrations.
 */
public abstract class AbstractMigration {

    /**
     * Context for the lookup, the configuration and the project directory; set once in the
     * constructor.
     */
    private final IProject m_Project;

    /**
     * CTOR.
     *
     * @param project The project as context.
     */
    public AbstractMigration(IProject project) {
        m_Project = project;
    }

    /**
     * Execute the migration.
     *
     * @throws IOException in case something goes wrong.
     */
    public abstract void migrate() throws IOException;

    /**
     * write the MigrationId the project, to make sure, the migration will only be executed once.
     *
     * @param version target version
     * @throws IOException in case something goes wrong.
     */
    protected void writeVersion(final int version) throws IOException {
        Lookup projectLookup = m_Project.getLookup();
        PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
        Configuration cfg = propertiesWrapper.getProperties();
        // Only after saveConfiguration is the version stored. MigrationFactory reads this key on
        // the next run and skips every migration up to the stored version, so the migration runs
        // once.
        cfg.setProperty(MigrationFactory.EXPORTS_VERSION, version);
        m_Project.saveConfiguration();
    }

    /**
     * get the project folder.
     *
     * @return project folder.
     */
    protected FileObject getProjectDir() {
        return m_Project.getProjectDirectory();
    }

    /**
     * get the IProject as context.
     *
     * @return project - never NULL.
     */
    protected IProject getProject() {
        return m_Project;
    }
}
