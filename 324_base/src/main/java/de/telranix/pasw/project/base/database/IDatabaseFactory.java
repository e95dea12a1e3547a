package de.telranix.pasw.project.base.database;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import org.netbeans.api.project.Project;

/**
 * Creates an instance of the current used database.
 */
public interface IDatabaseFactory
{
    /**
     * Creates an instance for the needed database implementation
     *
     * @param type is the alias of the currently used database.
     * @return The created database or null if a database cannot be created.
     */
    IDatabase createDatabase( String type, Project project ) throws NotLicensedException;
}
