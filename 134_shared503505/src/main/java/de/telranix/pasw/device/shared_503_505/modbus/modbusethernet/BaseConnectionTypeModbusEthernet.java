/*
 * Holds the settings of a Modbus connection over Ethernet and converts them to and from a
 * pipe-separated connection string. Every setter except setModTCP fires a "ConnectionParameter"
 * property change, and only when the value differs from the stored one. setConnectionString parses
 * the string through those setters and then fires one more event for the whole string.
 * setupServices registers the Ethernet Modbus service on the device, while the display text, sort
 * keys and needed ports are all derived from the current fields.
 */
package de.telranix.pasw.device.shared_503_505.modbus.modbusethernet;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.modbus.ConnectionTypeModbus;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseConnectionTypeModbusEthernet extends ConnectionTypeModbus implements IConnectionTypeModbusEthernet {
	private String m_HostName;
	private int m_PortNumber = 8000;
	private int m_Timeout;
	private int m_MaxRetryCount;
	private short m_SlaveAddress;
	private boolean m_IsUDP;
	private boolean m_ModTCP; 

	/**
	 * The port set here (502) replaces the field initializer's 8000. The host starts empty, so
	 * isConnectable stays false until a host is set.
	 */
	public BaseConnectionTypeModbusEthernet() {
		m_HostName = "";
		m_PortNumber = 502;
		m_IsUDP = false;
		m_ModTCP = true;
		m_Timeout = 5000;
		m_MaxRetryCount = 3;
		m_SlaveAddress = 1;
	}

	@Override
	public ConnectionTypes getConnectionType() {
		return ConnectionTypes.ModbusTCP;
	}	
	
	@Override
	public void setupServices(IDevice device) {
		device.registerService(IModbusService.class, ModbusEthernetModbusService.class);	
	}

	@Override
	public String getHostName() {
		return m_HostName;
	}

	@Override
	public void setHostName(String hostName) {
		// Counts as a change unless both names are non-null and equal, so a null on either side
		// always fires an event, even null replaced by null.
		if (m_HostName == null || hostName == null || !m_HostName.equals(hostName)) {
			String oldHostName = m_HostName;
			m_HostName = hostName;

			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldHostName, hostName);
		}
	}

	@Override
	public int getPortNumber() {
		return m_PortNumber;
	}

	@Override
	public void setPortNumber(int portNumber) {
		if (m_PortNumber != portNumber) {
			int oldPortNumber = m_PortNumber;
			m_PortNumber = portNumber;

			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldPortNumber, portNumber);
		}
	}

	@Override
	public int getTimeout() {
		return m_Timeout;
	}

	@Override
	public void setTimeout(int timeout) {
		if (m_Timeout != timeout) {
			int oldTimeout = m_Timeout;
			m_Timeout = timeout;

			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldTimeout, timeout);
		}
	}

	@Override
	public short getSlaveAddress() {
		return m_SlaveAddress;
	}

	@Override
	public void setSlaveAddress(short slaveAddress) {
		if (m_SlaveAddress != slaveAddress) {
			short oldSlaveAddress = m_SlaveAddress;
			m_SlaveAddress = slaveAddress;

			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldSlaveAddress, slaveAddress);
		}
	}

	@Override
	public boolean isUDP() {
		return m_IsUDP;
	}

	@Override
	public void setUDPMode(boolean isUDP) {
		if (m_IsUDP != isUDP) {
			boolean oldIsUDP = m_IsUDP;
			m_IsUDP = isUDP;

			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldIsUDP, isUDP);
		}
	}

	public int getMaxRetryCount() {
		return m_MaxRetryCount;
	}

	public void setMaxRetryCount(int maxRetryCount) {
		if (m_MaxRetryCount != maxRetryCount) {
			int oldMaxRetryCount = m_MaxRetryCount;
			m_MaxRetryCount = maxRetryCount;

			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldMaxRetryCount, maxRetryCount);
		}
	}

	@Override
	public boolean isConnectable() {
		// Requires a non-empty host and a non-zero slave address; port and timeout are not
		// checked.
		boolean hasHostName = getHostName() != null && getHostName().length() > 0;
		boolean hasSlaveAddress = getSlaveAddress() != 0;

		return hasHostName && hasSlaveAddress;
	}
	
	
	/**
	 * returns a string to be used as connection string
	 */
	@Override
	public String getConnectionString() {
		StringBuilder connectionStringBuilder = new StringBuilder();
		// The field order here must match the indices read in setConnectionString. With the
		// defaults and host "plc" the full result is "plc|502|5000|1|TCP|ModTCP|3".
		connectionStringBuilder.append(String.format("%s|%d|%d|%d", getHostName(),getPortNumber(),getTimeout(),getSlaveAddress()));
		
		if (isUDP() == false) connectionStringBuilder.append("|TCP"); else connectionStringBuilder.append("|UDP");

		if (isModTCP() == true ) { 
			connectionStringBuilder.append(String.format("|ModTCP"));	
		} 	else {connectionStringBuilder.append(String.format("|Modbus"));	}
		connectionStringBuilder.append(String.format("|%d", m_MaxRetryCount));
		return connectionStringBuilder.toString();
	}


	@Override
	public String getDisplayConnectionString() {
		StringBuilder connectionString = new StringBuilder();
		
		// Shows only the framing mode in bold plus localized host and device-address labels; port,
		// timeout and retry count are left out.
		connectionString.append("<html><b>");
		if (isModTCP() == true) connectionString.append("ModTCP"); else  connectionString.append("Modbus");
		connectionString.append(String.format("</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d",ResourceTool.getResource("Device.Host"),getHostName(),ResourceTool.getResource("Device.DeviceAdress"),getSlaveAddress()));
		
		return connectionString.toString();
	}

	/**
	 * parses the string 'connectionString'
	 */
	@Override
	public void setConnectionString(String connectionString) {
		String oldConnectionString = getConnectionString();

		// Needs at least five fields, else indexing throws ArrayIndexOutOfBoundsException. A
		// non-numeric field throws NumberFormatException after the earlier setters have already
		// changed their fields.
		String[] args = connectionString.split("\\|");
		setHostName(args[0]);
		setPortNumber(Integer.parseInt(args[1]));
		setTimeout(Integer.parseInt(args[2]));
		setSlaveAddress(Short.parseShort(args[3]));

		// Any fifth field other than "UDP", ignoring case, selects TCP.
		if (args[4].equalsIgnoreCase("UDP")) {
			setUDPMode(true);
		} else {
			setUDPMode(false);
		}
		if (args.length > 5 )  {
			if (args[5].equalsIgnoreCase("ModTCP")) {
				setModTCP(true);
			} else {
				setModTCP(false);
			}
		} else {
			// Strings without a mode field guess it from the port. "plc|502|5000|1|TCP" yields
			// ModTCP, while the same string with port 503 yields plain Modbus.
			if (getPortNumber() == 502) {
				setModTCP(true);
			} else {
				setModTCP(false);
			}
		}
		
		if (args.length > 6 )  {
			setMaxRetryCount(Integer.parseInt(args[6]));
		} else {
			// A missing retry field resets the count to 3, the constructor default, rather than
			// keeping the previous value.
			setMaxRetryCount(3);
		}
	
		
		// Each setter above has already fired its own event for a changed field. This extra event
		// carries the complete old and new strings.
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldConnectionString, connectionString);
	}

	/**
	 * Nothing to release here
	 */
	@Override
	public void close() throws IOException {
	}

	@Override
	public boolean isModTCP() {
		return m_ModTCP;
	}

	@Override
	public void setModTCP(boolean ModTCP) {
		m_ModTCP = ModTCP;
	}

	/**
	 * The device is reached on its one configured port.
	 */
	@Override
	public List<Integer> getNeededPorts() {
		final List<Integer> ports = new ArrayList<>(1);
		// Only one port is listed; UDP and TCP mode are not distinguished here.
		ports.add(getPortNumber());
		return ports;
	}

	/**
	 * Sort key 0 is host and port, 1 the slave address; zero padding keeps text order equal to
	 * numeric order.
	 */
	@Override
	public String getSortKey(int index) {
		final String result;
		switch (index) {
			case 0:
				// For host "plc" and port 502 this gives "plc|000502"; slave address 1 in case 1
				// gives "0001". Any other index yields an empty key.
				result = String.format("%s|%06d", getHostName(), getPortNumber());
				break;
			case 1:
				result = String.format("%04d", getSlaveAddress());
				break;
			default:
				result = "";
				break;
		}
		return result;
	}


}
