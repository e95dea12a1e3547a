/*
 * Models a generic Modbus Ethernet connection: the base Ethernet settings plus four shared values
 * held in a CommonSettings instance, namely the connection-test start address, the number of data
 * points, the test Modbus function and the preferred update interval. The constructor registers
 * the CommonSettings elements with this type, and every accessor below reads or writes through
 * that one instance. getParameterListForConnectionString writes the base parameters followed by
 * the four values, and setConnParameters reads them back in the same order, so the two must change
 * together. equals and hashCode cover the base settings and the four shared values.
 */
package de.telranix.pasw.device.genericmodbus.modbus.modbusethernet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusEthernet;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.genericmodbus.commonsettings.CommonSettings;
import de.telranix.pasw.device.genericmodbus.modbus.ServiceRegistrator;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * <p>
 * Implementation of {@link IConnectionTypeGenericModbusEthernet}.
 * <p>
 * Contains the settings for TCP and UDP connections; the common settings are
 * registered as elements of this connection type.
 * 
 */
public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IConnectionTypeGenericModbusEthernet, IServiceFactory {

	/**
	 * Turns each int parameter into its decimal text for the connection string.
	 */
	private final static String STRING_APPENDINT                = "%d";
	/**
	 * Fallbacks that setConnParameters uses when the connection string ends before the function
	 * code or the update interval.
	 */
	private final static ModbusFunction DEFAULT_MODBUSFUNCTION  = ModbusFunction.ReadHoldingRegisters;
	private final static int DEFAULT_UPDATEINTERVAL             = 1000;

	private final CommonSettings m_CommonSettings = new CommonSettings();

	public ConnectionTypeModbusEthernet() {
		super();
		// Registers every element that CommonSettings returns with this connection type.
		m_CommonSettings.getElements().forEach(ele -> this.registerElement(ele));
	}

	/**
	 * get the Connection Type
	 * 
	 * @return * @see IConnectionTypeGenericModbusEthernet
	 */
	@Override
	public IConnectionTypeDescr getConnectionType() {
		return ConnectionTypes.GenericModbusTCP;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setupServices(IDevice device) {
		// The shared generic Modbus services are set up first, then IModbusServiceExt is bound to
		// the ModbusEthernetModbusService class rather than to an instance.
		ServiceRegistrator.getInstance().setUpServices(device);
		device.registerService(IModbusServiceExt.class, ModbusEthernetModbusService.class);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * List with all parameters for the connection string: the base parameters,
	 * followed by conntestsa, conntestsize, conntestmodbusfunction and the
	 * preferred update interval.
	 * 
	 * @return an unmodifiable list containing all the parameters
	 **/
	@Override
	protected List<String> getParameterListForConnectionString() {
    	// The base list is copied so it can be extended. The four values are appended in the fixed
    	// order start address, data point count, function code, update interval, which
    	// setConnParameters expects. Example: start address 0, 10 points and interval 500 append
    	// "0", "10", the function's code and "500".
    	List<String> list = new ArrayList<>(super.getParameterListForConnectionString());
    	list.add(String.format(STRING_APPENDINT, getConnTestStartAddress()));
    	list.add(String.format(STRING_APPENDINT, getConnTestNoDataPoints()));
    	// The function is written as its numeric Modbus function code; setConnParameters converts
    	// the code back into a ModbusFunction.
    	list.add(String.format(STRING_APPENDINT, ModbusFunction.convertFunction2FunctionCode(getConnTestModbusFunction())));
    	list.add(String.format(STRING_APPENDINT, getPreferredUpdateInterval()));
    	return Collections.unmodifiableList(list);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////

	/** 
	 * will set the parameters for a connection
	 * @param componentIterator - the components
	 * @param eleSetter - the element accessor
	 */
	@Override
	protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
		// The base class consumes its own leading components first, leaving the iterator at the
		// start address.
		super.setConnParameters(componentIterator, eleSetter);

		// Start address and data point count are required: a missing component makes next() throw
		// NoSuchElementException, and non-numeric text makes parseInt throw NumberFormatException.
		eleSetter.setValue(getConnTestStartAddressConfig(), Integer.parseInt(componentIterator.next()));
		eleSetter.setValue(getConnTestNoDataPointsConfig(), Integer.parseInt(componentIterator.next()));
		ModbusFunction modbusfunction;
		// Function code and update interval are optional trailing components. Example: if only "0"
		// and "10" remain, the result is start address 0, 10 data points, ReadHoldingRegisters and
		// an update interval of 1000.
		if (componentIterator.hasNext()) {
			int functioncode = Integer.parseInt(componentIterator.next());
			modbusfunction = ModbusFunction.convertFunctionCode2Function(functioncode);
		} else {
			modbusfunction = DEFAULT_MODBUSFUNCTION;
		}
		eleSetter.setValue(getConnTestModbusFunctionConfig(), modbusfunction);
		final int updateinterval;
		// Tested only after the function code has been consumed, so an update interval is read
		// only when a function code comes before it.
		if (componentIterator.hasNext()) {
			updateinterval = Integer.parseInt(componentIterator.next());
		} else {
			updateinterval = DEFAULT_UPDATEINTERVAL;
		}
		eleSetter.setValue(getPreferredUpdateIntervalConfig(), updateinterval);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * get the start address of connection test
	 *
	 * @return the connection test start address
	 * 
	 * @see IConnectionTypeGenericModbusEthernet
	 */
	@Override
	public int getConnTestStartAddress() {
		// Values live only in m_CommonSettings; this class keeps no copy of its own.
		return m_CommonSettings.getConnTestStartAddress();
	}

	/**
	 * get the configured connection test start address element for the connection
	 * test start address.
	 *
	 * @return - ConnTestStartAddress element
	 */
	@Override
	public Element<Integer> getConnTestStartAddressConfig() {
		// This is the Element that setConnParameters writes through the element accessor.
		return m_CommonSettings.getConnTestStartAddressConfig();
	}

	/**
	 * set the connection test start address
	 *
	 * @param address - connection test start address
	 */
	@Override
	public void setConnTestStartAddress(int address) {
		m_CommonSettings.setConnTestStartAddress(address);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public int getConnTestNoDataPoints() {
		return m_CommonSettings.getConnTestNoDataPoints();
	}

	@Override
	public Element<Integer> getConnTestNoDataPointsConfig() {
		return m_CommonSettings.getConnTestNoDataPointsConfig();
	}

	@Override
	public void setConnTestNoDataPoints(int nodatapoints) {
		m_CommonSettings.setConnTestNoDataPoints(nodatapoints);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public ModbusFunction getConnTestModbusFunction() {
		return m_CommonSettings.getConnTestModbusFunction();
	}

	@Override
	public Element<ModbusFunction> getConnTestModbusFunctionConfig() {
		return m_CommonSettings.getConnTestModbusFunctionConfig();
	}

    @Override
	public Set<ModbusFunction> getConnTestModbusFunctions() {
		return m_CommonSettings.getConnTestModbusFunctions();
	}


	@Override
	public void setConnTestModbusFunction(ModbusFunction modbusfunction) {
		m_CommonSettings.setConnTestModbusFunction(modbusfunction);
	}
    /////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public int getPreferredUpdateInterval() {
    	return m_CommonSettings.getPreferredUpdateInterval();
	}

	@Override
	public Element<Integer> getPreferredUpdateIntervalConfig() {
    	return m_CommonSettings.getPreferredUpdateIntervalConfig();
	}

	@Override
	public void setPreferredUpdateInterval(int interval) {
    	m_CommonSettings.setPreferredUpdateInterval(interval);
	}


	/////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public List<Integer> getNeededPorts() {
		// Reports just the configured port, as a one-element list.
		return Collections.singletonList(Integer.valueOf(getPortNumber()));
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance never equals an instance of a subclass.
		if (getClass() != obj.getClass())
			return false;
		ConnectionTypeModbusEthernet other = (ConnectionTypeModbusEthernet) obj;

		return compareSettings(other);
	}

	private boolean compareSettings(ConnectionTypeModbusEthernet other) {

		// The base settings are compared first, and each && stops at the first mismatch.
		boolean result = super.compareSettings(other);

		result = result && (getConnTestStartAddress() == other.getConnTestStartAddress());
		result = result && (getConnTestNoDataPoints() == other.getConnTestNoDataPoints());
		// Functions are compared with ==, that is, by reference.
		result = result && (getConnTestModbusFunction() == other.getConnTestModbusFunction());
		result = result && (getPreferredUpdateInterval() == other.getPreferredUpdateInterval());
		return result;
	}

	@Override
	public int hashCode() {
    	// The UDP and ModTCP flags enter the hash as 1 or 0, next to the other base settings and
    	// the four shared values.
    	return Objects.hash(
    			getHostName(),
    			getPortNumber(),
				getTimeout(),
	    		getMaxRetryCount(),
	    		getSlaveAddress(),
	    		(isUDP() ? 1 : 0),
	    		(isModTCP() ? 1 : 0),
				// common settings
	    		getConnTestStartAddress(),
	    		getConnTestNoDataPoints(),
	    		getConnTestModbusFunction(),
    			getPreferredUpdateInterval());
	}

	@Override
	public Optional<String> getSocketFactoryType() {
		// Always empty: this connection type names no socket factory type.
		return Optional.empty();
	}

}
