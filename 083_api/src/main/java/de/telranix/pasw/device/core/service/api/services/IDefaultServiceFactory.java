package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;

import java.util.Map;

/**
 * Interface for all default {@link IService}s of a plug-in.
 *
 */
public interface IDefaultServiceFactory {

  /**
   * Initializes all {@link IService}s for {@link IDevice} <tt>pDevice</tt>.
   *
   * @param pDevice the {@link IDevice} for which the {@link IService}s shall be initialized
   * @return initialized {@link IService}s
   */
  public Map<Class<? extends IService>, IService> getServices(IDevice pDevice);
}
