/*
 * Models a Modbus connection over a USB serial port whose own setting is a comm port name. The
 * constructor builds the comm port element only when the given display map lists the serial-port
 * item, then registers it with the base class. The port name drives validation, connectability,
 * the one-value connection string, the display text, equality and the sort key. Slave address,
 * retry count and timeout elements are not offered here, so their getters return null.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbususb;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeCommport;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusUSB;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.serialport.api.services.ISerialPortProvider;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusbase.AbstractBaseConnTypeModbus;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.CommPortValidator;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ConfigElementFactoryTool;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import org.openide.util.Lookup;

public abstract class AbstractBaseConnTypeModbusUSB extends AbstractBaseConnTypeModbus implements IConnectionTypeModbusUSB
{
	private static final ConnectionTypes CONNTYPE_USB = ConnectionTypes.USBSerial;
	private static final String CONNTYPE_DISPLAYNAME = "Modbus-USB";
	private static final ConnPropDisplayNameMap<IConnectionTypeModbusUSB> DEFAULT_CONFIG_STRING_MAP;
	private static final String PROPNAME_COMMPORT = "PROP_COMMPORT";
	private static final Supplier<String> SUPPLIER_CONNTYPE_DISPLAYNAME = () -> CONNTYPE_DISPLAYNAME;

	private static final String DEFAULT_COMMPORT = null;
	private static final String DUMMY_COMMPORT = "";

	/**
	 * Default display map: the connection-type item always shows the fixed name, and the
	 * serial-port item shows the current port name.
	 */
	static
	{
		final ConnPropDisplayNameMap<IConnectionTypeModbusUSB> itemStringMap = new ConnPropDisplayNameMap<>();

		itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> SUPPLIER_CONNTYPE_DISPLAYNAME.get());

		itemStringMap.addConfigItem(ConnectionConfigItem.SerialPort, IConnectionTypeCommport::getCommportName);

		DEFAULT_CONFIG_STRING_MAP = itemStringMap;
	}

	private final ConnPropDisplayNameMap<IConnectionTypeModbusUSB> m_ConfigStringMap;

	/**
	 * Einstellung: Com Anschluss
	 */
	private Optional<Element<String>> m_CommPortName;

	/**
	 * Konstruktor.
	 */
	public AbstractBaseConnTypeModbusUSB()
	{
		this(DEFAULT_CONFIG_STRING_MAP);
	}

	/**
	 * Konstruktor mit expliziter String Map zum setzen der Verbindungsdaten
	 * 
	 * @param configStringMap String Map zum setzen der Verbindungsdaten
	 */
	public AbstractBaseConnTypeModbusUSB(final ConnPropDisplayNameMap<IConnectionTypeModbusUSB> configStringMap)
	{
		super();

		m_ConfigStringMap = configStringMap;

		final List<IConnectionConfigItem> settingItems = configStringMap.getConfigItems();

		// The first argument tells the factory whether the map lists the serial-port item, so a
		// custom map without that item gets no port element.
		m_CommPortName = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.SerialPort),
				() -> new Element<>(PROPNAME_COMMPORT), DEFAULT_COMMPORT);

		// Only a created element is registered, so only then do its changes reach the base class
		// handling.
		m_CommPortName.ifPresent(element -> registerElement(element));
	}

	@Override
	public boolean validateSettings(final List<String> errList)
	{
		boolean result = super.validateSettings(errList);

		// The non-short-circuit &= runs the port check even when base validation failed, so
		// errList collects errors from both.
		result &= CommPortValidator.validateCommPort(getCommportNameConfig(), errList);

		return result;
	}

	@Override
	public IConnectionTypeDescr getConnectionType()
	{
		return CONNTYPE_USB;
	}

	@Override
	public String getCommportName()
	{
		// Yields "" when there is no element and also when its value is null, as with the null
		// default.
		return m_CommPortName.map(Element::getValue).orElse("");
	}

	@Override
	public Element<String> getCommportNameConfig()
	{
		// Null when the element was not created, so callers must check before using it.
		return m_CommPortName.orElse(null);
	}

	@Override
	public Element<Integer> getSlaveAddressConfig()
	{
		return null;
	}

	@Override
	public Element<Integer> getMaxRetryCountConfig()
	{
		return null;
	}

	@Override
	public Element<Integer> getTimeoutConfig()
	{
		return null;
	}

	@Override
	public boolean isConnectable()
	{
		// Connectable only with a non-empty port name, e.g. "COM3" is connectable but "" is not.
		return !Strings.isNullOrEmpty(getCommportName());
	}

	@Override
	protected List<String> getParameterListForConnectionString()
	{
		// A single parameter, which setConnParameters below reads back as one component.
		return Collections.singletonList(getCommportName());
	}

	@Override
	protected void setConnParameters(final Iterator<String> componentIterator, final IElementAccessor eleSetter)
	{
		// Takes exactly one component; Iterator.next throws NoSuchElementException if none is
		// left.
		eleSetter.setValue(getCommportNameConfig(), componentIterator.next());
	}

	@Override
	public String getDisplayConnectionString()
	{
		// Builds an HTML label, e.g. "<html><b>Modbus-USB</b><br><b>label:</b> COM3", with the
		// label text from the bundle.
		return String.format("<html><b>%s</b><br><b>%s:</b> %s", CONNTYPE_DISPLAYNAME, Bundle.Device_ComPort(),
				getCommportName());
	}

	@Override
	public List<IConnectionConfigItem> getConfigItems()
	{
		return m_ConfigStringMap.getConfigItems();
	}

	@Override
	public String getConfigItem(final IConnectionConfigItem configItem)
	{
		// Items the map does not cover give "".
		return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
	}

	/**
	 * Get the list of available com ports.
	 * 
	 * @return the list of available com ports. May not be null.
	 */
	public List<String> getAvailableCommports()
	{
		// Falls back to an empty list when no ISerialPortProvider is registered in the default
		// Lookup.
		return Optional.ofNullable(Lookup.getDefault().lookup(ISerialPortProvider.class))
				.map(portProvider -> portProvider.getPortList()).orElseGet(Collections::emptyList);
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		// Exact class comparison means objects of different subclasses are never equal, even with
		// the same port.
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		final IConnectionTypeModbusUSB other = (IConnectionTypeModbusUSB)obj;
		return Objects.equals(getCommportName(), other.getCommportName());
	}

	@Override
	public int hashCode()
	{
		// A constant hash keeps equal objects with equal hashes, whatever the port name.
		return 0;
	}

	/**
	 * Get a sort key for the requested cell (for example "name" or "connection") in this object.
	 * 
	 * @param index index to value requested. 0 == commport name, any other index yields an empty string.
	 * @return The value for the requested cell in the current object.
	 */
	public String getSortKey(final int index)
	{
		// For example, index 0 with port "COM3" gives "COM3"; index 1 gives "".
		return index == 0 ? getCommportName() : "";
	}
}
