package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.ValueType;

import java.beans.PropertyChangeListener;

/**
 * Service for polling or receiving online values. getPreferredUpdateInterval()
 * is just a hint!
 * 
 */
public interface IOnlineDataService extends IService {

  /**
   * Is send on a connection error of the service.
   */
  static final String PROPERTY_CONNECTIONERROR = "ConnectionError";

  /**
   * Add a new property change listener.
   * 
   * @param listener Listener to add OR NULL !
   */
  public void addPropertyChangeListener(final PropertyChangeListener listener);
  
  /**
   * Add a new property change listener.
   * 
   * @param listener Listener to add OR NULL !
   * @param propertyName Name of the property OR NULL !
   */
  public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener);
  
  /**
   * Remove a property change listener
   * 
   * @param listener Listener to remove
   */
  public void removePropertyChangeListener(final PropertyChangeListener listener);
  
  /**
   * Remove a property change listener
   * 
   * @param listener Listener to remove
   */
  public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

  /**
   * This is the poll / push call to update all values and send the event !
   */
  public void updateValues();

  /**
   * Add new value type to poll from device.
   * 
   * @param valueType ValueType to poll
   */
  public void addValueType(final ValueType valueType);

  /**
   * Remove a value type from poll list.
   * 
   * @param valueType ValueType to remove
   */
  public void removeValueType(final ValueType valueType);
  
  /**
   * Many devices do not support online waveforms so must checked before
   * 
   * @return True if waveforms supported
   */
  public boolean supportsWaveforms();

  /**
   * Add waveform type to poll from device.
   * 
   * @param valueType ValueType of waveform to poll
   */
  public void addWaveform(final ValueType valueType);
  
  /**
   * Remove waveform type from poll list.
   * 
   * @param valueType ValueType of waveform to remove
   */
  public void removeWaveform(final ValueType valueType);

  
  /**
   * Get waveform buffer for a ValueType.
   *
   * @param valueType ValueType to get buffer for
   * @return Waveform buffer
   */
  public float[] getWaveform(ValueType valueType);
  /**
   * Get a value from this service. All fetched values for the
   * set valuetypes can be fetched.
   * @param valueType valueType
   * @return the current value for getting
   */
  public float getValue(ValueType valueType);
  
  /**
   * On start scanning for channels if 0 no online supported.
   * @return Preferred update interval in ms or 0
   */
  public int getPreferredUpdateInterval();

  /**
   * Get ms time for the beginning of the last update data set.
   * @return start time of measuring
   */
  public long getStartTime();

  /**
   * Get ms time for the end of the current update data set.
   * @return end time of measuring
   */
  public long getEndTime();

}
