/*
 * Shows a configuration summary that reports how many orphaned alarms exist. The constructor
 * starts one background count through the deletion manager. When that count finishes, it is stored
 * in an atomic field. buildSummary reads the field whenever it runs, so a summary built before the
 * count arrives shows the no-data line.
 */
package de.telranix.pasw.db.impl.scripts.alarms.orphaned;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.database.base.alarmmanagement.IAlarmDeletionManager;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * A summary of all orphaned alarms.
 *
 */
public class ConfigurationItemOrphanedAlarms extends AbstractConfigurationItem {

    private static final Logger LOGGER = Logger.getLogger(ConfigurationItemOrphanedAlarms.class.getName());
    private static final String UNIQUE_NAME = "ConfigurationItemOrphanedAlarms"; //NOI18N
    /**
     * Holds 0 until the counter's done() stores a result, and stays 0 if the count fails.
     */
    private final AtomicLong m_AlarmCount = new AtomicLong(0L); // use AtomicLong because we get the count of orphaned alarms in a background thread

    public ConfigurationItemOrphanedAlarms(IAlarmDeletionManager orphanedAlarmsManager) {
        // The count runs only once per instance, here. Later summaries reuse that one value and do
        // not query again.
        OrphanedAlarmsCounter orphanedAlarmsCollector = new OrphanedAlarmsCounter(orphanedAlarmsManager);
        orphanedAlarmsCollector.execute();
    }

    @Override
    protected void buildSummary() {
        setTitle(Bundle.ConfigurationItem_OrphanedAlarms_DisplayName());
        long alarmCount = m_AlarmCount.get();
        // Zero and any value not yet delivered both fall through to the no-data line. For example,
        // 12 gives the headline with 12 as its argument.
        if (alarmCount > 0L) {
            appendLineToDetails(Bundle.ConfigurationItem_OrphanedAlarms_HeadLine(alarmCount));
        } else {
            appendLineToDetails(Bundle.ConfigurationItem_OrphanedAlarms_NoDataAvailable());
        }
    }

    @Override
    public boolean hasSummary() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItem_OrphanedAlarms_DisplayName();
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

    /**
     * Calls getOrphanedAlarmCount off the Swing event thread and hands the result to the enclosing
     * item's m_AlarmCount in done().
     */
    private class OrphanedAlarmsCounter extends SwingWorker<Long, Void> {

        private final IAlarmDeletionManager m_OrphanedAlarmsManager;

        public OrphanedAlarmsCounter(IAlarmDeletionManager orphanedAlarmsManager) {
            this.m_OrphanedAlarmsManager = orphanedAlarmsManager;
        }

        @Override
        protected Long doInBackground() throws Exception {
            return m_OrphanedAlarmsManager.getOrphanedAlarmCount();
        }

        @Override
        protected void done() {
            try {
                super.done();
                // done() runs only after doInBackground has ended, so get() returns at once. If
                // doInBackground threw, get() rethrows that failure wrapped in an
                // ExecutionException.
                Long alarmCount = get();
                m_AlarmCount.set(alarmCount.longValue());
            } catch (InterruptedException | ExecutionException ex) {
                LOGGER.log(Level.WARNING, "Error getting count of orphaned alarms", ex);
            }
        }

    } // end of OrphanedAlarmsCounter

}
