/*
 * Holds the settings for a Modbus RTU link over a serial port (port name, baud rate, slave
 * address, timeout, retry count) and binds the RTU Modbus service to a device. Each setter fires a
 * "ConnectionParameter" property change only when its value really changes. setConnectionString
 * fills all five settings from the pipe-separated string that getConnectionString builds. The
 * class also supplies the selectable baud rates, the serial ports the local system reports, and
 * display and sort texts.
 */
package de.telranix.pasw.device.prophi.modbus.modbusrtu;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.modbus.rtu.ModbusRTUModbusService;
import de.telranix.pasw.device.prophi.modbus.ConnectionTypeModbus;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ConnectionType für die Modbus-RTU-Verbindung über eine serielle Schnittstelle.
 * Gespeichert werden Schnittstelle, Baudrate, Slave-Adresse, Timeout und
 * maximale Anzahl der Wiederholungen.
 */
public class ConnectionTypeRTU extends ConnectionTypeModbus implements IConnectionTypeModbusRTU {
	
	private static final Log LOG = LogFactory.getLog(ConnectionTypeRTU.class);
	
	/**
	 * Insertion-ordered, so callers of getSupportedBaudrates see the rates from lowest to highest.
	 */
	private static final Set<Integer> BAUDRATES = new LinkedHashSet<Integer>();
	
	static {
		BAUDRATES.add(  9600);  
		BAUDRATES.add( 19200);  
		BAUDRATES.add( 38400);  
		BAUDRATES.add(115200); 
	}
	
	private String m_CommPortName;
	private int m_Baudrate;
	private short m_SlaveAddress;
	/**
	 * These defaults match the fallbacks setConnectionString uses when a connection string has no
	 * timeout or retry part.
	 */
	private int m_Timeout = 5000;
	private int m_MaxRetryCount = 3;

	/**
	 * Konstruktor
	 */
	public ConnectionTypeRTU() {
		// The baud rate stays 0, so isConnectable is false until a baud rate and a port name are
		// set.
		m_SlaveAddress = 1;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.prophi.modbus.ConnectionTypeModbus#setupServices(de.telranix.pasw.device.IDevice)
	 */
	@Override
	public void setupServices(IDevice device) {
		device.registerService(IModbusService.class, ModbusRTUModbusService.class);
		super.setupServices(device);
	}
	
	public ConnectionTypes getConnectionType() {
		return ConnectionTypes.ModbusRTU;
	}

	public String getCommportName() {
		return m_CommPortName;
	}

	public void setCommportName(String commportName) {
		// An unchanged name returns without an event, but this check needs both names non-null, so
		// a change from or to null always fires.
		if( (m_CommPortName!=null) && (commportName!=null) && commportName.equals(m_CommPortName)) return;
		String oldCommportName = m_CommPortName;
		m_CommPortName = commportName;
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldCommportName, commportName);
	}

	public int getBaudrate() {
		return m_Baudrate;
	}

	public void setBaudrate(int baudrate) {
		if( m_Baudrate == baudrate) return;
		int oldBaudrate = m_Baudrate;
		m_Baudrate = baudrate;
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldBaudrate, baudrate);
	}

	public short getSlaveAddress() {
		return m_SlaveAddress;
	}

	public void setSlaveAddress(short slaveAddress) {
		if( m_SlaveAddress == slaveAddress) return;
		short oldSlaveAddress = m_SlaveAddress;
		m_SlaveAddress = slaveAddress;
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldSlaveAddress, slaveAddress);
	}

	public int getTimeout() {
		return m_Timeout;
	}
	
	public void setTimeout(int timeout) {
		if(m_Timeout==timeout) return;
		int oldTimeout = m_Timeout;
		m_Timeout = timeout;
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldTimeout, timeout);
	}

	public int getMaxRetryCount() {
		return m_MaxRetryCount;
	}
	
	public void setMaxRetryCount(int maxRetryCount) {
		if(m_MaxRetryCount==maxRetryCount) return;
		int oldMaxRetryCount = m_MaxRetryCount;
		m_MaxRetryCount = maxRetryCount;
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldMaxRetryCount, maxRetryCount);
	}

	/**
	 * Timeout and retry count are not checked; only a non-empty port name, a non-zero baud rate
	 * and a non-zero slave address are required.
	 */
	public boolean isConnectable() {
		return ((getCommportName()!=null) && (getCommportName().length()>0))
			&& (getBaudrate() != 0)
			&& (getSlaveAddress() != 0);
	}

	@Override
	public String getConnectionString() {
		// Example: port COM1, 19200 baud, slave 1 and the default timeout and retry count give
		// "COM1|19200|1|5000|3".
		return String.format("%s|%d|%d|%d|%d", getCommportName(), getBaudrate(), getSlaveAddress(), getTimeout(), getMaxRetryCount());
	}

	@Override
	public void setConnectionString(String connectionParams) {
		String old = getConnectionString();
		// The pipe is escaped because split takes a regular expression. Fewer than three parts
		// raise an ArrayIndexOutOfBoundsException, and a non-numeric part raises a
		// NumberFormatException after the earlier setters have already applied.
		String[] ia = connectionParams.split("\\|");
		setCommportName(ia[0]);
		setBaudrate(Integer.parseInt(ia[1]));
		setSlaveAddress(Short.parseShort(ia[2]));
		if (ia.length > 3) {
			setTimeout(Integer.parseInt(ia[3]));
		} else {
			// A three-part string such as "COM1|9600|1" resets the timeout to 5000 and the retry
			// count to 3.
			setTimeout(5000);
		}
		if (ia.length > 4) {
			setMaxRetryCount(Integer.parseInt(ia[4]));
		} else {
			setMaxRetryCount(3);
		}
		// Besides the per-field events, one more event carries the whole old and new string;
		// PropertyChangeSupport drops it when both strings are equal.
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", old, connectionParams);
	}

	@Override
	public String getDisplayConnectionString() {
		return String.format("<html><b>Modbus-RTU</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", 
			ResourceTool.getResource("Device.ComPort"),getCommportName(), 
			ResourceTool.getResource("Device.DeviceAdress"), getSlaveAddress());
	}
	
	@Override
	public void close() throws IOException {
	}
	
	@Override
	public Set<Integer> getSupportedBaudrates() {
		return BAUDRATES;
	}
	
	@Override
	public List<String> getAvailableCommports() {
		// Stays empty if the port list cannot be read, so callers get an empty list instead of an
		// exception.
		List<String> portNames = Collections.emptyList(); 
		try {
			String[] portList = SerialPortLocal.getPortList();
			portNames = Arrays.asList(portList);
		} catch (IOException e) {
			LOG.error("Fehler beim erstellen der Portliste", e);
		}
		return portNames;
	}

	@Override
	public String getSortKey(int index) {
		// Zero padding keeps text order equal to numeric order: slave 7 becomes "0007".
		switch (index) {
		case 0:
			return getCommportName();
		case 1:
			return String.format("%04d", getSlaveAddress());
		default:
			// Any index other than 0 and 1 sorts as an empty key.
			return "";
		}
	}
}
