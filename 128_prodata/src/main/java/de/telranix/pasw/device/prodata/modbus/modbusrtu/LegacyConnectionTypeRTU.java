package de.telranix.pasw.device.prodata.modbus.modbusrtu;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.modbus.rtu.ModbusRTUModbusService;
import de.telranix.pasw.device.prodata.modbus.ConnectionTypeModbus;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Modbus RTU connection type of the ProData in the device model of its Device (de.telranix.pasw.device).
 * ConnectionTypeRTU of this package is the connection type of the newer device model, which that
 * Device cannot hold. Settings: port, baud rate, slave address, timeout and retries; every change
 * fires "ConnectionParameter".
 */
public class LegacyConnectionTypeRTU extends ConnectionTypeModbus implements IConnectionTypeModbusRTU {

    /**
     * The baud rates supported, in ascending order
     */
    private static final Set<Integer> BAUDRATES = Collections.unmodifiableSet(
            new LinkedHashSet<>(Arrays.asList(9600, 19200, 38400, 115200)));

    private String m_CommPortName;
    private int m_Baudrate;
    private short m_SlaveAddress = 1;
    private int m_Timeout = DEFAULT_TIMEOUT;
    private int m_MaxRetryCount = DEFAULT_MAX_RETRYNUMBER;

    /**
     * Registers the RTU Modbus service before the ProData services.
     */
    @Override
    public void setupServices(final IDevice device) {
        device.registerService(IModbusService.class, ModbusRTUModbusService.class);
        super.setupServices(device);
    }

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.ModbusRTU;
    }

    @Override
    public String getCommportName() {
        return m_CommPortName;
    }

    @Override
    public void setCommportName(final String commportName) {
        if ((m_CommPortName != null) && m_CommPortName.equals(commportName)) {
            return;
        }
        final String old = m_CommPortName;
        m_CommPortName = commportName;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, commportName);
    }

    @Override
    public int getBaudrate() {
        return m_Baudrate;
    }

    @Override
    public void setBaudrate(final int baudrate) {
        final int old = m_Baudrate;
        m_Baudrate = baudrate;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, baudrate);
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
    public int getMaxRetryCount() {
        return m_MaxRetryCount;
    }

    @Override
    public void setMaxRetryCount(final int maxRetryCount) {
        final int old = m_MaxRetryCount;
        m_MaxRetryCount = maxRetryCount;
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, maxRetryCount);
    }

    /**
     * Connectable with a port name, a baud rate and a slave address.
     */
    @Override
    public boolean isConnectable() {
        return (m_CommPortName != null) && !m_CommPortName.isEmpty() && (m_Baudrate != 0) && (m_SlaveAddress != 0);
    }

    /**
     * Returns "port|baudrate|slave|timeout|retries", e.g. "COM1|19200|1|5000|3".
     */
    @Override
    public String getConnectionString() {
        return String.format("%s|%d|%d|%d|%d", m_CommPortName, m_Baudrate, m_SlaveAddress, m_Timeout, m_MaxRetryCount);
    }

    /**
     * Reads the format of getConnectionString; timeout and retries may be missing and then get
     * their defaults.
     */
    @Override
    public void setConnectionString(final String connString) {
        final String old = getConnectionString();
        final String[] elems = connString.split("\\|");
        setCommportName(elems[0]);
        setBaudrate(Integer.parseInt(elems[1]));
        setSlaveAddress(Short.parseShort(elems[2]));
        setTimeout(elems.length > 3 ? Integer.parseInt(elems[3]) : DEFAULT_TIMEOUT);
        setMaxRetryCount(elems.length > 4 ? Integer.parseInt(elems[4]) : DEFAULT_MAX_RETRYNUMBER);
        getPropertyChangeSupport().firePropertyChange(CONNECTION_CONNPARAMETER_PROPERTY, old, connString);
    }

    @Override
    public String getDisplayConnectionString() {
        return String.format("<html><b>Modbus-RTU</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d",
                ResourceTool.getResource("Device.ComPort"), m_CommPortName,
                ResourceTool.getResource("Device.DeviceAdress"), m_SlaveAddress);
    }

    @Override
    public void close() throws IOException {
        // the Modbus service holds the port, nothing to close here
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        return BAUDRATES;
    }

    /**
     * Returns the serial ports of this computer, an empty list if they cannot be listed.
     */
    @Override
    public List<String> getAvailableCommports() {
        List<String> portNames = Collections.emptyList();
        try {
            portNames = Arrays.asList(SerialPortLocal.getPortList());
        } catch (IOException e) {
            Logger.getLogger(LegacyConnectionTypeRTU.class.getName()).log(Level.SEVERE, "Error listing the serial ports", e);
        }
        return portNames;
    }

    /**
     * Index 0 sorts by port, index 1 by slave address ("0007" for slave 7).
     */
    @Override
    public String getSortKey(final int index) {
        switch (index) {
            case 0:
                return m_CommPortName;
            case 1:
                return String.format("%04d", m_SlaveAddress);
            default:
                return "";
        }
    }
}
