/*
 * Wraps one device of a named project as a lightweight row object for the web UI. At construction
 * it resolves the project through the current ServerSession and the device through the project's
 * device manager. getList builds these rows for every non-deleted device of a project in the Ready
 * state. Name, description, type, connection type, connection state and last-sync text are
 * computed on first request and then kept in fields, so later changes to the device are not
 * reflected. Server details are looked up again on each call by matching the device's server id
 * against the project's server database.
 */
package de.telranix.pasw.server.wars.modelobjects;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.server.wars.ServerSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Eine einfache Geräteinformation mit den relevantesten Daten
 */
public class SimpleDevice {

	/**
	 * Each of these six fields is a lazy cache in which null means not yet computed; once set, a
	 * value is never cleared.
	 */
	private ConnectionState m_ConnectionState = null;
	private String m_LastSyncedString = null;
	private String m_Type = null;
	private String m_ConnectionType = null;
        private String m_Name = null;
        private String m_Description = null;
	private final String m_ProjName;
	private final int m_DeviceId;
	private final IProject m_Project;
	private final DeviceInformation m_Device;

	/**
	 * Needs a current ServerSession and a project with this name; the device is fetched once here
	 * and held for the object's lifetime.
	 */
	public SimpleDevice(String projName, int deviceId) {
		m_ProjName = projName;
		m_DeviceId = deviceId;
		m_Project = ServerSession.get().getProjectManager().forName(projName);
                IProjectDeviceManager devManager = m_Project.getLookup().lookup(IProjectDeviceManager.class);
                m_Device = devManager.getDevice(m_DeviceId);
	}

	@Override
	public String toString() {
		return "{" + m_ProjName + ":" + m_DeviceId + "@" + System.identityHashCode(this) + "}";
	}

	public String getProjName() {
		return m_ProjName;
	}

	public int getDevId() {
		return m_DeviceId;
	}
        
        public DeviceInformation getDevInfo() {
            return m_Device;
        }
	
	public String getName() {
            if (m_Name == null) {
                m_Name = m_Device.getDisplayName();
            }
            return m_Name;
	}
        
        public String getDescription() {
            if(m_Description == null) {
                m_Description = m_Device.getDescription();
            }
            return m_Description;
        }

	public static List<SimpleDevice> getList() {
		return getList(ServerSession.get().getProjectName());
	}

	public static List<SimpleDevice> getList(String projName) {
		IProject proj = ServerSession.get().getProjectManager().forName(projName);
		List<SimpleDevice> dd = new ArrayList<>();
		// Devices are listed only when the project is Ready; otherwise, or when there is no device
		// manager, the returned list is empty.
		if (proj.getLookup().lookup(IProjectStateHandler.class).getState() == BaseProjectState.Ready) {
			IProjectDeviceManager devManager = proj.getLookup().lookup(IProjectDeviceManager.class);
			if (devManager != null) {
				for (DeviceInformation devInfo : devManager.getDevices()) {
                                    if (!devInfo.isDeleted()) {
                                        dd.add(new SimpleDevice(projName, devInfo.getDeviceId()));
                                    }
                                }
			}
		}
		return dd;
	}

	public long getLastSynced() {
		return m_Device.getLastSynced();
	}

	public String getServerName() {
		Optional<ServerData> serverDat = getServerDataFromId();
		// Without a matching server record the name falls back to the raw id, e.g. server id 7
		// gives "ID 7".
		return serverDat.map(ServerData::getName).orElse(String.format("ID %d", m_Device.getServerID()));
	}

	public Optional<ServerData> getServerDataFromId() {
		IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
		List<ServerData> servers = Optional.ofNullable(dbMgr)
				.map((mgr) -> mgr.getLookup().lookup(IDatabase.class))
				.map(IDatabase::getServerDatabase)
				.map((d) -> {
                                    try {
                                        return d.getServers();
                                    } catch (StorageException ex) {
                                        Logger.getLogger(SimpleDevice.class.getName()).log(Level.WARNING, ex, () -> "Device " + d + " no server");
                                        // Returning null empties the Optional, so a storage
                                        // failure is handled like a missing database and yields an
                                        // empty server list.
                                        return null;
                                    }
                                })
				.orElse(Collections.emptyList());
		int devServerID = this.getDevInfo().getServerID();
		// Only the first server with a matching id is used; an empty Optional tells callers that
		// no record exists.
		return servers.stream().filter(s -> s.getServerId() == devServerID).findFirst();
	}

	public String getLastSyncedString() {
		if (m_LastSyncedString == null) {
			long longValue = getLastSynced();
			// A value of zero means never synced and is shown as "--".
			if (longValue != 0) {
				GregorianCalendar cal = new GregorianCalendar();
				// The stored value is divided by 1,000,000 before it is used as epoch
				// milliseconds, e.g. 3,000,000,000 becomes 3,000 ms.
				cal.setTimeInMillis(longValue / 1000000);
				DateFormat dateInstance = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT, Locale.getDefault());
				m_LastSyncedString = dateInstance.format(cal.getTime());
			}
			else {
				m_LastSyncedString = "--";
			}
		}
		return m_LastSyncedString;
	}

	public String getType() {
		if (m_Type == null) {
			// Without a live device object the stored type string is used; otherwise the live
			// device's display name is used.
			m_Type = m_Device.getDevice() == null ? m_Device.getType()
					: m_Device.getDevice().getDeviceInformation().getDisplayName();
		}
		return m_Type;
	}

	public String getConnectionType() {
		if (m_ConnectionType == null) {
			String result;
			if ((m_Device.getDevice() != null) && (m_Device.getDevice().getConnectionType() != null)) {
				result = m_Device.getDevice().
						getConnectionType().getDisplayConnectionString();
			}
			else {
				result = "NoConnection";
			}
			// Only the literal "<html>" marker is removed from the connection string.
			m_ConnectionType = result.
					replace("<html>", "");
		}
		return m_ConnectionType;
	}

	public ConnectionState getConnectionState() {
		// A null result is not cached, so the lookup repeats on each call until a connection type
		// exists; meanwhile ConnectionInfoCell throws for the null state.
		if (m_ConnectionState == null) {
			if ((m_Device.getDevice() != null) && (m_Device.getDevice().getConnectionType() != null)) {
				m_ConnectionState = m_Device.getDevice().getConnectionType().getConnectionState();
			}
		}
		return m_ConnectionState;
	}

	public IProject getProject() {
		return m_Project;
	}

}
