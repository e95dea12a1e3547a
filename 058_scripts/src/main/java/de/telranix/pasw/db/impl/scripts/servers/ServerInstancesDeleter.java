package de.telranix.pasw.db.impl.scripts.servers;

import de.telranix.pasw.database.server.IServerInstancesDeletionManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.WeakListeners;

/**
 * Runs the stale-server deletion in the background and mirrors the manager's progress events into
 * a NetBeans progress handle.
 */
public class ServerInstancesDeleter extends SwingWorker<Void, Void> {

    private static final Logger LOGGER = Logger.getLogger(ServerInstancesDeleter.class.getName());
    private final IServerInstancesDeletionManager m_ServerInstancesDeletionManager;
    private final long m_MinHeartBeatAllowed;
    private final ProgressHandle m_ProgressHandle;
    /**
     * Kept as a field because WeakListeners registers it only weakly. Without this reference the
     * listener could be collected and progress updates would stop.
     */
    private final DeletionStateChangeListener m_DeletionStateListener = new DeletionStateChangeListener();

    /**
     * Implements/handles the cancellation of the current deletion process and
     * shows the progress of the currently running deletion process
     *
     * @param serverDataMgr Database manager to delete the old disconnected
     * server instances
     */
    public ServerInstancesDeleter(IServerInstancesDeletionManager serverDataMgr, long minHeartBeatAllowed) {
        m_ServerInstancesDeletionManager = serverDataMgr;
        m_MinHeartBeatAllowed = minHeartBeatAllowed;

        // Progress handle with cancellation support.
        m_ProgressHandle = ProgressHandleFactory.createHandle(Bundle.ConfigurationItemOldServerInstances_Deleting(),
                () -> {
                    // Only requests cancellation. The server currently being deleted finishes, and
                    // the manager stops before the next one.
                    m_ServerInstancesDeletionManager.cancelDeletion();
                    // Returning true reports to the progress UI that the cancel request was
                    // accepted.
                    return true;
                });

        // Progress change listener.
        m_ServerInstancesDeletionManager.addPropertyChangeListener(WeakListeners.propertyChange(m_DeletionStateListener,
                m_ServerInstancesDeletionManager));
    }

    @Override
    protected Void doInBackground() throws Exception {

        // Start the progress manually.
        m_ProgressHandle.start();

        // Will produce progress if servers should be deleted.
        m_ServerInstancesDeletionManager.deleteServerInstances(m_MinHeartBeatAllowed);

        return null;
    }

    @Override
    protected void done() {
        try {
            super.done();
            // If an exception occurs during deleting, we can catch it here.
            get();
            // Reached only when get() did not throw, that is, when doInBackground completed
            // without an exception.
            LOGGER.log(Level.FINE, "Finished deleting Server Instances.");

        } catch (InterruptedException | ExecutionException ex) {
            LOGGER.log(Level.WARNING, "Error deleting Server Instances", ex);
        }

        // After done let the progress finish
        m_ProgressHandle.finish();
    }

    /**
     * Dispatches the progress changes.
     */
    class DeletionStateChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            String propertyName = evt.getPropertyName();
            Object newValue = evt.getNewValue();

            // Events arrive on the worker thread that runs deleteServerInstances, not on the event
            // thread.
            switch (propertyName) {
                case "start server deletion":
                    // The manager fires boxed ints, so this cast holds. The total counts every
                    // server of the project, not only the stale ones.
                    final int totalCount = (Integer) newValue;
                    m_ProgressHandle.switchToDeterminate(totalCount);
                    break;
                case "server deletion progress changed":
                    int alreadyProcessed = (Integer) newValue;
                    m_ProgressHandle.progress(alreadyProcessed);
                    break;
                case "finished server deletion":
                    // The finish event carries null old and new values; PropertyChangeSupport
                    // still delivers it because only equal non-null values are suppressed.
                    m_ProgressHandle.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
