package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Math operations addressed by index. Each has two operand addresses, an operator and a fixed
 * result address; the result address is a plain int, not an editable Element.
 */
public interface IMathOperationConfiguration extends IConfigurationItem
{

  /**
   * Returns the number of usuable math operations in this configuration
   *
   * @return The number of usable math operations
   */
  public int getNumberSubItems();

  /**
   * Returns the the address of the first operand of the selected math-operation
   *
   * @param operationIndex The numeric index of the math operator
   * @return The address of the first operand value of the selected math-operation
   * as an {@link Element}{@code <}Integer{@code >}
   */
  public Element<Integer> getOperandAddress1(int operationIndex);

  /**
   * Returns the address of the second operand of the selected math-operation
   *
   * @param operationIndex The numeric index of the math operator
   * @return The address of the second operand value of the selected math-operation
   * as an {@link Element}{@code <}Integer{@code >}
   */
  public Element<Integer> getOperandAddress2(int operationIndex);

  /**
   * Returns the operator type of the selected math-operation
   *
   * @param operationIndex The numeric index of the math operator
   * @return The type of the operator - as an {@link Element}{@code <}OperatorType{@code >}
   */
  public Element<OperatorType> getOperatorType(int operationIndex);

  /**
   * Returns the available operator types for a math-operation
   *
   * @return A set of operator types
   */
  public Set<OperatorType> getOperatorTypes();

  /**
   * Returns the address of the value calculated from the math-operation
   *
   * @param operationIndex The numeric index of the math operator
   * @return The address of the result value
   */
  public int getDestinationAddress(int operationIndex);

  /**
   * This enum  contains the operators available for mathematical linking
   */
  public enum OperatorType {
    /**
     * NOTASSIGNED comes first and marks an operation with no operator selected. The names also
     * form the i18n keys in toString.
     */
    NOTASSIGNED, PLUS, MINUS, MULTIPLY, DIVIDE;


    @Override
    public String toString() {
      // The key looks like "MathOperationsConfig.OperatorType.PLUS". A missing key is logged as a
      // warning and returned as the label.
      final String keyI18N = "MathOperationsConfig.OperatorType." + name();
      String retI18N;
      try {
        retI18N = NbBundle.getMessage(IMathOperationConfiguration.class, keyI18N);
      } catch (final MissingResourceException e) {
        retI18N = keyI18N;
        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
      }
      // A null from the bundle also falls back to the key.
      return retI18N != null ? retI18N : keyI18N;
    }
  };
  /**
   * PasW stores the OperandValueAddress as a RegisterProperty of the type
   * UnitlessZeroBased
   */
  public static final String PROPERTY_MATHOPERATION_OPERANDADDRESS1 = "MATH_OPERATION_OPERANDADDRESS1";

  /**
   * PasW stores the OperandValueAddress as a RegisterProperty of the type
   * UnitlessZeroBased
   */
  public static final String PROPERTY_MATHOPERATION_OPERANDADDRESS2 = "MATH_OPERATION_OPERANDADDRESS2";

  /**
   * PasW stores the MathOperationOperatorType as a RegisterProperty of the type S
   */
  public static final String PROPERTY_MATHOPERATION_OPERATORTYPE = "MATHOPERATION_OEPRATORTYPE";

}
