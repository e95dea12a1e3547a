/*
 * Builds device configurations for subclasses. Both public entry points create a fresh
 * Configuration for the service's device and let every IConfigItemInjector found through the
 * global Lookup add its items. getConfiguration then passes the result to updateConfiguration
 * before returning it, while createEmptyConfiguration returns it as injected.
 */
package de.telranix.pasw.device.umg103plus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plus.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

public abstract class BaseConfigurationService extends BaseService implements IConfigurationService {

  public BaseConfigurationService(IDevice device) {
    super(device);
  }

  @Override
  public IConfiguration createEmptyConfiguration() {
    return createConfigurationInternal();
  }

  @Override
  public IConfiguration getConfiguration() throws NoConfigurationFoundException {
    Configuration config = createConfigurationInternal();
    // The update step runs only after all injected items exist, so it can work on them.
    updateConfiguration(config);
    return config;
  }


  /**
   * Create the empty configuration
   *
   * @return empty configuration for this device.
   */
  private Configuration createConfigurationInternal() {
    Configuration result = new Configuration(getDevice());

    // Injectors are looked up again on each call, so items from every registered module are added;
    // with none registered the configuration keeps only its own items.
    Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
    for (IConfigItemInjector itemInjector : injectors) {
      itemInjector.injectConfigItems(result, getDevice());
    }
    return result;
  }


}
