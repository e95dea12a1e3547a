package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.nominalvalues.NominalValueType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Map;

/**
 * Service to fetch the nominal values for a device.
 *
 */
public interface INominalValueFetcherService extends IService {

  /**
   * Returns the {@link NominalValueType} and the corresponding {@link Input} values in a {@link Map}.
   *
   * @return a map of {@link NominalValueType}s and a map of {@link Input}s and the nominal configuration values
   * @throws NoConfigurationFoundException no configuration found
   */
  public Map<NominalValueType, Map<Input, Double>> getNominalValues() throws NoConfigurationFoundException;
}
