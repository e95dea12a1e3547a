package de.telranix.pasw.device.prodata.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigItemInjector;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.prodata.configuration.Configuration;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;

import java.util.Collection;

import org.openide.util.Lookup;

/**
 * Configuration service for a device without connection.
 *
 */
public class ConfigurationService extends BaseService implements IConfigurationService {

  public ConfigurationService(IDevice device) {
    super(device);
  }

  /**
   * Same injected items as getConfiguration, but without defaults applied.
   */
  @Override
  public IConfiguration createEmptyConfiguration() {
    return createInternalConfiguration();
  }

  /**
   * Creates a new configuration with the injected config items and
   * initialises it with default values.
   *
   * @return a configuration holding the default values
   * @throws NoConfigurationFoundException declared by the interface
   */
  @Override
  public IConfiguration getConfiguration() throws NoConfigurationFoundException {
    Configuration config = createInternalConfiguration();
    updateConfiguration(config);
    return config;
  }
  
  /**
   * Each call queries the default Lookup afresh, so every configuration gets its own items; with
   * no injectors registered it stays empty.
   */
  private Configuration createInternalConfiguration(){
    Configuration result = new Configuration();
    Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
    for (IConfigItemInjector itemInjector: injectors){
      itemInjector.injectConfigItems(result, getDevice());
    }
    return result;
  }

  @Override
  public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
    // Unchecked, so callers that catch only NoConfigurationFoundException will not handle it.
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Commits all changes made to the config items and sends a warning
   * that the device is not connected.
   *
   * @param config the configuration to be saved
   */
  @Override
  public void saveConfiguration(IConfiguration config) {
    // Changes are committed locally; nothing here sends them to a device.
    config.commit();
    this.sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
  }

  @Override
  public void updateConfiguration(IConfiguration config){
    // With no device to read from, updating only calls initWithDefaults.
    config.initWithDefaults();
  }

}
