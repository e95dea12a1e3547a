package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

/**
 * Provides functionality to temporarily backup and recover the connection configuration of a device.
 * <p>
 * The backup connection configuration may-be recovered by {@link #recoverConnectionConfig()} the device again later on.
 *
 */
public interface IConnectionConfigBackupService extends IService {

  /**
   * Stores the current connection configuration, see {@link IConnectionConfigurationService}, of the device into the PasW configuration
   * store.
   *
   */
  public void storeConnectionConfig();

  /**
   * Recovers and sets (see {@link IConnectionConfigurationService#setConnectionConfiguration(IConnectionConfiguration)}) the current
   * PasW connection configuration to the device.
   * <p>
   * @apiNote The PasW configuration store is addresses by the serial number of the respective device.
   */
  public void recoverConnectionConfig();
}
