package de.telranix.pasw.exports.project.api.graphdesigner.reportmanager;

import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.project.api.IProject;

import java.io.File;
import java.io.IOException;

import org.openide.filesystems.FileObject;

/**
 * Storage-manager for storing pre-executed dataexport documents and configurations in the DB and retrieving them from there.
 *
 */
public interface IDataExportToDbStorage extends IDataExportFromDbFetcher {
    /**
     * Ensures that the meta properties of the given dataexport configuration are stored in the DB.
     * This method may upload or update the config's meta properties if necessary and if possible.
     * 
     * @param project the IProject instance in which meta data should be stored for the given configuration file.
     * @param configFile the configuration file to which the meta properties should be imported.
     * @throws IOException if the config meta properties could not be uploaded to the DB or if reading the config file object was not possible.
     */
    void assureMetaDataAvailableForConfig(IProject project, FileObject configFile) throws IOException;
    
    /**
     * Uploads the given meta properties for the given dataexport configuration as binary blob into the DB.
     * 
     * @param project the IProject instance in which meta data should be stored for the given configuration file.
     * @param configFile the configuration file to which the meta properties belong that should be uploaded.
     * @param configName name which should be associated with the config in the DB
     * @param solutionType type which should be associated with the config in the DB
     * @throws IOException if the config meta properties could not be uploaded to the DB or if reading the config file object was not possible.
     */
    void uploadDataExportConfigMetaInfo(IProject project, FileObject configFile, String configName, String solutionType) throws IOException;
    
    /**
     * Uploads the given exported document as binary blob into the DB.
     * 
     * @param project the IProject instance in which the export should be uploaded to for the given configuration file.
     * @param configFile the configuration file to which the execution export belongs that should be uploaded.
     * @param file the export file that should be uploaded.
     * @param executionMode the executionmode used when executing the export.
     * @throws IOException if reading the config or export from the project was not possible or if the upload to the DB failed.
     */
    void uploadDataExportRaw(IProject project, FileObject configFile, File file, ExecutionMode executionMode) throws IOException;

    /**
     * Updates the name and solution-type of the DB-backed meta properties for the given dataexport configuration.
     * Does nothing if the name and solution-type did not change locally.
     * 
     * @param configFile the configuration file to which the meta properties should be updated.
     * @param project the IProject instance in which the dataexport-config should be updated.
     * @param force if just file content should be checked or even upgrading name and solution type
     * @throws IOException if the config meta properties could not be updated for the given configuration file / DB document.
     */
    void upgradeConfigMetaInfo(FileObject configFile, IProject project, boolean force) throws IOException;
}
