package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.util.Set;

/**
 * Provides all {@link IConfigItemGroup}s.
 *
 */
public interface IConfigItemGroupService extends IService {

  /**
   * Retrieves all {@link IConfigItemGroup}s that are known to this device.
   *
   * @return {@link Set} of {@link IConfigItemGroup}s
   */
  public Set<IConfigItemGroup> getConfigItemGroups();
}
