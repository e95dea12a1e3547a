/*
 * Holds the parameters of a Modbus connection over Ethernet: host, port, timeout, slave address,
 * TCP or UDP transport, ModTCP or plain Modbus framing, and retry count. It registers
 * ModbusEthernetModbusService as the device's IModbusService. Every setter except setModTCP fires
 * a "ConnectionParameter" property change, and only when the value changes. The parameters
 * round-trip through a pipe-separated string built by getConnectionString and parsed by
 * setConnectionString, and equals and hashCode compare all seven of them.
 */
package de.telranix.pasw.device.ecsbase.modbus.modbusethernet;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.ecsbase.modbus.AbstractConnTypeModbus;
import de.telranix.pasw.device.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class AbstractConnTypeModbusEthernet extends AbstractConnTypeModbus implements IConnectionTypeModbusEthernet
{
  private int m_PortNumber = 8000;
  private String m_HostName = "";
  private int m_Timeout;
  private int m_MaxRetryCount;
  private short m_SlaveAddress;
  private boolean m_IsUDP;
  private boolean m_ModTCP;
  
  /**
   * Defaults are port 502, TCP transport, ModTCP framing, timeout 5000, 3 retries and slave
   * address 1.
   */
  public AbstractConnTypeModbusEthernet()
  {
    m_PortNumber = 502;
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

  @Override
  public void setupServices(IDevice device)
  {
    // Base services are set up first; the Modbus service is then registered before the ECS
    // services are set up.
    super.setupServices(device);
    
    device.registerService(IModbusService.class, ModbusEthernetModbusService.class);
    setupECSServices(device);
  }

  public String getHostName()
  {
    return m_HostName;
  }

  public void setHostName(String host)
  {
    // Also fires when either value is null, so setting null over a null host still raises an
    // event.
    if (m_HostName == null || host == null || !m_HostName.equals(host))
    {
      String oldHostName = m_HostName;
      m_HostName = host;
      getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldHostName, host);
    }
  }

  public int getPortNumber()
  {
    return m_PortNumber;
  }

  public void setPortNumber(int portNumber)
  {
    if (m_PortNumber != portNumber)
    {
      int oldPortNumber = m_PortNumber;
      m_PortNumber = portNumber;
      getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldPortNumber, portNumber);
    }
  }


  public int getTimeout()
  {
    return m_Timeout;
  }

  public void setTimeout(int timeout)
  {
    if (m_Timeout != timeout)
    {
      int oldTimeout = m_Timeout;
      m_Timeout = timeout;
      getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldTimeout, timeout);
    }
  }

  public short getSlaveAddress()
  {
    return m_SlaveAddress;
  }

  public void setSlaveAddress(short slaveAddress)
  {
    if (m_SlaveAddress != slaveAddress)
    {
      int oldSlaveAddress = m_SlaveAddress;
      m_SlaveAddress = slaveAddress;
      getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldSlaveAddress, slaveAddress);
    }
  }

  public boolean isUDP()
  {
    return m_IsUDP;
  }

  public void setUDPMode(boolean isUdp)
  {
    if (m_IsUDP != isUdp)
    {
      boolean oldIsUdp = m_IsUDP;
      m_IsUDP = isUdp;
      getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldIsUdp, isUdp);
    }
  }

  public int getMaxRetryCount()
  {
    return m_MaxRetryCount;
  }

  public void setMaxRetryCount(int maxRetryCount)
  {
    if (m_MaxRetryCount != maxRetryCount)
    {
      int oldMaxRetryCount = m_MaxRetryCount;
      m_MaxRetryCount = maxRetryCount;
      getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldMaxRetryCount, maxRetryCount);
    }
  }
  

  public boolean isConnectable()
  {
    // Requires a non-empty host and a non-zero slave address; the port and timeout are not
    // checked.
    boolean result = getHostName() != null && getHostName().length() > 0 ;
    result = result && getSlaveAddress() !=0 ;
    return result;
  }

  public String getConnectionString()
  {
    StringBuilder result = new StringBuilder();
    // With the defaults and host "meter" this produces "meter|502|5000|1|TCP|ModTCP|3"; the field
    // order must match what setConnectionString parses.
    result.append(String.format("%s|%d|%d|%d", getHostName(), getPortNumber(), getTimeout(), getSlaveAddress()));
    if (isUDP() == false)
    {
      result.append("|TCP");
    }
    else
    {
      result.append("|UDP");
    }
    if (isModTCP())
    {
      result.append(String.format("|ModTCP"));
    }
    else
    {
      result.append(String.format("|Modbus"));
    }
    result.append(String.format("|%d", m_MaxRetryCount));
    return result.toString();
  }

  public String getDisplayConnectionString()
  {
    StringBuilder result = new StringBuilder();
    result.append("<html><b>");
    if (isModTCP())
    {
      result.append("ModTCP");
    }
    else
    {
      result.append("Modbus");
    }
    // Builds an HTML label: the framing name in bold, then a line break, then host and slave
    // address, each preceded by a bold label taken from Bundle.
    result.append(String.format("</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d",      
            Bundle.Device_Host(),
            getHostName(),            
            Bundle.Device_DeviceAdress(),
            getSlaveAddress()));
    return result.toString();
  }

  public void setConnectionString(String connectionString)
  {
    // The old string is captured before the setters below change the fields. Each setter fires its
    // own event, and a final event carries the whole old and new strings.
    String oldConnectionString = getConnectionString();
    // Components 0 to 4 are required, and fewer throw ArrayIndexOutOfBoundsException. A
    // non-numeric port, timeout or address throws NumberFormatException after the earlier fields
    // have already been applied.
    String[] components = connectionString.split("\\|");
    setHostName(components[0]);
    setPortNumber(Integer.parseInt(components[1]));
    setTimeout(Integer.parseInt(components[2]));
    setSlaveAddress(Short.parseShort(components[3]));
    setUDPMode(components[4].equalsIgnoreCase("UDP"));
    if (components.length > 5)
    {
      setModTCP(components[5].equalsIgnoreCase("ModTCP"));
    }
    else
    {
      // Without a framing field, ModTCP is assumed only for port 502; for example,
      // "meter|8000|5000|1|TCP" selects plain Modbus.
      setModTCP(getPortNumber() == 502);
    }
    if (components.length > 6)
    {
      setMaxRetryCount(Integer.parseInt(components[6]));
    }
    else
    {
      // A missing retry field resets the count to 3 rather than keeping the current value.
      setMaxRetryCount(3);
    }
    
    getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldConnectionString, connectionString);
  }

  public void close() throws IOException
  {
  }

  public boolean isModTCP()
  {
    return m_ModTCP;
  }

  public void setModTCP(boolean isModTCP)
  {
    this.m_ModTCP = isModTCP;
  }

  @Override
  public boolean equals(Object otherObj)
  {
    if (otherObj == this)
    {
      return true;
    }
    if (otherObj == null)
    {
      return false;
    }
    // Requires an exact class match, so instances of two different subclasses are never equal.
    if (getClass() != otherObj.getClass())
    {
      return false;
    }

    final AbstractConnTypeModbusEthernet other = (AbstractConnTypeModbusEthernet) otherObj;
    boolean result = Objects.equals(getHostName(), other.getHostName());
    result &= getPortNumber() == other.getPortNumber();
    result &= getTimeout() == other.getTimeout();
    result &= getMaxRetryCount() == other.getMaxRetryCount();
    result &= getSlaveAddress() == other.getSlaveAddress();
    result &= isUDP() == other.isUDP();
    result &= isModTCP() == other.isModTCP();
    return result;
  }

  @Override
  public int hashCode()
  {
    int hash = 5;
    // Combines the same seven fields that equals compares, so equal objects get equal hashes.
    hash = 89 * hash + Objects.hashCode(this.m_HostName);
    hash = 89 * hash + this.m_PortNumber;
    hash = 89 * hash + this.m_Timeout;
    hash = 89 * hash + this.m_MaxRetryCount;
    hash = 89 * hash + this.m_SlaveAddress;
    hash = 89 * hash + (this.m_IsUDP ? 1 : 0);
    hash = 89 * hash + (this.m_ModTCP ? 1 : 0);
    return hash;
  }

  public List<Integer> getNeededPorts()
  {
    List<Integer> ports = new ArrayList<>(1);
    ports.add(getPortNumber());
    return ports;
  }

  public String getSortKey(int index)
  {
    String result;
    switch (index)
    {
      case 0:
        // Zero-padding makes string sorting match numeric order: port 502 gives "meter|000502",
        // which sorts before "meter|008000". Index 1 gives the slave address as four digits, e.g.
        // "0001", and any other index gives "".
        result = String.format("%s|%06d", getHostName(), getPortNumber());
        break;
      case 1:
        result = String.format("%04d", getSlaveAddress());
        break;
      default:
        result = "";
    }
    return result;
  }
}
