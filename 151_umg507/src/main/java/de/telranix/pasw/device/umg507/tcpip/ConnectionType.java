/*
 * Holds the connection settings for a device reached both over Modbus TCP and over Telnet: host,
 * both ports, both timeouts, slave address, retry count and transport flags. Most setters fire a
 * "ConnectionParameter" property change when a value changes. The settings round-trip through a
 * pipe-separated connection string, where the trailing fields are optional and fall back to
 * defaults. The object also listens to the Telnet and Modbus services, records each one's
 * ConnectionState, and re-fires every event it receives with itself as the source.
 * getConnectionState merges the two states. setupServices registers the
 * interface-to-implementation pairs a device uses.
 */
package de.telranix.pasw.device.umg507.tcpip;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPAndModbus;
import de.telranix.pasw.device.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg507.modbus.OnlineDataService;
import de.telranix.pasw.device.umg507.modbus.TimeSetService;
import de.telranix.pasw.device.umg507.modbus.ValuesService;
import de.telranix.pasw.device.umg507.services.ConfigurationService;
import de.telranix.pasw.device.umg507.services.MinMaxService;
import de.telranix.pasw.device.umg507.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg507.tcpip.telnet.ITelnetService;
import de.telranix.pasw.device.umg507.tcpip.telnet.TelnetService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts at once as the parameter holder, as a listener on the services it registers, and as their
 * factory.
 */
public class ConnectionType implements IConnectionTypeTCPAndModbus, PropertyChangeListener, IServiceFactory
{

    private String m_HostName;
    private int m_IpPortTelnet = 1239;   // Default : 1239
    private int m_TimeOutTelnet = 10000; // Default : 10000
    private int m_IpPortModbusTCP = 502; // Default : 502
    private int m_TimeOutModbus = 5000;  // Default : 5000
    /**
     * The defaults 1239, 10000 and 3 are the same values setConnectionString uses when the
     * matching trailing field is absent.
     */
    private int m_MaxRetryCount = 3;
    private short m_SlaveAddress = 1;
    private boolean m_IsUDP = false;
    private boolean m_ModTCP = true;

    /**
     * Modbus and Telnet states are tracked separately and are only combined in getConnectionState.
     */
    private ConnectionState m_ConnectionStateModbus = ConnectionState.ConnectionUnknown;
    private ConnectionState m_ConnectionStateTelnet = ConnectionState.ConnectionUnknown;

    /**
     * Events fired through this support carry this object as their source.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    public ConnectionType()
    {
        // An empty host leaves isConnectable false until a host is set.
        m_HostName = "";
        m_SlaveAddress = 1;
    }

    @Override
    public String getHostName()
    {
        return m_HostName;
    }

    public void setHostName(String host)
    {
        // Updates and fires when either side is null or when the strings differ. An equal non-null
        // host fires nothing; null to null still runs, and PropertyChangeSupport does not suppress
        // a null-to-null event.
        if (((m_HostName == null) || (host == null)) || ((m_HostName != null) && (host != null) && !m_HostName.equals(host)))
        {
            String oldhostname = m_HostName;
            m_HostName = host;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldhostname, host);
        }
    }

    public int getTimeout()
    {
        // This is the Modbus timeout; the Telnet timeout is read through getTelnetTimeout.
        return m_TimeOutModbus;
    }

    public void setTimeout(int timeout)
    {
        if (m_TimeOutModbus != timeout)
        {
            int oldtimeout = m_TimeOutModbus;
            m_TimeOutModbus = timeout;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldtimeout, timeout);
        }
    }

    public ConnectionTypes getConnectionType()
    {
        return ConnectionTypes.TCPAndModbus;
    }

    public boolean isConnectable()
    {
        // Only the host and the slave address are checked; port and timeout values are not
        // validated here.
        boolean result = (getHostName() != null) && (getHostName().length() > 0);
        result = result && (getSlaveAddress() != 0);

        return result;
    }

    public ConnectionState getConnectionState()
    {
        // Failed takes priority over Connected, and Connected over Disconnected. For example,
        // Modbus Connected with Telnet Failed gives Failed, while both still Unknown gives
        // Unknown.
        ConnectionState result = ConnectionState.ConnectionUnknown;
        if (ConnectionState.ConnectionFailed.equals(m_ConnectionStateModbus) || ConnectionState.ConnectionFailed.equals(m_ConnectionStateTelnet))
        {
            result = ConnectionState.ConnectionFailed;
        }
        else if (ConnectionState.Connected.equals(m_ConnectionStateModbus) || ConnectionState.Connected.equals(m_ConnectionStateTelnet))
        {
            result = ConnectionState.Connected;
        }
        else if (ConnectionState.Disconnected.equals(m_ConnectionStateModbus) || ConnectionState.Disconnected.equals(m_ConnectionStateTelnet))
        {
            result = ConnectionState.Disconnected;
        }

        return result;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName,
                                          PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName,
                                             PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /*
     * Host|Port|Timeout|Adresse|Mode(TCP,UDP)|(ModTCP,Modbus)|RetryCount|TelnetIpPort|TelnetTimeout
     */

    public String getConnectionString()
    {
        // With host H and all defaults the result is H|502|5000|1|TCP|ModTCP|3|1239|10000; the
        // field order matches the indices setConnectionString reads.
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
            // String.format without arguments simply returns the literal text.
            result.append(String.format("|ModTCP"));
        }
        else
        {
            result.append(String.format("|Modbus"));
        }
        result.append(String.format("|%d", getMaxRetryCount()));
        result.append(String.format("|%d|%d", getTelnetIpPort(), getTelnetTimeout()));
        return result.toString();
    }

    public void setConnectionString(String connString)
    {
        // The old string is captured before any setter runs, so the final event reports the
        // complete before and after. Listeners also receive the individual events each setter
        // fires along the way.
        String oldconnstring = getConnectionString();
        // split takes a regex, so the pipe is escaped. At least five fields are required,
        // otherwise components[4] throws; non-numeric fields throw NumberFormatException.
        String[] components = connString.split("\\|");
        setHostName(components[0]);
        setPortNumber(Integer.parseInt(components[1]));
        setTimeout(Integer.parseInt(components[2]));
        setSlaveAddress(Short.parseShort(components[3]));
        // Any text other than UDP, in any letter case, selects TCP.
        if (components[4].equalsIgnoreCase("UDP"))
        {
            setUDPMode(true);
        }
        else
        {
            setUDPMode(false);
        }
        if (components.length > 5)
        {
            if (components[5].equalsIgnoreCase("ModTCP"))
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
            // Without a sixth field, ModTCP is inferred from the port just parsed: 502 gives
            // ModTCP, any other port gives plain Modbus.
            if (getPortNumber() == 502)
            {
                setModTCP(true);
            }
            else
            {
                setModTCP(false);
            }
        }
        if (components.length > 6)
        {
            setMaxRetryCount(Integer.parseInt(components[6]));
        }
        else
        {
            setMaxRetryCount(3);
        }
        if (components.length > 7)
        {
            setTelnetIpPort(Integer.parseInt(components[7]));
        }
        else
        {
            setTelnetIpPort(1239);
        }
        if (components.length > 8)
        {
            setTelnetTimeout(Integer.parseInt(components[8]));
        }
        else
        {
            setTelnetTimeout(10000);
        }
        // PropertyChangeSupport drops this event when the old and new strings are equal, for
        // example when the same full string is applied again.
        m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldconnstring, connString);

    }

    public String getDisplayConnectionString()
    {
        StringBuilder result = new StringBuilder();

        // Only the host and slave address are shown, as HTML with localized labels; ports and
        // timeouts are left out.
        result.append(String.format("<html><b>%s</b><br><b>%s:</b> %s"
                                    + "&nbsp; <b>%s:</b> %d",
                                    ConnectionTypes.TCPAndModbus.getTranslation(),
                                    Bundle.Device_Host(), getHostName(),
                                    Bundle.Device_DeviceAdress(), getSlaveAddress()));
        return result.toString();
    }

    public void close() throws IOException
    {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Every incoming event is forwarded, not only connection state changes, re-sourced to this
        // object so that listeners see the connection type as the origin.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        if ("ConnectionState".equals(evt.getPropertyName()))
        {
            // The source is matched by class; a ConnectionState event from any other source is
            // forwarded but updates neither stored state. The cast expects the new value to be a
            // ConnectionState.
            if (evt.getSource() instanceof TelnetService)
            {
                m_ConnectionStateTelnet = (ConnectionState) evt.getNewValue();
            }
            if (evt.getSource() instanceof ModbusEthernetModbusService)
            {
                m_ConnectionStateModbus = (ConnectionState) evt.getNewValue();
            }
        }

        m_PropertyChangeSupport.firePropertyChange(evt2);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.telranix.pasw.device.services.IServiceFactory#setupServices(de.telranix.pasw.device.IDevice)
     */
    @Override
    public void setupServices(IDevice device)
    {

        // Each service interface is bound to an implementation class. TelnetSystemInfoService,
        // StorageService and ResetValuesService have no import, so they resolve to this package.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, TelnetSystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IModbusService.class, ModbusEthernetModbusService.class);
        device.registerService(ITelnetService.class, TelnetService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
    }

    public int getPortNumber()
    {
        return m_IpPortModbusTCP;
    }

    public void setPortNumber(int portnumber)
    {
        if (m_IpPortModbusTCP != portnumber)
        {
            int oldportnumber = m_IpPortModbusTCP;
            m_IpPortModbusTCP = portnumber;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldportnumber, portnumber);
        }
    }

    public short getSlaveAddress()
    {
        return m_SlaveAddress;
    }

    public void setSlaveAddress(short slaveaddress)
    {
        if (m_SlaveAddress != slaveaddress)
        {
            int oldslaveaddress = m_SlaveAddress;
            m_SlaveAddress = slaveaddress;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldslaveaddress, slaveaddress);
        }
    }

    public boolean isUDP()
    {
        return m_IsUDP;
    }

    public void setUDPMode(boolean isudp)
    {
        if (m_IsUDP != isudp)
        {
            boolean oldIsUDP = m_IsUDP;
            m_IsUDP = isudp;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldIsUDP, isudp);
        }
    }

    public int getMaxRetryCount()
    {
        return m_MaxRetryCount;
    }

    public void setMaxRetryCount(int maxretrycount)
    {
        if (m_MaxRetryCount != maxretrycount)
        {
            int oldmaxretrycount = m_MaxRetryCount;
            m_MaxRetryCount = maxretrycount;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldmaxretrycount, maxretrycount);
        }
    }

    public boolean isModTCP()
    {
        return m_ModTCP;
    }

    public void setModTCP(boolean isModTCP)
    {
        // Unlike the other setters, this one assigns without a change check and fires no event.
        m_ModTCP = isModTCP;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.telranix.pasw.device.connectiontype.IConnectionTypeTCPAndModbus#getTelnetTimeout()
     */
    @Override
    public int getTelnetTimeout()
    {
        return m_TimeOutTelnet;
    }

    public void setTelnetTimeout(int timeout)
    {
        if (m_TimeOutTelnet != timeout)
        {
            int oldtimeout = m_TimeOutTelnet;
            m_TimeOutTelnet = timeout;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldtimeout, timeout);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.telranix.pasw.device.connectiontype.IConnectionTypeTCPAndModbus#getTelnetIpPort()
     */
    @Override
    public int getTelnetIpPort()
    {
        return m_IpPortTelnet;
    }

    public void setTelnetIpPort(int portnumber)
    {
        if (m_IpPortTelnet != portnumber)
        {
            int oldportnumber = m_IpPortTelnet;
            m_IpPortTelnet = portnumber;
            m_PropertyChangeSupport.firePropertyChange("ConnectionParameter", oldportnumber, portnumber);
        }
    }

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
        final ConnectionType other = (ConnectionType) obj;

        // All nine configuration fields are compared; connection states and listeners are ignored,
        // matching the fields hashed in hashCode.
        boolean result = Objects.equals(this.getHostName(), other.getHostName());
        result &= this.getTelnetIpPort() == other.getTelnetIpPort();
        result &= this.getTelnetTimeout() == other.getTelnetTimeout();
        result &= this.getPortNumber() == other.getPortNumber();
        result &= this.getTimeout() == other.getTimeout();
        result &= this.getMaxRetryCount() == other.getMaxRetryCount();
        result &= this.getSlaveAddress() == other.getSlaveAddress();
        result &= this.isUDP() == other.isUDP();
        result &= this.isModTCP() == other.isModTCP();

        return result;
    }

    @Override
    public int hashCode()
    {
        // Mixes the same nine fields as equals, with each boolean contributing 1 or 0.
        int hash = 7;
        hash = 23 * hash + Objects.hashCode(this.m_HostName);
        hash = 23 * hash + this.m_IpPortTelnet;
        hash = 23 * hash + this.m_TimeOutTelnet;
        hash = 23 * hash + this.m_IpPortModbusTCP;
        hash = 23 * hash + this.m_TimeOutModbus;
        hash = 23 * hash + this.m_MaxRetryCount;
        hash = 23 * hash + this.m_SlaveAddress;
        hash = 23 * hash + (this.m_IsUDP ? 1 : 0);
        hash = 23 * hash + (this.m_ModTCP ? 1 : 0);
        return hash;
    }

    public List<Integer> getNeededPorts()
    {
        // Returns the Modbus port first, then the Telnet port, and keeps both even if they are
        // equal. The list grows past its initial capacity of 1.
        List<Integer> ports = new ArrayList<>(1);
        ports.add(getPortNumber());
        ports.add(getTelnetIpPort());
        return ports;
    }

    /*
     * Supports the columns 0 and 1:
     *      column 0 gives "hostname|port", the port padded to 6 digits with '0'
     *      column 1 gives the slave address, padded to 4 digits with '0'
     * Any other column gives an empty key.
     */
    public String getSortKey(int index)
    {
        String result;
        switch (index)
        {
        case 0:
            // Zero padding makes string order match numeric port order, so port 502 gives H|000502
            // and sorts before H|001239.
            result = String.format("%s|%06d", getHostName(), getPortNumber());
            break;
        case 1:
            // A negative slave address keeps its minus sign inside the width, so -1 formats as
            // -001.
            result = String.format("%04d", getSlaveAddress());
            break;
        default:
            result = "";
        }
        return result;
    }
}
