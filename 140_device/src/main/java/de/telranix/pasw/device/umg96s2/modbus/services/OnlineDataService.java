/*
 * Sets up online data fetching for this device. The base service is given the device's singleton
 * maps for numeric values and for bit values, and does the fetching and interpreting itself.
 */
package de.telranix.pasw.device.umg96s2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.modbusonline.services.BaseOnlineDataService;
import de.telranix.pasw.device.umg96s2.valuemapsbitvalues.BitValueMapUMG96S2;
import de.telranix.pasw.device.umg96s2.valuemapsnumericvalues.ValueMapUMG96S2;

/**
 *
 * OnlineDataService for fetching and interpreting online data
 */
public class OnlineDataService extends BaseOnlineDataService {

  public OnlineDataService(IDevice device) {
    super(device, ValueMapUMG96S2.getInstance(), BitValueMapUMG96S2.getInstance());
  }

}
