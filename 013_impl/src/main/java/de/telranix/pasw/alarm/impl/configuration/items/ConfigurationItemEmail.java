/*
 * Holds one string setting, the email recipients, as a configuration item. The constructor creates
 * the recipients element and registers it with the base class. validate() marks that element as
 * failed when it is null or empty and clears the mark otherwise. load() and save() move its value
 * in and out through string helpers wrapped around the given loader or saver.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import com.google.common.base.Strings;

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemEmail;
import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;

public class ConfigurationItemEmail extends AbstractAlarmConfigurationItem implements IConfigurationItemEmail
{
	// -----------------------------------------------------------------------------------------
	// constants
	// -----------------------------------------------------------------------------------------
	public static final String UNIQUE_NAME = "ConfigurationItemEmail";

	// -----------------------------------------------------------------------------------------
	// attributes
	// -----------------------------------------------------------------------------------------
	private final Element<String> m_Recipients;


	// -----------------------------------------------------------------------------------------
	// constructors
	// -----------------------------------------------------------------------------------------
	public ConfigurationItemEmail()
	{
		// The string "Recipients" is the name given to the element, which load and save pass to
		// their helpers.
		m_Recipients = new Element<String>("Recipients");

		putElementAndAddPCListener(m_Recipients);
	}

	// -----------------------------------------------------------------------------------------
	// methods
	// -----------------------------------------------------------------------------------------
	@Override
	public String getDisplayName()
	{
		return Bundle.ConfigurationItemEmail_DisplayName();
	}

	@Override
	public boolean validate()
	{
		// Null and "" both fail, but whitespace is not trimmed, so " " counts as valid.
		boolean validEmail = !Strings.isNullOrEmpty(m_Recipients.getValue());
		// The success branch resets the failure so an earlier failed check does not linger after
		// the value is corrected.
		if (!validEmail)
			m_Recipients.setFailure(true, Bundle.ConfigurationItemEmail_InvalidRecipients());
		else
			m_Recipients.resetFailure();
		return validEmail;
	}

	@Override
	public void load(IConfigLoader loader)
	{
		// A fresh helper wraps each loader, so no state carries over between calls.
		ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);

		configLoadHelper.loadValueOfString(m_Recipients);
	}

	@Override
	public void save(IConfigSaver saver)
	{
		ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);

		configSaveHelper.saveValueOfString(m_Recipients);
	}

	@Override
	public String getName()
	{
		// Returns the fixed constant, unlike getDisplayName, which comes from the Bundle.
		return UNIQUE_NAME;
	}

	@Override
	public Element<String> getRecipients()
	{
		// Returns the field itself, so callers read and write this item's own element.
		return m_Recipients;
	}
}
