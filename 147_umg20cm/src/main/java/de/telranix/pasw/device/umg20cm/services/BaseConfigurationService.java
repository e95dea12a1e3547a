/*
 * Builds configuration objects for a device. A subclass supplies the raw object through
 * createNewConfiguration, and createConfigurationInternal sets it to defaults before letting every
 * IConfigItemInjector in the global Lookup add items for this device. getConfiguration runs that
 * path and then passes the result to updateConfiguration for the subclass to fill in. Dated and
 * last-configuration lookups throw UnsupportedOperationException.
 */
package de.telranix.pasw.device.umg20cm.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;

import java.util.Collection;

import org.openide.util.Lookup;

/**
 * Device implementation of configuration service.
 * 
 */
public abstract class BaseConfigurationService extends BaseService implements IConfigurationService{

  public BaseConfigurationService(IDevice device){
    super(device);
  }

  /**
   * Same path as getConfiguration minus the updateConfiguration step, so callers get defaults plus
   * injected items.
   */
  public IConfiguration createEmptyConfiguration() {
    return createConfigurationInternal();
  }

  @Override
  public IConfiguration getConfiguration() throws NoConfigurationFoundException {
      IConfiguration config = createConfigurationInternal();
      updateConfiguration(config);
      return config;
  }

  public IConfiguration createConfigurationInternal() {
    IConfiguration result = createNewConfiguration();
    // Defaults are set before injection, so this method never overwrites items the injectors add.
    result.initWithDefaults();
    Collection<? extends IConfigItemInjector> injectors =
        Lookup.getDefault().lookupAll(IConfigItemInjector.class);
    for (IConfigItemInjector itemInjector : injectors) {
      itemInjector.injectConfigItems(result, getDevice());
    }
    return result;
  }

  /**
   * Creates the device type's configuration object, not yet set to defaults.
   *
   * @return the new configuration
   */
  protected abstract IConfiguration createNewConfiguration();

  public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
