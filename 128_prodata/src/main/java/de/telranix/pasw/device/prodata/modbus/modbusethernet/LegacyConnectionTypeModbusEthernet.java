/*
 * Holds the Modbus Ethernet settings of a device in seven fields and reports each setter call as a
 * change of the same connection-parameter property, with old and new value. getConnectionString
 * and setConnectionString turn the seven fields into one pipe-separated string and back; parsing
 * goes through the setters, so it raises one event per field and then a last one for the whole
 * string. isConnectable, the display string, the needed ports and the sort keys are all read from
 * these same fields.
 */
package de.telranix.pasw.device.prodata.modbus.modbusethernet;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.prodata.modbus.ConnectionTypeModbus;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Modbus TCP/UDP connection type of the ProData in the device model of its Device
 * (de.telranix.pasw.device). ConnectionTypeModbusEthernet of this package is the connection type of
 * the newer device model, which that Device cannot hold. Every change of a setting fires
 * "ConnectionParameter".
 */
public class LegacyConnectionTypeModbusEthernet extends ConnectionTypeModbus implements IConnectionTypeModbusEthernet {

    /**
     * The Modbus TCP port
     */
    private static final int DEFAULT_PORT = 502;

    /**
     * An empty host keeps isConnectable false until a host name is set.
     */
    private String m_HostName = "";
    private int m_PortNumber = DEFAULT_PORT;
    /**
     * DEFAULT_TIMEOUT and DEFAULT_MAX_RETRYNUMBER are inherited constants, not declared in this
     * class.
     */
    private int m_Timeout = DEFAULT_TIMEOUT;
    private int m_MaxRetryCount = DEFAULT_MAX_RETRYNUMBER;
    /**
     * Starts at 1 because isConnectable rejects slave address 0.
     */
    private short m_SlaveAddress = 1;
    private boolean m_IsUDP = false;
    /**
     * True by default, which agrees with the parse rule that port 502 without a protocol field
     * means ModTCP.
     */
    private boolean m_ModTCP = true;

    /**
     * Registers the Ethernet Modbus service before the ProData services.
     */
    @Override
    public void setupServices(final IDevice device) {
        device.registerService(IModbusService.class, ModbusEthernetModbusService.class);
        super.setupServices(device);
    }

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.ModbusTCP;
    }

    @Override
    public String getHostName() {
        return m_HostName;
    }

    @Override
    public void setHostName(final String hostName) {
        final String old = m_HostName;
        m_HostName = hostName;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, hostName);
    }

    @Override
    public int getPortNumber() {
        return m_PortNumber;
    }

    @Override
    public void setPortNumber(final int portNumber) {
        final int old = m_PortNumber;
        m_PortNumber = portNumber;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, portNumber);
    }

    @Override
    public int getTimeout() {
        return m_Timeout;
    }

    @Override
    public void setTimeout(final int timeout) {
        final int old = m_Timeout;
        m_Timeout = timeout;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, timeout);
    }

    @Override
    public short getSlaveAddress() {
        return m_SlaveAddress;
    }

    @Override
    public void setSlaveAddress(final short slaveAddress) {
        final short old = m_SlaveAddress;
        m_SlaveAddress = slaveAddress;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, slaveAddress);
    }

    @Override
    public int getMaxRetryCount() {
        return m_MaxRetryCount;
    }

    @Override
    public void setMaxRetryCount(final int maxRetryCount) {
        final int old = m_MaxRetryCount;
        m_MaxRetryCount = maxRetryCount;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, maxRetryCount);
    }

    @Override
    public boolean isUDP() {
        return m_IsUDP;
    }

    @Override
    public void setUDPMode(final boolean isUDP) {
        final boolean old = m_IsUDP;
        m_IsUDP = isUDP;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, isUDP);
    }

    @Override
    public boolean isModTCP() {
        return m_ModTCP;
    }

    @Override
    public void setModTCP(final boolean isModTCP) {
        final boolean old = m_ModTCP;
        m_ModTCP = isModTCP;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, isModTCP);
    }

    /**
     * Connectable with a host name and a slave address.
     */
    @Override
    public boolean isConnectable() {
        // Only host and slave address are checked; port, timeout and retries can hold any value.
        return (m_HostName != null) && !m_HostName.isEmpty() && (m_SlaveAddress != 0);
    }

    /**
     * Returns "host|port|timeout|slave|TCP or UDP|ModTCP or Modbus|retries", e.g.
     * "meter|502|5000|1|TCP|ModTCP|3".
     */
    @Override
    public String getConnectionString() {
        return String.format("%s|%d|%d|%d|%s|%s|%d", m_HostName, m_PortNumber, m_Timeout, m_SlaveAddress,
                m_IsUDP ? "UDP" : "TCP", m_ModTCP ? "ModTCP" : "Modbus", m_MaxRetryCount);
    }

    /**
     * Reads the format of getConnectionString. Without the protocol field, port 502 means ModTCP;
     * without the retries field, the default applies.
     */
    @Override
    public void setConnectionString(final String connString) {
        final String old = getConnectionString();
        // The pipe is escaped because split takes a regex; fewer than five fields throws
        // ArrayIndexOutOfBoundsException, and a non-numeric port, timeout, slave or retry field
        // throws NumberFormatException after the earlier setters have already changed their
        // fields.
        final String[] elems = connString.split("\\|");
        setHostName(elems[0]);
        setPortNumber(Integer.parseInt(elems[1]));
        setTimeout(Integer.parseInt(elems[2]));
        setSlaveAddress(Short.parseShort(elems[3]));
        // Any text other than "UDP", in any case, selects TCP.
        setUDPMode("UDP".equalsIgnoreCase(elems[4]));
        // Must run after setPortNumber, since it reads the new port: "meter|502|5000|1|TCP" gives
        // ModTCP, "meter|503|5000|1|TCP" gives plain Modbus.
        setModTCP(elems.length > 5 ? "ModTCP".equalsIgnoreCase(elems[5]) : m_PortNumber == DEFAULT_PORT);
        setMaxRetryCount(elems.length > 6 ? Integer.parseInt(elems[6]) : DEFAULT_MAX_RETRYNUMBER);
        // Carries the string captured before any setter ran, so listeners see the whole old and
        // new connection string in one event.
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, connString);
    }

    @Override
    public String getDisplayConnectionString() {
        // The port, timeout, retries and TCP/UDP mode are not shown in this label.
        return String.format("<html><b>%s</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", m_ModTCP ? "ModTCP" : "Modbus",
                ResourceTool.getResource("Device.Host"), m_HostName,
                ResourceTool.getResource("Device.DeviceAdress"), m_SlaveAddress);
    }

    @Override
    public void close() throws IOException {
        // the Modbus service holds the socket, nothing to close here
    }

    @Override
    public List<Integer> getNeededPorts() {
        return Collections.singletonList(m_PortNumber);
    }

    /**
     * Index 0 sorts by host and port ("host|000502"), index 1 by slave address ("0001").
     */
    @Override
    public String getSortKey(final int index) {
        switch (index) {
            case 0:
                // Zero-padding the port to six digits makes text order match numeric order:
                // "meter|000502" sorts before "meter|005020".
                return String.format("%s|%06d", m_HostName, m_PortNumber);
            case 1:
                // Padding to four digits sorts slave 7 ("0007") before slave 12 ("0012").
                return String.format("%04d", m_SlaveAddress);
            default:
                // Any other index returns the same empty key, so all instances tie on it.
                return "";
        }
    }
}
