/*
 * Contract for listing server instances within a time span and deleting them, either as an
 * explicit list or by time span, with cancellation. Progress is reported to property change
 * listeners, and the three constants are the event property names for start, progress and finish.
 */
package de.telranix.pasw.database.server;

import de.telranix.pasw.device.core.api.storage.StorageException;

import java.beans.PropertyChangeListener;
import java.util.List;

public interface IServerInstancesDeletionManager
{

    public final static String PROP_SERVER_DELETION_START = "start server deletion";

    public final static String PROP_SERVER_DELETION_PROGRESS = "server deletion progress changed";

    public final static String PROP_SERVER_DELETION_FINISHED = "finished server deletion";

    List<ServerData> getServerInstances(
            long timeSpan
    ) throws StorageException;

    void deleteServerInstances(
            List<ServerData> serverInstances
    ) throws Exception;

    void deleteServerInstances(
            long timeSpan
    ) throws Exception;

    void cancelDeletion();

    void addPropertyChangeListener(
            PropertyChangeListener listener
    );
}
