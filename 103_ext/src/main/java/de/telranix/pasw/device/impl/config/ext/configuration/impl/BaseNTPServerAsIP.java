/*
 * Holds an NTP mode element and an NTP server element whose value is an IPAddress. The server
 * element is enabled only while the mode is Active. Both elements trigger validate on value
 * changes. Persistence uses the internal key "Device_NTP_ServerAsIP" rather than getSaveID. The
 * server is stored as its address string and parsed back on load, and a missing or unparsable
 * string becomes an empty IPAddress.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTPServerAsIP;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;
import java.util.List;

/** Abstract ntp setting of a device. */
public abstract class BaseNTPServerAsIP extends AbstractConfigurationItem implements INTPServerAsIP
{

	// MARK: init

	public BaseNTPServerAsIP()
	{
		super();

		m_NTPMode = new Element<INTPMode>("NTP_NTP_MODE");
		this.putElement(m_NTPMode);

		m_NTPServer = new Element<IPAddress>("NTP_NTP_SERVER");
		this.putElement(m_NTPServer);

		// The listener fields are initialised at their declarations, and those initialisers run
		// after super() and before this body, so both are non-null here. The server's enabled
		// state is only updated when a mode event arrives.
		m_NTPMode.addPropertyChangeListener(m_ModeLstnr);
		m_NTPMode.addPropertyChangeListener(m_ValidationLstnr);
		m_NTPServer.addPropertyChangeListener(m_ValidationLstnr);
	}



	@Override
	public String getDisplayName()
	{
		return Bundle.Device_NTP();
	}


	public void setDefaults()
	{
		m_NTPMode.setDefaultValue(NTPMode.Listen);
		// With a null default the server is not written by saveIPAddressElement until a value is
		// set.
		m_NTPServer.setDefaultValue(null);
	}

	@Override
	public Element<INTPMode> getNTPMode()
	{
		return m_NTPMode;
	}

	@Override
	public Element<IPAddress> getNTPServer()
	{
		return m_NTPServer;
	}

	@Override
	public String getSaveID()
	{
		return "Device_NTP";
	}

	/**
	 * Load and save use this key, which is distinct from the "Device_NTP" returned by getSaveID.
	 */
	private String getSaveIDIntern()
	{
		return "Device_NTP_ServerAsIP";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		// The mode is read with getModes as the supported set.
		reader.loadValuesFromInterfaceElement(getSaveIDIntern(), this.getNTPMode(), this.getModes());
		loadIPAddressElement(reader, this.getNTPServer());
	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{
		writer.saveValuesFromInterfaceElement(getSaveIDIntern(), this.getNTPMode());
		saveIPAddressElement(writer, this.getNTPServer());
	}


	// MARK: some tools


	private void loadIPAddressElement(IConfigReader reader, Element<IPAddress> element)
	{
		if (element != null)
		{
			// Null is passed as the third argument, and createIPAddress treats a null string as
			// missing.
			String valuestring = reader.loadString(getSaveIDIntern(), element.getName(), null);
			element.setValue(createIPAddress(valuestring));
		}
	}


	/** Parses the address string; returns an empty address if it is missing or invalid. */
	private static IPAddress createIPAddress(String addressString)
	{
		IPAddress ipaddress = (addressString != null && !addressString.trim().isEmpty())
					? IPAddress.checkaddress(addressString.trim())
					: null;
		// A null result from checkaddress or a blank input gives a new empty IPAddress, so loading
		// never sets null.
		return (ipaddress == null) ? new IPAddress() : ipaddress;

	}



	private void saveIPAddressElement(IConfigWriter writer, Element<IPAddress> element)
	{
		// A missing element or null address writes nothing, which leaves any stored string in
		// place.
		if (element != null && element.getValue() != null)
		{
			IPAddress ipaddress = element.getValue();
			String valuestring = ipaddress.getAddressString();
			writer.saveString(getSaveIDIntern(), element.getName(), valuestring);
		}
	}


	private void onChangeNTPMode()
	{
		// Only NTPMode.Active enables the server; any other mode, including null, disables it.
		m_NTPServer.setEnabled(NTPMode.Active.equals(this.getNTPMode().getValue()));
	}

	private class NTPModeLstnr extends AbstractValueChangeListener
	{
		@Override
		protected void doValueChangeEvent(PropertyChangeEvent evt)
		{
			onChangeNTPMode();
		}
	}

	private class ValidationLstnr extends AbstractValueChangeListener
	{
		@Override
		protected void doValueChangeEvent(PropertyChangeEvent evt)
		{
			validate();
		}
	}

	// MARK: Members

	private final Element<INTPMode> m_NTPMode;
	private final Element<IPAddress> m_NTPServer;

	private final ValidationLstnr m_ValidationLstnr = new ValidationLstnr();
	private final NTPModeLstnr m_ModeLstnr = new NTPModeLstnr();
}
