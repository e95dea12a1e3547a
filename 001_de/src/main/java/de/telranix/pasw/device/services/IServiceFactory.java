package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IDevice;

/**
 * Provides everything need for helping creating new services.
 */
public interface IServiceFactory {

  /**
   * Add all available services for an target/base device to it.
   *
   * @param target Device to put all these services to
   */
  public void setupServices(final IDevice target);

}
