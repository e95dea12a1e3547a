/*
 * Deletes every alarm inside one given TimeRange on a SwingWorker thread and shows the progress in
 * a NetBeans progress handle. The handle is titled with the range's start and end as readable
 * dates. The manager reports the deletion's start, progress and end through property change
 * events, and the inner listener maps these to handle updates. The handle's cancel action calls
 * cancelDeletion for the WithinTimerange type. done() logs whether deleteAlarmsWithinTimerange
 * completed or threw, and then finishes the handle.
 */
package de.telranix.pasw.db.impl.scripts.alarms.timerange;

import de.telranix.pasw.database.base.alarmmanagement.IAlarmDeletionManager;
import de.telranix.pasw.db.impl.scripts.alarms.AlarmDeletionManager;
import de.telranix.pasw.device.impl.base.times.TimeRange;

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
 * A background worker to delete alarms within a given timerange.
 *
 */
public class AlarmsWithinTimerangeDeleter extends SwingWorker<Void, Void> {

    private static final Logger LOGGER = Logger.getLogger(AlarmsWithinTimerangeDeleter.class.getName());

    private final IAlarmDeletionManager m_AlarmDeletionManager;
    /**
     * The range passed to the constructor. doInBackground hands this same object to the manager.
     */
    private final TimeRange m_Timerange;
    private final ProgressHandle m_ProgressHandle;
    /**
     * Kept as a field because the manager holds only a weak wrapper. Without this strong reference
     * the listener could be collected and the progress updates would stop.
     */
    private final DeletionStateChangeListener m_DeletionStateListener;

    public AlarmsWithinTimerangeDeleter(IAlarmDeletionManager alarmDeletionManager, TimeRange timerange) {
        this.m_DeletionStateListener = new DeletionStateChangeListener();
        this.m_AlarmDeletionManager = alarmDeletionManager;
        this.m_Timerange = timerange;
        // The start and end times are turned into Date values by
        // AlarmDeletionManager.toReadableDate before they are formatted into the handle's title.
        this.m_ProgressHandle = ProgressHandleFactory.createHandle(
                Bundle.ConfigurationItem_AlarmsWithinTimerange_Deleting(AlarmDeletionManager.toReadableDate(timerange.getStartTime()),
                        AlarmDeletionManager.toReadableDate(timerange.getEndTime())), () -> {
            // Cancelling from the progress bar only asks the manager to stop the WithinTimerange
            // deletion, and the callback reports the request as accepted.
            m_AlarmDeletionManager.cancelDeletion(IAlarmDeletionManager.AlarmType.WithinTimerange);
            return true; // we accept this request - deleting can be cancelled now
        });
        // A weak listener lets this deleter be collected even while the manager is still alive.
        m_AlarmDeletionManager.addPropertyChangeListener(WeakListeners.propertyChange(m_DeletionStateListener, m_AlarmDeletionManager));
    }

    @Override
    protected Void doInBackground() throws Exception {
        // The bar starts indeterminate. It becomes determinate only when the start event delivers
        // a total.
        m_ProgressHandle.start();
        // Progress is reported through property change events,
        // see DeletionStateChangeListener.
        m_AlarmDeletionManager.deleteAlarmsWithinTimerange(m_Timerange);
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
        // Reached on success and after a logged ExecutionException or InterruptedException, so the
        // handle is closed in both cases. It may already have been finished by the "finished"
        // event.
        m_ProgressHandle.finish();
    }

    class DeletionStateChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            Object newValue = evt.getNewValue();
            // Only the three timerange event names are handled. The manager can fire events for
            // other deletion types on the same listener list, and the default branch ignores them.
            switch (propertyName) {
                case "start timerange alarms deletion":
                    // event carries the total number of alarms to delete as a Long
                    // (ProgressHandle takes integers)
                    long totalCount = ((Long) newValue).longValue();
                    // For example, a Long total of 1000 becomes switchToDeterminate(1000), and
                    // progress events then count up toward it.
                    m_ProgressHandle.switchToDeterminate((int) totalCount);
                    break;
                case "timerange alarms deletion progress changed":
                    // The processed count is expected as an Integer, while the start event carries
                    // a Long.
                    int alreadyProcessed = ((Integer) newValue).intValue();
                    m_ProgressHandle.progress(alreadyProcessed);
                    break;
                case "finished timerange alarms deletion":
                    // Ends the bar as soon as the manager reports completion, before done() runs.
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
