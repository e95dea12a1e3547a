/*
 * Describes a Modbus connection over Ethernet by host, port, timeout, retry count, slave address,
 * UDP or TCP transport, and ModTCP or plain Modbus framing. Each setter stores a changed value and
 * fires a "ConnectionParameter" event through the inherited listener list, so listeners learn of
 * every edit. The settings can be written to a pipe-separated connection string and read back from
 * it. getDisplayConnectionString builds an HTML summary. The Ethernet file service is registered
 * before the base class registers the common services.
 */
package de.telranix.pasw.device.umg511.modbus.ethernet;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.jasic.modbus.ethernet.ModbusEthernetFileService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg511.modbus.ConnectionTypeModbus;

import java.io.IOException;

public class ConnectionTypeModbusEthernet extends ConnectionTypeModbus implements IConnectionTypeModbusEthernet
{
    private String m_HostName;
    private int m_PortNumber;
    private int m_Timeout;
    private int m_MaxRetryCount;
    private short m_SlaveAddress;
    private boolean m_IsUDP;

    /**
     * contains if the transfer should go over ModTCP 
     */
    private boolean m_ModTCP;

    /**
     * The host starts empty, so a new instance is not connectable until setHostName is given a
     * non-empty name.
     */
    public ConnectionTypeModbusEthernet()
    {
        m_PortNumber = 502;
        m_HostName = "";
        m_IsUDP = false;
        m_ModTCP = true;
        m_Timeout = 5000;
        m_MaxRetryCount = 3;
        m_SlaveAddress = 1;
    }

    public ConnectionTypes getConnectionType()
    {
        return ConnectionTypes.ModbusTCP;
    }

    /**
     * The file service is registered before the common services that the base class adds.
     */
    @Override
    public void setupServices(final IDevice argDevice)
    {
        argDevice.registerService(IFileService.class, ModbusEthernetFileService.class);
        super.setupServices(argDevice);
    }

    public String getHostName()
    {
        return m_HostName;
    }

    public void setHostName(final String argHostName)
    {
        // When the old or new name is null the check counts it as a change and the event fires.
        // PropertyChangeSupport only suppresses equal non-null values.
        if (m_HostName == null || argHostName == null || !m_HostName.equals(argHostName))
        {
            String oldHostName = m_HostName;
            m_HostName = argHostName;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldHostName, argHostName);
        }
    }

    public int getPortNumber()
    {
        return m_PortNumber;
    }

    public void setPortNumber(final int argPortNumber)
    {
        if (m_PortNumber != argPortNumber)
        {
            int oldPortName = m_PortNumber;
            m_PortNumber = argPortNumber;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldPortName, argPortNumber);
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

    public boolean isUDP()
    {
        return m_IsUDP;
    }

    public void setUDPMode(final boolean argIsUDP)
    {
        if (m_IsUDP != argIsUDP)
        {
            boolean oldIsUDP = m_IsUDP;
            m_IsUDP = argIsUDP;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldIsUDP, argIsUDP);
        }
    }

    /**
     * Requires a non-empty host and a non-zero slave address; port, timeout and transport are not
     * checked.
     */
    public boolean isConnectable()
    {
        return (getHostName() != null && getHostName().length() > 0) && (getSlaveAddress() != 0);
    }

    /**
     * Field order is host, port, timeout, slave, transport, framing, retries. For example, the
     * defaults with host "h" give "h|502|5000|1|TCP|ModTCP|3". setConnectionString reads the same
     * positions.
     */
    public String getConnectionString()
    {
        StringBuilder result = new StringBuilder();

        result.append(String.format("%s|%d|%d|%d", getHostName(), getPortNumber(), getTimeout(), getSlaveAddress()));
        if (!isUDP())
        {
            result.append("|TCP");
        }
        else
        {
            result.append("|UDP");
        }
        if (isModTCP())
        {
            result.append("|ModTCP");
        }
        else
        {
            result.append("|Modbus");
        }

        result.append(String.format("|%d", getMaxRetryCount()));

        return result.toString();
    }

    /**
     * Shows only the framing, the host and the slave address; labels come from ResourceTool.
     */
    public String getDisplayConnectionString()
    {
        StringBuilder bld = new StringBuilder();
        bld.append("<html><b>");
        if (isModTCP())
        {
            bld.append("ModTCP");
        }
        else
        {
            bld.append("Modbus");
        }
        bld.append(String.format("</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", ResourceTool.getResource("Device.Host"), getHostName(),
                ResourceTool.getResource("Device.DeviceAdress"), getSlaveAddress()));
        return bld.toString();
    }

    public void close() throws IOException
	{
	}

    /**
     * Needs at least five fields; fewer raise ArrayIndexOutOfBoundsException. A non-numeric field
     * raises NumberFormatException after the earlier fields have already been applied. Each setter
     * fires its own event for a change, followed by one event for the whole string.
     */
    public void setConnectionString(final String argConnectionString)
    {
		// Captured before any setter runs, so the final event reports the previous settings.
		String oldConnectionString = getConnectionString();

		String[] parts = argConnectionString.split("\\|");
        setHostName(parts[0]);
        setPortNumber(Integer.parseInt(parts[1]));
        setTimeout(Integer.parseInt(parts[2]));
        setSlaveAddress(Short.parseShort(parts[3]));
        // Compared case-insensitively, so "udp" also selects UDP.
        if (parts[4].equalsIgnoreCase("UDP"))
        {
            setUDPMode(true);
        }
        else
        {
            // wenn es nicht UDP ist, dann muss es TCP sein
            setUDPMode(false);
        }

        // Fields six and seven are optional. For example, "h|1234|5000|1|TCP" gives plain Modbus,
        // because the port is not 502, and a retry count of 3.
        if (parts.length > 5)
        {
            if (parts[5].equalsIgnoreCase("ModTCP"))
            {
                setModTCP(true);
            }
            else
            {
                setModTCP(false);
            }
        }
        else
        {
            // ohne ModTCP-Angabe entscheidet die Portnummer 502 über ModTCP
            if (getPortNumber() == 502)
            {
                setModTCP(true);
            }
            else
            {
                setModTCP(false);
            }
        }

        if (parts.length > 6)
        {
            setMaxRetryCount(Integer.parseInt(parts[6]));
        }
        else
        {
        	setMaxRetryCount(3);
        }
        // The old value is regenerated while the new one is the caller's text. The two can
        // therefore differ, as with "udp" versus "UDP", and the event fires even when no setting
        // changed.
        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldConnectionString, argConnectionString);

    }

	/**
	 * @return true if the transfer goes over ModTCP, false for plain Modbus
	 */
    public boolean isModTCP()
    {
        return m_ModTCP;
    }

    /**
	 * @param argModTCP true if the transfer should go over ModTCP, false for plain Modbus
	 */
    public void setModTCP(final boolean argModTCP)
    {
        // There is no change check here, but PropertyChangeSupport skips the event when the boxed
        // old and new values are equal.
        boolean oldModTCP = m_ModTCP;
        m_ModTCP = argModTCP;
        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldModTCP, m_ModTCP);
    }
}
