/*
 * Type mapping service that maps nothing: no port has a device type, the set of values to ignore
 * is present but empty, and the service always reports itself valid. Opening always succeeds and
 * closing does nothing.
 */
package de.telranix.pasw.device.impl.base.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class IdentityTypeMappingService extends BaseService implements ITypeMappingService {

  public IdentityTypeMappingService(IDevice device) {
    super(device);
  }

  @Override
  public Optional<Types> getAvailableDeviceType(Port port) {
    return Optional.empty();
  }

  @Override
  public Optional<Set<Values>> ignoreValuesForMapper() {
    // Present but empty, as opposed to Optional.empty(), so callers get an empty set to ignore
    // instead of no answer.
    return Optional.of(Collections.emptySet());
  }

  @Override
  public boolean openService() {
    return true;
  }

  @Override
  public void closeService() {
  }

  @Override
  public boolean isValid() {
    return true;
  }

}
