package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

/**
 * Service to allow to refresh all device caches.
 *
 */
public interface IDeviceCacheService extends IService {

  /**
   * Returns when file caches are refreshed.
   */
  public void refreshCachesForThisDeviceBlocking();
}
