/*
 * Manages the device name and description: their defaults, their validation limits, reading them
 * from the device, and writing them back only when changed. Both values are sent inside double
 * quotes, which is why validation rejects a quote character in either.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;

/**
 * This class represents the identity of the device.
 *
 */
public class Identity extends BaseIdentity
{

	@Override
	public void setDefaults()
	{
		getName().setDefaultValue("UMG510");
		getDescription().setDefaultValue("Examplecorp UMG510");
	}

	@Override
	public boolean validate(IConfigurationItem configItem)
	{
		boolean result = true;
		if (!(configItem instanceof IIdentity))
		{
			throw new IllegalArgumentException("Must be of Type 'IIdentity'");
		}

		IIdentity config = (IIdentity) configItem;

		// Names over 19 characters fail, and the quote check runs only when the length is
		// acceptable, so at most one failure is recorded per field. A null value throws
		// NullPointerException.
		if (config.getName().getValue().length() > 19)
		{
			result = false;
			config.getName().setFailure(true, "Name to long");
		}
		else if (config.getName().getValue().indexOf('"') >= 0)
		{
			result = false;
			config.getName().setFailure(true, "Name must not contain '\"'");
		}
		else
		{
			config.getName().resetFailure();
		}

		// The description follows the same pattern with a 2000 character limit.
		if (config.getDescription().getValue().length() > 2000)
		{
			result = false;
			config.getDescription().setFailure(true, "Description to long");
		}
		else if (config.getDescription().getValue().indexOf('"') >= 0)
		{
			result = false;
			config.getDescription().setFailure(true, "Description must not contain '\"'");
		}
		else
		{
			config.getDescription().resetFailure();
		}

		return result;
	}

	/**
	 * Gets the current configured identity values from the device
	 *
	 * @param configuration
	 * @param cmdExecutor
	 * @throws IOException
	 */
	public static void loadIdentity(IConfiguration configuration, ICommandExecutor cmdExecutor) throws IOException
	{
		if (configuration.hasConfigurationItem(IIdentity.class))
		{
			IIdentity idConfig = configuration.getConfigurationItem(IIdentity.class);

			// The name is taken from the second reply line, as the text between its first two
			// double quotes. A reply line without a quote throws ArrayIndexOutOfBoundsException.
			String response = cmdExecutor.execStrings("idnt name", 2)[1];
			String name = response.split("\"")[1];

			idConfig.getName().setInitialValue(name);

			String description = cmdExecutor.execString("gdsc");
			// One character is removed from each end of the reply. A reply shorter than two
			// characters is kept as it is.
			if (description.length() >= 2)
			{
				description = description.substring(1, description.length() - 1);// remove "
			}
			idConfig.getDescription().setInitialValue(description);
		}
	}

	/**
	 * Sends the current Identity values to the device
	 *
	 * @param configuration
	 * @throws IOException
	 * @throws CommandException
	 */
	public static void saveIdentity(IConfiguration configuration, ICommandExecutor cmdExecutor) throws CommandException, IOException
	{
		if (configuration.hasConfigurationItem(IIdentity.class))
		{
			IIdentity idConfig = configuration.getConfigurationItem(IIdentity.class);

			if (idConfig.getName().hasChanged())
			{
				// Commit runs only after exec returns, so a failed command leaves the name marked
				// as changed for the next save.
				cmdExecutor.exec("snam \"" + idConfig.getName().getValue() + "\"");
				idConfig.getName().commit();
			}

			if (idConfig.getDescription().hasChanged())
			{
				cmdExecutor.exec("sdsc \"" + idConfig.getDescription().getValue() + "\"");
				idConfig.getDescription().commit();
			}
		}
	}
}
