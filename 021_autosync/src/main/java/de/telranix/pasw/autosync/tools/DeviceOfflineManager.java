package de.telranix.pasw.autosync.tools;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.MessageType;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerMessage;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Datenstruktur zum verwalten der Offline Geräte<br>
 * <b>Offline</b> Das Gerät wird als Offline markiert<br>
 * <b>Online</b> Das Gerät wird als Online markiert<br>
 */
public final class DeviceOfflineManager {

    private static final Log LOG = LogFactory.getLog(DeviceOfflineManager.class);
    /**
     * One manager per project, created on first request and never removed from the map.
     */
    private static final Map<Project, DeviceOfflineManager> SINGELTON = new HashMap<Project, DeviceOfflineManager>(5);
    private final Project m_Project;
    /**
     * Ids of the devices currently marked offline.
     */
    private final Set<Integer> m_OfflineDevices;

    private DeviceOfflineManager(Project project) {
        m_Project = project;
        m_OfflineDevices = new TreeSet<Integer>();
    }

    /**
     * Gibt den <code>DeviceOfflineManager</code> für ein
     * <code>Project</code> zurück
     *
     * @param project project
     * @return DeviceOfflineManager
     */
    public static DeviceOfflineManager getManager(Project project) {
        DeviceOfflineManager res = SINGELTON.get(project);
        if (res == null) {
            res = new DeviceOfflineManager(project);
            SINGELTON.put(project, res);
        }

        return res;
    }

    /**
     * Setzt ein Gerät auf <b>Offline</b> Die <b>Offline</b> status wird für ein
     * Gerät nur einmal gesetzt
     *
     * @param deviceInfo das Gerät
     */
    public void setOffline(DeviceInformation deviceInfo) {
        // add returns false for a device already offline, so the message goes out only on the
        // change to offline.
        if (m_OfflineDevices.add(deviceInfo.getDeviceId())) {
            sendMessage(deviceInfo, true);
        }
    }

    /**
     * Setzt ein Gerät auf <b>Online</b> Die <b>Online</b> status wird für ein
     * Gerät nur einmal gesetzt
     *
     * @param deviceInfo das Gerät
     */
    public void setOnline(DeviceInformation deviceInfo) {
        // Only a device that was marked offline sends an online message.
        if (m_OfflineDevices.remove(deviceInfo.getDeviceId())) {
            sendMessage(deviceInfo, false);
        }
    }

    private void sendMessage(DeviceInformation deviceInfo, boolean offline) {
        ServerData serverData = m_Project.getServerData();
        IServerDatabase database = m_Project.getDatabase().getServerDatabase();

        // Example: device 12 named "A" gives "Offline 12|A".
        String error = String.format(offline ? "Offline %d|%s" : "Online %d|%s", deviceInfo.getDeviceId(), deviceInfo.getName());
        
        // The timestamp is converted from milliseconds to nanoseconds. Offline and online messages
        // are both logged with type Error.
        ServerMessage message = new ServerMessage(serverData.getServerId(), System.currentTimeMillis() * 1000000L, MessageType.Error, error );
        try {
            database.log(message);
        } catch (StorageException ex) {
            // The offline state has already changed, so a message that fails here is not sent
            // again.
            LOG.error("Could not send Message", ex);
        }
    }

}
