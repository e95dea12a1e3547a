package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IService;

/**
 * Provides functionality to retrieve the current {@link ConnectionState} of a device.
 *
 */
public interface IConnectionStateService extends IService{
    
  /**
   * Returns the current connection state to the device.
   *
   * @return the current {@link ConnectionState}
   */
  ConnectionState getConnectionState();

  /**
   * Returns whether the device can be connected.
   * <p>
   * @return {code true} if a connection attempt with the device is allowed; {@code false} otherwise
   */
  public boolean isConnectable();
}
