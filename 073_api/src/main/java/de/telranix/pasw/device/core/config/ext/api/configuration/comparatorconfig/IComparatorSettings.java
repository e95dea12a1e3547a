package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.Set;

/**
 * 
 * Comparator settings
 * 
 */
@SuppressWarnings({"deprecation","PMD.MethodNamingConventions"})
public interface IComparatorSettings extends IBaseComparatorSettings {

  public final static String PROPERTY_COMP_VALUETYPE = "COMPARATOR_VALUETYPE";
  public final static String PROPERTY_COMP_VALUETYPES = "COMPARATOR_VALUETYPES";
  public final static String PROPERTY_COMP_VALUESUBTYPE = "COMPARATOR_VALUESUBTYPE";
  public final static String PROPERTY_COMP_THRESHOLD = "COMPARATOR_THRESHOLD";
  public final static String PROPERTY_COMP_HYSTERESIS = "COMPARATOR_HYSTERESIS";
  // This key's string differs from PROPERTY_COMP_HYSTERESIS, so the two spellings name separate
  // properties and are not interchangeable.
  public final static String PROPERTY_COMP_HYSTERESYS = "COMPARATOR_HYSTERESYS";
  public final static String PROPERTY_COMP_UPPERTHRESHOLD = "COMPARATOR_UPPERTHRESHOLD";
  public final static String PROPERTY_COMP_UPPERHYSTERESYS = "COMPARATOR_UPPERHYSTERESYS";
  public final static String PROPERTY_COMP_LOWERTHRESHOLD = "COMPARATOR_LOWERTHRESHOLD";
  public final static String PROPERTY_COMP_LOWERHYSTERESYS = "COMPARATOR_LOWERHYSTERESYS";
  public final static String PROPERTY_COMP_LEADTIME = "COMPARATOR_LEADTIME";
  public final static String PROPERTY_COMP_RUNTIME = "COMPARATOR_RUNTIME";
  public final static String PROPERTY_COMP_MINACTTIME = "COMPARATOR_MINACTTIME";
  public final static String PROPERTY_COMP_NAME = "COMPARATOR_NAME";
  public final static String PROPERTY_COMPARATOR_ENABLED = "COMPARATOR_ENABLED";

  /**
   * all available valueTypes which this device can use as comparator source
   * 
   * @return never <code>null</code>
   */
  @ElementSelectionSourceProvider(key = PROPERTY_COMP_VALUETYPES, transformedBy = ValueType.class)
  default Set<ValueType> getValueTypes() {
    // The default empty set keeps the never-null contract for devices that offer no value types.
    return Collections.emptySet();
  }

  // The default discards the given set, so getValueTypes keeps returning the empty default unless
  // both methods are overridden together.
  @IgnoreForElementExtractor
  default void setValueTypes(Set<ValueType> set) {
  }

  Element<ValueType> getValueType();

  /**
   * returns all IValues which should not get dynamic thresholds assigned
   * 
   * @return may be empty set; never <code>null</code>
   */
  @IgnoreForElementExtractor
  Set<IValue> getExcludeTypes();

  /**
   * gets a set of the assignable thresholds values for some given value type
   * 
   * @param type
   */
  @IgnoreForElementExtractor
  Set<ValueSubType> getValueSubTypes(ValueType type);

  /**
   * gets a set of the assignable thresholds values for the value type found in
   * loaded configuration
   */
  @IgnoreForElementExtractor
  Set<ValueSubType> getValueSubTypes();

  // The source is bound by name, and getValueSubTypes is overloaded here with and without a
  // ValueType. Renaming either overload affects this lookup.
  @ElementSelectionSource(method = "getValueSubTypes")
  Element<ValueSubType> getValueSubType();

  // TODO make default
  Element<Double> getThreshold();

  /**
   * old methods' name, use {@link #getHysteresis()}
   */
  @IgnoreForElementExtractor
  default Element<Double> getHysterese() {
    // This delegates to getHysteresis, so implementations override only that method. Old callers
    // then get the same element, including null.
    return getHysteresis();
  }

  /**
   * Offers a setting for hysteresis.
   * 
   * @return <code>null</code> if this is not supported, otherwise the hysteresis element 
   */
  default Element<Double> getHysteresis() {
    // Null means hysteresis is not offered, so every caller must check for it before use.
    return null;
  }

  // TODO make default
  Element<Double> getUpperThreshold();

  // TODO make default
  Element<Double> getUpperHysterese();

  // TODO make default
  Element<Double> getLowerThreshold();

  // TODO make default
  Element<Double> getLowerHysterese();

  // TODO make default
  Element<Integer> getVorlaufzeit();

  String getVorlaufzeitUnit();

  // TODO make default
  Element<Integer> getNachlaufzeit();

  // Unlike getVorlaufzeitUnit and getMinActTimeUnit, this unit getter is excluded from element
  // extraction.
  @IgnoreForElementExtractor
  String getNachlaufzeitUnit();

  // TODO make default
  Element<Integer> getMinActTime();

  String getMinActTimeUnit();

  // The defaults for name, index and enabled all return null, so callers must handle a missing
  // value for each of them.
  default Element<String> getName() { return null;};

  default Integer getIndex() { return null;}
  
  default Element<Boolean> getEnabled() { return null;}
  
}
