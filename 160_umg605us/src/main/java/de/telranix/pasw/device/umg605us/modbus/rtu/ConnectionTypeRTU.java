/*
 * Holds the settings of a serial Modbus RTU connection: port name, baud rate, slave address,
 * timeout and retry count. Each setter stores a new value and fires a "ConnectionParameter"
 * property change only when the value actually differs. setConnectionString and
 * getConnectionString turn all five settings into one pipe-separated string and back. equals and
 * hashCode both cover the same five fields. setupServices registers an RTU-specific file service
 * on the device before the base class adds its own services.
 */
package de.telranix.pasw.device.umg605us.modbus.rtu;

import Serialio.SerialPortLocal;

import com.google.common.base.Strings;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.jasic.modbus.rtu.ModbusRTUFileService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.umg605us.modbus.ConnectionTypeModbus;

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
 * Verbindung über ein seriellen Modbus - RTU Kanal
 */
public class ConnectionTypeRTU
extends ConnectionTypeModbus
implements IConnectionTypeModbusRTU
{
    private static final Log LOG = LogFactory.getLog(ConnectionTypeRTU.class);

    /**
     * A LinkedHashSet keeps insertion order, so callers see the rates in ascending order from 9600
     * to 115200.
     */
    private static final Set<Integer> BAUDRATES;


    private String m_CommPortName;
    private int m_Baudrate;
    private short m_SlaveAddress;
    /**
     * The defaults 5000 and 3 are the same values setConnectionString falls back to when a string
     * leaves out these fields.
     */
    private int m_Timeout = 5000;
    private int m_MaxRetryCount = 3;

    static {
        Set<Integer> baudrates = new LinkedHashSet<>(5);
        baudrates.add(Integer.valueOf(9600));
        baudrates.add(Integer.valueOf(19200));
        baudrates.add(Integer.valueOf(38400));
        baudrates.add(Integer.valueOf(57600));
        baudrates.add(Integer.valueOf(115200));
        BAUDRATES = baudrates;
    }

    /**
     * The slave address starts at 1, but the baud rate starts at 0 and the port at null, so
     * isConnectable stays false until both of those are set.
     */
    public ConnectionTypeRTU() {
        m_SlaveAddress = 1;
    }

    public ConnectionTypes getConnectionType() {
    	return ConnectionTypes.ModbusRTU;
    }

    @Override
    public void setupServices(IDevice device) {
    	//Modbusspezific Services
    	device.registerService(IFileService.class, ModbusRTUFileService.class);
    	// The RTU file service is registered first, and then the base class registers its
    	// services.
    	super.setupServices(device);
    }

    public String getCommportName() {
        return m_CommPortName;
    }

    public void setCommportName(String commportname) {
        // An event fires whenever the old or the new name is null, even for a change from null to
        // null. When both are non-null, it fires only if the strings differ.
        if (this.m_CommPortName == null || commportname == null
                || !commportname.equals(this.m_CommPortName)) {
            String oldName = this.m_CommPortName;
            this.m_CommPortName = commportname;
            getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter",
                    oldName, commportname);
        }
    }

    public int getBaudrate() {
        return m_Baudrate;
    }

    public void setBaudrate(int baudrate) {
        if (this.m_Baudrate != baudrate) {
            int oldbaudrate = this.m_Baudrate;
            this.m_Baudrate = baudrate;
            getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter",
                    oldbaudrate, baudrate);
        }
    }

    public short getSlaveAddress() {
        return m_SlaveAddress;
    }

    public void setSlaveAddress(short slaveaddress) {
        if (this.m_SlaveAddress != slaveaddress) {
            // The old value is held as an int, so the event carries the old and new addresses as
            // int values.
            int oldslaveaddress = this.m_SlaveAddress;
            this.m_SlaveAddress = slaveaddress;
            getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter",
                    oldslaveaddress, slaveaddress);
        }
    }

    public int getTimeout() {
        return m_Timeout;
    }

    public void setTimeout(int timeout) {
        if (this.m_Timeout != timeout) {
            int oldtimeout = this.m_Timeout;
            this.m_Timeout = timeout;
            getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter",
                    oldtimeout, timeout);
        }
    }

    public int getMaxRetryCount() {
        return m_MaxRetryCount;
    }

    public void setMaxRetryCount(int retrycount) {
        if (this.m_MaxRetryCount != retrycount) {
            int oldretrycount = this.m_MaxRetryCount;
            this.m_MaxRetryCount = retrycount;
            getPropertyChangeSupport().firePropertyChange(
                    "ConnectionParameter",
                    oldretrycount, retrycount);
        }
    }

    public boolean isConnectable() {
        // Only the port, the baud rate and the slave address are checked. The timeout and the
        // retry count never make the connection unconnectable.
        boolean result = !Strings.isNullOrEmpty(getCommportName());
        result = result && getBaudrate() != 0;
        result = result && getSlaveAddress() != 0;

        return result;
    }

    public String getConnectionString() {
        // Example: port COM1, 9600 baud, slave 1 and the defaults give "COM1|9600|1|5000|3".
        return String.format("%s|%d|%d|%d|%d",
                getCommportName(),
                Integer.valueOf(getBaudrate()),
                Short.valueOf(getSlaveAddress()),
                Integer.valueOf(getTimeout()),
                Integer.valueOf(getMaxRetryCount()));
    }

    public void setConnectionString(String connString) {
        String oldconnstring = getConnectionString();
        // The first three fields are required. Fewer fields throw ArrayIndexOutOfBoundsException,
        // and non-numeric text throws NumberFormatException after the earlier setters have already
        // applied their values. split drops trailing empty fields, so "COM2|19200|7||" yields
        // three parts and resets the timeout to 5000 and the retries to 3.
        String[] components = connString.split("\\|");
        setCommportName(components[0]);
        setBaudrate(Integer.parseInt(components[1]));
        setSlaveAddress(Short.parseShort(components[2]));
        if (components.length > 3) {
            setTimeout(Integer.parseInt(components[3]));
        } else {
            setTimeout(5000);
        }
        if (components.length > 4) {
            setMaxRetryCount(Integer.parseInt(components[4]));
        } else {
            setMaxRetryCount(3);
        }

        // Each setter above has already fired its own event. This one reports the whole change as
        // old and new connection strings.
        getPropertyChangeSupport().firePropertyChange("ConnectionParameter",
                oldconnstring,
                connString);
    }

    public String getDisplayConnectionString() {
        // The HTML label shows only the port and the slave address, not the baud rate or the
        // timing values.
        return String.format("<html><b>Modbus-RTU</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d",
                Bundle.Device_ComPort(), getCommportName(), Bundle.Device_DeviceAdress(), Short.valueOf(getSlaveAddress()));
    }

    /**
     * Nothing is held open here, so closing does nothing.
     */
    public void close() throws IOException {
    }

    public Set<Integer> getSupportedBaudrates() {
        return Collections.unmodifiableSet(BAUDRATES);
    }

    public List<String> getAvailableCommports() {
        List<String> ports = Collections.emptyList();
        try {
            // If listing the ports fails, the error is logged and an empty list is returned
            // instead of an exception.
            ports = Arrays.asList(SerialPortLocal.getPortList());
        }
        catch (IOException ioe) {
            LOG.error("Fehler beim erstellen der Portliste", ioe);
        }

        return ports;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class must match, so a subclass instance is never equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ConnectionTypeRTU other = (ConnectionTypeRTU) obj;

        boolean result = Objects.equals(getCommportName(), other.getCommportName());
        result &= getBaudrate() == other.getBaudrate();
        result &= getSlaveAddress() == other.getSlaveAddress();
        result &= getTimeout() == other.getTimeout();
        result &= getMaxRetryCount() == other.getMaxRetryCount();

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getCommportName(), getBaudrate(), getSlaveAddress(), getTimeout(), getMaxRetryCount());
    }

    public String getSortKey(int index) {
        String result;

        switch (index) {
            case 0:
                result = getCommportName();
                break;

            case 1:
                // Zero-padding makes text order follow numeric order. For example, address 7
                // becomes "0007" and sorts before "0012".
                result = String.format("%04d", getSlaveAddress());
                break;

            default:
                // Any index other than 0 or 1 returns an empty key, so those columns all compare
                // as equal.
                result = "";
        }

        return result;
    }
}
