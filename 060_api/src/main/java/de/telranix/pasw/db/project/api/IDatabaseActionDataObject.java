/*
 * Declares a database action that can be scheduled, backed by a primary file. Its configuration
 * can be read and written, and either call may fail with an IOException.
 */
package de.telranix.pasw.db.project.api;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.filesystems.project.api.ISchedulableDataObject;

import java.io.IOException;

import org.openide.filesystems.FileObject;

public interface IDatabaseActionDataObject extends ISchedulableDataObject {
    /**
     * Takes the general configuration type, while the getter returns the database-action
     * configuration type.
     */
    public void setConfiguration(IConfiguration configuration) throws IOException;

    public IDatabaseActionConfiguration getConfiguration() throws IOException;

    /**
     * @return Returns the file object for the configuration of an export
     *         entry
     */
    public FileObject getPrimaryFile();
}
