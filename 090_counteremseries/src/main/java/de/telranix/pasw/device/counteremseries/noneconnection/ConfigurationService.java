/*
 * Configuration service for a device with no connection. Nothing is read or stored:
 * getConfiguration returns a new Configuration filled with defaults through updateConfiguration,
 * and saving does nothing. Lookups of earlier or stored configurations throw
 * UnsupportedOperationException.
 */
package de.telranix.pasw.device.counteremseries.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.counteremseries.configuration.Configuration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;

public class ConfigurationService extends BaseService implements IConfigurationService {
  
  public ConfigurationService(IDevice device) {
    super(device);
  }
  
  @Override
  public IConfiguration createEmptyConfiguration() {
    return new Configuration();
  }

  @Override
  public IConfiguration getConfiguration() throws NoConfigurationFoundException {
    // Each call returns a fresh object, so changes to one result never reach the next.
    Configuration conf = new Configuration();
    updateConfiguration(conf);
    return conf;
  }
  
  @Override
  public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
    // This exception is unchecked, so callers catching only NoConfigurationFoundException will not
    // catch it.
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public IConfiguration getConfiguration(long configurationId) throws NoConfigurationFoundException {
    throw new UnsupportedOperationException("Not supported yet.");
  }
    
    @Override
    public void saveConfiguration(IConfiguration configuration) {
    }
  
    @Override
    public void updateConfiguration(IConfiguration conf) {
      conf.initWithDefaults();
  }
    
}
