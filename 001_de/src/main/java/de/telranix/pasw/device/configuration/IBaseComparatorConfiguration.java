package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.Types;

import java.util.Set;

/**
 * The base interface to provide access to the comparator configuration of a
 * Device.
 *
 */
public interface IBaseComparatorConfiguration extends IConfigurationItem
{
  /**
   * Property name for addPropertyChangeListener(String, listener); listeners must pass this string
   * value, not the field name.
   */
  public final static String PROPERTY_COMPARATORCONFIGURATION = "COMPARATORCONFIGURATION";

  /**
   * Get the Comparators that can be configured.
   *
   * @return The possible top level comparator types.
   */
  public Set<Types> getComparators();

  /**
   * Get a special hint for the Comparator.
   *
   * @param type Type for which the hint will be delivered.
   *
   * @return The hint to the Comparator.
   */
  public String getSpecialHint(Types type);
}
