/*
 * Supplies the device's configuration object and persists it as configuration text. A
 * configuration starts empty, then every IConfigItemInjector in the global lookup adds its items.
 * getConfiguration additionally applies the code stored by the text loader service. Saving takes
 * the code from the configuration, writes it through the loader, commits the configuration and
 * clears the cached map in ValuesService, so that map is rebuilt from the new text. Storage errors
 * are not thrown to callers; they are logged and sent as device messages with the device name
 * appended.
 */
package de.telranix.pasw.extdevice.maninputdevice.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.maninputdevice.config.Configuration;
import de.telranix.pasw.extdevice.maninputdevice.config.ManualInputConfigItem;
import de.telranix.pasw.extdevice.maninputdevice.declaration.IConfigTextLoaderService;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

@SuppressWarnings("LeakingThisInConstructor")
public class ConfigurationService extends BaseService implements IConfigurationService
{

    public ConfigurationService(IDevice device)
    {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration()
    {
        return this.createInternalConfiguration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException
    {
        // Stored code is applied after injection, onto a configuration that already holds the
        // injected items. If reading fails, the error is only reported and the configuration is
        // returned without the stored code.
        final Configuration config = this.createInternalConfiguration();
        this.updateConfiguration(config);
        return config;
    }
	
	/**
	 * Creates a configuration and lets every registered IConfigItemInjector add its items.
	 * 
	 * @return the new configuration
	 */
	private Configuration createInternalConfiguration()
	{
		final Configuration config = new Configuration();

        // Injectors come from the default global lookup, not the device lookup, so every device
        // gets the same set of injectors.
        final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);

        for (final IConfigItemInjector itemInjector : injectors)
		{
			itemInjector.injectConfigItems(config, this.getDevice());
		}
		return config;
    }

    @Override
    public void saveConfiguration(final IConfiguration config)
    {
		try
		{
			final IConfigTextLoaderService txtloaderSrv = this.getDevice().getService(IConfigTextLoaderService.class);
			try
			{
				final String sourceCode = ManualInputConfigItem.getConfigCode(config);
				txtloaderSrv.saveConfigText(sourceCode);
			}
			finally
			{
				//closeService is performed in a finally block in order to make sure it is executed!
				txtloaderSrv.closeService();
			}
			
			// Commit runs only after the text was written. A StorageException while saving skips
			// the commit, the values reset and the success message.
			config.commit();

			// reset Values service
			final IValuesService ivService = this.getDevice().getService(IValuesService.class);
			try
			{
				// Only this module's ValuesService has a cached map to clear; any other
				// IValuesService is just closed.
				if (ivService instanceof ValuesService)
				{
					final ValuesService vService = (ValuesService) ivService;
					vService.clear();
				}
			}
			finally
			{
				ivService.closeService();
			}

			this.sendMessage(new Message(MessageType.Informational, Bundle.ConfigTextSaved()));
		}
		catch (StorageException ex)
		{
			final String name = this.getDeviceName();
			// The log entry omits the exception, which travels with the error message sent below.
			Logger.getLogger(ConfigurationService.class.getName()).log(Level.SEVERE, String.format("%s - error while saving configuration", name));
			final String errmsg = Bundle.ConfigTextErrorSaving();
			String errString = String.format("%s (%s)", errmsg, name);
			this.sendMessage(new Message(MessageType.Error, errString, ex));
		}
	}

	@Override
	public void updateConfiguration(IConfiguration config)
	{
		try
		{
			final IConfigTextLoaderService txtloaderSrv = this.getDevice().getService(IConfigTextLoaderService.class);
			try
			{
				final String sourceCode = txtloaderSrv.getConfigText();
				ManualInputConfigItem.setConfigCode(config, sourceCode);
			}
			finally
			{
				//closeService is performed in a finally block in order to make sure it is executed!
				txtloaderSrv.closeService();
			}
		}
		catch (StorageException ex)
		{
			// Read failures are not thrown. They are logged with the exception and sent as an
			// error message naming the device.
			final String name = this.getDeviceName();
			final String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
			final String errString = String.format("%s (%s)", errmsg, name);
			Logger.getLogger(ConfigurationService.class.getName()).log(Level.SEVERE, errString, ex);
			this.sendMessage(new Message(MessageType.Error, errString, ex));
		}
	}

}
