/*
 * Supplies configurations for a device that has no connection, so nothing is read from or written
 * to hardware. Both creation paths build a fresh Configuration and let every IConfigItemInjector
 * registered in the default Lookup add its items for the device. getConfiguration then also fills
 * the result with defaults. Saving only commits the configuration locally and posts a warning
 * message.
 */
package de.telranix.pasw.device.umg503.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg503.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

/**
 * ConfigurationService ist implements the configuration service for device when no connection is specified.
 *
 *
 * @see IConfigurationService
 */
public class ConfigurationService extends BaseService implements IConfigurationService {

   /**
    * Instantiates a new configuration service.
    *
    * @param device the device
    */
   public ConfigurationService(final IDevice device) {
      super(device);
   }

   @Override
   public IConfiguration createEmptyConfiguration() {
      // Unlike getConfiguration, this does not apply initWithDefaults to the result.
      return createInternalConfiguration();
   }

   @Override
   public IConfiguration getConfiguration() throws NoConfigurationFoundException {
      final Configuration config = createInternalConfiguration();

      updateConfiguration(config);

      return config;
   }

   private Configuration createInternalConfiguration() {
      final Configuration result = new Configuration();
      // Injectors are looked up again on every call, and each call yields a new, independent
      // Configuration.
      final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);

      for (final IConfigItemInjector itemInjector : injectors) {
         itemInjector.injectConfigItems(result, getDevice());
      }

      return result;
   }

   @Override
   public void saveConfiguration(final IConfiguration config) {
      config.commit();
      sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
   }

   @Override
   public void updateConfiguration(final IConfiguration config) {
      // Resets the given configuration to its defaults instead of reading anything, since there is
      // no connection to read from.
      config.initWithDefaults();
   }
}
