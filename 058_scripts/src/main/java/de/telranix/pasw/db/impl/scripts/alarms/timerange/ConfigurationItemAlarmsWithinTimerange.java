/*
 * Shows a configuration summary of how many alarms fall inside the time range that a
 * ConfigurationItemTimerange edits. The item listens to the range's start and end times. Each
 * change starts a background counter for the range as it is at that moment. Only the most recently
 * started counter may write the shared atomic count. buildSummary formats that count together with
 * the current range as readable dates.
 */
package de.telranix.pasw.db.impl.scripts.alarms.timerange;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemTimerange;
import de.telranix.pasw.database.base.alarmmanagement.IAlarmDeletionManager;
import de.telranix.pasw.db.impl.scripts.alarms.AlarmDeletionManager;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.util.WeakListeners;

/**
 * A summary of all alarms within a given timerange.
 *
 */
public class ConfigurationItemAlarmsWithinTimerange extends AbstractConfigurationItem {

    private static final Logger LOGGER = Logger.getLogger(ConfigurationItemAlarmsWithinTimerange.class.getName());
    private static final String UNIQUE_NAME = "ConfigurationAlarmsWithinTimerange"; //NOI18N
    /**
     * Kept in a field because the start and end times hold only weak wrappers of it. Dropping this
     * reference would let the listener be collected, and then recounting would stop.
     */
    private final PropertyChangeListener m_Pcl = new TimerangePropertyChangeListener();
    /**
     * Volatile so that done() on the Swing thread sees the newest counter, whichever thread fired
     * the change.
     */
    private volatile AlarmsWithinTimerangeCounter m_LatestCounter;
    /**
     * Starts at 0, and the constructor launches no counter. The summary therefore shows the
     * no-data line until the start or end time changes and a count arrives.
     */
    private final AtomicLong m_AlarmCount;
    private final IAlarmDeletionManager m_AlarmDeletionManager;
    private final ConfigurationItemTimerange m_CfgTimerange;

    public ConfigurationItemAlarmsWithinTimerange(IAlarmDeletionManager alarmDeletionMgr, ConfigurationItemTimerange cfgTimerange) {
        m_AlarmDeletionManager = alarmDeletionMgr;
        // Both endpoints get the same listener, so changing either one triggers a recount.
        cfgTimerange.getStartTime().addPropertyChangeListener(WeakListeners.propertyChange(m_Pcl, cfgTimerange.getStartTime()));
        cfgTimerange.getEndTime().addPropertyChangeListener(WeakListeners.propertyChange(m_Pcl, cfgTimerange.getEndTime()));
        m_CfgTimerange = cfgTimerange;
        m_AlarmCount = new AtomicLong(0L);
    }

    @Override
    protected void buildSummary() {
        setTitle(Bundle.ConfigurationItem_AlarmsWithinTimerange_DisplayName());
        // The range is read again on every build, so the dates shown follow the current range even
        // when the count still belongs to an earlier one.
        TimeRange timeRangeNano = m_CfgTimerange.getTimeRangeNano();
        Date start = AlarmDeletionManager.toReadableDate(timeRangeNano.getStartTime());
        Date end = AlarmDeletionManager.toReadableDate(timeRangeNano.getEndTime());
        long alarmCount = m_AlarmCount.get();
        if (alarmCount > 0L) {
            appendLineToDetails(Bundle.ConfigurationItem_AlarmsWithinTimerange_HeadLine(alarmCount, start, end));
        } else {
            appendLineToDetails(Bundle.ConfigurationItem_AlarmsWithinTimerange_NoDataAvailable(start, end));
        }
    }

    @Override
    public boolean hasSummary() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItem_AlarmsWithinTimerange_DisplayName();
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void load(IConfigLoader icl) {
    }

    @Override
    public void save(IConfigSaver ics) {
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    private class TimerangePropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Each change starts its own counter with the range as it is at this moment. Earlier
            // counters keep running, but only the most recently started one stores its count.
            AlarmsWithinTimerangeCounter alarmsCollector = new AlarmsWithinTimerangeCounter(m_AlarmDeletionManager, m_CfgTimerange.getTimeRangeNano());
            // Set before execute(). If the worker finished before this assignment, its done()
            // would not find itself latest and would drop its result.
            m_LatestCounter = alarmsCollector;
            alarmsCollector.execute();
        }

    } // end of TimerangePropertyChangeListener

    private class AlarmsWithinTimerangeCounter extends SwingWorker<Long, Void> {

        private final IAlarmDeletionManager m_AlarmDeletionManager;
        private final TimeRange m_Timerange;

        public AlarmsWithinTimerangeCounter(IAlarmDeletionManager deletionMgr, TimeRange timerange) {
            this.m_AlarmDeletionManager = deletionMgr;
            this.m_Timerange = timerange;
        }

        @Override
        protected Long doInBackground() throws Exception {
            // Counts the range captured at construction, not whatever range is current when the
            // query runs.
            return m_AlarmDeletionManager.getAlarmCount(m_Timerange);
        }

        @Override
        protected void done() {
            try {
                super.done();
                // If start changes and then end changes, counters A and B run. When A finishes
                // after B, A is no longer m_LatestCounter and returns here. A's value, and any
                // failure from A, is then neither stored nor logged.
                if (this != m_LatestCounter) {
                    return;
                }
                // This does not block, because done() runs only after doInBackground has ended. A
                // failure thrown there comes back as an ExecutionException.
                Long alarmCount = get();
                m_AlarmCount.set(alarmCount.longValue());
            } catch (InterruptedException | ExecutionException ex) {
                // On failure the count is reset, so the no-data line is shown. The log names the
                // range as readable dates.
                m_AlarmCount.set(0L);
                String msg = String.format("Error getting count of alarms within timerange: %s - %s", AlarmDeletionManager.toReadableDate(m_Timerange.getStartTime()), AlarmDeletionManager.toReadableDate(m_Timerange.getEndTime()));
                LOGGER.log(Level.WARNING, msg, ex);
            }
        }

    } // end of AlarmsWithinTimerangeCounter


}
