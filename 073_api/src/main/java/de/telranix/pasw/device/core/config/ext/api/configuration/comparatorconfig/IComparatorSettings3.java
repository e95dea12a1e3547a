/*
 * Describes comparator settings with two value types, A and B. Each has its own value type,
 * sub-type and threshold element, and there is one shared minimum activation time with its unit.
 * The PROPERTY_COMP_ constants give string keys for these settings.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

/**
 * 
 * Comparator settings with two value types A and B
 * <p>
 * ValueTypeA, ValueTypeB, ValueSubTypeA, ValueSubTypeB, ThresholdA,
 * ThresholdB and MinActTime available
 * 
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IComparatorSettings3 extends IBaseComparatorSettings {

  public final static String PROPERTY_COMP_VALUETYPEA = "COMPARATOR_VALUETYPEA";
  public final static String PROPERTY_COMP_VALUESUBTYPEA = "COMPARATOR_VALUESUBTYPEA";
  public final static String PROPERTY_COMP_VALUETYPEB = "COMPARATOR_VALUETYPEB";
  public final static String PROPERTY_COMP_VALUESUBTYPEB = "COMPARATOR_VALUESUBTYPEB";
  public final static String PROPERTY_COMP_THRESHOLDA = "COMPARATOR_THRESHOLDA";
  public final static String PROPERTY_COMP_THRESHOLDB = "COMPARATOR_THRESHOLDB";
  /**
   * This holds the same key string as PROPERTY_COMP_MINACTTIME in IComparatorSettings.
   */
  public final static String PROPERTY_COMP_MINACTTIME = "COMPARATOR_MINACTTIME";

  Element<ValueType> getValueTypeA();

  Element<ValueType> getValueTypeB();

  /**
   * Unlike getValueSubTypesA and getValueSubTypesB, this method takes the value type as an
   * argument.
   */
  Set<ValueSubType> getValueSubTypes(ValueType type);

  Set<ValueSubType> getValueSubTypesA();

  Set<ValueSubType> getValueSubTypesB();

  Element<ValueSubType> getValueSubTypeA();

  Element<ValueSubType> getValueSubTypeB();

  Element<Double> getThresholdA();

  Element<Double> getThresholdB();

  Element<Integer> getMinActTime();

  /**
   * The unit is returned as a plain String, separate from the Integer element returned by
   * getMinActTime.
   */
  String getMinActTimeUnit();

}
