/*
 * Holds the settings of a Modbus RTU serial connection: port name, baud rate, slave address,
 * timeout and retry count. It also registers the RTU implementation of the Modbus service on a
 * device. Each setter fires a "ConnectionParameter" change event only when its value changes, and
 * setConnectionString runs through those setters and then fires one more event for the whole
 * string. getConnectionString writes a pipe-separated form that setConnectionString reads back,
 * where timeout and retry count are optional.
 */
package de.telranix.pasw.device.umg103.modbus.modbusrtu;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.modbus.rtu.ModbusRTUModbusService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg103.modbus.ConnectionTypeModbus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ConnectionTypeRTU extends ConnectionTypeModbus implements IConnectionTypeModbusRTU
{
    /**
     * Insertion-ordered, so callers iterating the set see the rates in ascending order;
     * getSupportedBaudrates hands out this same instance.
     */
    private static final Set<Integer> BAUDRATES;
    static
    {
        BAUDRATES = new LinkedHashSet<>();
        BAUDRATES.add(9600);
        BAUDRATES.add(19200);
        BAUDRATES.add(38400);
        BAUDRATES.add(115200);
    }

    private String m_CommPortName;
    /**
     * Starts at 0, which isConnectable treats as not yet configured.
     */
    private int m_Baudrate;
    private short m_SlaveAddress;
    /**
     * These defaults match the fallbacks setConnectionString applies when a string lacks the
     * timeout or retry field.
     */
    private int m_Timeout = 5000;
    private int m_MaxRetryCount = 3;

    public ConnectionTypeRTU()
    {
        // A nonzero default lets a fresh instance pass the slave-address check in isConnectable
        // once a port and baud rate are set.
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
        // Binds the RTU implementation to the Modbus service interface before the base class sets
        // up its own services.
        device.registerService(IModbusService.class, ModbusRTUModbusService.class);
        super.setupServices(device);
    }

    // <editor-fold defaultstate="collapsed" desc="Properties">

    @Override
    public String getCommportName()
    {
        return m_CommPortName;
    }

    @Override
    public void setCommportName(String commportname)
    {
        // Fires whenever the stored or the new name is null, so assigning null to a null name
        // still raises an event; two non-null names fire only when they differ.
        if (m_CommPortName == null || commportname == null || !commportname.equals(m_CommPortName))
        {
            String oldName = m_CommPortName;
            m_CommPortName = commportname;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldName, commportname);
        }
    }

    @Override
    public int getBaudrate()
    {
        return m_Baudrate;
    }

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

    @Override
    public short getSlaveAddress()
    {
        return m_SlaveAddress;
    }

    @Override
    public void setSlaveAddress(short slaveaddress)
    {
        if (m_SlaveAddress != slaveaddress)
        {
            // Widened to int, so listeners get an Integer as the old value and a Short as the new
            // value.
            int oldslaveaddress = m_SlaveAddress;
            m_SlaveAddress = slaveaddress;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldslaveaddress, slaveaddress);
        }
    }

    @Override
    public int getTimeout()
    {
        return m_Timeout;
    }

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

    @Override
    public int getMaxRetryCount()
    {
        return m_MaxRetryCount;
    }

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
        // Timeout and retry count are not checked; for example port "COM1", baud 0 and slave 1 is
        // not connectable.
        boolean result = getCommportName() != null && getCommportName().length() > 0;
        result = result && getBaudrate() != 0;
        result = result && getSlaveAddress() != 0;
        return result;
    }

    @Override
    public String getConnectionString()
    {
        // Produces for example "COM1|9600|1|5000|3"; a null port name is formatted as "null".
        return String.format("%s|%d|%d|%d|%d", 
            getCommportName(), 
            getBaudrate(),
            getSlaveAddress(),
            getTimeout(),
            getMaxRetryCount());
    }

    @Override
    public void setConnectionString(String connString)
    {
        // Captured before any setter runs, so the closing event can report the previous whole
        // string.
        String oldconnstring = getConnectionString();
        // The pipe is escaped because split takes a regular expression; trailing empty fields are
        // dropped, so "COM3|19200|5||" yields three components and falls back to the defaults.
        String[] components = connString.split("\\|");
        // Fewer than three components throw ArrayIndexOutOfBoundsException and bad numbers throw
        // NumberFormatException; fields set before the failing one keep their new values, each
        // having fired its own event.
        setCommportName(components[0]);
        setBaudrate(Integer.parseInt(components[1]));
        setSlaveAddress(Short.parseShort(components[2]));
        // Example: "COM3|19200|5" sets timeout 5000 and retry count 3, replacing any earlier
        // non-default values.
        if (components.length > 3)
        {
            setTimeout(Integer.parseInt(components[3]));
        }
        else
        {
            setTimeout(5000);
        }
        if (components.length > 4)
        {
            setMaxRetryCount(Integer.parseInt(components[4]));
        }
        else
        {
            setMaxRetryCount(3);
        }

        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldconnstring, connString);
    }

    @Override
    public String getDisplayConnectionString()
    {
        // Only the port name and slave address are shown, with their labels looked up through
        // ResourceTool.
        return String.format("<html><b>%s</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", 
                "Modbus-RTU",
                ResourceTool.getResource("Device.ComPort"),
                getCommportName(),
                ResourceTool.getResource("Device.DeviceAdress"),
                getSlaveAddress());
    }

    @Override
    public void close() throws IOException
    {
        // Nichts zu tun
    }

    // </editor-fold>

    @Override
    public Set<Integer> getSupportedBaudrates()
    {
        return BAUDRATES;
    }

    @Override
    public List<String> getAvailableCommports()
    {
        // An IOException from the port query leaves this empty list as the result instead of
        // propagating.
        List<String> ports = Collections.emptyList();
        try
        {
            ports = Arrays.asList(SerialPortLocal.getPortList());
        }
        catch (IOException ioe)
        {
            // Bei Fehler bleibt die Liste leer.
        }
        return ports;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Exact class comparison means an instance never equals an instance of a subclass.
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
        // Mixes the same five fields that equals compares, so equal objects get equal hashes.
        int hash = 3;
        hash = 79 * hash + (this.m_CommPortName != null ? this.m_CommPortName.hashCode() : 0);
        hash = 79 * hash + this.m_Baudrate;
        hash = 79 * hash + this.m_SlaveAddress;
        hash = 79 * hash + this.m_Timeout;
        hash = 79 * hash + this.m_MaxRetryCount;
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
                // Zero-padding makes text order match numeric order, for example 5 becomes "0005"
                // and sorts before 12 as "0012".
                result = String.format("%04d", getSlaveAddress());
                break;
            default:
                // Any index other than 0 or 1 gives an empty key, so all such entries sort as
                // equal.
                result = "";
                break;
        }
        return result;
    }
}
