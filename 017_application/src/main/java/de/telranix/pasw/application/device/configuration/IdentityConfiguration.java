/*
 * Holds a device's name and description as two string elements that report changes through the
 * inherited property change support, and reads or writes both under one section name. validate
 * accepts any configuration set, and the display name comes from a resource lookup.
 */
package de.telranix.pasw.application.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.List;

public class IdentityConfiguration extends AbstractConfigurationItem implements IIdentity
{
	private final Element<String> m_Name;
	private final Element<String> m_Description;

	public IdentityConfiguration()
	{
		// Both elements share the base class's change support, each created with its own key, so
		// listeners on this item hear edits to either field.
		m_Name = new Element<String>("IDENTITY_NAME", getPropertyChangeSupport());
		m_Description = new Element<String>("IDENTITY_DESC", getPropertyChangeSupport());
	}

	@Override
	public String getDisplayName()
	{
		return ResourceTool.getResource("Device.Identity");
	}

	@Override
	public boolean validate(IConfigurationItem configurationSet)
	{
		return true;
	}

	@Override
	public Element<String> getName()
	{
		return m_Name;
	}

	@Override
	public Element<String> getDescription()
	{
		return m_Description;
	}

	private String getInternalName()
	{
		return "Device_Identity";
	}

	public void loadConfig(IConfigReader reader, List<Message> messages)
	{
		// Both elements are loaded under the same Device_Identity section name; the messages list
		// is not used here.
		reader.loadStringElement(getInternalName(), getName());
		reader.loadStringElement(getInternalName(), getDescription());
	}

	public void saveConfig(IConfigWriter writer)
	{
		// Written in the same order and under the same section name that loadConfig reads them.
		writer.saveStringElement(getInternalName(), getName());
		writer.saveStringElement(getInternalName(), getDescription());
	}
}
