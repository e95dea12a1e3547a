/*
 * Holds the settings of a Modbus connection over Ethernet (host, port, timeout, slave address, TCP
 * or UDP transport, ModTCP or Modbus framing, retry count) and registers the Ethernet Modbus
 * service on a device. Every setter except setModTCP fires a "ConnectionParameter" property change
 * only when the value differs. getConnectionString and setConnectionString convert all settings to
 * and from one '|'-separated string, so the two must keep the same field order; getSortKey,
 * getDisplayConnectionString and getNeededPorts derive further views from the same fields.
 */
package de.telranix.pasw.device.prophi.modbus.modbusethernet;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.prophi.modbus.ConnectionTypeModbus;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Implements the connection type ModbusEthernet
 * 
 */
public class ConnectionTypeModbusEthernet extends ConnectionTypeModbus implements IConnectionTypeModbusEthernet {

	private String m_HostName;

	/**
	 * The constructor replaces this initializer with 502 before any use.
	 */
	private int m_PortNumber = 8000;

	private int m_Timeout;

	private int m_MaxRetryCount;

	private short m_SlaveAddress;

	private boolean m_IsUDP;
	
	private boolean m_ModTCP;

	public ConnectionTypeModbusEthernet() {
		m_HostName = "";
		m_PortNumber = 502;
		m_IsUDP = false;
		m_ModTCP = true;
		m_Timeout = 5000;
		m_MaxRetryCount = 3;
		m_SlaveAddress = 1;
	}

	/**
	 * @see de.telranix.pasw.device.prophi.modbus.ConnectionTypeModbus#setupServices(de.telranix.pasw.device.IDevice)
	 */
	@Override
	public void setupServices(IDevice device) {
		// Binds IModbusService to the Ethernet implementation on this device, then runs the
		// inherited setup.
		device.registerService(IModbusService.class, ModbusEthernetModbusService.class);
		super.setupServices(device);
	}

	/**
	 * Returns the connection type ModbusTCP.
	 */
	public ConnectionTypes getConnectionType() {
		return ConnectionTypes.ModbusTCP;
	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#getHostName()
	 */
	public String getHostName() {
		return m_HostName;
	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#setHostName(java.lang.String)
	 */
	public void setHostName(String name) {

		// If the old or new name is null the change is always fired; otherwise only when the
		// strings differ.
		if (m_HostName == null || name == null || m_HostName.equals(name) != true) {
			String lastName = m_HostName;
			m_HostName = name;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", lastName, name);
		}

	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#getPortNumber()
	 */
	public int getPortNumber() {
		return m_PortNumber;
	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#setPortNumber(int)
	 */
	public void setPortNumber(int number) {
		if (m_PortNumber != number) {
			int lastNumber = m_PortNumber;
			m_PortNumber = number;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", lastNumber, number);
		}
	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#getTimeout()
	 */
	public int getTimeout() {
		return m_Timeout;
	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#setTimeout(int)
	 */
	public void setTimeout(int time) {
		if (m_Timeout != time) {
			int lastTime = m_Timeout;
			m_Timeout = time;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", lastTime, time);
		}
	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#getSlaveAddress()
	 */
	public short getSlaveAddress() {
		return m_SlaveAddress;
	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#setSlaveAddress(short)
	 */
	public void setSlaveAddress(short address) {
		if (m_SlaveAddress != address) {
			short lastAddress = m_SlaveAddress;
			m_SlaveAddress = address;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", lastAddress, address);
		}

	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#isUDP()
	 */
	public boolean isUDP() {
		return m_IsUDP;
	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#setUDPMode(boolean)
	 */
	public void setUDPMode(boolean mode) {
		if (m_IsUDP != mode) {
			boolean lastmode = m_IsUDP;
			m_IsUDP = mode;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", lastmode, mode);
		}

	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#getMaxRetryCount()
	 */
	public int getMaxRetryCount() {
		return m_MaxRetryCount;
	}

	/**
	 * @see de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet#setMaxRetryCount(int)
	 */
	public void setMaxRetryCount(int count) {
		if (m_MaxRetryCount != count) {
			int lastCount = m_MaxRetryCount;
			m_MaxRetryCount = count;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", lastCount, count);
		}

	}

	/**
	 * Returns true if a host name and a slave address are set.
	 */
	public boolean isConnectable() {
		// Needs a non-empty host name and a non-zero slave address; port and timeout are not
		// checked.
		return (getHostName() != null && getHostName().length() > 0) && getSlaveAddress() != 0;
	}

	/**
	 * Returns the connection parameters as a '|' separated string.
	 */
	public String getConnectionString() {
		StringBuilder sb = new StringBuilder();
		// Field order is host|port|timeout|slave|transport|framing|retries, e.g. host "plc" with
		// the defaults gives "plc|502|5000|1|TCP|ModTCP|3".
		sb.append(String.format("%s|%d|%d|%d", getHostName(), getPortNumber(), getTimeout(), getSlaveAddress()));
		if (isUDP() == false)
			sb.append("|TCP");
		else
			sb.append("|UDP");
		if (isModTCP() == true)
			sb.append(String.format("|ModTCP"));
		else
			sb.append(String.format("|Modbus"));
		sb.append(String.format("|%d", m_MaxRetryCount));
		return sb.toString();
	}

	/**
	 * Returns the connection parameters as HTML for display.
	 */
	public String getDisplayConnectionString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><b>");
		if(isModTCP() == true){
			sb.append("ModTCP");
		}else{
			sb.append("Modbus");
		}
		// Host and slave address are inserted as HTML without escaping.
		sb.append(String.format("</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d",ResourceTool.getResource("Device.Host"), getHostName(), ResourceTool.getResource("Device.DeviceAdress") , getSlaveAddress()));
		return sb.toString();
	}

	/**
	 * Sets the connection parameters from a '|' separated string.
	 */
	public void setConnectionString(String connectionString) {
		// The old string is captured before any setter runs so the final event can report the
		// whole before and after.
		String lastString = getConnectionString();

		// At least five fields are required; fewer throws ArrayIndexOutOfBoundsException and a
		// non-numeric number field throws NumberFormatException, leaving any settings already
		// applied in place.
		String[] elems = connectionString.split("\\|");
		setHostName(elems[0]);
		setPortNumber(Integer.parseInt(elems[1]));
		setTimeout(Integer.parseInt(elems[2]));
		setSlaveAddress(Short.parseShort(elems[3]));
		// Anything other than "UDP" (case-ignored) selects TCP.
		if (elems[4].equalsIgnoreCase("UDP")) {
			setUDPMode(true);
		} else {
			setUDPMode(false);
		}
		if (elems.length > 5) {
			if (elems[5].equalsIgnoreCase("ModTCP")) {
				setModTCP(true);
			} else{
				setModTCP(false);
			}
		}
		else {
			// Strings without a framing field choose ModTCP only for port 502, e.g.
			// "plc|8000|5000|1|TCP" gives Modbus framing.
			if(getPortNumber() == 502){
				setModTCP(true);
			} else{
				setModTCP(false);
			}
		}
		if (elems.length > 6) {
			setMaxRetryCount(Integer.parseInt(elems[6]));
		} else {
			// Strings without a retry field fall back to 3, the constructor default.
			setMaxRetryCount(3);
		}

		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", lastString, connectionString);
	}
	
	/**
	 * @see de.telranix.pasw.device.prophi.modbus.ConnectionTypeModbus#close()
	 */
	public void close() throws IOException {
	}

	/**
	 * Returns true if the ModTCP protocol is used
	 */
	public boolean isModTCP() {
		return m_ModTCP;
	}
	
	/**
	 * Sets the ModTCP variable
	 */
	public void setModTCP(boolean modTCP) {
		// Stores the flag without firing an event; when called from setConnectionString, the final
		// event there reports the change.
		m_ModTCP = modTCP;
	}

	/**
	 * Returns the port the connection uses.
	 */
	@Override
	public List<Integer> getNeededPorts() {
		return Collections.singletonList(getPortNumber());
	}

	@Override
	public String getSortKey(int index) {
		switch (index) {
		case 0:
			// The port is zero-padded to six digits so string order matches numeric order, e.g.
			// "plc|000502" sorts before "plc|008000".
			return String.format("%s|%06d", getHostName(), getPortNumber());
		case 1:
			// Index 1 sorts by slave address padded to four digits, e.g. 1 gives "0001"; any other
			// index gives an empty key.
			return String.format("%04d", getSlaveAddress());
		default:
			return "";
		}
	}
}
