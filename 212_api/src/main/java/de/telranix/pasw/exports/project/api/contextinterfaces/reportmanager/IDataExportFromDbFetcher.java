package de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;

public interface IDataExportFromDbFetcher {
  /**
   * Interface fields are implicitly public, static and final, so these constants are shared by
   * every implementer and sub-interface.
   */
  static final String CONFIG_NAMESPACE = "EXPORT_PLUGIN_CONFIGURATION";
  /**
   * Namespace for the data export documents themselves, kept apart from the configuration
   * namespace above.
   */
  static final String DOCUMENT_NAMESPACE = "dataexports";
  
  /**
   * Get all data export configurations of specified project.
   * 
   * @param project project reference
   * @return data export configs in a map of (UUID, Attribute) entries
   * @throws IOException thrown if anything fails
   */
  Map<String, Map<String, Object>> getDataExportConfigsMetaInfo(IProject project) throws IOException;
  
  /**
   * Callback to indicate that a config has changed, and the depending data exports should be updated.
   * 
   * @param project project reference
   * @param configUuid UUID of the configuration that changed
   * @throws IOException thrown if anything fails
   */
  void onDataExportConfigChanged(IProject project, String configUuid) throws IOException;
  
  /**
   * Get all data exports, belonging to the specified config
   * 
   * @param project project reference
   * @param configUuid UUID of the configuration
   * @return data exports in a map of (UUID, Attributes) entries
   * @throws IOException thrown if anything fails
   */
  Map<String, Map<String, Object>> getDataExportDocumentsMetaInfo(IProject project, String configUuid)
      throws IOException;
  
  /**
   * Download the raw (binary) data for the specified data export
   * 
   * @param project project reference
   * @param exportUuid UUID of the data export
   * @return storage entry with the data of the data export
   * @throws IOException thrown if anything fails
   */
  IBinaryStorage.BinaryStorageEntry downloadDataExportDocumentRaw(IProject project, String exportUuid) throws IOException;

 /**
  * Determines if the feature toggle for storing data exports in the database is enabled.
  * @return true by default
  */
 default boolean isFeatureToggleSet(){
  // An implementation can override this to return false and turn off storing in the database; the
  // default keeps it on.
  return true;
 }

 /**
  * Determines if the feature toggle for handling data export config changes is enabled.
  * @return true by default
  */
 default boolean isOnDataExportConfigChangeFeatureToggleSet(){
  // Config-change handling is on by default; an implementer can return false to turn it off.
  return true;
 }
}
