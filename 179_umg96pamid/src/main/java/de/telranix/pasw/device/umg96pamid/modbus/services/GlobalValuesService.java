/*
 * Returns the device's global user values by passing the request on to the S0 input values mapper
 * service that the device provides. The mapper is fetched again when it has become invalid, and it
 * is closed along with this service.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;

import java.util.Collections;
import java.util.List;

/**
 * Service to read-out the global values of a device.
 */
public class GlobalValuesService extends BaseService implements IGlobalValuesService {
  private IS0InValuesMapperService m_ValuesMapperService = null;

  public GlobalValuesService(IDevice device) {
    super(device);
    updateServices();
  }

  private void updateServices() {
    m_ValuesMapperService = getDevice().getService(IS0InValuesMapperService.class);
  }

  @Override
  public void closeService() {
    super.closeService();
    // The mapper is closed and dropped only when this service is no longer valid after the base
    // close.
    if (!isValid()) {
      m_ValuesMapperService.closeService();
      m_ValuesMapperService = null;
    }
  }

  @Override
  public List<IUserValue> getGlobalValues() {
    if (!m_ValuesMapperService.isValid()) {
      updateServices();
    }
    List<IUserValue> globalValues = m_ValuesMapperService.getUserValues();
    // A null list from the mapper becomes an empty list; otherwise callers get a read-only view.
    return globalValues == null ? Collections.emptyList() : Collections.unmodifiableList(globalValues);

  }
}
