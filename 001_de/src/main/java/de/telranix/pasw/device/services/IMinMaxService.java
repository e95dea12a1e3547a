package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.device.values.MinMaxValue;

import java.io.IOException;
import java.util.Set;

/**
 * A minmax service fetches all minimum and maximum values of the device.
 */
public interface IMinMaxService extends IService {

  /**
   * Please call this method to initialize minmax for a device.
   *
   * @throws IOException If a transmission error occur
   */
  public void load() throws IOException;

  /**
   * Reset the min / max values on the device.
   *
   * @throws IOException If a transmission error occur
   */
  public void resetMinMaxOnDevice() throws IOException;

  /**
   * Get all valuetypes which has Min / Max values on this device.
   * @return valuetypes
   */
  public Set<ValueType> getValueTypes();

  /**
   * Get Values min / max values for a device for a ValueType
   * @param type ValueType
   * @return value
   */
  public MinMaxValue getValue(ValueType type, MinMaxEnum MinMax);

}
