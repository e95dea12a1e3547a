/*
 * Holds the settings for a Modbus RTU serial connection: port name, baud rate, slave address,
 * timeout and retry count. It registers the RTU Modbus service on a device and converts the
 * settings to and from a pipe-separated connection string. Each setter fires a
 * "ConnectionParameter" change through the inherited property change support only when the value
 * differs. setConnectionString fills in a timeout of 5000 and 3 retries when those trailing fields
 * are missing, then fires one event for the whole string. It also offers a fixed list of baud
 * rates and asks SerialPortLocal for the serial ports that are present.
 */
package de.telranix.pasw.device.umg507.modbus.modbusrtu;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.modbus.rtu.ModbusRTUModbusService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg507.modbus.ConnectionTypeModbus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ConnectionTypeRTU extends ConnectionTypeModbus implements IConnectionTypeModbusRTU
{
	
	/**
	 * The LinkedHashSet keeps insertion order, so callers see 9600, 19200, 38400.
	 * getSupportedBaudrates returns this one instance to every caller.
	 */
	private static final Set<Integer> BAUDRATES;

	static
	{
		BAUDRATES = new LinkedHashSet<>();
		BAUDRATES.add(9600);
		BAUDRATES.add(19200);
		BAUDRATES.add(38400);
	}
	/**
	 * Starts null, so isConnectable is false until a port is named.
	 */
	private String m_CommPortName;
	/**
	 * The baud rate starts at 0, which isConnectable rejects. The timeout and retry values match
	 * the defaults setConnectionString uses when those fields are missing.
	 */
	private int m_Baudrate, m_Timeout = 5000, m_MaxRetryCount = 3;
	private short m_SlaveAddress;

	/**
	 * Konstruktor
	 *
	 */
	public ConnectionTypeRTU()
	{
		super();
		m_SlaveAddress = 1;
	}

	@Override
	public ConnectionTypes getConnectionType()
	{
		return ConnectionTypes.ModbusRTU;
	}

	@Override
	public void setupServices(IDevice device)
	{
		// Binds IModbusService to the RTU implementation on the device before the base class adds
		// its own setup.
		device.registerService(IModbusService.class, ModbusRTUModbusService.class);
		super.setupServices(device);
	}

	/**
	 * @return the m_CommPortName
	 */
	@Override
	public String getCommportName()
	{
		return m_CommPortName;
	}

	/**
	 * @param commportname the m_CommPortName to set
	 */
	@Override
	public void setCommportName(String commportname)
	{
		// An event fires whenever either name is null, even if both are null. Otherwise it fires
		// only when the names differ.
		if ((m_CommPortName == null) || (commportname == null) || (!commportname.equals(m_CommPortName)))
		{
			String oldName = m_CommPortName;
			m_CommPortName = commportname;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldName, commportname);
		}
	}

	/**
	 * @return the m_Baudrate
	 */
	@Override
	public int getBaudrate()
	{
		return m_Baudrate;
	}

	/**
	 * @param baudrate the m_Baudrate to set
	 */
	@Override
	public void setBaudrate(int baudrate)
	{
		if (m_Baudrate != baudrate)
		{
			int oldbaudrate = m_Baudrate;
			m_Baudrate = baudrate;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldbaudrate, baudrate);
		}
	}

	/**
	 * @return the m_SlaveAddress
	 */
	@Override
	public short getSlaveAddress()
	{
		return m_SlaveAddress;
	}

	/**
	 * @param slaveaddress the m_SlaveAddress to set
	 */
	@Override
	public void setSlaveAddress(short slaveaddress)
	{
		if (m_SlaveAddress != slaveaddress)
		{
			int oldslaveaddress = m_SlaveAddress;
			m_SlaveAddress = slaveaddress;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldslaveaddress, slaveaddress);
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
	 * sets the m_Timeout
	 *
	 * @param timeout The m_Timeout to set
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
		// Needs a non-empty port name, a non-zero baud rate and a non-zero slave address. The baud
		// rate is not checked against BAUDRATES.
		boolean result = (getCommportName() != null) && (getCommportName().length() > 0);
		result &= (getBaudrate() != 0);
		result &= (getSlaveAddress() != 0);
		return result;
	}

	@Override
	public String getConnectionString()
	{
		// Field order is port|baud|slave|timeout|retries, for example "COM1|19200|1|5000|3". Here
		// the slave address comes before the timeout, the reverse of the Ethernet string.
		return String.format("%s|%d|%d|%d|%d", getCommportName(), getBaudrate(), getSlaveAddress(), getTimeout(), getMaxRetryCount());
	}

	@Override
	public void setConnectionString(String connString)
	{
		String oldconnstring = getConnectionString();
		// The first three fields are required. For example, "COM1|9600|2" sets slave 2, a timeout
		// of 5000 and 3 retries. Non-numeric fields throw after the earlier setters have already
		// run.
		String components[] = connString.split("\\|");
		setCommportName(components[0]);
		setBaudrate(Integer.parseInt(components[1]));
		setSlaveAddress(Short.parseShort(components[2]));
		if (components.length > 3)
		{
			setTimeout(Integer.parseInt(components[3]));
		} else
		{
			setTimeout(5000);
		}
		if (components.length > 4)
		{
			setMaxRetryCount(Integer.parseInt(components[4]));
		} else
		{
			setMaxRetryCount(3);
		}
		// The old string was captured before the setters ran, so this event compares the complete
		// old and new strings.
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldconnstring, connString);
	}

	/**
	 * @return The DisplayString for the current settings
	 */
	@Override
	public String getDisplayConnectionString()
	{
		// HTML label text: a bold title, then the localized COM-port and device-address labels
		// with their values.
		return String.format("<html><b>Modbus-RTU</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", Bundle.Device_ComPort(), getCommportName(), Bundle.Device_DeviceAdress(), getSlaveAddress());
	}

	@Override
	public void close() throws IOException
	{
		/* nichts zu tun */
	}

	@Override
	public Set<Integer> getSupportedBaudrates()
	{
		return BAUDRATES;
	}

	@Override
	public List<String> getAvailableCommports()
	{
		// Starts as an empty list, so an IOException from the port query yields no ports instead
		// of propagating.
		List<String> ports = Collections.emptyList();
		try {
			ports = Arrays.asList(SerialPortLocal.getPortList());
		} catch (IOException ioe)
		{
		}
		return ports;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Compares the five stored fields directly, with the port name compared null-safely. Only
		// objects of exactly this class can match.
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final ConnectionTypeRTU other = (ConnectionTypeRTU) obj;
		if ((this.m_CommPortName == null) ? (other.m_CommPortName != null) : !this.m_CommPortName.equals(other.m_CommPortName))
		{
			return false;
		}
		if (this.m_Baudrate != other.m_Baudrate)
		{
			return false;
		}
		if (this.m_SlaveAddress != other.m_SlaveAddress)
		{
			return false;
		}
		if (this.m_Timeout != other.m_Timeout)
		{
			return false;
		}
		if (this.m_MaxRetryCount != other.m_MaxRetryCount)
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Combines the same five fields that equals compares, and treats a null port name as 0.
		int hash = 7;
		hash = 29 * hash + (this.m_CommPortName != null ? this.m_CommPortName.hashCode() : 0);
		hash = 29 * hash + this.m_Baudrate;
		hash = 29 * hash + this.m_SlaveAddress;
		hash = 29 * hash + this.m_Timeout;
		hash = 29 * hash + this.m_MaxRetryCount;
		return hash;
	}

	@Override
	public String getSortKey(int index)
	{
		String result;
		switch (index)
		{
			case 0:
				result = getCommportName();
				break;
			case 1:
				result = String.format("%04d", getSlaveAddress());
				break;
			default:
				result = "";
				return result;
		}
		return result;
	}
}
