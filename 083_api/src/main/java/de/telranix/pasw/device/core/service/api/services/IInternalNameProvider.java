package de.telranix.pasw.device.core.service.api.services;

/**
 * Provides the internal name of the device.
 *
 */
public interface IInternalNameProvider {

  /**
   * Returns the name of the device.
   *
   * @return the device name
   */
  public String getName();
}
