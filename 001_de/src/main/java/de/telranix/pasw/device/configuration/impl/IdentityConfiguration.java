/*
 * Holds a device's name and description as two string elements that share this item's property
 * change support. Both are saved and loaded under the one section name Device_Identity, name first
 * and then description, in the same order in each direction.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public class IdentityConfiguration extends AbstractConfigurationItem implements IIdentity{

	/**
	 * The element names IDENTITY_NAME and IDENTITY_DESC are the keys under which the reader and
	 * writer store these values inside the section.
	 */
	private final Element<String> m_Name = new Element<String>("IDENTITY_NAME", getPropertyChangeSupport());
	private final Element<String> m_Description = new Element<String>("IDENTITY_DESC", getPropertyChangeSupport());

	public IdentityConfiguration() {
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_Identity();
	}

	/**
	 * Every content is accepted, including null or empty strings, because nothing is checked and
	 * no failure is ever set.
	 */
	@Override
	public boolean validate(IConfigurationItem confItem) {
		return true;
	}

	@Override
	public Element<String> getName() {
		return m_Name;
	}

	@Override
	public Element<String> getDescription() {
		return m_Description;
	}

	/**
	 * This is the section name shared by loadConfig and saveConfig. Both must use the same value,
	 * or saved identity data would not be found again.
	 */
	private String getInternalName() {
		return "Device_Identity";
	}
	
	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		reader.loadStringElement(getInternalName(), getName());
		reader.loadStringElement(getInternalName(), getDescription());
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		writer.saveStringElement(getInternalName(), getName());
		writer.saveStringElement(getInternalName(), getDescription());
	}
}
