/*
 * Carries a device's id, type, type display name, name, description, connection string and serial
 * number through the REST API, marshalled as an XML "device" element through its getter/setter
 * pairs. The factory of copies a DeviceInformation record. A flag picks either the stored
 * connection string or a display string that getConnectionStringWithoutPassword builds from the
 * live device's connection type, with HTML tags removed.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Restful entity for devices supported by rest API
 * 
 */
@XmlRootElement(name = "device")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DeviceEnt {
	private int m_Id;
	private String m_Type;
	private String m_TypeDisplayName;
	private String m_Name;
	private String m_Description;
	private String m_ConnectionString;
	private String m_SerialNr;

	/**
	 * Empty constructor
	 */
	public DeviceEnt() {
	}

	public DeviceEnt(int id, String type, String typeDisplayName, String name, String description, String connectionString, String serialNr) {
		this.m_Id = id;
		this.m_Type = type;
		this.m_TypeDisplayName = typeDisplayName;
		this.m_Name = name;
		this.m_Description = description;
		this.m_ConnectionString = connectionString;
		this.m_SerialNr = serialNr;
	}

	/**
	 * Every field comes from devInfo, so a null devInfo throws NullPointerException in either
	 * branch.
	 */
	static public DeviceEnt of(DeviceInformation devInfo, boolean showPasswords) {
		String connString;
		if (showPasswords) {
			connString = devInfo.getConnectionString();
		} else {
			connString = getConnectionStringWithoutPassword(devInfo);
		}
		// The display name falls back to devInfo.getType() when getDevice(), its device
		// information or the display name is null; with no live device and type "X", both type
		// fields read "X".
		return new DeviceEnt (
				devInfo.getDeviceId(),
				devInfo.getType(),
				Optional.ofNullable(devInfo.getDevice()).map(IDevice::getDeviceInformation).map(IDeviceInformation::getDisplayName).orElse(devInfo.getType()),
				devInfo.getName(),
				devInfo.getDescription(),
				connString,
				devInfo.getSerialNumber());
	}

	/**
	 * Never reads the stored connection string: the text comes only from the connection type's
	 * display string, and a missing device, connection type or display string yields "*** N/A
	 * ***".
	 */
	protected static String getConnectionStringWithoutPassword(DeviceInformation devInfo) {
		Logger.getLogger(DeviceEnt.class.getName()).log(Level.FINE, "Filling device ent for device {0}", devInfo.getDeviceId());

		// matches HTML tags so they can be stripped from the display string
		final String regEx = "</?([A-Za-z][^\\s>/]*)(?:=\\s*(?:\"[^\"]*\"|'[^']*'|[^\\s>]+)|[^>])*(?:>|$)";
		Optional<IDevice> device = Optional.ofNullable(devInfo.getDevice());
		String connString = device.map(IDevice::getConnectionType)
			.map(IConnectionType::getDisplayConnectionString)
			.orElse("*** N/A ***");

		// Runs before the tag-stripping regex, which would otherwise delete <br> outright and join
		// its neighbours: "a<br>b" becomes "a b", not "ab". Only this exact lower-case spelling
		// gets the space.
		connString = connString.replaceAll( "<br>", " ");
		connString = connString.replaceAll( "&nbsp;", ";");
		// An unclosed tag at the end is removed up to the end of the string through the $ branch,
		// e.g. "a<b c" becomes "a"; a < not followed by a letter, as in "x < 5", is kept.
		connString = connString.replaceAll(regEx, "");

		return connString;
	}

	public static DeviceEnt getExample() {
		return new DeviceEnt(33,
				"JanitzaUMG508",
				"Telranix UMG 508",
				"UMG508 Main Supply",
				"UMG508 located in Main Supply",
				"ModbusTCP:umg508-01.example|502|5000|2|TCP|ModTCP|3",
				"424-444");
	}

	public int getId() {
		return m_Id;
	}

	public void setId(int id) {
		this.m_Id = id;
	}

    public String getType() {
        return m_Type;
    }

    public void setType(String type) {
        this.m_Type = type;
    }

    public String getTypeDisplayName() {
        return m_TypeDisplayName;
    }

    public void setTypeDisplayName(String type) {
        this.m_TypeDisplayName = type;
    }

	public String getName() {
		return m_Name;
	}

	public void setName(String name) {
		this.m_Name = name;
	}

	public String getDescription() {
		return m_Description;
	}

	public void setDescription(String description) {
		this.m_Description = description;
	}

	public String getConnectionString() {
		return m_ConnectionString;
	}

	public void setConnectionString(String connectionString) {
		this.m_ConnectionString = connectionString;
	}

	public String getSerialNr() {
		return m_SerialNr;
	}

	public void setSerialNr(String serialNr) {
		this.m_SerialNr = serialNr;
	}
}
