package de.telranix.pasw.device.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;

import java.util.Set;

/**
 * Settings of a comparator working on one value. It has a threshold and hysteresis, upper and
 * lower pairs of these, and lead, trailing and minimum active times.
 */
public interface IComparatorSettings extends IBaseComparatorSettings{

    /**
     * The subtypes on offer depend on the value type. The no-argument getValueSubTypes follows the
     * current value type element, so its result changes when that element changes.
     */
    public static final String PROPERTY_COMP_VALUETYPE = "COMPARATOR_VALUETYPE";
    public static final String PROPERTY_COMP_VALUESUBTYPE = "COMPARATOR_VALUESUBTYPE";
    public static final String PROPERTY_COMP_THRESHOLD = "COMPARATOR_THRESHOLD";
    public static final String PROPERTY_COMP_HYSTERESYS = "COMPARATOR_HYSTERESYS";
    public static final String PROPERTY_COMP_UPPERTHRESHOLD = "COMPARATOR_UPPERTHRESHOLD";
    public static final String PROPERTY_COMP_UPPERHYSTERESYS = "COMPARATOR_UPPERHYSTERESYS";
    public static final String PROPERTY_COMP_LOWERTHRESHOLD = "COMPARATOR_LOWERTHRESHOLD";
    public static final String PROPERTY_COMP_LOWERHYSTERESYS = "COMPARATOR_LOWERHYSTERESYS";
    /**
     * The lead and minimum active time keys are the same strings as in
     * IComparatorSettings_SubComparators. The time elements hold bare integers whose meaning comes
     * from the matching unit getter, which returns a display string.
     */
    public static final String PROPERTY_COMP_LEADTIME = "COMPARATOR_LEADTIME";
    public static final String PROPERTY_COMP_RUNTIME = "COMPARATOR_RUNTIME";
    public static final String PROPERTY_COMP_MINACTTIME = "COMPARATOR_MINACTTIME";

    /**
     * @return the valuetype
     */
    public Element<ValueType> getValueType();

    /**
     * @return valuesubtypes for a valuetype
     */
    public Set<ValueSubType> getValueSubTypes(ValueType valuetype);

    /**
     * @return valuesubtypes for the current valuetype
     */
    public Set<ValueSubType> getValueSubTypes();

    /**
     * @return valuesubtype (Phase1, ...)
     */
    public Element<ValueSubType> getValueSubType();

    /**
     * @return threshold
     */
    public Element<Double> getThreshold();

    /**
     * @return hysteresis
     */
    public Element<Double> getHysterese();

    /**
     * @return upper threshold
     */
    public Element<Double> getUpperThreshold();

    /**
     * @return upper hysteresis
     */
    public Element<Double> getUpperHysterese();

    /**
     * @return lower threshold
     */
    public Element<Double> getLowerThreshold();

    /**
     * @return lower hysteresis
     */
    public Element<Double> getLowerHysterese();

    /**
     * @return lead time (Vorlaufzeit)
     */
    public Element<Integer> getVorlaufzeit();

     /**
     * @return lead time (Vorlaufzeit) unit (seconds, ...)
     */
     public String getVorlaufzeitUnit();

     /**
     * @return trailing time (Nachlaufzeit)
     */
    public Element<Integer> getNachlaufzeit();

    /**
     * @return trailing time (Nachlaufzeit) unit (seconds, ...)
     */
    public String getNachlaufzeitUnit();


    /**
     * @return minimum active time
     */
    public Element<Integer> getMinActTime();

    /**
     * @return  minimum active time unit
     */
    public String getMinActTimeUnit();


}
