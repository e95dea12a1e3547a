package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.devices.DeviceDataObject;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;

/**
 * Cookie for device takeover.
 */
public interface ITakeoverCookie extends Node.Cookie {

	/**
	 * Gets the {@link Project} to which the corresponding device node belongs.
	 * The {@link #isOwner()} does not influence this method.
	 *
	 * @return NetBeans Project
	 */
	Project getProject();


	/**
	 * Gets the {@link DeviceInformation} object of the corresponding device.
	 * The {@link #isOwner()} does not influence this method.
	 *
	 * @return Device represented by NetBeans node
	 */
	DeviceInformation getDeviceInfo();


	/**
	 * Performs the actual takeover, i.e. actually sucks in the corresponding device
	 * into the {@link Project} its {@code DataObject} belongs to.
	 *
	 * @throws StorageException If an I/O error occured
	 */
	void takeover() throws StorageException;

	/**
	 * Returns a flag indicating whether this device node is owned by the user, i.e.
	 * the current terminal server instance.
	 *
	 * @return {@code true} if this device node is owned by the user, i.e. the current
	 *         terminal server instance; otherwise, {@code false}
	 */
	boolean isOwner();

	/**
	 * Default implementation of {@link ITakeoverCookie}.
	 */
	public static class DefaultTakeoverCookie implements ITakeoverCookie {

		private final DeviceDataObject m_DeviceDO;
		private final Project       m_Project;

		/**
		 * Creates a new instance.
		 *
		 * @param ddo Data object for device to takeover
		 */
		public DefaultTakeoverCookie(DeviceDataObject ddo) {
			m_DeviceDO = ddo;
			// The project is captured once at construction, while the device info is looked up
			// again on each call.
			m_Project = m_DeviceDO.getLookup().lookup(Project.class);
		}

		@Override
		public Project getProject() {
			return m_Project;
		}

		@Override
		public DeviceInformation getDeviceInfo() {
			return m_DeviceDO.getLookup().lookup(DeviceInformation.class);
		}

		@Override
		public void takeover() throws StorageException {
			// Assign the device to the project's server
			ServerData serverData = m_Project.getLookup().lookup(ServerData.class);
			DeviceInformation devInfo = m_DeviceDO.getLookup().lookup(DeviceInformation.class);
			// Writes only when the IDs differ, so a repeated takeover leaves an already owned
			// device unchanged.
			if (devInfo.getServerID() != serverData.getServerId()) {
				devInfo.setServerID(serverData.getServerId());
			}
		}

		@Override
		public boolean isOwner() {
			ServerData serverData = m_Project.getLookup().lookup(ServerData.class);
			DeviceInformation devInfo = m_DeviceDO.getLookup().lookup(DeviceInformation.class);
			// Owned means the device carries the server ID of the project's ServerData, which
			// takeover sets.
			return (devInfo.getServerID() == serverData.getServerId());
		}
	}

}
