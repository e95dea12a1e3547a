package de.telranix.pasw.device.jasic.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.Configuration;
import de.telranix.pasw.device.jasic.configuration.FieldBusDetailedProfileConfiguration;

import java.util.Collection;

import org.openide.util.Lookup;

/**
 * This service is only available, when no connection is established.
 * However, to establish a working configuration for offline mode, we need a real jasic device 
 * information. Therefore can not use "none" type device information, only jasic device informations
 */
public class ConfigurationService extends BaseService
                                            implements IConfigurationService {
    
   public ConfigurationService(IDevice device) {
      super(device);
   }

   @Override
   public IConfiguration createEmptyConfiguration() {
      return createInternalConfiguration();
   }
    
   /**
    * The device information must be jasic device information. Any other type makes this cast throw
    * ClassCastException.
    */
   private Configuration createInternalConfiguration() {
      IDevice device = getDevice();
      IJasicDeviceInformation devInfo = (IJasicDeviceInformation) device.getDeviceInformation();

      Configuration result = new Configuration(device, devInfo);

      // BACnet settings are added first, so the injectors below run on a configuration that
      // already holds them.
      result.addBacnetConfig(device);
      
      // Every IConfigItemInjector in the global lookup may add items. If none is registered, the
      // configuration stays as built above.
      Collection<? extends IConfigItemInjector> injectors
              = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
      for (IConfigItemInjector itemInjector : injectors) {
         itemInjector.injectConfigItems(result, device);
      }
      
      return result;
   }

   @Override
   public IConfiguration getConfiguration() throws NoConfigurationFoundException {
      // With no connection nothing can be read from a device. The configuration is built fresh and
      // then filled with defaults rather than loaded.
      Configuration config = createInternalConfiguration();
      updateConfiguration(config);
      
      return config;
   }

   @Override
   public void saveConfiguration(IConfiguration config) {
      // This method only commits and warns. It transfers nothing to a device.
      config.commit();
      
      // Message to inform the user that there is a valid configuration, but device can not load it
      sendMessage(new Message(MessageType.Warning,
               Bundle.DeviceConfiguration_DeviceNotConnected()));
   }

   @Override
   public void updateConfiguration(IConfiguration config) {
      // Defaults come first, so the field bus profile setup works on an initialised configuration.
      config.initWithDefaults();

      FieldBusDetailedProfileConfiguration.initProfilesConfiguration(config);

   }
}
