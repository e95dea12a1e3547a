package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * Service to get values some parent device, e.g. A serially reachable GridVis Service.
 *
 */
public interface IParentValuesService  extends IService{

  /**
   * Returns the types of the phases of the corresponding {@link IDevice} for the corresponding {@link Values}.
   *
   * @param pDevice the  device
   * @param pSelectedValueType {@link Values}, the corresponding field of the {@link Values}
   * @return a {@link Set} of {@link Types}s
   */
  public Set<Types> getTypes(IDevice pDevice, Values pSelectedValueType);

  /**
   * Returns all supported {@link Values}s for the corresponding {@link IDevice}.
   *
   * @param pDevice {@link IDevice} for which to determine the values
   * @return a {@link Set} of {@link Values}s
   */
  public Set<Values> getValues(IDevice pDevice);
}
