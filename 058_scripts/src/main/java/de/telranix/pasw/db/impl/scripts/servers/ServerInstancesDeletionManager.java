/*
 * Finds and deletes a project's server entries whose heartbeat is older than a given age. Both
 * queries read the servers from the project's server database and compare each heartbeat with the
 * current time minus the allowed age. The bulk deletion publishes progress through the property
 * change events "start server deletion", "server deletion progress changed" and "finished server
 * deletion". cancelDeletion stops it between two deletions by clearing a shared running flag.
 */
package de.telranix.pasw.db.impl.scripts.servers;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.IServerInstancesDeletionManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class ServerInstancesDeletionManager implements IServerInstancesDeletionManager {

    private static final Logger LOGGER = Logger.getLogger(ServerInstancesDeletionManager.class.getName());

    private static final One2OneInstanceHelper<Project, IServerInstancesDeletionManager> HELPER = new One2OneInstanceHelper<>();
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);
    /**
     * Set while deleteServerInstances(long) runs. cancelDeletion clears it, and the deletion loop
     * checks it before each deletion.
     */
    private final AtomicBoolean m_DeleteServersRunning = new AtomicBoolean(false);

    private final Project m_Project;

    private ServerInstancesDeletionManager(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = IServerInstancesDeletionManager.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IServerInstancesDeletionManager oneInstancePerProject(Project project) {
        // Registered as a project service for this project type. HELPER receives a supplier that
        // builds a manager bound to the given project.
        return HELPER.get(project, () -> (new ServerInstancesDeletionManager(project)));
    }

    private IServerDatabase getServerDatabase() {
        // Walks from the project lookup to the database manager, the database and then the server
        // database on every call. None of the lookup results is checked for null.
        IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        return db.getServerDatabase();
    }

    @Override
    public List<ServerData> getServerInstances(final long minHeartBeatAllowed) throws StorageException {
        List<ServerData> servers = getServerDatabase().getServers();
        LOGGER.log(Level.FINE, "...Found {0} servers in total for project {1}...", new Object[]{servers.size(), m_Project.getProjectDirectory().getName()});

        long currentDateTime = System.currentTimeMillis();
        // Example: at time 1,000,000 with minHeartBeatAllowed 600,000 the cutoff is 400,000, so
        // heartbeat 399,999 is returned and 400,000 is not.
        return servers.stream().filter(s -> (s.getHeartBeat() < (currentDateTime - minHeartBeatAllowed)))
                .collect(Collectors.toList());
    }

    /**
     * Deletes the given entries in list order, with no age check, cancellation or events. The
     * first failing deletion stops the loop, and its exception propagates.
     */
    public void deleteServerInstances(List<ServerData> serverData) throws Exception {
        for (ServerData server : serverData) {
            deleteServerInstance(server);
        }
        LOGGER.log(Level.FINE, "...Deleted {0} servers in total...", new Object[]{serverData.size()});
    }

    @Override
    public void deleteServerInstances(final long minHeartBeatAllowed) throws Exception {
        AtomicInteger exceptionCounter = new AtomicInteger(0);

        // Initialize the deleteServers flag with the running information
        m_DeleteServersRunning.compareAndSet(false, true);

        try {
            int countDeleted = 0;

            // Current time from which minHeartBeatAllowed is subtracted to get
            // the oldest allowed heartbeat.
            long currentDateTime = System.currentTimeMillis();

            // Retrieve all server data of the project
            List<ServerData> servers = getServerDatabase().getServers();

            // This will be the count of all Server Data for the project.
            final int countTotal = servers.size();
            // The total counts every server of the project, not only the old ones, so a
            // determinate progress bar can end below its maximum.
            m_PropChgSupport.firePropertyChange("start server deletion", null, countTotal);

            LOGGER.log(Level.FINE, "...Found {0} servers in total for project {1}...", new Object[]{countTotal, m_Project.getProjectDirectory().getName()});

            // Delete these serverData which has a heartBeat older than minHeartBeatAllowed
            for (ServerData s : servers) {
                if (s.getHeartBeat() < (currentDateTime - minHeartBeatAllowed)) {
                    // Checked only before deleting an old server, so a cancel takes effect once
                    // the deletion in progress has finished.
                    if (!m_DeleteServersRunning.get()) {
                        break;
                    }

                    deleteServerInstance(s);

                    // Increment the deleted count and fire property change to update the
                    // progress handle in the UI.
                    countDeleted++;
                    m_PropChgSupport.firePropertyChange("server deletion progress changed",
                            null, countDeleted);

                    // Log deletion state if FINE only so the log is not filled with unwanted data.
                    logDeletionState(countDeleted, countTotal);
                }
            }
        } catch (Exception ex) {
            exceptionCounter.incrementAndGet();
            // Any exception ends the whole loop, so the servers after the failing one are not
            // attempted, and the counter is at most 1 here.
            Logger.getLogger(ServerInstancesDeletionManager.class.getName()).log(Level.WARNING, "Error deleting servers", ex);
        }

        // Check if the deletion was canceled.
        if (!m_DeleteServersRunning.get()) {
            logCancellation();
        }

        // Reset the flag
        m_DeleteServersRunning.compareAndSet(true, false);

        // Signalize finish (either canceled or done)
        m_PropChgSupport.firePropertyChange("finished server deletion", null, null);

        // The flag reset and the finish event come before this throw, so listeners end their
        // progress even when the deletion failed.
        int excCnt = exceptionCounter.intValue();
        if (excCnt != 0) {
            throw new Exception(String.format("%d exceptions occured while deleting servers!", excCnt));
        }
    }

    @Override
    public void cancelDeletion() {
        // Flips the flag only while a deletion is running; when idle it changes nothing.
        m_DeleteServersRunning.compareAndSet(true, false);
    }

    private void deleteServerInstance(ServerData server) throws Exception {
        LOGGER.log(Level.FINE, "Will delete Server Instance: {0} (HeartBeat: {1})", new Object[]{server.getName(), server.getHeartBeat()});
        getServerDatabase().unregisterServer(server.getServerId());
        LOGGER.log(Level.FINE, "Deleted server with serverID {0}", server.getServerId());
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        m_PropChgSupport.addPropertyChangeListener(pcl);
    }

    private void logCancellation() {
        Logger.getLogger(ServerInstancesDeletionManager.class.getName()).log(Level.WARNING, "Server Instances deletion cancelled by user");
    }

    private void logDeletionState(int countDeleted, long countTotal) {
        if (LOGGER.isLoggable(Level.FINE)) {
            // Percentage of all the project's servers, rounded: 3 deleted of 8 gives 37.5, which
            // rounds to 38. A total of 0 never reaches here, because the loop then has no servers.
            int percentDeleted = Math.round((Integer.valueOf(countDeleted).floatValue() / Long.valueOf(countTotal).floatValue()) * 100f);
            Logger.getLogger(ServerInstancesDeletionManager.class.getName()).log(Level.FINE, "Deleted {0} servers from {1} => {2}%", new Object[]{countDeleted, countTotal, percentDeleted});
        }
    }
}
