package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;

/**
 * Interface for document data to a persistent configuration store. Can be used
 * to load files for a designer template into an editor.
 *
 * To enable this implementation for a designer template, a module might
 * implement this interface and add it to the global lookup.
 *
 *
 * @see de.telranix.pasw.graphdesigner.spi.IDocumentToDbSaver
 * @see de.telranix.pasw.graphdesigner.spi.IDocumentDownloader
 */
public interface IDocumentFromDbLoader {

    /**
     * Gets the metadata for a specific configuration in a folder as map.
     *
     * @param project {@link IProject} for which the configuration is created
     * @param folder the name of the folder the configuration is located
     * @param configName the name of the configuration
     * @return map of metadata
     * @throws java.io.IOException gets thrown if the folder or file was not
     * readable or not found
     */
    public Map<String, Map<String, Object>> getDocumentsMetaInfo(IProject project, final String folder, final String configName)
            throws IOException;

    /**
     * Get a Stream of a file from DataBase. Contains meta information.
     * BinaryStorage returns any existing charset as part of the mimetype.
     *
     * @param project {@link IProject} for which the document content is
     * downloaded.
     * @param folder the folder of the document content
     * @param filenameinDb the name of the document content
     * @return the document as a binary storage entry
     * @throws IOException gets thrown if the document was not readable or found
     */
    public IBinaryStorage.BinaryStorageEntry downloadDocumentRaw(IProject project, String folder, final String filenameinDb) throws IOException;

}
