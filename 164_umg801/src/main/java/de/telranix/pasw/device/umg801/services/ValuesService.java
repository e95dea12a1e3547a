/*
 * Reports no values and no types for any device: both methods return empty immutable sets
 * regardless of the value asked for, and the device passed in is held only by BaseService.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * This implementation returns no values and no types.
 */
public class ValuesService extends BaseService implements IValuesService {

  public ValuesService(IDevice device) {
    super(device);
  }

  @Override
  public Set<Types> getTypes(Values value) {
    return Collections.emptySet();
  }

  @Override
  public Set<Values> getValues() {
    return Collections.emptySet();
  }
}
