package de.telranix.pasw.exports.project.api.graphdesigner.reportmanager;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;

/**
 * Simple interface for retrieving dataexports from the DB.
 *
 */
public interface IDataExportFromDbFetcher {

    /**
     * Lookup-namespace for the configuration entries in the DB-backed binary store
     */
    String CONFIG_NAMESPACE = "EXPORT_PLUGIN_CONFIGURATION";

    /**
     * Lookup-namespace for the document entries in the DB-backed binary store
     */
    String DOCUMENT_NAMESPACE = "dataexports";

    /**
     * Retrieves all stored dataexport configuration meta infos from the DB.
     *
     * @param project the IProject instance in which the dataexport should be downloaded.
     * @return a Map with all retrieved meta infos mapped to their corresponding graph-designer-config-id
     * @throws IOException if the meta infos could not be retrieved from the DB.
     */
    Map<String, Map<String, Object>> getDataExportConfigsMetaInfo(IProject project) throws IOException;

    /**
     * Is to be called whenever a dataexport-config changes so that the cache can update accordingly.
     *
     * @param project the IProject instance in which the dataexport-config has changed.
     * @param configId the ID of the dataexport-config that has changed.
     * @throws IOException if the cache could not be updated.
     */
    void onDataExportConfigChanged(IProject project, String configId) throws IOException;

    /**
     * Retrieves the meta infos of all stored dataexport documents from the DB.
     * 
     * @param project the IProject instance in which the dataexport should be downloaded.
     * @param configId the ID of the dataexport configuration to which the documents belong that should be downloaded.
     * @return a Map with the retrieved meta infos mapped to their corresponding DB-document-id
     * @throws IOException if the meta infos could not be retrieved from the DB.
     */
    Map<String, Map<String, Object>> getDataExportDocumentsMetaInfo(IProject project, String configId) throws IOException;

    /**
     * Downloads the given stored dataexport document from the DB.
     * 
     * @param project the IProject instance in which the dataexport should be downloaded.
     * @param documentId the ID of the document to download.
     * @throws IOException if the document could not be downloaded from the DB.
     */
    IBinaryStorage.BinaryStorageEntry downloadDataExportDocumentRaw(IProject project, String documentId) throws IOException;

    /**
     * Determines, whether this feature should be enabled for the current environment.
     *
     * @return true if these features should be enabled, else false
     */
    default boolean isFeatureToggleSet(){
        // Without an override, the DB-backed dataexport features count as enabled. An
        // implementation can return false to switch them off for its environment.
        return true;
    }

    /**
     * Determines, whether this feature should be enabled for the current environment.
     *
     * @return true if these features should be enabled, else false
     */
    default boolean isOnDataExportConfigChangeFeatureToggleSet(){
        // This is a toggle of its own, separate from isFeatureToggleSet. It lets the cache update
        // behind onDataExportConfigChanged be switched on or off independently of the other DB
        // features. Both toggles default to true, so both are on unless an implementation
        // overrides them.
        return true;
    }
}
