package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;

import java.util.Set;

public interface ICounterPresettings extends IConfigurationItem
{
  /**
   * Property name for changes of the per-counter values returned by getCountervalue.
   */
  public final static String PROPERTY_COUNTERVALUE = "COUNTER_COUNTERVALUE";
  
  /**
   * This method shall provide a set of counter types for which a counter value 
   * is provided by the device.
   * 
   * @return Set of value types that are available
   */  
  public Set<Types> getCounters();
  
  /**
   * Raw counter value for a type from getCounters(); getScaledValueString presents this value
   * scaled.
   */
  public Element<Long> getCountervalue(Types counter);
  
  /**
   * Returns a string with the scaled effective value of the counter. The value 
   * that is returned must be set using the countervalue element of the 
   * configuration. A counter measurement scaling is necessary to adjust the 
   * pulse value to the device and counter resolution configuration (if 
   * available).
   * 
   * @param counterType The counter type for which the value shall be provided
   * @return counter value as string of the specified counter
   */
  public String getScaledValueString(Types counterType);
}
