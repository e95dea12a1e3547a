package de.telranix.pasw.graphdesigner.impl.common;

import com.google.common.base.Strings;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.graphdesigner.spi.IDocumentDownloader;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.openide.util.lookup.ServiceProvider;

/**
 * Provides methods for Document downloading
 *
 */
@ServiceProvider(service = IDocumentDownloader.class)
public class DocumentDownloader implements IDocumentDownloader {

    private static final Logger LOGGER = Logger.getLogger(DocumentDownloader.class.getName());

    @Override
    public IBinaryStorage.BinaryStorageEntry downloadDocumentRaw(IProject p, String namespace, String contentId) throws IOException {
        IBinaryStorage.BinaryStorageEntry entry = null;
        // Check if FileID is valid
        if (idIsValid(contentId)) {
            PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace);
            IBinaryStorage binStore = fs.getFileSystemSupport().getLookup().lookup(IBinaryStorage.class);
            entry = binStore.getEntry(contentId);
        }
        return entry;
    }

    /**
     * Method to check if a String of an ID is valid.
     *
     * @param id presumed String of ID.
     * @return <code>true</code>, if ID is valid <code>false</code>, if ID is
     * invalid
     */
    private static boolean idIsValid(String id) {
        boolean isValid = true;
        if (Strings.isNullOrEmpty(id)) {
            // The id is only logged, and the caller gets null instead of an exception.
            LOGGER.log(Level.WARNING, "Got wrong request id is {0}", id);
            isValid = false;
        }
        return isValid;
    }

}
