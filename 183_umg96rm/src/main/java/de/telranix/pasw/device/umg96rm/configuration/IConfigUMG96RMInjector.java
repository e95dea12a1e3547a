package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

/**
 * The {@link IConfigUMG96RMInjector} interface is used to expand (extend) a given
 * {@link IConfiguration} instance by all configuration items that belong to a
 * certain device type. Furthermore some of The "injected" configuation items
 * are required to operate freshly discovered device instance ready.
 * 
 */
public interface IConfigUMG96RMInjector {

  /**
   * Returns nothing, so the injected items reach the caller only through the passed config, which
   * must therefore accept new items.
   */
  public void injectConfigItems(IConfiguration config, IDevice device);

}
