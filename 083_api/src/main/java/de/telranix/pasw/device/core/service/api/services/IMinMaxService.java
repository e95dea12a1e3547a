package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.util.Set;

/**
 * Service to load and provide min/max values.
 *
 */
public interface IMinMaxService extends IService {

  /**
   * Loads the {@link MinMaxValuesContainer} from the device.
   *
   * @throws IOException if the device communication fails
   */
  public void load() throws IOException;

  /**
   * Resets the min/max values on the device.
   *
   * @throws IOException if the device communication fails
   */
  public void resetMinMaxOnDevice() throws IOException;

  /**
   * Returns all supported min/max types of this device.
   *
   * @return all supported min/max types
   */
  public Set<IMinMaxType> getSupportedMinMaxTypes();

  /**
   * Returns the set of {@link ValueType} min/max values of this device that are supported by this service.
   *
   * @return the set supported {@link ValueType}s
   */
  public Set<ValueType> getValueTypes();

  /**
   * Returns min/max value of specified {@link ValueType} and {@link IMinMaxType}.
   *
   * @param pValueType the {@code ValueType}
   * @param pMinMaxType the {@code IMinMaxType}
   * @return min/max value for specified {@link ValueType} and {@link IMinMaxType}
   */
  public MinMaxValue getValue(ValueType pValueType, IMinMaxType pMinMaxType);
}
