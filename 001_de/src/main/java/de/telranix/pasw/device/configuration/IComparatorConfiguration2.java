package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.Types;

/**
 * Provides access to the comparator configuration of a Device that has only one
 * level of sub comparators.
 *
 */
public interface IComparatorConfiguration2 extends IBaseComparatorConfiguration
{
  /**
   * Get the comparator settings for the Comparator type
   *
   * @param type The Comparator for which the settings are requested.
   *
   * @return The comparator settings for the Comparator type.
   */
  public IComparatorSettings getComparatorSettings(Types type);
}
