package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

/**
 * Declares no IOException, so implementations must build the supported-value map without throwing
 * checked I/O errors.
 */
public interface IOnlineValueMapFetcher {

  /**
   * Creates a map of values that are supported for the given device.
   * 
   * @param device
   * @return A map of {@link Values} to their valid {@link Types} for the
   *         given device.
   */
  public Map<Values, Set<Types>> fetchValueList(IDevice device);

}
