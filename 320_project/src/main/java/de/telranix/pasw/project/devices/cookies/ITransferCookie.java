/*
 * Provides a node cookie that tells whether a device belongs to the project's server and lets the
 * device be reassigned to another server. The default implementation reads the device's
 * DeviceInformation from the data object's lookup on each call. The project and the database
 * manager come from the project's lookup. transfer and isOwner both work on the device's server
 * id, and getServers supplies the labelled servers a caller can pick a target id from.
 */
package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.nodes.Node;
import org.openide.util.Exceptions;

public interface ITransferCookie extends Node.Cookie {

    public boolean isOwner();

    public Map<String, ServerData> getServers();

    public org.netbeans.api.project.Project getProject();

    public DeviceInformation getDeviceInfo();

    public boolean transfer(int serverID) throws StorageException;

    public static class DefaultTransferCookie implements ITransferCookie {

        private final DeviceDataObject m_DeviceDO;
        private final org.netbeans.api.project.Project m_Project;

        public DefaultTransferCookie(DeviceDataObject ddo) {
            m_DeviceDO = ddo;
            // The project is resolved once and cached, while DeviceInformation is looked up again
            // in every method, so later changes to the data object's lookup are seen for the
            // device but not for the project.
            m_Project = m_DeviceDO.getLookup().lookup(org.netbeans.api.project.Project.class);
        }

        @Override
        public org.netbeans.api.project.Project getProject() {
            return m_Project;
        }

        @Override
        public DeviceInformation getDeviceInfo() {
            return m_DeviceDO.getLookup().lookup(DeviceInformation.class);
        }

        @Override
        public boolean transfer(int serverID) throws StorageException {
            boolean toTransfer = false;
            DeviceInformation devInfo = m_DeviceDO.getLookup().lookup(DeviceInformation.class);
            // The id is written only when it differs, and nothing is saved here: current id 3 with
            // request 3 returns false and changes nothing; with request 5 the id becomes 5 and
            // true is returned.
            if (devInfo.getServerID() != serverID) {
                toTransfer = true;
                devInfo.setServerID(serverID);
            }
            return toTransfer;
        }

        @Override
        public boolean isOwner() {
            ServerData serverData = m_Project.getLookup().lookup(ServerData.class);
            DeviceInformation devInfo = m_DeviceDO.getLookup().lookup(DeviceInformation.class);
            // Ownership means the device's server id equals the id of the ServerData in the
            // project's lookup.
            return devInfo.getServerID() == serverData.getServerId();
        }

        @Override
        public Map<String, ServerData> getServers() {
            Map<String, ServerData> gridvisServers = new HashMap<>();
            IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
            IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
            List<ServerData> serverData = null;
            try {
                serverData = db.getServerDatabase().getServers();
            } catch (StorageException ex) {
                // A storage failure is only printed, so the method falls through and returns an
                // empty map instead of throwing.
                Exceptions.printStackTrace(ex);
            }
            if (serverData != null) {
                for (ServerData sd : serverData) {
                    if (ServerTypeEnum.GridVisServer.equals(sd.getType())) {
                        // Keys read like "Main (host1)"; a HashMap keeps one entry per key, so a
                        // later server with the same name and address replaces the earlier one.
                        gridvisServers.put(String.format("%s (%s)", sd.getName(), sd.getAdress()), sd);
                    }
                }
            }
            return gridvisServers;
        }
    }
}
