/*
 * Holds an NTP mode and an NTP server name as two change-notifying Element objects and registers
 * each in the item's element table under its own name. Both are persisted in the section
 * "Device_NTP", with the mode handled before the server in loadConfig and in saveConfig.
 * setDefaults supplies Listen and an empty server string.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INTP;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

/**
 * Basis Klasse fürdie NTP Konfiguration
 */
public abstract class BaseNTP extends AbstractConfigurationItem implements INTP {

	private final Element<NTPMode> m_NTPMode = new Element<>("NTP_NTP_MODE", getPropertyChangeSupport());
	private final Element<String> m_NTPServer;

	/**
	 * Registering by getName() puts the elements under "NTP_NTP_MODE" and "NTP_NTP_SERVER" in the
	 * element table, so those names must stay unique within the item.
	 */
	public BaseNTP() {
		putElement(m_NTPMode.getName(), m_NTPMode);
		m_NTPServer = new Element<>("NTP_NTP_SERVER", getPropertyChangeSupport());
		putElement(m_NTPServer.getName(), m_NTPServer);
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_NTP();
	}

	public void setDefaults() {
		m_NTPMode.setDefaultValue(NTPMode.Listen);
		m_NTPServer.setDefaultValue("");
	}

	@Override
	public boolean validate(IConfigurationItem confItem) {
		return true;
	}

	@Override
	public Element<NTPMode> getNTPMode() {
		return m_NTPMode;
	}

	@Override
	public Element<String> getNTPServer() {
		return m_NTPServer;
	}

	private String getSaveID() {
		return "Device_NTP";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		reader.loadEnumElement(getSaveID(), getNTPMode(), NTPMode.class);
		reader.loadStringElement(getSaveID(), getNTPServer());
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		writer.saveEnumElement(getSaveID(), getNTPMode());
		writer.saveStringElement(getSaveID(), getNTPServer());
	}

}
