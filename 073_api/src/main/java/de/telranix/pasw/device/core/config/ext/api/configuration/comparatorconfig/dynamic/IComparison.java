package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

/**
 * 
 * Configuration of a comparison
 * 
 */
public interface IComparison extends IConfigurationItem {
  /**
   * The provider publishes getSupportedValues under this key, and both operands select from it.
   * Changing the key in one place only breaks that link.
   */
  public static final String COMPARISON_VALUES_KEY = "COMPARISON_VALUES";
  
  /**
   * Indicates if this comparison is configured in the current device
   * configuration setup
   */
  Element<Boolean> getConfigured();
  
  /**
   * firmware index of this comparison
   */
  int getFwIdx();
  
  /**
   * This links the comparison to its owning group by index.
   */
  Element<Integer> getParentComparatorGroupIdx();

  Element<String> getName();

  Element<ISingleValue> getHysteresis();

  Element<ISingleValue> getConstant();

  /**
   * Returns a list of all allowed operands for this comparison
   * 
   * @return list of selectable values
   */
  @ElementSelectionSourceProvider(key = COMPARISON_VALUES_KEY, transformedBy=ModuleValueType.class)
  Set<ModuleValueType> getSupportedValues();

  /**
   * Specify the Left-Hand side Operand
   * 
   * @return selectable Operand, one of {@link #getSupportedValues()}
   */
  @ElementSelectionSource(key=COMPARISON_VALUES_KEY, transformedBy=ModuleValueType.class)
  Element<ModuleValueType> getOperandLhs();

  /**
   * Specify the Right-Hand side Operand
   * 
   * @return selectable Operand, one of {@link #getSupportedValues()}
   */
  @ElementSelectionSource(key=COMPARISON_VALUES_KEY, transformedBy=ModuleValueType.class)
  Element<ModuleValueType> getOperandRhs();

  /**
   * These are ComparatorType operators that compare operands, unlike the ResultOperationType
   * operators on a group.
   */
  @ElementSelectionSource(method = "getSupportedOperators")
  Element<ComparatorType> getOperator();

  /**
   * List of supported operators
   */
  Set<ComparatorType> getSupportedOperators();

  /**
   * Supported modes of comparison
   * 
   * @return List of supported modes of comparison
   */
  Set<ComparisonMode> getSupportedModes();

  /**
   * The mode choice is limited to getSupportedModes, bound by method name.
   */
  @ElementSelectionSource(method = "getSupportedModes")
  Element<ComparisonMode> getMode();

  Element<String> getUnknownModeWarning();
}
