/*
 * Extends the HTTP connection settings with a user name, a password and encryption, all held in
 * one DeviceSecurity object whose elements are registered next to the inherited timeout and port
 * elements. Its connection-string parameters follow the three inherited entries. Parsing consumes
 * the inherited entries first, then hands the rest of the iterator to DeviceSecurity. The
 * credential and encryption accessors delegate to that object. Equality and hashing add the user
 * name, password and encrypted flag to the inherited host, port and timeout.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.httpconnection;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.EncryptionMode;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.HTTPSecureConnMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity.DeviceSecurity;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity.DeviceSecurityValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AbstractBaseConnTypeHTTPSecure extends AbstractBaseConnTypeHTTP implements IConnectionTypeHTTPSecure
{
	private final static ConnectionTypes CONNTYPE_HTTP_SEC = ConnectionTypes.HTTPHostSecure;

	private static final ConnPropDisplayNameMap<IConnectionTypeHTTPSecure> DEFAULT_CONFIG_STRING_MAP = HTTPSecureConnMapBuilder.build();

	private static final String CONNTYPE_DISPLAYNAME = "HTTP Secure";

	/**
	 * Separate from the inherited map, which the implicit super() call fills with the plain HTTP
	 * default; config item lookups in this class use this typed map.
	 */
	private final ConnPropDisplayNameMap<IConnectionTypeHTTPSecure> m_ConfigStringMap;

	private final DeviceSecurity m_DeviceSecurity;

	public AbstractBaseConnTypeHTTPSecure()
	{
		this(DEFAULT_CONFIG_STRING_MAP);
	}

	public AbstractBaseConnTypeHTTPSecure(ConnPropDisplayNameMap<IConnectionTypeHTTPSecure> configStringMap)
	{
		this.m_ConfigStringMap = configStringMap;

		m_DeviceSecurity = new DeviceSecurity();
		// Registration runs after the superclass constructor, so the security elements are
		// registered after timeout and port.
		m_DeviceSecurity.getElements().forEach(element -> registerElement(element));
	}

	@Override
	public boolean validateSettings(List<String> errList){
		boolean result = super.validateSettings(errList);
		// &= keeps both validators running, so every message lands in errList.
		result &= DeviceSecurityValidator.validateSettings(m_DeviceSecurity, errList);
		return result;
	}

	@Override
	public IConnectionTypeDescr getConnectionType()
	{
		return CONNTYPE_HTTP_SEC;
	}

	@Override
	protected List<String> getParameterListForConnectionString()
	{
		final List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
		// Appended after host, port and timeout; setConnParameters reads them back in this same
		// order.
		result.addAll(m_DeviceSecurity.getParameterListForConnectionString());
		return Collections.unmodifiableList(result);
	}

	@Override
	protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter)
	{
		// The base call must consume its three items first, which leaves the iterator positioned
		// at the security parameters.
		super.setConnParameters(componentIterator, eleSetter);
		m_DeviceSecurity.setConnParameters(componentIterator, eleSetter);
	}

	@Override
	public String getDisplayConnectionString()
	{
		// Uses a fixed type label instead of the translated connection type name that the base
		// class shows.
		return String.format("<html><b>%s</b><br><b>%s:</b> %s:%d",
				CONNTYPE_DISPLAYNAME,
				Bundle.Device_HttpHost(),
				getHostName(),
				getPortNumber());
	}

	@Override
	public List<IConnectionConfigItem> getConfigItems()
	{
		return m_ConfigStringMap.getConfigItems();
	}

	@Override
	public String getConfigItem(IConnectionConfigItem configItem)
	{
		return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
	}

	@Override
	public String getUserName()
	{
		return m_DeviceSecurity.getUserName();
	}

	public void setUsername(String userName)
	{
		m_DeviceSecurity.setUsername(userName);
	}

	public Element<String> getUsernameConfig()
	{
		return m_DeviceSecurity.getUsernameConfig();
	}

	@Override
	public String getPassword()
	{
		return m_DeviceSecurity.getPassword();
	}

	public void setPassword(String password)
	{
		m_DeviceSecurity.setPassword(password);
	}

	public Element<String> getPasswordConfig()
	{
		return m_DeviceSecurity.getPasswordConfig();
	}

	@Override
	public boolean isEncrypted()
	{
		return m_DeviceSecurity.isEncrypted();
	}

	public void setEncrypted(boolean encrypt)
	{
		m_DeviceSecurity.setEncrypted(encrypt);
	}

	public Set<EncryptionMode> getEncryptionModes()
	{
		return m_DeviceSecurity.getEncryptionModes();
	}

	public Element<EncryptionMode> getEncryptionModeConfig()
	{
		return m_DeviceSecurity.getEncryptionModeConfig();
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj){
			return true;
		}
		if(obj == null || getClass() != obj.getClass()){
			return false;
		}
		return compareSettings((IConnectionTypeHTTPSecure) obj);
	}

	/**
	 * Private overload taking the secure interface: the base comparison covers host, port and
	 * timeout, then the credentials and the encrypted flag are added.
	 */
	private boolean compareSettings(IConnectionTypeHTTPSecure obj)
	{
		boolean result = super.compareSettings(obj);
		result &= Objects.equals(getUserName(), obj.getUserName());
		result &= Objects.equals(getPassword(), obj.getPassword());
		result &= isEncrypted() == obj.isEncrypted();
		return result;
	}

	@Override
	public int hashCode()
	{
		// The encrypted flag is hashed as 1 or 0 alongside the same fields that compareSettings
		// checks.
		return Objects.hash(getHostName(), getPortNumber(), getTimeout(), getUserName(), getPassword(), isEncrypted() ? 1 : 0);
	}

}
