package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

/**
 * Service to retrieve the instrument name.
 *
 */
public interface INameService extends IService{

  /**
   * The hierarchical name of a device.
   *
   * @return the hierarchical name of a device
   */
  public String getHierarchicalName();

  /**
   * The short name of an instrument.
   *
   * @return the short name of an instrument
   */
  public String getShortName();
}
