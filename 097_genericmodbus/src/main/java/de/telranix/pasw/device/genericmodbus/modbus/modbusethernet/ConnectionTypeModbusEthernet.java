/*
 * Holds the Modbus TCP/UDP connection settings for a device, registers the Ethernet Modbus service
 * on it, and converts the settings to and from a pipe-separated string used when storing the
 * device. The setters for host, port, timeout, slave address, UDP mode and retry count fire a
 * "ConnectionParameter" change only when the value differs. The Modbus-TCP flag, the
 * connection-test fields and the update interval change without firing anything.
 * setConnectionString routes each field through those setters and then fires one more event
 * carrying the whole old and new strings.
 */
package de.telranix.pasw.device.genericmodbus.modbus.modbusethernet;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusEthernet;
import de.telranix.pasw.device.genericmodbus.modbus.ConnectionTypeModbus;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.modbus.ModbusFunction;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;

public class ConnectionTypeModbusEthernet extends ConnectionTypeModbus implements IConnectionTypeGenericModbusEthernet
{
	// constants
	private static final String STRING_APPENDINT = "|%d";

	// Connection parameters
	private String m_HostName;
	/**
	 * The constructor reassigns this to 502, so the value 8000 never survives construction.
	 */
	private int m_PortNumber = 8000;
	private int m_Timeout;
	private int m_MaxRetryCount;
	private short m_SlaveAddress;
	private boolean m_IsUDP;
	private boolean m_ModTCP;
	// Connection Test
	private int m_ConnTestStartAddress;
	private int m_ConnTestNoDataPoints;
	private ModbusFunction m_ConnTestModbusFunction;
	private int m_PreferredUpdateInterval;

	/**
	 * The defaults give a TCP, ModTCP link to slave 1 with a 5000 timeout, 3 retries, a one-point
	 * holding-register test at address 0 and a 1000 update interval. The host stays empty, so
	 * isConnectable is false until a host is set.
	 */
	public ConnectionTypeModbusEthernet()
	{
		// default values
		m_HostName = "";
		m_PortNumber = 502;
		m_IsUDP = false;
		m_ModTCP = true;
		m_Timeout = 5000;
		m_MaxRetryCount = 3;
		m_SlaveAddress = 1;
		m_ConnTestStartAddress = 0x0;
		m_ConnTestNoDataPoints = 1;
		m_ConnTestModbusFunction = ModbusFunction.ReadHoldingRegisters;
		m_PreferredUpdateInterval = 1000;
	}

	@Override
	public ConnectionTypes getConnectionType()
	{
		return ConnectionTypes.GenericModbusTCP;
	}

	@Override
	public void setupServices(IDevice device)
	{
		// Setup Services
		device.registerService(IModbusServiceExt.class, ModbusEthernetModbusService.class);
		
		super.setupServices(device);
	}

	@Override
	public String getHostName()
	{
		return m_HostName;
	}

	@Override
	public void setHostName(String hostName)
	{

		// Calling equals alone would fail on null, so a null on either side counts as a change;
		// two nulls therefore still reach firePropertyChange.
		if (m_HostName == null || hostName == null || !m_HostName.equals(hostName)) {
			String oldhostname = m_HostName;
			m_HostName = hostName;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldhostname, hostName);
		}
	}

	@Override
	public int getPortNumber()
	{
		return m_PortNumber;
	}

	@Override
	public void setPortNumber(int portNumber)
	{
		if (m_PortNumber != portNumber) {
			int oldportNumber = m_PortNumber;
			m_PortNumber = portNumber;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldportNumber, portNumber);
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
		if (m_Timeout != timeout) {
			int oldTimeout = m_Timeout;
			m_Timeout = timeout;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldTimeout, timeout);
		}
	}

	@Override
	public short getSlaveAddress()
	{
		return m_SlaveAddress;
	}

	@Override
	public void setSlaveAddress(short slaveAdress)
	{
		if (m_SlaveAddress != slaveAdress) {
			short oldslaveadress = m_SlaveAddress;
			m_SlaveAddress = slaveAdress;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldslaveadress, slaveAdress);
		}
	}

	@Override
	public boolean isUDP()
	{
		return m_IsUDP;
	}

	@Override
	public void setUDPMode(boolean isUDP)
	{
		if (m_IsUDP != isUDP) {
			boolean oldIsUDP = m_IsUDP;
			m_IsUDP = isUDP;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldIsUDP, isUDP);
		}
	}

	@Override
	public int getMaxRetryCount()
	{
		return m_MaxRetryCount;
	}

	@Override
	public void setMaxRetryCount(int maxRetryCount)
	{
		if (m_MaxRetryCount != maxRetryCount) {
			int oldMaxTryCount = m_MaxRetryCount;
			m_MaxRetryCount = maxRetryCount;
			getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldMaxTryCount, maxRetryCount);
		}
	}

	@Override
	public boolean isConnectable()
	{
		// Requires a non-empty host and a nonzero slave address; the port, timeout and other
		// fields are not checked.
		return getHostName() != null && getHostName().length() > 0 && getSlaveAddress() != 0;
	}

	/**
	 * Connectionstring is used for load and store device
	 * 
	 * "hostname|port|timeout|slaveaddress|TCP or UDP|ModTCP or Modbus|MaxRetryCount|ConnTestStartAddress|ConnTestNoDataPoints|ConnTestModbusFunction|PreferredUpdateInterval"
	 * 
	 * ConnTestModbusFunction = FunctionCode
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getConnectionString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		// With the defaults and host "plc1", this produces "plc1|502|5000|1|TCP|ModTCP|3|0|1|",
		// then the test function code and "|1000": eleven fields in the order setConnectionString
		// reads them.
		stringBuilder.append(String.format("%s|%d|%d|%d", getHostName(), getPortNumber(), getTimeout(), getSlaveAddress()));
		if (!isUDP()) {
			stringBuilder.append("|TCP");
		}
		else {
			stringBuilder.append("|UDP");
		}
		if (isModTCP()){
			stringBuilder.append(String.format("|ModTCP"));
		}
		else{
			stringBuilder.append(String.format("|Modbus"));
		}
		stringBuilder.append(String.format(STRING_APPENDINT, getMaxRetryCount()));
		stringBuilder.append(String.format(STRING_APPENDINT, getConnTestStartAddress()));
		stringBuilder.append(String.format(STRING_APPENDINT, getConnTestNoDataPoints()));
		// The enum is stored as its numeric function code, which parsing turns back into an enum
		// with convertFunctionCode2Function.
		stringBuilder.append(String.format(STRING_APPENDINT, ModbusFunction.convertFunction2FunctionCode(getConnTestModbusFunction())));
		stringBuilder.append(String.format(STRING_APPENDINT, getPreferredUpdateInterval()));

		return stringBuilder.toString();
	}

	@Override
	public String getDisplayConnectionString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<html><b>");
		if (isModTCP()){
			stringBuilder.append("ModTCP");
		}
		else{
			stringBuilder.append("Modbus");
		}
		// Builds HTML for display, with the labels looked up from resources; only the mode, host
		// and slave address are shown.
		stringBuilder.append(String.format("</b>" + "<br>" + "<b>%s:</b> %s&nbsp; <b>%s:</b> %d",
				ResourceTool.getResource("Device.Host"), getHostName(),ResourceTool.getResource("Device.DeviceAdress"), getSlaveAddress()));

		return stringBuilder.toString();
	}

	@Override
	public void setConnectionString(String connectionString)
	{
		// hold current connection string
		String oldConnectionString = getConnectionString();

		// parse separated connection string
		String[] parts = connectionString.split("\\|");

		// set new values from connection string
		setHostName(parts[0]);
		// Fields 0 to 8 are required. Fewer than nine parts throws ArrayIndexOutOfBoundsException,
		// and a non-numeric field throws NumberFormatException, by which point the earlier setters
		// have already been applied. Because parsing splits on every '|', the host must contain
		// none.
		setPortNumber(Integer.parseInt(parts[1]));
		setTimeout(Integer.parseInt(parts[2]));
		setSlaveAddress(Short.parseShort(parts[3]));
		setUDPMode(parts[4].equalsIgnoreCase("UDP"));
		setModTCP(parts[5].equalsIgnoreCase("ModTCP"));
		setMaxRetryCount(Integer.parseInt(parts[6]));
		setConnTestStartAddress(Integer.parseInt(parts[7]));
		setConnTestNoDataPoints(Integer.parseInt(parts[8]));

		// default functioncode
		ModbusFunction function = ModbusFunction.ReadHoldingRegisters;
		// check if the modbusfunction is set, else use the default function ReadHoldingRegisters
		if (parts.length > 9) {
			// Field 9 is optional, so a string with only nine fields still loads, and the test
			// then defaults to ReadHoldingRegisters.
			function = ModbusFunction.convertFunctionCode2Function(Integer.parseInt(parts[9]));
		}
		setConnTestModbusFunction(function);

		// Field 10 is likewise optional and falls back to 1000.
		int updateInterval = 1000;
		// check if the updateinterval is set, else use the default value
		if (parts.length > 10) {
			updateInterval = Integer.parseInt(parts[10]);
		}
		setPreferredUpdateInterval(updateInterval);

		// The old string was captured before any setter ran, so this event spans the whole change,
		// even though each setter may already have fired its own event.
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldConnectionString, connectionString);
	}

	@Override
	public void close() throws IOException {
		
	}

	@Override
	public boolean isModTCP() {
		return m_ModTCP;
	}

	@Override
	public void setModTCP(boolean modTCP) {
		// Unlike the earlier connection setters, this setter and the ones below fire no change
		// event.
		m_ModTCP = modTCP;		
	}

	@Override
	public int getConnTestStartAddress()
	{
		return m_ConnTestStartAddress;
	}

	public void setConnTestStartAddress(int startAddress)
	{
		m_ConnTestStartAddress = startAddress;
	}

	@Override
	public int getConnTestNoDataPoints()
	{
		return m_ConnTestNoDataPoints;
	}

	public void setConnTestNoDataPoints(int noDataPoints)
	{
		m_ConnTestNoDataPoints = noDataPoints;
	}

	@Override
	public ModbusFunction getConnTestModbusFunction()
	{
		return m_ConnTestModbusFunction;
	}

	public void setConnTestModbusFunction(ModbusFunction modbusFunction)
	{
		m_ConnTestModbusFunction = modbusFunction;
	}

	@Override
	public int getPreferredUpdateInterval()
	{
		return m_PreferredUpdateInterval;
	}

	public void setPreferredUpdateInterval(int preferredUpdateInterval)
	{
		m_PreferredUpdateInterval = preferredUpdateInterval;
	}

}
