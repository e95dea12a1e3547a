/*
 * Holds the settings for a Modbus connection over Ethernet: host, port, timeout, slave address,
 * TCP or UDP transport, ModTCP or plain Modbus framing, and retry count. It registers the Ethernet
 * Modbus service on a device and converts the settings to and from a pipe-separated connection
 * string. The setters for host, port, timeout, slave address, transport and retry count fire a
 * "ConnectionParameter" change through the inherited property change support only when the value
 * actually changes. setConnectionString passes each parsed field through those setters, then fires
 * one more event for the whole string. equals, hashCode and the sort keys are built from the same
 * stored fields.
 */
package de.telranix.pasw.device.umg507.modbus.modbusethernet;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg507.modbus.ConnectionTypeModbus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Parameter des Moduls
 * 
 */
public class ConnectionTypeModbusEthernet extends ConnectionTypeModbus implements IConnectionTypeModbusEthernet
{
	/**
	 * The constructor overwrites this 8000 with 502, so a new instance reports port 502.
	 */
	private int m_PortNumber = 8000;
	/**
	 * Starts empty, so isConnectable is false until a host is set.
	 */
	private String m_HostName = "";  
	private int m_Timeout, m_MaxRetryCount;
	private short m_SlaveAddress;
	/**
	 * m_IsUDP picks the TCP or UDP token in the connection string, and m_ModTCP picks the ModTCP
	 * or Modbus token.
	 */
	private boolean m_IsUDP, m_ModTCP;
	
	/**
	 * Konstruktor
	 */
	public ConnectionTypeModbusEthernet()
	{
		super();
		// These are the defaults a new instance starts with. setConnectionString does not restore
		// them, except for the retry count, which falls back to 3.
		m_PortNumber   = 502;
		m_IsUDP        = false;
		m_ModTCP       = true;
		m_Timeout      = 5000;
		m_MaxRetryCount = 3;
		m_SlaveAddress = 1;
	}

	@Override
	public ConnectionTypes getConnectionType()
	{
		return ConnectionTypes.ModbusTCP;
	}

	@Override
	public void setupServices(IDevice device)
	{
		// Binds IModbusService to the Ethernet implementation on the device before the base class
		// adds its own setup.
		device.registerService(IModbusService.class, ModbusEthernetModbusService.class);
		super.setupServices(device);
	}

	/**
	 * @return the m_HostName
	 */
	@Override
	public String getHostName()
	{
		return m_HostName;
	}

	/**
	 * @param host the m_HostName to set
	 */
	@Override
	public void setHostName(String host)
	{
		// A change is fired whenever either the old or the new name is null, even if both are
		// null. Otherwise an event fires only when the two strings differ.
		if ( (m_HostName == null) || (host == null) || (!m_HostName.equals(host)) )
		{
			String oldhostname = m_HostName;
			m_HostName = host;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldhostname, host);
		}
	}

	/**
	 * @return the m_PortNumber
	 */
	@Override
	public int getPortNumber()
	{
		return m_PortNumber;
	}

	/**
	 * @param portnumber the m_PortNumber to set
	 */
	@Override
	public void setPortNumber(int portnumber)
	{
		if (m_PortNumber != portnumber)
		{
			int oldportnumber = m_PortNumber;
			m_PortNumber = portnumber;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldportnumber, portnumber);
		}
	}

	/**
	 * @return the m_Timeout
	 */
	@Override
	public int getTimeout()
	{
		return m_Timeout;
	}

	/**
	 * @param timeout the m_Timeout to set
	 */
	@Override
	public void setTimeout(int timeout)
	{
		if (m_Timeout != timeout)
		{
			int oldtimeout = m_Timeout;
			m_Timeout = timeout;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldtimeout, timeout);
		}
	}

	/**
	 * @return the m_SlaveAddress
	 */
	public short getSlaveAddress()
	{
		return m_SlaveAddress;
	}

	/**
	 * @param slaveaddress the m_SlaveAddress to set
	 */
	public void setSlaveAddress(short slaveaddress)
	{
		if (m_SlaveAddress != slaveaddress)
		{
			// The old short value is held as an int for the event.
			int oldslaveaddress = m_SlaveAddress;
			m_SlaveAddress = slaveaddress;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldslaveaddress, slaveaddress);
		}
	}

	/**
	 * @return the m_IsUDP
	 */
	public boolean isUDP()
	{
		return m_IsUDP;
	}

	/**
	 * @param isudp the m_IsUDP to set
	 */
	public void setUDPMode(boolean isudp)
	{
		if (m_IsUDP != isudp)
		{
			boolean oldIsUDP = m_IsUDP;
			m_IsUDP = isudp;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldIsUDP, isudp);
		}
	}

	/**
	 * @return The maxretrycount
	 */
	@Override
	public int getMaxRetryCount()
	{
		return m_MaxRetryCount;
	}

	/**
	 * @param maxretrycount The maxretycount to set
	 */
	@Override
	public void setMaxRetryCount(int maxretrycount)
	{
		if (m_MaxRetryCount != maxretrycount)
		{
			int oldmaxretrycount = m_MaxRetryCount;
			m_MaxRetryCount = maxretrycount;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldmaxretrycount, maxretrycount);
		}
	}

	@Override
	public boolean isConnectable()
	{
		// The device counts as connectable only with a non-empty host and a slave address other
		// than 0. The port and timeout are not checked.
		boolean result = (getHostName() != null) && (getHostName().length() > 0);
					result &= (getSlaveAddress() != 0);
		return result;
	}

	@Override
	public String getConnectionString()
	{
		StringBuilder result  = new StringBuilder();
		              // Field order is host|port|timeout|slave. For example, host meter with the
		              // defaults gives "meter|502|5000|1|TCP|ModTCP|3".
		              result.append(String.format("%s|%d|%d|%d", getHostName(), getPortNumber(), 
									                                           getTimeout(), 
									                                           getSlaveAddress() ));
		if (!isUDP())
			result.append("|TCP");
		else
			result.append("|UDP");
		if (isModTCP())
			result.append(String.format("|ModTCP"));
		else
			result.append(String.format("|Modbus"));
		result.append(String.format("|%d", m_MaxRetryCount));
		return result.toString();
	}

	@Override
	public String getDisplayConnectionString()
	{
		StringBuilder result  = new StringBuilder();
		              // HTML label text: the framing name in bold, then a line break, then the
		              // localized host and device-address labels with their values.
		              result.append("<html><b>");
		if (isModTCP())
			result.append("ModTCP");
		else
			result.append("Modbus");
		              result.append(String.format("</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", 
				                                  Bundle.Device_Host(), getHostName(),
				                                   Bundle.Device_DeviceAdress(), getSlaveAddress()));
		return result.toString();
	}

	@Override
	public void setConnectionString(String connString)
	{
		// The string is captured before any setter runs, so the final event carries the complete
		// previous state.
		String oldconnstring = getConnectionString();
		// The pipe is escaped because split takes a regex. At least five fields are required.
		// Fewer fields, or a non-numeric number field, throw partway through, after the earlier
		// setters have already applied their values.
		String components[] = connString.split("\\|");
		setHostName(components[0]);
		setPortNumber(Integer.parseInt(components[1]));
		setTimeout(Integer.parseInt(components[2]));
		setSlaveAddress(Short.parseShort(components[3]));
		// Any token other than "UDP" (case-insensitive) selects TCP.
		if (components[4].equalsIgnoreCase("UDP"))
			setUDPMode(true);
		else
			setUDPMode(false);
		if (components.length > 5)
		{
			if (components[5].equalsIgnoreCase("ModTCP"))
				setModTCP(true);
			else
				setModTCP(false);
		}
		else
		{
			// If there is no framing token, the framing is taken from the port. For example,
			// "meter|8000|5000|1|TCP" gives plain Modbus and 3 retries, while port 502 gives
			// ModTCP.
			if (getPortNumber() == 502)
			    setModTCP(true);
			else
                setModTCP(false);			
		}
		if (components.length > 6)
		{
			setMaxRetryCount(Integer.parseInt(components[6]));
		}
		else
		{
			setMaxRetryCount(3);
		}
		// This event fires after the per-field events, with the whole old and new strings as
		// values.
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldconnstring, connString);
	}

	@Override
	public void close() throws IOException
	{
		/* nichts zu tun */
	}
	
	public boolean isModTCP()
	{
		return m_ModTCP;
	}

	/**
	 * Unlike the other setters, this one assigns the value without firing a property change event.
	 */
	public void setModTCP(boolean isModTCP)
	{
		m_ModTCP = isModTCP;
	}

	/**
	 * Only objects of exactly this class can be equal. All seven settings are compared, and the
	 * host name comparison is null-safe.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final ConnectionTypeModbusEthernet other = (ConnectionTypeModbusEthernet) obj;
		boolean result = Objects.equals(this.getHostName(), other.getHostName());
		        result &=  (this.getPortNumber() == other.getPortNumber());
		        result &=  (this.getTimeout() == other.getTimeout());
		        result &=  (this.getMaxRetryCount() == other.getMaxRetryCount());
		        result &=  (this.getSlaveAddress()  == other.getSlaveAddress());
		        result &=  (this.isUDP() == other.isUDP());
		        result &=  (this.isModTCP() == other.isModTCP());
		return result;
	}

	@Override
	public int hashCode()
	{
		// Combines the same seven fields that equals compares, so equal objects hash alike.
		int hash = 7;
		hash = 37 * hash + Objects.hashCode(this.m_HostName);
		hash = 37 * hash + this.m_PortNumber;
		hash = 37 * hash + this.m_Timeout;
		hash = 37 * hash + this.m_MaxRetryCount;
		hash = 37 * hash + this.m_SlaveAddress;
		hash = 37 * hash + (this.m_IsUDP ? 1 : 0);
		hash = 37 * hash + (this.m_ModTCP ? 1 : 0);
		return hash;
	}

	@Override
	public List<Integer> getNeededPorts()
	{
		// A one-element list holding the configured port.
		List<Integer> ports = new ArrayList<>(1);
		              ports.add(getPortNumber());
		return ports;
	}

	@Override
	public String getSortKey(int index)
	{
		String result;
		// Index 0 gives the host plus the port padded to six digits, for example "meter|000502",
		// so ports sort numerically within a host. Index 1 gives the slave address padded to four
		// digits, for example "0001". Any other index gives an empty string.
		switch (index)
		{
			case 0:
				result = String.format("%s|%06d", getHostName(), getPortNumber());
				            break;
			case 1:
				result =  String.format("%04d", getSlaveAddress());
				            break;
			default:
				result = "";
				return result;
		}
		return result;
	}
}
