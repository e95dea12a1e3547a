/*
 * Describes a Modbus RTU connection over a serial port by port name, baud rate, slave address,
 * timeout and retry count. Setters fire "ConnectionParameter" events on the inherited listener
 * list when a value changes. The values round-trip through a pipe-separated connection string. The
 * class also offers the fixed set of selectable baud rates and the serial ports that
 * SerialPortLocal reports, and it registers the RTU file service before the common ones.
 */
package de.telranix.pasw.device.umg511.modbus.rtu;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.jasic.modbus.rtu.ModbusRTUFileService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg511.modbus.ConnectionTypeModbus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectionTypeRTU extends ConnectionTypeModbus implements IConnectionTypeModbusRTU
{
	private static final Log LOG = LogFactory.getLog(ConnectionTypeRTU.class);
	/**
	 * Filled once in the static block. LinkedHashSet keeps insertion order, so callers iterate
	 * from 9600 up to 115200.
	 */
	private final static Set<Integer> BAUDRATES;

	static
	{
		BAUDRATES = new LinkedHashSet<Integer>();
		BAUDRATES.add(9600);
		BAUDRATES.add(19200);
		BAUDRATES.add(38400);
		BAUDRATES.add(57600);
		BAUDRATES.add(115200);
	}

	private String m_CommPortName;
	private int m_Baudrate;
	private short m_SlaveAddress;
	private int m_Timeout;
	private int m_MaxRetryCount;

	/**
	 * The port name stays null and the baud rate 0, so a new instance is not connectable until
	 * both are set.
	 */
	public ConnectionTypeRTU()
	{
		m_Timeout = 5000;
		m_MaxRetryCount = 3;
		m_SlaveAddress = 1;
	}

	public ConnectionTypes getConnectionType()
	{
		return ConnectionTypes.ModbusRTU;
	}

	@Override
	public void setupServices(final IDevice argDevice)
	{
		argDevice.registerService(IFileService.class, ModbusRTUFileService.class);
		super.setupServices(argDevice);
	}

	public String getCommportName()
	{
		return m_CommPortName;
	}

	public void setCommportName(final String argCommportName)
	{
		// A null on either side counts as a change, so the event fires; otherwise only a different
		// name fires.
		if (m_CommPortName == null || argCommportName == null || !argCommportName.equals(m_CommPortName))
		{
			String oldCommPortName = m_CommPortName;
			m_CommPortName = argCommportName;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldCommPortName, argCommportName);
		}
	}

	public int getBaudrate()
	{
		return m_Baudrate;
	}

	public void setBaudrate(final int argBaudrate)
	{
		if (m_Baudrate != argBaudrate)
		{
			int oldBaudrate = m_Baudrate;
			m_Baudrate = argBaudrate;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldBaudrate, argBaudrate);
		}
	}

	public short getSlaveAddress()
	{
		return m_SlaveAddress;
	}

	public void setSlaveAddress(final short argSlaveAddress)
	{
		if (m_SlaveAddress != argSlaveAddress)
		{
			short oldSlaveAddress = m_SlaveAddress;
			m_SlaveAddress = argSlaveAddress;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldSlaveAddress, argSlaveAddress);
		}
	}

    public int getTimeout()
    {
    	return m_Timeout;
    }

    public void setTimeout(final int argTimeout)
    {
		if (m_Timeout != argTimeout)
		{
			int oldTimeout = m_Timeout;
			m_Timeout = argTimeout;
	        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldTimeout, argTimeout);
		}
    }

    public int getMaxRetryCount()
    {
    	return m_MaxRetryCount;
    }

    public void setMaxRetryCount(final int argMaxMaxRetryCount)
    {
		if (m_MaxRetryCount != argMaxMaxRetryCount)
		{
			int oldMaxRetryCount = m_MaxRetryCount;
			m_MaxRetryCount = argMaxMaxRetryCount;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldMaxRetryCount, argMaxMaxRetryCount);
		}
    }

	/**
	 * Requires a non-empty port name, a non-zero baud rate and a non-zero slave address; the rate
	 * is not checked against BAUDRATES.
	 */
	public boolean isConnectable()
	{
		return ((getCommportName() != null && getCommportName().length() > 0)
				&& (getBaudrate() != 0))
				&& (getSlaveAddress() != 0);
	}

	/**
	 * Order is port, baud rate, slave, timeout, retries, for example "COM1|19200|1|5000|3".
	 * setConnectionString reads the same positions.
	 */
	public String getConnectionString()
	{
		return String.format("%s|%d|%d|%d|%d", getCommportName(), getBaudrate(), getSlaveAddress(), getTimeout(), getMaxRetryCount());
	}

	/**
	 * The first three fields are required; fewer raise ArrayIndexOutOfBoundsException. Missing
	 * timeout and retry fields reset to 5000 and 3, so "COM1|9600|2" also replaces earlier custom
	 * values.
	 */
	public void setConnectionString(final String argConnectionString)
	{
		String oldConnectionString = getConnectionString();

		String[] parts = argConnectionString.split("\\|");
        setCommportName(parts[0]);
        setBaudrate(Integer.parseInt(parts[1]));
        setSlaveAddress(Short.parseShort(parts[2]));

        if (parts.length > 3)
		{
        	setTimeout(Integer.parseInt(parts[3]));
		}
		else
		{
			setTimeout(5000);
		}

        if (parts.length > 4)
		{
        	setMaxRetryCount(Integer.parseInt(parts[4]));
		}
		else
		{
			setMaxRetryCount(3);
		}

        // Fired after the per-field events; the old value is the string regenerated before
        // parsing.
        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldConnectionString, argConnectionString);
	}

	public String getDisplayConnectionString()
	{
		return String.format("<html><b>Modbus-RTU</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", ResourceTool.getResource("Device.ComPort"), getCommportName(),
			ResourceTool.getResource("Device.DeviceAdress"), getSlaveAddress());
	}

	public void close() throws IOException
	{
	}

    /**
     * Returns the shared static set itself rather than a copy.
     */
    public Set<Integer> getSupportedBaudrates()
	{
		return BAUDRATES;
	}

    public List<String> getAvailableCommports()
	{
		// Starts as the immutable empty list, so a failed port query still returns a non-null list
		// after the IOException is logged.
		List<String> commPorts = Collections.emptyList();
		try
		{
			commPorts = Arrays.asList(SerialPortLocal.getPortList());
		}
		catch (IOException e)
		{
			LOG.error("Fehler beim erstellen der Portliste", e);
		}
		return commPorts;
	}
}
