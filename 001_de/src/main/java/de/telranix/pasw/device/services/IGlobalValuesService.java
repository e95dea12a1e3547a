package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.IUserValue;

import java.util.List;

/**
 * Service to access the global values - all of them like xxx_fmin, xxx_fmax etc.
 */
public interface IGlobalValuesService extends IService {

  /**
   * Get a list of values which are independent from the phases. This means all xxx_L1,
   * xxx_L2, xxx_L3, xxx_LN, xxx_L12 ... are not included !
   * 
   * @return List of IUserValue which shall be independent.
   */
  public List<IUserValue> getGlobalValues();

}
