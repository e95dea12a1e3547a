package de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

/**
 * Extends the fetcher, so every deleter also offers the lookups and the namespace constants it
 * needs to find the exports it removes.
 */
public interface IDataExportFromDbDeleter extends IDataExportFromDbFetcher {
  /**
   * Delete all data exports of the specified configuration. This deletes the information in the database as well as the
   * corresponding files of that data exports.
   * 
   * @param project project reference
   * @param configUuid UUID of the configuration where the exports to delete belong to
   * @throws IOException thrown if anything fails
   */
  void deleteDataExports(IProject project, String configUuid) throws IOException;

  /**
   * Delete a specific data export. This deletes the information in the database as well as the corresponding file in
   * the filesystem.
   * 
   * @param project project reference
   * @param configUuid UUID of the configuration where the export to delete belongs to
   * @param exportUuid UUID of the data export to delete
   * @throws IOException thrown if anything fails
   */
  void deleteDataExport(IProject project, String configUuid, String exportUuid) throws IOException;
}
