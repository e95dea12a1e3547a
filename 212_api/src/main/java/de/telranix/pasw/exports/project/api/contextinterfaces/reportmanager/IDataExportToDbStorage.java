package de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager;

import de.telranix.pasw.exports.project.api.ExecutionMode;
import de.telranix.pasw.project.api.IProject;

import java.io.File;
import java.io.IOException;

import org.openide.filesystems.FileObject;

/**
 * Extends the fetcher, so a storage can also read back what it writes. Raw uploads take a plain
 * File, while assureMetaDataAvailableForConfig takes a NetBeans FileObject from the project
 * filesystem.
 */
public interface IDataExportToDbStorage extends IDataExportFromDbFetcher {
  
  /**
   * "Insert" a data export config in the database as meta information
   * 
   * @param project project reference
   * @param configUuid UUID of the saved configuration
   * @param configName Name of the saved configuration
   * @param configDescription Description of the saved configuration
   * @throws IOException thrown if anything fails
   */
  void uploadDataExportConfigMetaInfo(IProject project, String configUuid, String configName, String configDescription)
      throws IOException;
  
  /**
   * Save the raw data of a data export together with its meta information in the database
   * 
   * @param project project reference
   * @param configUuid UUID of the configuration the export belongs to
   * @param dataExportFile file containing the raw (binary) data of the export
   * @param executionMode whether the export was created manually or automatically
   * @throws IOException thrown if anything fails
   */
  void uploadDataExportRaw(IProject project, String configUuid, File dataExportFile, ExecutionMode executionMode) throws IOException;
  
  /**
   * Makes sure the meta information for the given configuration file is available.
   * 
   * @param project project reference
   * @param configFileObject the configuration file
   * @throws IOException thrown if anything fails
   */
  void assureMetaDataAvailableForConfig(IProject project, FileObject configFileObject) throws IOException;
}
