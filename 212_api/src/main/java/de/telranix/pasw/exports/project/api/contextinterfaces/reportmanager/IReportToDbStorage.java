package de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager;

import de.telranix.pasw.exports.project.api.ExecutionMode;
import de.telranix.pasw.project.api.IProject;

import java.io.File;
import java.io.IOException;

/**
 * Handles storing reports/dashboards and their configurations in the storage backend.
 */
public interface IReportToDbStorage extends IReportFromDbFetcher {
  /**
   * Uploads a report configuration to the database
   *
   * @param project
   *          instance of the project
   * @param namespace
   *          namespace of report (Dashboard,Report,Plugin)
   * @param configName
   *          this will be configid
   * @param reportConfig
   *          the config content
   * @throws IOException Exception that happens in scenario of Connection failure
   */
  void saveReportConfigToDatabase(IProject project, String namespace,
      String configName, String reportConfig) throws IOException;
  
  /**
   * Sends Mail with subject and text to recipient
   *
   * @param subject
   *          as String
   * @param text
   *          as String
   * @param recipient
   *          as (array of) Strings
   * @throws Exception
   *           thrown if sending fails
   */
  void sendMail(String subject, String text, String... recipient) throws Exception;
  
  /**
   * Saves a config of a specified type and configuration to the project file system
   *
   * @param project
   *          instance of the project
   * @param namespace
   *          data-type of the report
   * @param configId
   *          configId to write to filesystem
   * @param reportConfig
   *          the config content
   */
  void writeReportConfigFsEntry(IProject project, String namespace, String configId,
      String reportConfig) throws IOException;

  /**
   * Saves a fingerprint of a report-configuration to the project file system
   *
   * @param project
   *          instance of the project
   * @param namespaceRep
   *          data-type of the report
   * @param confUUID
   *          UUID of the configuration
   * @param hashPrint
   *          the fingerprint to write to filesystem
   */
  void writeFingerprintFsEntry(IProject project, String namespaceRep, String confUUID, String hashPrint)
  throws IOException;
  
  /**
   * Uploads a report output file to the database and creates an entry in the projects file system.
   *
   * @param project
   *          instance of the project
   * @param namespace
   *          dashboards or pdfs
   * @param configId
   *          ConfigID and also filesystem name
   * @param outputuuid
   *          an uuid you can use for the report
   * @param outputFile
   *          the outputfile as File object
   * @param executionMode
   *          whether the report was created manually or automatically
   * @param fileType
   *          the fileType wanted to be saved to filesystem.
   * @param creator
   *          the creator of the report
   */
  String uploadReportDocument(IProject project, String namespace, String configId,
      String outputuuid, File outputFile, ExecutionMode executionMode, String fileType, String creator)
          throws IOException;
  
}
