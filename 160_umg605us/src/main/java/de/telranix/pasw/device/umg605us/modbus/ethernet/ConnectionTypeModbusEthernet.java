/*
 * Holds the Modbus-over-Ethernet settings for this device: host, port, timeout, retry count, slave
 * address, UDP flag and ModTCP flag. Each setter fires a ConnectionParameter event through the
 * base class's PropertyChangeSupport, so listeners registered on the base class learn about edits.
 * The settings round-trip through a pipe-separated connection string, which setConnectionString
 * parses by calling the individual setters in order. equals, hashCode and the sort keys all derive
 * from the same settings, and setupServices adds a file service before the base Modbus service
 * list.
 */
package de.telranix.pasw.device.umg605us.modbus.ethernet;

import com.google.common.base.Strings;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.jasic.modbus.ethernet.ModbusEthernetFileService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.umg605us.modbus.ConnectionTypeModbus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConnectionTypeModbusEthernet extends ConnectionTypeModbus implements IConnectionTypeModbusEthernet {

    /**
     * Defaults are port 502, empty host, timeout 5000, three retries, slave address 1, TCP
     * transport and ModTCP framing; an instance is not connectable until a host is set.
     */
    private int m_PortNumber = 502;
    private String m_HostName = "";
    private int m_Timeout;
    private int m_MaxRetryCount;
    private short m_SlaveAddress;
    private boolean m_IsUDP = false;
    private boolean m_ModTCP = true;

    public ConnectionTypeModbusEthernet() {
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
        // Adds the Ethernet file service, which the shared base list does not register, then
        // registers the rest.
        device.registerService(IFileService.class, ModbusEthernetFileService.class);
        super.setupServices(device);
    }

    @Override
    public String getHostName() {
        return m_HostName;
    }

    @Override
    public void setHostName(String host) {
        // Fires when the host differs or when either old or new value is null, so two null
        // assignments in a row each fire an event.
        if (m_HostName == null || host == null || !m_HostName.equals(host)) {
            String oldhostname = m_HostName;
            m_HostName = host;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldhostname, host);
        }
    }

    @Override
    public int getPortNumber() {
        return m_PortNumber;
    }

    @Override
    public void setPortNumber(int portnumber) {
        if (m_PortNumber != portnumber) {
            int oldportnumber = m_PortNumber;
            m_PortNumber = portnumber;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldportnumber, portnumber);
        }
    }

    @Override
    public int getTimeout() {
        return m_Timeout;
    }

    @Override
    public void setTimeout(int timeout) {
        if (m_Timeout != timeout) {
            int oldtimeout = m_Timeout;
            m_Timeout = timeout;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldtimeout, timeout);
        }
    }

    @Override
    public int getMaxRetryCount() {
        return m_MaxRetryCount;
    }

    @Override
    public void setMaxRetryCount(int maxretrycount) {
        if (m_MaxRetryCount != maxretrycount) {
            int oldmaxretrycount = m_MaxRetryCount;
            m_MaxRetryCount = maxretrycount;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldmaxretrycount, maxretrycount);
        }
    }

    @Override
    public short getSlaveAddress() {
        return m_SlaveAddress;
    }

    @Override
    public void setSlaveAddress(short slaveaddress) {
        if (m_SlaveAddress != slaveaddress) {
            // The old value is widened to int while the new value stays a short, so listeners
            // receive an Integer and a Short for the same property.
            int oldslaveaddress = m_SlaveAddress;
            m_SlaveAddress = slaveaddress;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldslaveaddress, slaveaddress);
        }
    }

    @Override
    public boolean isUDP() {
        return m_IsUDP;
    }

    @Override
    public void setUDPMode(boolean isudp) {
        if (m_IsUDP != isudp) {
            boolean oldIsUDP = m_IsUDP;
            m_IsUDP = isudp;
            getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldIsUDP, isudp);
        }
    }

    @Override
    public boolean isConnectable() {
        // Needs a non-null, non-empty host and a non-zero slave address; port, timeout and
        // transport are not checked.
        boolean result = !Strings.isNullOrEmpty(getHostName());
        result = result & (getSlaveAddress() != 0);
        return result;
    }

    @Override
    public String getConnectionString() {
        StringBuilder result = new StringBuilder();
        // Field order is host|port|timeout|slave|transport|framing|retries, e.g. the defaults with
        // host meter give meter|502|5000|1|TCP|ModTCP|3; setConnectionString reads the same
        // positions.
        result.append(String.format("%s|%d|%d|%d", getHostName(), getPortNumber(), getTimeout(), getSlaveAddress()));

        if (!isUDP()) {
            result.append("|TCP");
        } else {
            result.append("|UDP");
        }

        if (isModTCP()) {
            result.append("|ModTCP");
        } else {
            result.append("|Modbus");
        }

        result.append(String.format("|%d", getMaxRetryCount()));
        return result.toString();

    }

    @Override
    public String getDisplayConnectionString() {
        StringBuilder result = new StringBuilder();
        result.append("<html><b>");
        if (isModTCP()) {
            result.append("ModTCP");
        } else {
            result.append("Modbus");
        }
        // Builds an HTML label: bold framing name, then host and device address with localized
        // captions from Bundle.
        result.append(String.format("</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", Bundle.Device_Host(), getHostName(), Bundle.Device_DeviceAdress(), getSlaveAddress()));
        return result.toString();

    }

    @Override
    public void setConnectionString(String connString) {
        // Captured before any setter runs so the final event carries the whole previous string.
        String oldconnstring = getConnectionString();
        // At least five fields are required: fewer throw ArrayIndexOutOfBoundsException, and bad
        // numbers throw NumberFormatException, in both cases after earlier setters have already
        // applied their values.
        String[] components = connString.split("\\|");
        setHostName(components[0]);
        setPortNumber(Integer.parseInt(components[1]));
        setTimeout(Integer.parseInt(components[2]));
        setSlaveAddress(Short.parseShort(components[3]));
        // Any transport other than UDP, ignoring case, means TCP.
        if (components[4].equalsIgnoreCase("UDP")) {
            setUDPMode(true);
        } else {
            setUDPMode(false);
        }
        // A five-field string carries no framing, so it is inferred from the port:
        // meter|502|5000|1|TCP gives ModTCP, and the same string with port 503 gives Modbus.
        if (components.length > 5) {
            if (components[5].equalsIgnoreCase("ModTCP")) {
                setModTCP(true);
            } else {
                setModTCP(false);
            }
        } else if (getPortNumber() == 502) {
            setModTCP(true);
        } else {
            setModTCP(false);
        }
        // A missing seventh field resets retries to 3 rather than keeping the current count.
        if (components.length > 6) {
            setMaxRetryCount(Integer.parseInt(components[6]));
        } else {
            setMaxRetryCount(3);
        }
        // One summary event follows the per-field ones; PropertyChangeSupport skips it when the
        // new text equals the old string.
        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldconnstring, connString);
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public boolean isModTCP() {
        return m_ModTCP;
    }

    @Override
    public void setModTCP(boolean isModTCP) {
        // No change check here; PropertyChangeSupport still skips the event when old and new flags
        // are equal, since booleans box to non-null values.
        boolean oldModTCP = m_ModTCP;
        m_ModTCP = isModTCP;
        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldModTCP, m_ModTCP);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ConnectionTypeModbusEthernet other = (ConnectionTypeModbusEthernet) obj;
        // Compares all seven settings, the host null-safely; the non-short-circuit & evaluates
        // every comparison.
        boolean result = Objects.equals(this.getHostName(), other.getHostName());
        result = result & this.getPortNumber() == other.getPortNumber();
        result = result & this.getTimeout() == other.getTimeout();
        result = result & this.getMaxRetryCount() == other.getMaxRetryCount();
        result = result & this.getSlaveAddress() == other.getSlaveAddress();
        result = result & this.isUDP() == other.isUDP();
        result = result & this.isModTCP() == other.isModTCP();
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven settings as equals, with booleans mapped to 1 or 0, so equal
        // instances hash alike.
        return Objects.hash(getHostName(), getPortNumber(), getTimeout(), getMaxRetryCount(), getSlaveAddress(), isUDP() ? 1 : 0, isModTCP() ? 1 : 0);
    }

    @Override
    public List<Integer> getNeededPorts() {
        // Exactly one port, the configured one, is reported.
        List<Integer> ports = new ArrayList<>(1);
        ports.add(getPortNumber());
        return ports;
    }

    @Override
    public String getSortKey(int index) {
        String result;
        switch (index) {
            case 0:
                // Index 0 keys by host and then port padded to six digits, e.g. meter|000502, so
                // ports sort numerically within a host; index 1 pads the slave address to four
                // digits, e.g. 0001; any other index yields an empty key.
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
