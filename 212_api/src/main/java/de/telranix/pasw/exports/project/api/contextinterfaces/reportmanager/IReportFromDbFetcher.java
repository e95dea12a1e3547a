package de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Reads report configs, documents and fingerprints. Methods with a namespace parameter read from
 * the database, and methods with a report folder name read from the project filesystem. The
 * namespace has to match the one used when the entry was stored, because lookups are made per
 * namespace. The filesystem readers throw IOException when a file cannot be read instead of
 * returning a value. Results may come from internal caches. Call reset() after the database has
 * changed elsewhere, or reset(project) to clear the caches of one project only.
 */
public interface IReportFromDbFetcher {

  /**
   * Gets all Report configurations (UUIDs) of specified project.
   *
   * @param project current project
   * @param namespace a value for distinction of report-type
   * @return a set of found configuration UUIDs
   * @throws IOException
   *           Exception that happens in scenario of Connection failure.
   */
  Set<String> getReportConfigs(IProject project, String namespace) throws IOException;
  
  /**
   * Gets the configuration for a specified report as a string.
   *
   * @param project
   *          instance of the project
   * @param namespace
   *          data-type (report or dashboard…)
   * @param configName
   *          configuration we want the information from
   * @return content of the configuration
   * @throws IOException
   *           Exception that happens in scenario of Connection failure.
   */
  String getReportConfig(IProject project, String namespace, String configName) throws IOException;
  
  /**
   * Gets the meta information of a configuration from the database.
   *
   * @param project
   *          instance of the project
   * @param namespace
   *          namespace of report (Dashboard,Report,Plugin)
   * @param configUuid
   *          ConfigUUID of the configuration
   * @return a map of the meta information entries
   * @throws IOException
   *           Exception that happens in scenario of Connection failure.
   */
  Map<String, Object> getReportConfigMetaInfo(IProject project, String namespace, String configUuid)
      throws IOException;
  
  /**
   * Returns a project config file (stored in project folder) as a string.
   * Filters only config files based on the specified report folder name.
   *
   * @param project instance of the project.
   * @param reportFoldername used for distinction between reports and dashboards.
   * @param configName name of the config file we want the contents of.
   * @return content of the read file, else exception is thrown.
   * @throws IOException
   *           thrown if reading fails
   */
  String readReportConfigFsEntry(IProject project, String reportFoldername, String configName) throws IOException;

  /**
   * Returns a project fingerprint file (matching report configuration) as a string.
   * Filters only config files based on the specified report folder name.
   *
   * @param project instance of the project.
   * @param reportFoldername used for distinction between reports and dashboards.
   * @param configName name of the config file we want the contents of.
   * @return content of the read fingerprint file, else exception is thrown.
   * @throws IOException
   *           thrown if reading fails
   */
  String readFingerprintFsEntry(IProject project, String reportFoldername, String configName) throws IOException;

  /**
   * Resets any internal caches, so that any changes in the database since the caches were initialized get seen.
   */
  void reset();

  /**
   * Resets any internal caches for a given project
   */
  void reset(IProject currentProject);
  
  /**
   * Gets all Report Documents of a specified configuration name.
   *
   * @param project
   *          instance of the project
   * @param namespace
   *          files namespace
   * @param configName
   *          configuration pointer to a report
   * @return a map of all found reports of specified configuration and data-type
   * @throws IOException
   *           Exception that happens in scenario of Connection failure.
   */
  Map<String, Map<String, Object>> getReportDocumentsMetaInfo(IProject project, String namespace,
      String configName) throws IOException;
  
  /**
   * Gets the stored report output for a specified report.
   *
   * @param project
   *          instance of the project
   * @param namespace
   *          data-type (report or dashboard…)
   * @param documentUuid
   *          UUID of the document we want
   * @return storage entry describing output file
   * @throws IOException
   *           Exception that happens in scenario of Connection failure.
   */
  IBinaryStorage.BinaryStorageEntry downloadReportDocumentRaw(IProject project, String namespace, String documentUuid) throws IOException;
}
