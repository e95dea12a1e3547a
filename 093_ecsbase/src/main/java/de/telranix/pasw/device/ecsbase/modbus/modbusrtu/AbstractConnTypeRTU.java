/*
 * Holds the serial Modbus-RTU connection parameters of a device (port name, baud rate, slave
 * address, timeout, retry count) and converts them to and from a pipe-separated connection string.
 * Each setter that changes a value fires a "ConnectionParameter" property change event through the
 * inherited support object, so listeners see every edit. setupServices wires the RTU Modbus
 * service into the device between the superclass setup and setupECSServices. equals and hashCode
 * both use all five parameters, so two instances with the same settings count as the same
 * connection.
 */
package de.telranix.pasw.device.ecsbase.modbus.modbusrtu;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.ecsbase.modbus.AbstractConnTypeModbus;
import de.telranix.pasw.device.modbus.rtu.ModbusRTUModbusService;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of the IConnectionTypeModbusRTU interface
 */
public abstract class AbstractConnTypeRTU extends AbstractConnTypeModbus implements IConnectionTypeModbusRTU {

    private String m_CommPortName;
    private int m_Baudrate;
    private short m_SlaveAddress;
    /**
     * These defaults are the same values setConnectionString falls back to when the timeout or
     * retry part is absent, so a fresh instance and a short parsed string agree.
     */
    private int m_Timeout = 5000;
    private int m_MaxRetryCount = 3;

    /**
     * Constructor
     */
    public AbstractConnTypeRTU() {
        // Starting at 1 instead of 0 lets isConnectable's address check pass by default; the port
        // name and baud rate still have to be set.
        m_SlaveAddress = 1;
    }

    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.ModbusRTU;
    }

    @Override
    public void setupServices(IDevice device) {
        // Superclass setup runs first, then the RTU implementation is registered for
        // IModbusService, then the ECS-specific services are added.
        super.setupServices(device);
        device.registerService(IModbusService.class, ModbusRTUModbusService.class);
        setupECSServices(device);
    }

    public String getCommportName() {
        return m_CommPortName;
    }

    public void setCommportName(String commportname) {
        // Names are compared with equals only when both are non-null; if either side is null the
        // event fires, even for a null-to-null call.
        if (m_CommPortName == null || commportname == null || !commportname.equals(m_CommPortName)) {
            String oldName = m_CommPortName;
            m_CommPortName = commportname;
            this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldName, commportname);
        }
    }

    public int getBaudrate() {
        return m_Baudrate;
    }

    public void setBaudrate(int baudrate) {
        if (m_Baudrate != baudrate) {
            int oldbaudrate = m_Baudrate;
            m_Baudrate = baudrate;
            this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldbaudrate, baudrate);
        }
    }

    public short getSlaveAddress() {
        return m_SlaveAddress;
    }

    public void setSlaveAddress(short slaveaddress) {
        if (m_SlaveAddress != slaveaddress) {
            int oldslaveaddress = m_SlaveAddress;
            m_SlaveAddress = slaveaddress;
            this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldslaveaddress, slaveaddress);
        }
    }

    public int getTimeout() {
        return m_Timeout;
    }

    public void setTimeout(int timeout) {
        if (m_Timeout != timeout) {
            int oldtimeout = m_Timeout;
            m_Timeout = timeout;
            this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldtimeout, timeout);
        }
    }

    public int getMaxRetryCount() {
        return m_MaxRetryCount;
    }

    public void setMaxRetryCount(int maxretrycount) {
        if (m_MaxRetryCount != maxretrycount) {
            int oldmaxretrycount = m_MaxRetryCount;
            m_MaxRetryCount = maxretrycount;
            this.getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldmaxretrycount, maxretrycount);
        }
    }

    public boolean isConnectable() {
        // A fresh instance fails this check because the port name is null and the baud rate is 0.
        boolean result = this.getCommportName() != null && this.getCommportName().length() > 0;
        result = result && this.getBaudrate() != 0;
        result = result && this.getSlaveAddress() != 0;
        return result;
    }

    public String getConnectionString() {
        // Produces port|baud|slave|timeout|retries; for example, port COM3, 9600 baud, slave 1 and
        // the defaults give "COM3|9600|1|5000|3". A null port is written as "null".
        return String.format("%s|%d|%d|%d|%d", this.getCommportName(), this.getBaudrate(), this.getSlaveAddress(), this.getTimeout(), this.getMaxRetryCount());
    }

    public void setConnectionString(String connString) {
        String oldconnstring = this.getConnectionString();
        // The pipe is escaped because split takes a regular expression. Fewer than three parts
        // throws ArrayIndexOutOfBoundsException and a non-numeric part throws
        // NumberFormatException; fields set before the failure stay changed. split drops trailing
        // empty parts, so "COM3|9600|1||" yields three parts and the defaults.
        String[] components = connString.split("\\|");
        setCommportName(components[0]);
        setBaudrate(Integer.parseInt(components[1]));
        setSlaveAddress(Short.parseShort(components[2]));
        // A missing timeout or retry part resets that field to its default instead of keeping the
        // current value.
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
        // Besides the per-field events fired by the setters, one more event carries the whole old
        // and new strings.
        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldconnstring, connString);
    }

    public String getDisplayConnectionString() {
        // The label shows only the port and the slave address, with captions looked up through
        // Bundle.
        return String.format("<html><b>Modbus-RTU</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", Bundle.Device_ComPort(), this.getCommportName(), Bundle.Device_DeviceAdress(), this.getSlaveAddress());
    }

    public void close() throws IOException {
    }

    public List<String> getAvailableCommports() {
        List<String> ports = Collections.emptyList();
        try {
            // If listing the ports fails, the empty list assigned above is returned and the
            // exception is dropped.
            ports = Arrays.asList(SerialPortLocal.getPortList());
        } catch (IOException ioe) {
        }
        return ports;
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == this) {
            return true;
        }
        if (otherObj == null) {
            return false;
        }
        // Because the classes must match exactly, two different subclasses with identical
        // parameters are not equal.
        if (this.getClass() != otherObj.getClass()) {
            return false;
        }
        AbstractConnTypeRTU other = (AbstractConnTypeRTU) otherObj;
        boolean result = this.getCommportName() == null ? other.getCommportName() == null : this.getCommportName().equals(other.getCommportName());
        result = result && this.getBaudrate() == other.getBaudrate();
        result = result && this.getSlaveAddress() == other.getSlaveAddress();
        result = result && this.getTimeout() == other.getTimeout();
        result = result && this.getMaxRetryCount() == other.getMaxRetryCount();
        return result;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Uses the same five fields as equals, so equal objects hash equally; a null port
        // contributes 0.
        hash = 83 * hash + (this.m_CommPortName != null ? this.m_CommPortName.hashCode() : 0);
        hash = 83 * hash + this.m_Baudrate;
        hash = 83 * hash + this.m_SlaveAddress;
        hash = 83 * hash + this.m_Timeout;
        hash = 83 * hash + this.m_MaxRetryCount;
        return hash;
    }

    public String getSortKey(int index) {
        String result;
        switch (index) {
            case 0: {
                // Index 0 sorts by port name, which may be null.
                result = this.getCommportName();
                break;
            }
            case 1: {
                // Zero-padding to four digits makes text order match numeric order; for example,
                // address 7 becomes "0007" and sorts before "0012".
                result = String.format("%04d", this.getSlaveAddress());
                break;
            }
            default: {
                // Any other index yields an empty key, so all entries tie on it.
                result = "";
                break;
            }
        }
        return result;
    }
}
