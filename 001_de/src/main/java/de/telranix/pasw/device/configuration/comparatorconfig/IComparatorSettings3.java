package de.telranix.pasw.device.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;

import java.util.Set;

/**
 * Settings of a comparator that checks two values, A and B. Each has its own value type, subtype
 * and threshold, and there is no hysteresis or lead time.
 */
public interface IComparatorSettings3 extends IBaseComparatorSettings{

    /**
     * A and B use separate keys. The minimum active time key is the same string as in
     * IComparatorSettings.
     */
    public static final String PROPERTY_COMP_VALUETYPEA = "COMPARATOR_VALUETYPEA";
    public static final String PROPERTY_COMP_VALUESUBTYPEA = "COMPARATOR_VALUESUBTYPEA";
    public static final String PROPERTY_COMP_VALUETYPEB = "COMPARATOR_VALUETYPEB";
    public static final String PROPERTY_COMP_VALUESUBTYPEB = "COMPARATOR_VALUESUBTYPEB";
    public static final String PROPERTY_COMP_THRESHOLDA = "COMPARATOR_THRESHOLDA";
    public static final String PROPERTY_COMP_THRESHOLDB = "COMPARATOR_THRESHOLDB";
    public static final String PROPERTY_COMP_MINACTTIME = "COMPARATOR_MINACTTIME";


    /**
     * @return the valuetypeA
     */
    public Element<ValueType> getValueTypeA();

    /**
     * @return the valuetypeB
     */
    public Element<ValueType> getValueTypeB();

    /**
     * @return valuesubtypes for a valuetype
     */
    public Set<ValueSubType> getValueSubTypes(ValueType valuetype);

    /**
     * @return valuesubtypesA for the current valuetypeA
     */
    public Set<ValueSubType> getValueSubTypesA();

    /**
     * @return valuesubtypesB for the current valuetypeB
     */
    public Set<ValueSubType> getValueSubTypesB();

    /**
     * @return valuesubtypeA (Phase1, ...)
     */
    public Element<ValueSubType> getValueSubTypeA();

    /**
     * @return valuesubtypeB (Phase1, ...)
     */
    public Element<ValueSubType> getValueSubTypeB();

    /**
     * @return thresholdA
     */
    public Element<Double> getThresholdA();

    /**
     * @return thresholdB
     */
    public Element<Double> getThresholdB();

    /**
     * @return minimum active time
     */
    public Element<Integer> getMinActTime();

    /**
     * @return  minimum active time unit
     */
    public String getMinActTimeUnit();

}
