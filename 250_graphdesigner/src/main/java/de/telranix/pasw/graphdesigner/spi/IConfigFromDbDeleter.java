package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Deletes configurations from a persistent db. It is the
 * complementary interface of IConfigToDbSaver.
 *
 * To enable this implementation for a designer template, a module might
 * implement this interface and add it to the global lookup.
 *
 * @see de.telranix.pasw.graphdesigner.spi.IConfigToDbSaver
 */
public interface IConfigFromDbDeleter {
    /**
     * Deletes configuration data from the persistent db.
     *
     * @param project {@link IProject} for which the folder should be loaded and deleted
     * @param folder name of the folder as string (e.g. prototype group name)
     * @param configName name of the actual configuration (prototype name).
     * @throws java.io.IOException gets thrown if the folder or file was not readable or found
     * @throws java.util.concurrent.ExecutionException gets thrown if the database could not be
     * found.
     */
    public void deleteConfig(final IProject project, final String folder, final String configName)
            throws IOException, ExecutionException;
}
