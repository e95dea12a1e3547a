/*
 * Holds the settings of an HTTP host connection: the host name from the IP base class plus a
 * timeout and a port number, each in a registered configuration element. The settings are
 * flattened into an ordered string list for the connection string and read back from an iterator
 * in that same order, so both methods must stay in step. Validation, equality, hashing, display
 * text and sort keys are all derived from these values.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.httpconnection;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.HTTPConnMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.ipbase.AbstractBaseConnTypeIP;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.PortNumberValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class AbstractBaseConnTypeHTTP extends AbstractBaseConnTypeIP implements IConnectionTypeHTTP
{
	// Strings für ConnectionParameter (VORSICHT, ändern verhindert interpretieren älterer Configs...)
	private final static String PROPNAME_TIMEOUT = "PROP_TIMEOUT";
	private final static String PROPNAME_PORTNUMBER = "PROP_PORTNUMBER";

	/**
	 * These defaults are both the initial element values and the fallback when an element holds
	 * null.
	 */
	private static final int DEFAULT_TIMEOUT = 5000;
	private static final int DEFAULT_PORTNUMBER = 80;

	//
	// statisches Zeugs
	//

	private final static ConnectionTypes CONNTYPE_HTTP = ConnectionTypes.HTTPHost;

	/**
	 * Built once and shared by every instance created through the no-argument constructor.
	 */
	private final static ConnPropDisplayNameMap<IConnectionTypeHTTP> DEFAULT_CONFIG_STRING_MAP = HTTPConnMapBuilder.build();

	//
	// mutierende Elemente
	//

	private final ConnPropDisplayNameMap<IConnectionTypeHTTP> m_ConfigStringMap;
	private final Element<Integer> m_Timeout;
	private final Element<Integer> m_PortNumber;

	//
	// Konstruktoren
	//

	public AbstractBaseConnTypeHTTP()
	{
		this(DEFAULT_CONFIG_STRING_MAP);
	}

	public AbstractBaseConnTypeHTTP(ConnPropDisplayNameMap<IConnectionTypeHTTP> configStringMap)
	{
		this.m_ConfigStringMap = configStringMap;

		//Wenn sich der Name der Variablen ändert, ändert sich der Name im XML für gespeicherte Netze und es werden die alten Einstellungen nicht mehr erkannt!
		m_Timeout = createElement(PROPNAME_TIMEOUT, DEFAULT_TIMEOUT);
		registerElement(m_Timeout);

		//Wenn sich der Name der Variablen ändert, ändert sich der Name im XML für gespeicherte Netze und es werden die alten Einstellungen nicht mehr erkannt!
		m_PortNumber = createElement(PROPNAME_PORTNUMBER, DEFAULT_PORTNUMBER);
		registerElement(m_PortNumber);
	}

	@Override
	public boolean validateSettings(List<String> errList)
	{
		// Uses &= instead of && so the port check still runs and adds its message even when the
		// base validation has already failed.
		boolean result = super.validateSettings(errList);
		result &= PortNumberValidator.validatePortNumber(getPortNumberConfig(), errList);
		return result;
	}

	@Override
	public IConnectionTypeDescr getConnectionType()
	{
		return CONNTYPE_HTTP;
	}

	@Override
	public int getTimeout()
	{
		// An element holding null yields the default, so with no stored timeout this returns 5000.
		return Optional.ofNullable(m_Timeout.getValue()).orElse(DEFAULT_TIMEOUT);
	}

	public void setTimeout(int timeout)
	{
		m_Timeout.setValue(timeout);
	}

	@Override
	public Element<Integer> getTimeoutConfig()
	{
		return m_Timeout;
	}

	public int getDefaultTimeout()
	{
		return DEFAULT_TIMEOUT;
	}

	@Override
	public int getPortNumber()
	{
		return Optional.ofNullable(m_PortNumber.getValue()).orElse(DEFAULT_PORTNUMBER);
	}

	public void setPortNumber(int portNumber)
	{
		m_PortNumber.setValue(portNumber);
	}

	public Element<Integer> getPortNumberConfig()
	{
		return m_PortNumber;
	}

	public int getDefaultPortNumber()
	{
		return DEFAULT_PORTNUMBER;
	}

	@Override
	protected List<String> getParameterListForConnectionString()
	{
		final List<String> list = new ArrayList<>();
		list.add(getHostName());
		list.add(String.format("%d", getPortNumber()));
		list.add(String.format("%d", getTimeout()));
		return Collections.unmodifiableList(list);
	}

	@Override
	protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter)
	{
		// Reads host, port and timeout in exactly the order written by
		// getParameterListForConnectionString; fewer than three items throws
		// NoSuchElementException, and a non-numeric port or timeout throws NumberFormatException.
		eleSetter.setValue(getHostNameConfig(), componentIterator.next());
		eleSetter.setValue(getPortNumberConfig(), Integer.parseInt(componentIterator.next()));
		eleSetter.setValue(getTimeoutConfig(), Integer.parseInt(componentIterator.next()));
	}

	public String getDisplayConnectionString()
	{
		// Builds an HTML snippet: the bold translated type name, a line break, then the localized
		// host label with host:port, so host example with port 80 shows example:80.
		return String.format("<html><b>%s</b><br><b>%s:</b> %s:%d",
				getConnectionType().getTranslation(),
				Bundle.Device_HttpHost(),
				getHostName(),
				getPortNumber());
	}

	public List<IConnectionConfigItem> getConfigItems()
	{
		return m_ConfigStringMap.getConfigItems();
	}

	public String getConfigItem(IConnectionConfigItem configItem)
	{
		return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj){
			return true;
		}
		// Compares concrete classes, so an HTTP instance never equals an HTTPS subclass instance
		// even with the same host, port and timeout.
		if(obj == null || getClass() != obj.getClass()){
			return false;
		}
		return compareSettings((IConnectionTypeHTTP) obj);
	}

	protected boolean compareSettings(IConnectionTypeHTTP o)
	{
		// Objects.equals lets two null host names count as equal.
		boolean result = Objects.equals(getHostName(), o.getHostName());
		result &= getPortNumber() == o.getPortNumber();
		result &= getTimeout() == o.getTimeout();

		return result;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same three values that compareSettings compares, which keeps hashCode
		// consistent with equals.
		return Objects.hash(getHostName(), getPortNumber(), getTimeout());
	}

	public List<Integer> getNeededPorts()
	{
		return Collections.singletonList(getPortNumber());
	}

	public String getSortKey(int connectionIndex)
	{
		// Only the first connection index gets a key: the host name, a pipe, and the port
		// zero-padded to six digits. Host a with port 80 gives a|000080, so ports of up to six
		// digits on one host sort numerically as strings.
		return connectionIndex == 0
				? String.format("%s|%06d", getHostName(), getPortNumber())
				: "";
	}

}
