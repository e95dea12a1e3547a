/*
 * Models a generic Modbus RTU connection: the base serial settings plus four shared values held in
 * a CommonSettings instance, namely the connection-test start address, the number of data points,
 * the test Modbus function and the preferred update interval. It also offers a fixed set of five
 * baud rates. The constructor registers the CommonSettings elements with this type, and the
 * accessors read and write through that instance. The connection string is written with the base
 * parameters first and the four values after them, and setConnParameters parses it back in that
 * same order. equals and hashCode cover the base settings and the four shared values.
 */
package de.telranix.pasw.device.genericmodbus.modbus.modbusrtu;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusRTU;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.genericmodbus.commonsettings.CommonSettings;
import de.telranix.pasw.device.genericmodbus.modbus.ServiceRegistrator;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * <p>
 * Implementation of {@link IConnectionTypeGenericModbusRTU}.
 *
 */
public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IConnectionTypeGenericModbusRTU, IServiceFactory {

	/**
	 * Decimal format for each int appended to the connection string.
	 */
	private final static String STRING_APPENDINT                = "%d";
	/**
	 * Defaults applied when a connection string lacks the trailing function code or update
	 * interval.
	 */
	private final static ModbusFunction DEFAULT_MODBUSFUNCTION  = ModbusFunction.ReadHoldingRegisters;
	private final static int DEFAULT_UPDATEINTERVAL             = 1000;
	
	private static final Set<Integer> BAUDRATES;
	private final CommonSettings m_CommonSettings = new CommonSettings();

	static {
		// A LinkedHashSet keeps insertion order, so the rates come out ascending from 9600 to
		// 115200. The set is wrapped as unmodifiable below, so it cannot change after class
		// initialisation.
		final Set<Integer> bauds = new LinkedHashSet<>(5);
		bauds.add(Integer.valueOf(9600));
		bauds.add(Integer.valueOf(19200));
		bauds.add(Integer.valueOf(38400));
		bauds.add(Integer.valueOf(57600));
		bauds.add(Integer.valueOf(115200));
		BAUDRATES = Collections.unmodifiableSet(bauds);
	}

	/**
	 * default constructor
	 */
	public ConnectionTypeRTU() {
		super();
		// Registers every element that CommonSettings returns with this connection type.
		m_CommonSettings.getElements().forEach(ele -> this.registerElement(ele));
	}

	/**
	 * get the Connection Type
	 * 
	 * @return * @see IConnectionTypeGenericModbusRTU
	 */
	@Override
	public IConnectionTypeDescr getConnectionType() {
		return ConnectionTypes.GenericModbusRTU;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setupServices(IDevice device) {
		// Generic services are set up before IModbusServiceExt is bound to the
		// ModbusRTUModbusService class.
		ServiceRegistrator.getInstance().setUpServices(device);
		device.registerService(IModbusServiceExt.class, ModbusRTUModbusService.class);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    protected List<String> getParameterListForConnectionString() {
    	// The base list is copied, then start address, data point count, function code and update
    	// interval are appended in that order. The result is returned unmodifiable.
    	List<String> list = new ArrayList<>(super.getParameterListForConnectionString());
    	list.add(String.format(STRING_APPENDINT, getConnTestStartAddress()));
    	list.add(String.format(STRING_APPENDINT, getConnTestNoDataPoints()));
    	// The function is stored as its numeric function code, which setConnParameters converts
    	// back.
    	list.add(String.format(STRING_APPENDINT, ModbusFunction.convertFunction2FunctionCode(getConnTestModbusFunction())));
    	list.add(String.format(STRING_APPENDINT, getPreferredUpdateInterval()));
    	return Collections.unmodifiableList(list);
    }

	/////////////////////////////////////////////////////////////////////////////////////////////////


	@Override
	protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
		// The base class reads its own components first; the next component must be the start
		// address.
		super.setConnParameters(componentIterator, eleSetter);

		// Both values are required: a missing component throws NoSuchElementException, and
		// non-numeric text throws NumberFormatException.
		eleSetter.setValue(getConnTestStartAddressConfig(), Integer.parseInt(componentIterator.next()));
		eleSetter.setValue(getConnTestNoDataPointsConfig(), Integer.parseInt(componentIterator.next()));
		ModbusFunction modbusfunction;
		// If the string ends here, ReadHoldingRegisters is used. Example: remaining "5", "2" give
		// start address 5, 2 data points, ReadHoldingRegisters and interval 1000.
		if (componentIterator.hasNext()) {
			int functioncode = Integer.parseInt(componentIterator.next());
			modbusfunction = ModbusFunction.convertFunctionCode2Function(functioncode);
		} else {
			modbusfunction = DEFAULT_MODBUSFUNCTION;
		}
		eleSetter.setValue(getConnTestModbusFunctionConfig(), modbusfunction);
		final int updateinterval;
		// An update interval is read only after a function code was present; otherwise 1000 is
		// used.
		if (componentIterator.hasNext()) {
			updateinterval = Integer.parseInt(componentIterator.next());
		} else {
			updateinterval = DEFAULT_UPDATEINTERVAL;
		}
		eleSetter.setValue(getPreferredUpdateIntervalConfig(), updateinterval);

	}


	/////////////////////////////////////////////////////////////////////////////////////////////////


	@Override
	public Set<Integer> getSupportedBaudrates() {
		// Each call wraps the already unmodifiable BAUDRATES again, so callers cannot change the
		// set.
		return Collections.unmodifiableSet(BAUDRATES);
	}

    /////////////////////////////////////////////////////////////////////////////////////////////////
    
    @Override
    public int getConnTestStartAddress() {
    	// All four shared values are kept only in m_CommonSettings.
    	return m_CommonSettings.getConnTestStartAddress();
    }

    @Override
    public Element<Integer> getConnTestStartAddressConfig() {
    	// This Element is the one that setConnParameters writes through the element accessor.
    	return m_CommonSettings.getConnTestStartAddressConfig();
    }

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
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		// Requires an exact class match, so subclasses and other connection types never compare
		// equal.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		return compareSettings((ConnectionTypeRTU)obj);
	}

	private boolean compareSettings(ConnectionTypeRTU other) {
		// The base settings are compared first; && stops at the first difference.
		boolean result = super.compareSettings(other);

		result = result && (getConnTestStartAddress() == other.getConnTestStartAddress());
		result = result && (getConnTestNoDataPoints() == other.getConnTestNoDataPoints());
		// Functions are compared by reference with ==.
		result = result && (getConnTestModbusFunction() == other.getConnTestModbusFunction());
		result = result && (getPreferredUpdateInterval() == other.getPreferredUpdateInterval());

		return result;
	}
	
	@Override
	public int hashCode() {
		// Hashes the serial port name, baud rate, slave address, timeout, retry count and the four
		// shared values.
		return Objects.hash(
				getCommportName(),
				getBaudrate(),
				getSlaveAddress(),
				getTimeout(),
				getMaxRetryCount(),
				getConnTestStartAddress(),
				getConnTestNoDataPoints(),
				getConnTestModbusFunction(),
				getPreferredUpdateInterval());
	}

}
