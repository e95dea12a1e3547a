/*
 * Holds the same NTP mode and server pair as the plain NTP item, but keeps the server as an
 * IPAddress and stores it as address text in the section "Device_NTP_ServerAsIP". The mode goes
 * through the reader's and writer's enum support. The address uses the private helpers here:
 * loading turns any text into an IPAddress, and saving writes getAddressString only when a value
 * is set.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INTPServerAsIP;
import de.telranix.pasw.device.configuration.IPAddress;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BaseNTPServerAsIP extends AbstractConfigurationItem implements INTPServerAsIP {

	private final Element<INTPServerAsIP.NTPMode> m_NTPMode = new Element<>("NTP_NTP_MODE", getPropertyChangeSupport());
	private final Element<IPAddress> m_NTPServer;

	public BaseNTPServerAsIP() {
		putElement(m_NTPMode.getName(), m_NTPMode);
		m_NTPServer = new Element<>("NTP_NTP_SERVER", getPropertyChangeSupport());
		putElement(m_NTPServer.getName(), m_NTPServer);
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_NTP();
	}

	public void setDefaults() {
		m_NTPMode.setDefaultValue(INTPServerAsIP.NTPMode.Listen);
		// Unlike the string variant, the default server is null, so saveConfig writes no server
		// key until a value is set or loaded.
		m_NTPServer.setDefaultValue(null);
	}

	@Override
	public boolean validate(IConfigurationItem confItem) {
		return true;
	}

	@Override
	public Element<INTPServerAsIP.NTPMode> getNTPMode() {
		return m_NTPMode;
	}

	@Override
	public Element<IPAddress> getNTPServer() {
		return m_NTPServer;
	}

	private String getSaveID() {
		return "Device_NTP_ServerAsIP";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		reader.loadEnumElement(getSaveID(), getNTPMode(), NTPMode.class);
		loadIPAddressElement(reader, getNTPServer());
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		writer.saveEnumElement(getSaveID(), getNTPMode());
		saveIPAddressElement(writer, getNTPServer());
	}

	private void loadIPAddressElement(IConfigReader reader, Element<IPAddress> element) {
		if (element != null) {
			// Whatever loadString returns, even null, passes through createIPAddress, which never
			// returns null, so after loading the element always holds an IPAddress.
			String valuestring = reader.loadString(getSaveID(), element.getName(), null);
			element.setValue(createIPAddress(valuestring));
		}
	}

	private static IPAddress createIPAddress(String addressString) {
		IPAddress ipaddress = (addressString != null) && !addressString.trim().isEmpty() ? IPAddress.checkaddress(addressString.trim()) : null;
		// When checkaddress returns null, a new IPAddress() is used instead, so a stored value it
		// rejects becomes an empty address.
		return ipaddress != null ? ipaddress : new IPAddress();
	}

	private void saveIPAddressElement(IConfigWriter writer, Element<IPAddress> element) {
		// A null element or a null value writes nothing, leaving the key absent rather than
		// storing empty text.
		if ((element != null) && (element.getValue() != null)) {
			IPAddress ipaddress = element.getValue();
			String valuestring = ipaddress.getAddressString();
			writer.saveString(getSaveID(), element.getName(), valuestring);

		}
	}

}
