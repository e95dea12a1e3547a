package de.telranix.pasw.device.core.service.api.serviceregistration;

import de.telranix.pasw.device.core.api.IDevice;

/**
 * This interfaces provide a mechanism to register new {@link IService}s form other plugins.
 *
 */
public interface IServiceRegistrator {

  /**
   * Adds a {@link IService} to given {@link IDevice}.
   *
   * @param pDevice device which will be extended by new {@link IService}
   */
  void setUpServices(IDevice pDevice);
}
