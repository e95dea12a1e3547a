/*
 * Deletes a dashboard configuration's files from the binary store and then drops its entry from
 * the dashboard caches, which are the static caches inherited from DashboardFromDbFetcher.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard;

import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.graphdesigner.impl.common.DeletePersisted;
import de.telranix.pasw.graphdesigner.spi.IConfigFromDbDeleter;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Encapsulates Delete handling from database
 *
 */
public class DashboardConfigFromDbDeleter extends DashboardFromDbFetcher implements IConfigFromDbDeleter {

    /**
     * Cache is cleared when the delete in db was finished.
     */
    public void deleteConfig(IProject p, String uuid, String namespace)
            throws IOException, ExecutionException {
        final DeletePersisted deletePersisted = new DeletePersisted();
        // The arguments are passed in namespace, uuid order, not in the uuid, namespace order of
        // this method's own signature.
        boolean hasDeleted = deletePersisted.deleteFilesFromDatabase(p, IStorageType.Types.BINSTORE, namespace, uuid);
        if (hasDeleted) {
            // Runs only when the store reports a deletion, so a delete that removes nothing leaves
            // the cache unchanged.
            invalidateConfigEntry(p, namespace, uuid);
        }
    }

}
