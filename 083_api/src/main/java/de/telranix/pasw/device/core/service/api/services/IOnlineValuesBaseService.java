package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.beans.PropertyChangeListener;

/**
 * Base of the services retrieving online values. The values of type T to fetch are added and
 * removed; each {@link #updateValues()} fetches them from the device and {@link #getValue(Object)}
 * returns the most recently fetched value.
 *
 * @param <T> the type describing a value
 */
public interface IOnlineValuesBaseService<T> extends IService {

  /**
   * Name of the property fired when the connection fails.
   */
  static final String PROPERTY_CONNECTIONERROR = "ConnectionError";

  public void addPropertyChangeListener(final PropertyChangeListener listener);

  public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

  public void removePropertyChangeListener(final PropertyChangeListener listener);

  public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

  /**
   * Fetches the added values from the device.
   */
  public void updateValues();

  /**
   * Adds the given value to the values fetched on the next iteration.
   *
   * @param pValue the value to add
   */
  public void addValueType(final T pValue);

  /**
   * Removes the given value from the values fetched on the next iteration.
   *
   * @param pValue the value to remove
   */
  public void removeValueType(final T pValue);

  /**
   * Returns the most recently fetched value.
   *
   * @param pValue the value
   * @return the most recently fetched value
   */
  public float getValue(T pValue);

  /**
   * @return the preferred update interval in milliseconds
   */
  public int getPreferredUpdateInterval();

  /**
   * @return the start time of the last update
   */
  public long getStartTime();

  /**
   * @return the end time of the last update
   */
  public long getEndTime();
}
