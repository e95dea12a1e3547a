package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

/**
 * Deletes all configuration related data from the persistent db.
 *
 * To enable this implementation for a designer template, a module might
 * implement this interface and add it to the global lookup.
 */
public interface IDeletePersisted {

    /**
     * Deletes the given file from the database.
     *
     * @param project the project used for
     * @param type is the folder where the entry should be located
     * @param folder is the folder where the entry should be located
     * @param entryName is the complete filename from the database.
     * @return true, when the delete was successful. Otherwise returns false.
     */
    public boolean deleteFileFromDatabase(IProject project, String type, String folder, String entryName) throws IOException;

    /**
     * Deletes the given folder and its the content from the database.
     *
     * @param project the project used for.
     * @param type is the begin of a folder path where the entry should be
     * located
     * @param folderPath is (rest of) the path to the should deleted.
     * @return true if deleted, otherwise false.
     */
    public boolean deleteFolderFromDatabase(IProject project, String type, String folderPath) throws IOException;

    /**
     * Delete the folder that contains these files.
     * 
     * @param project the project to be deleted from.
     * @param storageType must match an existing storageType in the IFileObjectFinder.
     * @param group folder to be deleted.
     * @param filePattern optional glob pattern to filter what should be deleted.
     */
    public boolean deleteFilesFromDatabase(IProject project, IStorageType.Types storageType, String group, String filePattern) throws IOException;
}
