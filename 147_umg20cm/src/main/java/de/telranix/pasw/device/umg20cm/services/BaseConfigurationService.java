package de.telranix.pasw.device.umg20cm.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigItemInjector;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.umg20cm.configuration.Configuration;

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

  public IConfiguration createEmptyConfiguration() {
    return createConfigurationInternal();
  }

  @Override
  public IConfiguration getConfiguration() throws NoConfigurationFoundException {
      Configuration config = createConfigurationInternal();
      updateConfiguration(config);
      return config;
  }

  public Configuration createConfigurationInternal() {
    Configuration result = new Configuration(getDevice());
    result.initWithDefaults();
    Collection<? extends IConfigItemInjector> injectors =
        Lookup.getDefault().lookupAll(IConfigItemInjector.class);
    for (IConfigItemInjector itemInjector : injectors) {
      itemInjector.injectConfigItems(result, getDevice());
    }
    return result;
  }

  public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
