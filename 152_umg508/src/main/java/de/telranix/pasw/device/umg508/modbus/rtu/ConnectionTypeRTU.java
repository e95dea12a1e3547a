/*
 * Holds the settings of a Modbus RTU serial connection: port name, baud rate, slave address,
 * timeout and retry count. Each setter reports a real change as a "ConnectionParameter" property
 * change. The settings can be written to and read back from one pipe-separated connection string.
 * isConnectable, equals, hashCode and getSortKey all read the same fields through the getters. The
 * supported baud rates are a fixed, ordered set, while the available ports are asked of the serial
 * library on each call.
 */
package de.telranix.pasw.device.umg508.modbus.rtu;

import Serialio.SerialPortLocal;

import com.google.common.base.Strings;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.jasic.modbus.rtu.ModbusRTUFileService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg508.modbus.ConnectionTypeModbus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains the settings required for a connection via modbus RTU.
 *
 */
public class ConnectionTypeRTU extends ConnectionTypeModbus implements IConnectionTypeModbusRTU
{
    private static final Log LOG = LogFactory.getLog(ConnectionTypeRTU.class);

    /**
     * Filled once in the static block below and only ever handed out as a read-only view.
     */
    private static final Set<Integer> BAUDRATES;

    static
    {
        // A LinkedHashSet keeps insertion order, so callers see the rates in ascending order, from
        // 9600 up to 115200.
        Set<Integer> baudrates = new LinkedHashSet<Integer>(5);
        baudrates.add(9600);
        baudrates.add(19200);
        baudrates.add(38400);
        baudrates.add(57600);
        baudrates.add(115200);
        BAUDRATES = baudrates;
    }

    private String m_CommPortName;
    /**
     * Stays 0 until it is set, and isConnectable treats 0 as not connectable.
     */
    private int m_Baudrate;
    private short m_SlaveAddress;
    /**
     * These defaults match the values setConnectionString falls back to when the string leaves out
     * timeout or retry count.
     */
    private int m_Timeout = 5000;
    private int m_MaxRetryCount = 3;

    public ConnectionTypeRTU()
    {
        // Starts at 1 because a slave address of 0 makes isConnectable return false.
        m_SlaveAddress = 1;
    }

    public ConnectionTypes getConnectionType()
    {
        return ConnectionTypes.ModbusRTU;
    }

    @Override
    public void setupServices(IDevice device)
    {
        device.registerService(IFileService.class, ModbusRTUFileService.class);
        super.setupServices(device);
    }

    public String getCommportName()
    {
        return m_CommPortName;
    }

    public void setCommportName(String commportname)
    {
        // The null checks also let a change from or to null be reported. When both names are null
        // the condition still holds, so a change is fired with null as both old and new value.
        if (m_CommPortName == null || commportname == null || !commportname.equals(m_CommPortName))
        {
            String oldName = m_CommPortName;
            m_CommPortName = commportname;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldName, commportname);
        }
    }

    public int getBaudrate()
    {
        return m_Baudrate;
    }

    public void setBaudrate(int baudrate)
    {
        if (m_Baudrate != baudrate)
        {
            int oldbaudrate = m_Baudrate;
            m_Baudrate = baudrate;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldbaudrate, baudrate);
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
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldslaveaddress, slaveaddress);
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
            int oldtimeout = m_Timeout;
            m_Timeout = timeout;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldtimeout, timeout);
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
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldmaxretrycount, maxretrycount);
        }
    }

    public boolean isConnectable()
    {
        // Only the port name, baud rate and slave address are checked here; timeout and retry
        // count are not.
        boolean result = !Strings.isNullOrEmpty(getCommportName());
        result = result && getBaudrate() != 0;
        result = result && getSlaveAddress() != 0;

        return result;
    }

    public String getConnectionString()
    {
        // For example, port COM1, 9600 baud, slave 1 and the defaults give "COM1|9600|1|5000|3". A
        // null port name is written as "null".
        return String.format("%s|%d|%d|%d|%d", getCommportName(), getBaudrate(),
            getSlaveAddress(), getTimeout(), getMaxRetryCount());
    }

    public void setConnectionString(String connString)
    {
        // Taken before the setters run. Each setter may fire its own event, and one event for the
        // whole string follows at the end.
        String oldconnstring = getConnectionString();
        // Splits on a literal pipe. Trailing empty parts are dropped, so "COM1|9600|1||" yields
        // three parts and the defaults apply. Fewer than three parts, or a non-numeric field,
        // throws an exception, and any fields already set keep their new values.
        String[] components = connString.split("\\|");

        setCommportName(components[0]);
        setBaudrate(Integer.parseInt(components[1]));
        setSlaveAddress(Short.parseShort(components[2]));

        // Parts four and five are optional: "COM3|19200|2" sets timeout 5000 and retry count 3.
        if (components.length > 3)
            setTimeout(Integer.parseInt(components[3]));
        else
            setTimeout(5000);

        if (components.length > 4)
            setMaxRetryCount(Integer.parseInt(components[4]));
        else
            setMaxRetryCount(3);

        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldconnstring, connString);
    }

    public String getDisplayConnectionString()
    {
        // HTML text that shows only the port and the slave address, with labels taken from
        // resources; baud rate is not shown.
        return String.format("<html><b>Modbus-RTU</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d",
            ResourceTool.getResource("Device.ComPort"),
            getCommportName(),
            ResourceTool.getResource("Device.DeviceAdress"),
            getSlaveAddress());
    }

    public void close() throws IOException
    {
        /* Da diese Klasse nicht mit dem bereit stehenden COM-Port in Kontakt steht muss hier nichts gemacht werden */
    }

    public Set<Integer> getSupportedBaudrates()
    {
        return Collections.unmodifiableSet(BAUDRATES);
    }

    public List<String> getAvailableCommports()
    {
        // Stays empty if the port list cannot be read, so callers get an empty list after the
        // error is logged, never an exception.
        List<String> ports = Collections.emptyList();
        try
        {
            ports = Arrays.asList(SerialPortLocal.getPortList());
        }
        catch (IOException ioe)
        {
            LOG.error("Fehler beim erstellen der Portliste", ioe);
        }
        return ports;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so an instance of a subclass is never equal to an instance of
        // this class.
        if (this.getClass() != obj.getClass())
            return false;

        final ConnectionTypeRTU other = (ConnectionTypeRTU)obj;

        boolean result = Objects.equals(getCommportName(), other.getCommportName());
        result &= getBaudrate() == other.getBaudrate();
        result &= getSlaveAddress() == other.getSlaveAddress();
        result &= getTimeout() == other.getTimeout();
        result &= getMaxRetryCount() == other.getMaxRetryCount();

        return result;
    }

    @Override
    public int hashCode()
    {
        // Uses the same five fields as equals, so equal objects get equal hash codes.
        return Objects.hash(getCommportName(), getBaudrate(), getSlaveAddress(), getTimeout(), getMaxRetryCount());
    }

    /**
     * Index 0 sorts by port name, which may be null. Index 1 sorts by slave address padded to four
     * digits, so that text order matches number order: 7 becomes "0007" and sorts before 12 as
     * "0012". Any other index gives "".
     */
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
                break;
        }
        return result;
    }
}
