package de.telranix.pasw.device.core.service.api;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesBaseService;

/**
 * Interface for managing {@link IOnlineValuesBaseService}s.
 *
 */
public interface IOnlineDataServiceManager {

  /**
   * Registers a IOnlineDataService with this OnlineDataCenter.
   *
   * @param pDevice to register
   * @param pOnlineDataService to register
   * @param pUniqueId the unique id of the service to register
   */
  public default void registerOnlineDataService(IDevice pDevice, IOnlineValuesBaseService pOnlineDataService, String pUniqueId) {
    // Registrations are counted per service, so the id adds nothing for managers that do not
    // override this.
    registerOnlineDataService(pDevice, pOnlineDataService);
  }

  /**
   * Registers a IOnlineDataService with this OnlineDataCenter. Each registration of a service must
   * be matched by one {@link #unregisterOnlineDataService(IOnlineValuesBaseService)}.
   *
   * @param pDevice to register
   * @param pOnlineDataService to register
   */
  public void registerOnlineDataService(IDevice pDevice, IOnlineValuesBaseService pOnlineDataService);

  /**
   * Unregisters a IOnlineDataService with this OnlineDataCenter.
   *
   * @param pOnlineDataService to unregister
   * @param pUniqueId the unique id of the service to unregister
   */
  public default void unregisterOnlineDataService(IOnlineValuesBaseService pOnlineDataService, String pUniqueId) {
    unregisterOnlineDataService(pOnlineDataService);
  }

  /**
   * Unregisters a IOnlineDataService with this OnlineDataCenter.
   *
   * @param pOnlineDataService to unregister
   */
  public void unregisterOnlineDataService(IOnlineValuesBaseService pOnlineDataService);
}
