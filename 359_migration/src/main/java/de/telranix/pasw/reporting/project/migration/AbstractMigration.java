/*
 * Base for project migrations. Each subclass does its work in migrate and reports the outcome as a
 * state-driver response. A subclass can then call writeVersion to store the version it reached
 * under the shared key and save the project configuration. The project given at construction is
 * the only state, and subclasses reach it through the accessors.
 */
package de.telranix.pasw.reporting.project.migration;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.IOException;

import org.apache.commons.configuration.Configuration;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 *
 * Abstract superclass for Migration classes. Used to bring old Projects up to date.
 */
public abstract class AbstractMigration
{
    private final IProject m_Project;

    public AbstractMigration(IProject project)
    {
        m_Project = project;
    }

    /**
     * Looks up the project's PropertiesWrapper, sets the version in its configuration and only
     * then saves the project, so the new value is persisted. An IOException from saving propagates
     * to the caller.
     */
    protected void writeVersion(int version) throws IOException
    {
        Lookup projectLookup = m_Project.getLookup();
        PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
        Configuration cfg = propertiesWrapper.getProperties();
        cfg.setProperty(MigrationFactory.REPORTING_VERSION, version);
        m_Project.saveConfiguration();
    }

    protected FileObject getProjectDir()
    {
        return m_Project.getProjectDirectory();
    }

    protected IProject getProject()
    {
        return m_Project;
    }

    public abstract StateDriverResponse migrate();
}
