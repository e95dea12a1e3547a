/*
 * Creates, loads and saves the virtual device's configuration. Every configuration starts as an
 * empty Configuration filled by each IConfigItemInjector in the default Lookup, and
 * getConfiguration then loads the stored virtual values into it. Saving writes those values,
 * commits, and makes the ProgramService rebuild its device description.
 */
package de.telranix.pasw.extdevice.virtualcommon.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtualcommon.config.Configuration;
import de.telranix.pasw.extdevice.virtualcommon.config.VirtualValuesConfigItem;
import de.telranix.pasw.extdevice.virtualcommon.exceptions.CompileFailed;

import java.util.Collection;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService
                                  implements IConfigurationService {

   public ConfigurationService(final IDevice pDevice) {
      super(pDevice);
   }

   @Override
   public IConfiguration createEmptyConfiguration() {
      return createInternalConfiguration();
   }

   @Override
   public IConfiguration getConfiguration() throws NoConfigurationFoundException {
      final Configuration config = createInternalConfiguration();
      updateConfiguration(config);
      return config;
   }

   private Configuration createInternalConfiguration() {
      final Configuration config = new Configuration();
      // Injectors run in Lookup order, so a configuration from createEmptyConfiguration already
      // holds every injected item.
      final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
      for (final IConfigItemInjector itemInjector : injectors) {
         itemInjector.injectConfigItems(config, this.getDevice());
      }
      return config;
   }

   @Override
   public void saveConfiguration(final IConfiguration pConfig) {
      try {
         VirtualValuesConfigItem.save(pConfig, this.getDevice());
      } catch (final CompileFailed exc) {
         sendMessage(new Message(MessageType.Warning, Bundle.VirtualCompileWarning(), exc));
      }
      // This message is sent on every save, including saves whose compilation failed.
      sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
      pConfig.commit();

      final ProgramService service = getDevice().getService(ProgramService.class);
      // Invalidation comes first, so the description requested next comes from the invalidated
      // service rather than the state before the save; the result is discarded.
      service.invalidate();
      service.getDeviceDescription();
   }

   @Override
   public void updateConfiguration(final IConfiguration pConfig) {
      VirtualValuesConfigItem.load(pConfig, this.getDevice());
   }

}
