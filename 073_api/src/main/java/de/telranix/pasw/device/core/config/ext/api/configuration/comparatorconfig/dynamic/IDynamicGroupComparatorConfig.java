package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Configuration of all comparators within a device
 * <p>
 * Implementer will represent some given number of group comparators and
 * comparisons.
 * 
 * 
 */
public interface IDynamicGroupComparatorConfig extends IConfigurationItem {

  
  /**
   * @return maximum possible amount of {@link #getComparatorGroup(int)}
   */
  int getMaxComparatorGroups();
  
  /**
   * @return maximum possible amount of {@link #getComparison(int)}
   */
  int getMaxComparisons();

  /**
   * Iteration is bounded by getMaxComparatorGroups, so the index must stay within that count.
   */
  @ElementIteratedBy(method="getMaxComparatorGroups")
  IComparatorGroup getComparatorGroup(final int deviceModuleIndex);
  
  /**
   * Iteration is bounded by getMaxComparisons, so the index must stay within that count.
   */
  @ElementIteratedBy(method="getMaxComparisons")
  IComparison getComparison(final int deviceModuleIndex);
}
