package de.telranix.pasw.db.impl.scripts.alarms.timerange;

import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.database.base.alarmmanagement.IAlarmDeletionManager;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.WeakListeners;

/**
 * A background worker to delete the alarms of several emitters, each within
 * its own timerange.
 *
 */
public class AlarmsWithinTimerangeForEmitterDeleter extends SwingWorker<Void, Void> {

    private static final Logger LOGGER = Logger.getLogger(AlarmsWithinTimerangeForEmitterDeleter.class.getName());

    private final IAlarmDeletionManager m_AlarmDeletionManager;
    private final Map<IEmitterInstance, TimeRange> m_TimerangePerEmitter;
    private final ProgressHandle m_ProgressHandle;
    /**
     * Kept in a field because the manager only gets a weak wrapper around it. Without this strong
     * reference the listener could be collected and progress updates would stop.
     */
    private final DeletionStateChangeListener m_DeletionStateListener;

    /**
     * Set by each start event and shown as the total in the progress text. It is 0 until the first
     * start event.
     */
    private long m_TotalCountForCurrentEmitter; // how many alarms?
    private IEmitterInstance m_CurrentEmitter; // so we know what alarms are currently deleted

    public AlarmsWithinTimerangeForEmitterDeleter(IAlarmDeletionManager alarmDeletionManager, Map<IEmitterInstance, TimeRange> timeRangePerEmitter) {
        this.m_DeletionStateListener = new DeletionStateChangeListener();
        this.m_AlarmDeletionManager = alarmDeletionManager;
        this.m_TimerangePerEmitter = timeRangePerEmitter;
        // One handle covers all emitters. Cancelling stops only the deletion of alarms per emitter
        // within a timerange.
        this.m_ProgressHandle = ProgressHandleFactory.createHandle(Bundle.AlarmsWithinTimerangeForEmitterDeleter_Processing(), () -> {
            m_AlarmDeletionManager.cancelDeletion(IAlarmDeletionManager.AlarmType.WithinTimerangeEmitter);
            return true; // we accept this request - deleting can be cancelled now
        });
        m_AlarmDeletionManager.addPropertyChangeListener(WeakListeners.propertyChange(m_DeletionStateListener, m_AlarmDeletionManager));
    }

    @Override
    protected Void doInBackground() throws Exception {
        // Emitters are processed one after another, in the iteration order of the map, and they
        // share a single progress handle.
        m_ProgressHandle.start();
        // Progress is reported through property change events,
        // see DeletionStateChangeListener.
        for (Map.Entry<IEmitterInstance, TimeRange> e : m_TimerangePerEmitter.entrySet()) {
            // Set before the deletion for this emitter begins, so that its progress events show
            // this emitter's title.
            m_CurrentEmitter = e.getKey();
            m_AlarmDeletionManager.deleteAlarmsPerEmitterWithinTimerange(e.getKey(), e.getValue());
        }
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
        // Finishes the shared handle once all emitters are processed, also after a deletion
        // threw.
        m_ProgressHandle.finish();
    }

    class DeletionStateChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            Object newValue = evt.getNewValue();
            // Only events named for per-emitter timerange deletion are handled here. The same
            // manager also fires events for other alarm types.
            switch (propertyName) {
                case "start alarms for emitter within timerange deletion":
                    // event carries the total number of alarms of the current
                    // emitter to delete as a Long (ProgressHandle takes integers)
                    long totalCount = ((Long) newValue).longValue();
                    // Each emitter's start event resets the bar to that emitter's total, so
                    // progress starts again from 0 for every emitter.
                    m_ProgressHandle.switchToDeterminate((int) totalCount);
                    m_TotalCountForCurrentEmitter = totalCount;
                    break;
                case "alarms for emitter within timerange deletion progress changed":
                    int alreadyProcessed = ((Integer) newValue).intValue();
                    // The text shows the emitter title, the alarms processed so far and the
                    // emitter's total. For example, 250 and 1000 are shown in the text and the bar
                    // stands at 250.
                    m_ProgressHandle.progress(Bundle.AlarmsWithinTimerangeForEmitterDeleter_ProgressHandle_DisplayedText(m_CurrentEmitter.getTitle(), alreadyProcessed, m_TotalCountForCurrentEmitter), alreadyProcessed);
                    break;
                case "finished alarms for emitter within timerange deletion":
                    // the total count of the next emitter is not known yet; the shared handle is
                    // finished in done(), after the last emitter
                    m_ProgressHandle.switchToIndeterminate();
                    break;
                default:
                    break;
                // nothing to do here, maybe there are other event listeners
                // for other alarm types
            }
        }

    } // end of DeletionStateChangeListener

}
