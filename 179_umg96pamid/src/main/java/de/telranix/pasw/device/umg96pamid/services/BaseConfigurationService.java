/*
 * Base for configuration services that builds a Configuration for the service's device and lets
 * every IConfigItemInjector registered in the default Lookup add its items.
 * createEmptyConfiguration returns that injected but otherwise unfilled configuration, while
 * getConfiguration also passes it to updateConfiguration before returning it. Reading the last or
 * a dated configuration is not offered: both of those methods throw UnsupportedOperationException.
 */
package de.telranix.pasw.device.umg96pamid.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96pamid.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

public abstract class BaseConfigurationService extends BaseService
    implements IConfigurationService
{
  public BaseConfigurationService(IDevice device)
  {
    super(device);
  }

  public IConfiguration createEmptyConfiguration()
  {
    return createConfigurationInternal();
  }

  public IConfiguration getConfiguration() throws NoConfigurationFoundException {

    Configuration config = createConfigurationInternal();
    updateConfiguration(config);
    return config;
  }
  
  private Configuration createConfigurationInternal()
  {
    Configuration result = new Configuration(getDevice());

    Collection<? extends IConfigItemInjector> injectors =
        Lookup.getDefault().lookupAll(IConfigItemInjector.class);

    // Injectors run in the order Lookup returns them, each adding to the same result; with none
    // registered, the configuration stays as its constructor left it.
    injectors.stream().forEach(itemInjector -> itemInjector.injectConfigItems(result, getDevice()));

    return result;
  }

  public IConfiguration getLastConfiguration()
      throws NoConfigurationFoundException {
    throw new UnsupportedOperationException("Not supported yet.");
  }
  
  public IConfiguration getConfiguration(long date)
      throws NoConfigurationFoundException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  
}
