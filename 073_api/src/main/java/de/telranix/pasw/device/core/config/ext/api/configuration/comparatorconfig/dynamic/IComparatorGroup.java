package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;

import java.util.Set;

/**
 * 
 * Configuration of a comparator group
 * 
 * 
 */
public interface IComparatorGroup extends IConfigurationItem {

  /**
   * Indicates if this comparator-group is configured in the current device
   * configuration setup
   */
  Element<Boolean> getConfigured();

  /**
   * firmware index of this comparator group
   */
  int getFwIdx();

  Element<String> getName();

  Set<ResultOperationType> getSupportedOperators();

  /**
   * The operator choice is limited to getSupportedOperators, bound by name. These are
   * ResultOperationType values that combine results, not ComparatorType.
   */
  @ElementSelectionSource(method = "getSupportedOperators")
  Element<ResultOperationType> getOperator();

  Element<Integer> getLeadTime();

  Element<Integer> getMinActiveTime();

  Element<Boolean> getInverted();

}
