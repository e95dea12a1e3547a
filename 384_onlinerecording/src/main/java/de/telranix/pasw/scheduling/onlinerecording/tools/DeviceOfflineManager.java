/*
 * Tracks, per project, which device ids are offline and writes a server log message only when a
 * device changes between online and offline. getManager returns the same instance for a project on
 * each call. setOffline and setOnline change the shared id set and send the message only if the
 * set actually changed. Messages are written only when the offline support system property is
 * enabled.
 */
package de.telranix.pasw.scheduling.onlinerecording.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.MessageType;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerMessage;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * This class handles the creation/sending of ServerEvents if a device was
 * identified as being offline or getting online again
 *
 */
public final class DeviceOfflineManager
{
    private static final Logger LOG = Logger.getLogger(DeviceOfflineManager.class.getName());
    /**
     * No code removes entries, so a project's manager stays for the life of the class.
     */
    private static final Map<Project, DeviceOfflineManager> SINGLETON = new HashMap<>(5);
    private final Project m_Project;
    /**
     * the list defines, which devices are offline, if a devices was found
     * before and not in any following check, events are created, that the
     * devices is/was online
     */
    private final Set<Integer> m_OfflineDevices;

    private DeviceOfflineManager(Project project)
    {
        m_Project = project;
        m_OfflineDevices = new TreeSet<>();
    }

    public static DeviceOfflineManager getManager(Project project)
    {
        DeviceOfflineManager result = SINGLETON.get(project);
        if (result == null)
        {
            result = new DeviceOfflineManager(project);
            SINGLETON.put(project, result);
        }
        return result;
    }

    public void setOffline(DeviceInformation devInfo)
    {
        // add returns false for an id that is already offline, so repeated calls send no further
        // message.
        if (m_OfflineDevices.add(devInfo.getDeviceId()))
        {
            sendMessage(devInfo, true);
        }
    }

    public void setOnline(DeviceInformation devInfo)
    {
        // Ids that were never marked offline send no message.
        if (m_OfflineDevices.remove(devInfo.getDeviceId()))
        {
            sendMessage(devInfo, false);
        }
    }

    private static Boolean isOnlineOfflineLoggingEnabled()
    {
        // Defaults to false; only "true" in any letter case enables it.
        return Boolean.valueOf(System.getProperty("pasw-feature-offline-support", "false"));
    }

    private void sendMessage(DeviceInformation devInfo, boolean offline)
    {
        if (isOnlineOfflineLoggingEnabled())
        {
            ServerData sData = m_Project.getLookup().lookup(ServerData.class);
            IDatabaseManager databasemgr = m_Project.getLookup().lookup(IDatabaseManager.class);
            IDatabase database = databasemgr.getLookup().lookup(IDatabase.class);
            IServerDatabase sDB = database.getServerDatabase();
            String status = offline ? "Offline %d|%s" : "Online %d|%s";
            String msg = String.format(status, devInfo.getDeviceId(), devInfo.getName());
            // The timestamp is in nanoseconds, and both online and offline use MessageType.Error.
            ServerMessage message = new ServerMessage(sData.getServerId(), System.currentTimeMillis() * 1000000L, MessageType.Error, msg);
            try
            {
                sDB.log(message);
            }
            catch (StorageException ex)
            {
                // The offline set has already changed, so a failed write is not retried.
                LOG.log(Level.SEVERE, "Could not send Message", ex);
            }
        }
    }
}
