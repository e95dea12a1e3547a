/*
 * Supplies configurations for a device with no connection. Each configuration is built locally and
 * filled by every IConfigItemInjector service in the default Lookup. Values are set to defaults
 * instead of being read from hardware, and saving only commits locally and reports a warning.
 */
package de.telranix.pasw.device.umg96s.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96s.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService {


	public ConfigurationService(IDevice device) {
		super(device);
	}
	
	@Override
	public IConfiguration createEmptyConfiguration() {
		return createInternalConfiguration();
	}

	@Override
	public IConfiguration getConfiguration() throws NoConfigurationFoundException {

		Configuration config = createInternalConfiguration();
		// This differs from createEmptyConfiguration only by applying defaults; nothing here
		// throws NoConfigurationFoundException.
		updateConfiguration(config);
  
		return config;
	}


	private Configuration createInternalConfiguration() {

                Configuration result = new Configuration();

		// A new Configuration is built on each call, and if no injectors are registered it keeps
		// no injected items.
		Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);

		for (IConfigItemInjector itemInjector : injectors) {
			itemInjector.injectConfigItems(result, getDevice());
		}
	
                return result;
	}
	
	@Override
	public void saveConfiguration(IConfiguration config) {
            
            config.commit();
            // The warning is sent after the commit because the changes cannot reach the device; it
            // goes out through the inherited sendMessage.
            sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
	}

	@Override
	public void updateConfiguration(IConfiguration config) {
                config.initWithDefaults();
	}

}
