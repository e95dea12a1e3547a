package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IUserValue;

import java.util.Collections;
import java.util.List;

/**
 * Service to retrieve the Global Values.
 *
 */
public interface IGlobalValuesService extends IService {

  /**
   * Returns a list of all Global Values.
   *
   * @return a list of Global Values
   */
  public List<IUserValue> getGlobalValues();

  /**
   * Returns a list of all Global Values that are writable.
   *
   * @return a list of Global Values
   */
  public default List<IUserValue> getWritableGlobalValues() {
    // Unless overridden, no global value is writable. The returned empty list is immutable, so
    // callers must not add to it.
    return Collections.<IUserValue>emptyList();
  }
}
