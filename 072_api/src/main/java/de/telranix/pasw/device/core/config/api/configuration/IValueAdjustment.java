/*
 * Declares a configuration item that holds a DoubleElement measurement value and a String text
 * element for each pair of input and value. getValuetypeIdentifiers turns every pair into an
 * immutable identifier. The identifier-taking defaults, annotated with ElementIteratedBy naming
 * that method, delegate to the two-argument getters, which carry IgnoreForElementExtractor.
 */
package de.telranix.pasw.device.core.config.api.configuration;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.LinkedHashSet;
import java.util.Set;

import org.immutables.value.Value;

public interface IValueAdjustment extends IConfigurationItem {


  @IgnoreForElementExtractor
  Set<Types> getInputs();
  @IgnoreForElementExtractor
  Set<Values> getInputsValues(Types p_Input);
  @IgnoreForElementExtractor
  DoubleElement getMeasValue(Types p_Input, Values p_Value);

  @ElementIteratedBy(method = "getValuetypeIdentifiers")
  default DoubleElement getMeasValue(IValueAdjustVTypeIdentifier p_ValueTypeId) {
    return getMeasValue(p_ValueTypeId.input(), p_ValueTypeId.value());
  };

  @IgnoreForElementExtractor
  boolean allowsDecimalPlaces(Types p_Input, Values p_Value);
  @IgnoreForElementExtractor
  Element<String> getTextConsumptionValue(Types p_Input, Values p_Value);


  @ElementIteratedBy(method = "getValuetypeIdentifiers")
  default Element<String> getTextConsumptionValue(IValueAdjustVTypeIdentifier p_ValueTypeId) {
    return getTextConsumptionValue(p_ValueTypeId.input(), p_ValueTypeId.value());
  };

  default Set<IValueAdjustVTypeIdentifier> getValuetypeIdentifiers() {
    // LinkedHashSet keeps the order of the outer input loop and then the inner value loop. It also
    // drops repeated pairs, because identifier equality compares value and input.
    Set<IValueAdjustVTypeIdentifier> ids = new LinkedHashSet<>();

    for (Types input : this.getInputs()) {
      for (Values value : this.getInputsValues(input)) {
        // The builder rejects a null value or input with a NullPointerException. build throws
        // IllegalStateException if either is unset, so every pair must be complete.
        ids.add(ValueAdjustVTypeIdentifier.builder().value(value).input(input).build());
      }
    }

    return ids;
  }


  /**
   * Immutables generates ValueAdjustVTypeIdentifier from this interface, which is why
   * getValuetypeIdentifiers can call its builder.
   */
  @TelranixStyle
  @Value.Immutable
  public static interface IValueAdjustVTypeIdentifier {
    Values value();
    Types input();
  }

  /**
   * These are property-name constants, separate from the element getters above.
   */
  public static final String PROPERTY_MEASVALUE = "VALUEADJUST_MEASVALUE";
  public static final String PROPERTY_MAPPEDVALUESTEXT = "VALUEADJUST_MAPPEDVALUETEXT";

}
