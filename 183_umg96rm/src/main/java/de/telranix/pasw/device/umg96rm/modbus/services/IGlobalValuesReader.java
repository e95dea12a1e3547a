package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.umg96rm.modbus.online.OnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Results reach the caller through the passed collections, which must be mutable; readValues also
 * returns a boolean.
 */
public interface IGlobalValuesReader {

  /**
   * Map global, module and channel values to their user-value ids.
   * 
   * @param device
   * @param onlineValues
   * @throws IOException
   */
  public void fetchValueList(IDevice device, List<IUserValue> onlineValues) throws IOException;

  /**
   * Read values.
   * 
   * @param device
   * @param valueMap
   * @throws IOException
   */
  public boolean readValues(IDevice device, Map<ValueType, OnlineValue> valueMap) throws IOException;

}
