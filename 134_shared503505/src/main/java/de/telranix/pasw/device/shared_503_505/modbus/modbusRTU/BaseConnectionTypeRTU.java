/*
 * Holds the settings of a serial Modbus-RTU link (port name, baud rate, slave address, timeout and
 * retry count) and registers the RTU Modbus service on a device. Each setter fires a
 * "ConnectionParameter" event through the inherited change support, so listeners of the base class
 * hear about parameter edits. The settings round-trip through a pipe-separated connection string.
 * isConnectable reports whether enough is set to open a port, and the port list comes from the
 * serial library.
 */
package de.telranix.pasw.device.shared_503_505.modbus.modbusRTU;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.modbus.rtu.ModbusRTUModbusService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.modbus.ConnectionTypeModbus;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Klasse für die Verbindung über Modbus-RTU (serielle Schnittstelle) zu Modbus Geräten
 */
public abstract class BaseConnectionTypeRTU extends ConnectionTypeModbus implements IConnectionTypeModbusRTU {

	/**Speichert den Namen des Com-portes*/
	private String m_CommPortName;

	/** Übertragungsgeschwindigkeit im Baud*/
	private int m_Baudrate;

	/**Busadresse des Gerätes */
	private short m_SlaveAddress;

	/**Timeout*/
	private int m_Timeout = 5000;

	/**maximale Anzahl der Versuche für einen Verbindungsaufbau*/
	private int m_MaxRetryCount = 3;

	public BaseConnectionTypeRTU() {
		// The address starts at 1 so that the non-zero address check in isConnectable already
		// passes; the baud rate stays 0 and the port name null until they are set.
		m_SlaveAddress = 1;
	}

	@Override public ConnectionTypes getConnectionType() {
		return ConnectionTypes.ModbusRTU;
	}

	@Override public void setupServices(IDevice device) {
		device.registerService(IModbusService.class, ModbusRTUModbusService.class);
	}

	@Override public String getCommportName() {
		return m_CommPortName;
	}

	@Override public void setCommportName(String commPortName) {
		// A null on either side counts as a change, so setting null over null still fires an
		// event; only equal non-null names are skipped.
		if ((m_CommPortName == null) || (commPortName == null) || !commPortName.equals(m_CommPortName)) {
			final String oldValue = m_CommPortName;
			m_CommPortName = commPortName;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldValue, m_CommPortName);
		}
	}

	@Override public int getBaudrate() {
		return m_Baudrate;
	}

	@Override public void setBaudrate(int baudrate) {
		if (m_Baudrate != baudrate) {
			final int oldValue = m_Baudrate;
			m_Baudrate = baudrate;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldValue, m_Baudrate);
		}
	}

	@Override public short getSlaveAddress() {
		return m_SlaveAddress;
	}

	@Override public void setSlaveAddress(short salveAddress) {
		if (m_SlaveAddress != salveAddress) {
			final short oldValue = m_SlaveAddress;
			m_SlaveAddress = salveAddress;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldValue, m_SlaveAddress);
		}
	}

	@Override public int getTimeout() {
		return m_Timeout;
	}

	@Override public void setTimeout(int timeout) {
		if (m_Timeout != timeout) {
			final int oldValue = m_Timeout;
			m_Timeout = timeout;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldValue, m_Timeout);
		}
	}

	@Override public int getMaxRetryCount() {
		return m_MaxRetryCount;
	}

	@Override public void setMaxRetryCount(int maxRetryCount) {
		if (m_MaxRetryCount != maxRetryCount) {
			final int oldValue = m_MaxRetryCount;
			m_MaxRetryCount = maxRetryCount;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldValue, m_MaxRetryCount);
		}
	}

	@Override public boolean isConnectable() {
		boolean result;

		// Port name, baud rate and address must all be set; timeout and retry count are not
		// checked.
		result = (getCommportName() != null) && (getCommportName().length() > 0);
		result = result && (getBaudrate() != 0);
		result = result && (getSlaveAddress() != 0);

		return result;
	}

	@Override public String getConnectionString() {
		// With port COM1, 9600 baud, address 1 and the default timeout and retry count, this gives
		// "COM1|9600|1|5000|3".
		return String.format("%s|%d|%d|%d|%d", getCommportName(), getBaudrate(), getSlaveAddress(), getTimeout(), getMaxRetryCount());
	}

	@Override public void setConnectionString(String connectionString) {
		final String oldValue = getConnectionString();
		// The pipe is escaped because split takes a regex. Fewer than three fields throw
		// ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException
		// after the earlier setters have already applied their values.
		final String[] params = connectionString.split("\\|");
		setCommportName(params[0]);
		setBaudrate(Integer.parseInt(params[1]));
		setSlaveAddress(Short.parseShort(params[2]));

		// A three-field string such as "COM1|9600|1" resets the timeout and retry count to the
		// same defaults as the field initialisers.
		if (params.length > 3) {
			setTimeout(Integer.parseInt(params[3]));
		}
		else {
			setTimeout(5000);
		}

		if (params.length > 4) {
			setMaxRetryCount(Integer.parseInt(params[4]));
		}
		else {
			setMaxRetryCount(3);
		}

		// This summary event adds to the per-field events above and carries the whole old and new
		// strings; PropertyChangeSupport drops it when both strings are equal.
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldValue, connectionString);
	}

	@Override public String getDisplayConnectionString() {
		return String.format("<html><b>Modbus-RTU</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", ResourceTool.getResource("Device.ComPort"),
				getCommportName(), ResourceTool.getResource("Device.DeviceAdress"), getSlaveAddress());
	}

	/**
	 * The serial line itself is not held here, so there is nothing to release.
	 */
	@Override public void close() throws IOException {
	}

	@Override public List<String> getAvailableCommports() {
		List<String> result = Collections.emptyList();
		try {
			// Any IOException from listing the ports leaves the immutable empty list as the
			// result.
			result = Arrays.asList(SerialPortLocal.getPortList());
		}
		catch (final IOException ex) {
			// empty list result
		}
		return result;
	}
}
