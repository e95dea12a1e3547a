package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.util.Map;

/**
 * The Load Group service.
 *
 */
public interface ILoadGroupService extends IService {

  /**
   * Set the names of the load groups on the device.
   *
   * @param pLoadGroupNames a map of group number and the corresponding name
   * @throws IllegalArgumentException if not all load groups can be set
   */
  public void setLoadGroupNames(Map<Integer, String> pLoadGroupNames);

  /**
   * Retrieve the names of the load groups of this device.
   *
   * @return a map of load group number and corresponding name
   */
  public Map<Integer, String> getLoadGroupNames();

}
