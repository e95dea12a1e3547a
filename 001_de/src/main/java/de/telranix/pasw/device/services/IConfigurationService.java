package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.configuration.IConfiguration;

/**
 * Service for a device configuration.
 *
 * IConfiguration contains all measuring settings. User can define settings offline
 * or request from device. To push it back to the device the service implements a
 * way back.
 * <br>
 * If no configuration available or fetched the service must provide an empty one!
 * 
 * @see IConfiguration
 */
public interface IConfigurationService extends IService {

  /**
   * Create an emtpy but correct configuration. Search this configuration service for
   * an already created configuration and return a copy else create a new one and store it
   * to the service.
   * <br>
   * If the base device does not support a configuration or the service is offline the
   * result is NULL.
   * 
   * @return An emtpy but correct configuration or NULL if not available
   */
  public IConfiguration createEmptyConfiguration();

  /**
   * Get the current configuration.
   *
   * @return The current configuration from the device or the last one save to
   * this service
   */
  public IConfiguration getConfiguration() throws NoConfigurationFoundException;

  /**
   * Get last (current) configuration from the device.
   *
   * @return Last configuration from the connected device or in the cache
   */
  public IConfiguration getLastConfiguration() throws NoConfigurationFoundException;
  
  
  /**
   * Get the configuration from the storage if found.
   * 
   * @param configurationId ID of the configuration
   * @return Configuration from the storage if found
   */
  public IConfiguration getConfiguration(long configurationId) throws NoConfigurationFoundException ;

  
  /**
   * Save the configuration into the local store. If a configuration with 
   * the save unique id already exists this one is updated
   * 
   * @param configuration Configuration to save
   */
  public void saveConfiguration(final IConfiguration configuration);

  /**
   * Update the configuration on the device.
   * 
   * @param configuration Configuration to update to the device and also the 
   * configuration from the local store
   */
  public void updateConfiguration(final IConfiguration configuration);

}
