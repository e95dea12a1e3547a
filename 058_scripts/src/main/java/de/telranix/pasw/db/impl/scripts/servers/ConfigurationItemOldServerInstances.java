package de.telranix.pasw.db.impl.scripts.servers;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.database.server.IServerInstancesDeletionManager;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Summary-only configuration item that reports how many server instances have a heartbeat older
 * than the allowed age.
 */
public class ConfigurationItemOldServerInstances extends AbstractConfigurationItem {

    private static final Logger LOGGER = Logger.getLogger(ConfigurationItemOldServerInstances.class.getName());

    // Even when modifying the display name, be sure that the unique name of
    // the configuration item remains constant. The unique name is used to
    // identify the configuration item in PaSW and in case of change it will be
    // not possible to activate this configuration item in the user settings.
    private static final String UNIQUE_NAME = "ConfigurationItemOldServerInstances";
    /**
     * Written from done() once the collector finishes. It stays 0 until then, and also when
     * counting fails.
     */
    private final AtomicInteger m_ServerDataCount = new AtomicInteger(0);

    /**
     * Counting starts in the background at construction. A summary built before it finishes shows
     * the no-data text.
     */
    public ConfigurationItemOldServerInstances(IServerInstancesDeletionManager serverDataManager, final long minHeartBeatAllowed) {
        OldServerInstancesCollector oldServerDataCollector = new OldServerInstancesCollector(serverDataManager, minHeartBeatAllowed);
        oldServerDataCollector.execute();
    }

    @Override
    public void load(IConfigLoader icl) {
        // This configuration item has no active controls and no configuration
        // parameters to save or load. It will appear only in the summary.
    }

    @Override
    public void save(IConfigSaver ics) {
        // This configuration item has no active controls and no configuration
        // parameters to save or load. It will appear only in the summary.
    }

    @Override
    public boolean validate() {
        // The validation of a configuration item shall be made on the input
        // controls. As there are no active controls for this configuration item
        // the validation will be always successful.
        return true;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItem_OldServerInstances_DisplayName();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public boolean hasSummary() {
        return true;
    }

    @Override
    protected void buildSummary() {
        setTitle(Bundle.ConfigurationItem_OldServerInstances_DisplayName());

        // We don't want to show 0 for the server count. If there is no server
        // data (no collector has finished yet and therefore no displayable
        // server data exists) - we add another information to the summary.
        final int serverInstancesCount = m_ServerDataCount.get();
        // A count of zero and a count not yet available look the same here; both show the no-data
        // text.
        if (serverInstancesCount > 0) {
            appendLineToDetails(Bundle.ConfigurationItemOldServerInstances_HeadLine(serverInstancesCount));
        } else {
            appendLineToDetails(Bundle.ConfigurationItemOldServerInstances_NoDataAvailable());
        }
    }

    /**
     * Collects the old server instances to be deleted for the summary data of
     * the configuration item.
     */
    class OldServerInstancesCollector extends SwingWorker<Integer, Void> {

        private final IServerInstancesDeletionManager m_ServerInstancesDeletionManager;
        private final long m_MinHeartBeatAllowed;

        public OldServerInstancesCollector(IServerInstancesDeletionManager serverInstancesDeletionManager, long minHeartBeatAllowed) {
            m_ServerInstancesDeletionManager = serverInstancesDeletionManager;
            m_MinHeartBeatAllowed = minHeartBeatAllowed;
        }

        @Override
        protected Integer doInBackground() throws Exception {
            // Runs off the event thread. It counts servers whose heartbeat is older than now minus
            // minHeartBeatAllowed.
            return m_ServerInstancesDeletionManager.getServerInstances(m_MinHeartBeatAllowed).size();
        }

        @Override
        protected void done() {
            try {
                super.done();
                // get() rethrows a failure of doInBackground as ExecutionException. The count is
                // then left unchanged and only a warning is logged.
                Integer serverCount = get();
                m_ServerDataCount.set(serverCount);

            } catch (InterruptedException | ExecutionException ex) {
                LOGGER.log(Level.WARNING, "Error collecting Server Instances", ex);
            }
        }
    }
}
