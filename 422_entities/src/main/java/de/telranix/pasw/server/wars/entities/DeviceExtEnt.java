/*
 * Extends the device entity with last and next sync times, last sync status, schedule, IP address
 * and server name, marshalled under the same XML element name "device". Its factory of fills only
 * the base fields; the added ones stay null until their setters are called.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;

import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Restful entity for devices supported by rest API
 * 
 */
@XmlRootElement(name = "device")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DeviceExtEnt extends DeviceEnt {
	/**
	 * Boxed Long, so an unset sync time is null rather than 0.
	 */
	private Long m_LastSync;
	private String m_LastSyncStatus;
	private Long m_NextSync;
	private String m_Schedule;
	private String m_IpAddress;
	private String m_ServerName;

	/**
	 * Empty constructor
	 */
	public DeviceExtEnt() {
	}

	public DeviceExtEnt(int id, String type, String typeDisplayName, String name, String description, String connectionString, String serialNr) {
		super(id, type, typeDisplayName, name, description, connectionString, serialNr);
	}

	/**
	 * Being static, it hides DeviceEnt.of instead of overriding it; it repeats that method's
	 * password switch and display-name fallback, so a change to the mapping there has to be made
	 * here too.
	 */
	static public DeviceExtEnt of(DeviceInformation devInfo, boolean showPasswords) {
		String connString;
		if (showPasswords) {
			connString = devInfo.getConnectionString();
		} else {
			// Uses the protected helper inherited from DeviceEnt, so both entities strip the
			// display string the same way.
			connString = getConnectionStringWithoutPassword(devInfo);
		}
		return new DeviceExtEnt (
				devInfo.getDeviceId(),
				devInfo.getType(),
				Optional.ofNullable(devInfo.getDevice()).map(IDevice::getDeviceInformation).map(IDeviceInformation::getDisplayName).orElse(devInfo.getType()),
				devInfo.getName(),
				devInfo.getDescription(),
				connString,
				devInfo.getSerialNumber());
	}

	public Long getLastSync() {
		return m_LastSync;
	}

	public void setLastSync(Long m_LastSync) {
		this.m_LastSync = m_LastSync;
	}

	public String getIpAddress() {
		return m_IpAddress;
	}

	public void setIpAddress(String m_IpAddress) {
		this.m_IpAddress = m_IpAddress;
	}

	public String getServerName() {
		return m_ServerName;
	}

	public void setServerName(String m_ServerName) {
		this.m_ServerName = m_ServerName;
	}

	public String getLastSyncStatus() {
		return m_LastSyncStatus;
	}

	public void setLastSyncStatus(String m_LastSyncStatus) {
		this.m_LastSyncStatus = m_LastSyncStatus;
	}

	public Long getNextSync() {
		return m_NextSync;
	}

	public void setNextSync(Long m_NextSync) {
		this.m_NextSync = m_NextSync;
	}

	public String getSchedule() {
		return m_Schedule;
	}

	public void setSchedule(String m_Schedule) {
		this.m_Schedule = m_Schedule;
	}
}
