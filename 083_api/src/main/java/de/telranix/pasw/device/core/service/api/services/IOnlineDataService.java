package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Service to retrieve the online values.
 *
 */
public interface IOnlineDataService extends IOnlineValuesBaseService<ValueType> {

  /**
   * Returns if the device supports waveforms.
   *
   * <ul>
   * <li><pre>true</pre>: waveform support</li>
   * <li><pre>false</pre>: no waveform support</li>
   * </ul>
   *
   * @return if the device supports waveforms
   */
  public boolean supportsWaveforms();

  /**
   * Adds the given value to the list of waveforms to be fetched on the next iteration.
   *
   * @param pValue a {@link ValueType} that supports waveforms ({@link ValueType#supportsWaveform()}
   * @throws IllegalArgumentException thrown if the argument does not support waveforms
   */
  public void addWaveform(ValueType pValue);

  /**
   * Removes the given value from the list of waveforms to when fetching the next iteration.
   *
   * @param pValue a {@link ValueType}
   * @throws IllegalArgumentException thrown if the argument does not support waveforms
   */
  public void removeWaveform(ValueType pValue);

  /**
   * Returns the most recently fetched waveform for the given value.
   *
   * @param pValue a {@link ValueType}
   * @return the most recent waveform
   * @throws IllegalArgumentException thrown if the argument does not support waveforms
   */
  public float[] getWaveform(ValueType pValue);
  
  /**
   * Returns a value with timestamp.
   *
   * @param pValue a {@link ValueType}
   * @return the value and timestamp
   */
  public default ITimestampedValue getValueWithTimestamp(ValueType pValue) {
    // This default returns null, not an empty ITimestampedValue. Callers must null-check the
    // result whenever the implementation does not override this method. Returning null also means
    // a timestamped value is unavailable even when the plain online value for the same ValueType
    // is fetched.
    return null;
  }
  
  /**
   * An online value together with its timestamp.
   */
  @TelranixStyle
  @Value.Immutable
  public interface ITimestampedValue{
    
    /**
     * The value of an online value.
     *
     * @return the value
     */
    public double getValue();
    
    /**
     * The timestamp of an online value in nanoseconds.
     *
     * @return the timestamp from the device in nanoseconds
     */
    public long getTimestampNano();
    
    /**
     * The minimum value of an online value.
     *
     * @return the minimum value
     */
    public Optional<Double> getMinValue();
    
    /**
     * The maximum value of an online value.
     *
     * @return the maximum value
     */
    public Optional<Double> getMaxValue();
  }
}
