/*
 * Deletes all orphaned alarms on a SwingWorker thread and mirrors the progress in a NetBeans
 * progress handle. The deletion manager fires property change events named for the orphaned
 * deletion. The inner listener turns these events into handle calls: a total, then processed
 * counts, then finish. The progress bar's cancel action forwards to the manager's cancelDeletion
 * for the Orphaned type. done() logs the outcome and finishes the handle.
 */
package de.telranix.pasw.db.impl.scripts.alarms.orphaned;

import de.telranix.pasw.database.base.alarmmanagement.IAlarmDeletionManager;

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
 * A background worker to delete orphaned alarms.
 *
 */
public class OrphanedAlarmDeleter extends SwingWorker<Void, Void> {

    private static final Logger LOGGER = Logger.getLogger(OrphanedAlarmDeleter.class.getName());

    private final IAlarmDeletionManager m_AlarmDeletionManager;
    private final ProgressHandle m_ProgressHandle;
    /**
     * The manager gets only a weak wrapper of this listener, so this field is the strong reference
     * that keeps it registered while the deleter lives.
     */
    private final DeletionStateChangeListener m_DeletionStateListener;

    public OrphanedAlarmDeleter(IAlarmDeletionManager alarmDeletionManager) {
        this.m_DeletionStateListener = new DeletionStateChangeListener();
        this.m_AlarmDeletionManager = alarmDeletionManager;
        // The handle's title comes from the bundle. Returning true from the cancel callback lets
        // the progress UI accept the request once the manager has been told to stop.
        this.m_ProgressHandle = ProgressHandleFactory.createHandle(Bundle.ConfigurationItem_OrphanedAlarms_Deleting(), () -> {
            m_AlarmDeletionManager.cancelDeletion(IAlarmDeletionManager.AlarmType.Orphaned);
            return true; // we accept this request - deleting can be cancelled now
        });
        // WeakListeners.propertyChange wraps the listener so the manager does not keep the deleter
        // reachable, and it removes the wrapper from the manager once the listener is collected.
        m_AlarmDeletionManager.addPropertyChangeListener(WeakListeners.propertyChange(m_DeletionStateListener, m_AlarmDeletionManager));
    }

    @Override
    protected Void doInBackground() throws Exception {
        // The handle starts on the worker thread right before deleting, so the indeterminate bar
        // appears only while the work is running.
        m_ProgressHandle.start();
        // Progress is reported through property change events,
        // see DeletionStateChangeListener.
        m_AlarmDeletionManager.deleteOrphanedAlarms();
        return null;
    }

    @Override
    protected void done() {
        try {
            super.done();
            get();
            LOGGER.log(Level.FINE, "Finished deleting alarms");
        } catch (InterruptedException | ExecutionException ex) {
            LOGGER.log(Level.WARNING, "Error deleting alarms", ex);
        }
        // Runs after success and after a logged failure alike, so the bar is closed either way.
        m_ProgressHandle.finish();
    }

    class DeletionStateChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            Object newValue = evt.getNewValue();
            // Event names must match the manager's exact strings. Any other name, including events
            // for other alarm types, is ignored.
            switch (propertyName) {
                case "start orphaned alarms deletion":
                    // event carries the total number of alarms to delete as a Long
                    // (ProgressHandle takes integers)
                    long totalCount = ((Long) newValue).longValue();
                    // A total of 250 makes the bar run from 0 to 250, so a later progress event
                    // carrying 100 shows 100 of 250.
                    m_ProgressHandle.switchToDeterminate((int) totalCount);
                    break;
                case "orphaned alarms deletion progress changed":
                    // The processed count arrives as an Integer, unlike the Long total.
                    int alreadyProcessed = ((Integer) newValue).intValue();
                    m_ProgressHandle.progress(alreadyProcessed);
                    break;
                case "finished orphaned alarms deletion":
                    m_ProgressHandle.finish();
                    break;
                default:
                    break;
                // nothing to do here, maybe there are other event listeners
                // for other alarm types
            }
        }

    } // end of DeletionStateChangeListener

}
