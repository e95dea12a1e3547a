/*
 * Holds the settings of one comparator. These are the measured value it watches (value type plus
 * sub type), whether it fires above or below a threshold or is unused, the threshold itself, and
 * two times given in seconds. The constructor creates six named elements, registers each one with
 * putElement and gives it a default and an initial value. The instance listens to its own
 * value-type element, so that when the value type changes, a sub type the new type does not offer
 * is replaced by ACTMEASVALUE. validate requires that a comparator not set to NOTUSED has a value
 * type and a sub type and that both times lie within 1 to 900. It marks each failing element with
 * a failure message and clears the mark on each element that passes.
 */
package de.telranix.pasw.device.umg103.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.configuration.impl.BaseComparatorSettings;
import de.telranix.pasw.device.umg103.configuration.valuemaps.ValueSubTypesMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class SubComparatorUMG103 extends BaseComparatorSettings implements PropertyChangeListener {

    /**
     * Only three comparator modes are offered, and NOTUSED switches off all of the checks in
     * validate.
     */
    private static final Set<ComparatorType> COMPARATORTYPES = Collections.unmodifiableSet(EnumSet.of(ComparatorType.NOTUSED, ComparatorType.ABOVETHRESHOLD, ComparatorType.BELOWTHRESHOLD));
    private final Element<ValueType> m_ValueType;
    private final Element<ValueSubType> m_ValueSubType;
    private final Element<ComparatorType> m_ComparatorType;
    private final Element<Double> m_Threshold;
    /**
     * This element is registered under the COMPARATOR_LEADTIME name prefix, and getVorlaufzeitUnit
     * reports its unit as sec.
     */
    private final Element<Integer> m_Vorlaufzeit;
    private final Element<Integer> m_MinActTime;

    public SubComparatorUMG103(Types type, int index) {

	// Each element name joins a fixed prefix, the type name and the index, so comparators with a
	// different type or index get distinct element names.
	Element<ValueType> valueTypeEle = new Element<>("COMPARATOR_VALUETYPE" + type.name() + index, getPropertyChangeSupport());
	m_ValueType = valueTypeEle;
	putElement(valueTypeEle.getName(), valueTypeEle);
	// The value type starts as null, so validate rejects a comparator that is in use until a value
	// type is chosen.
	valueTypeEle.setDefaultValue(null);
	valueTypeEle.setInitialValue(valueTypeEle.getDefaultValue());
	// Only the value-type element gets this listener, and propertyChange reacts to it.
	valueTypeEle.addPropertyChangeListener(this);

	Element<ValueSubType> valueSubTypeEle = new Element<>("COMPARATOR_VALUESUBTYPE" + type.name() + index, getPropertyChangeSupport());
	m_ValueSubType = valueSubTypeEle;
	putElement(valueSubTypeEle.getName(), valueSubTypeEle);
	valueSubTypeEle.setDefaultValue(null);
	valueSubTypeEle.setInitialValue(valueSubTypeEle.getDefaultValue());

	Element<ComparatorType> comparatorTypeEle = new Element<>("COMPARATOR_COMPARATORTYPE" + type.name() + index, getPropertyChangeSupport());
	m_ComparatorType = comparatorTypeEle;
	putElement(comparatorTypeEle.getName(), comparatorTypeEle);
	// Because the default is ABOVETHRESHOLD, a new comparator counts as in use, and validate
	// demands all of its values.
	comparatorTypeEle.setDefaultValue(ComparatorType.ABOVETHRESHOLD);
	comparatorTypeEle.setInitialValue(comparatorTypeEle.getDefaultValue());

	Element<Double> thresholdEle = new Element<>("COMPARATOR_THRESHOLD" + type.name() + index, getPropertyChangeSupport());
	m_Threshold = thresholdEle;
	putElement(thresholdEle.getName(), thresholdEle);
	thresholdEle.setDefaultValue(0.0);
	thresholdEle.setInitialValue(thresholdEle.getDefaultValue());

	Element<Integer> leadTimeEle = new Element<>("COMPARATOR_LEADTIME" + type.name() + index, getPropertyChangeSupport());
	m_Vorlaufzeit = leadTimeEle;
	putElement(leadTimeEle.getName(), leadTimeEle);
	// A default of 0 lies outside 1 to 900, so a comparator in use with defaults fails validate
	// until a lead time is set. The minimum activation time below behaves the same way.
	leadTimeEle.setDefaultValue(0);
	leadTimeEle.setInitialValue(leadTimeEle.getDefaultValue());

	Element<Integer> minActTimeEle = new Element<>("COMPARATOR_MINACTTIME" + type.name() + index, getPropertyChangeSupport());
	m_MinActTime = minActTimeEle;
	putElement(minActTimeEle.getName(), minActTimeEle);
	minActTimeEle.setDefaultValue(0);
	minActTimeEle.setInitialValue(minActTimeEle.getDefaultValue());

    }

    @Override
    public Element<ValueType> getValueType() {
	return m_ValueType;
    }

    @Override
    public Element<ValueSubType> getValueSubType() {
	return m_ValueSubType;
    }

    @Override
    public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
	// A null value type yields an empty set. In that case propertyChange finds that no sub type is
	// contained and falls back to ACTMEASVALUE.
	return vtype == null ? Collections.emptySet() : ValueSubTypesMap.getValueSubTypes(vtype);
    }

    @Override
    public Set<ValueSubType> getValueSubTypes() {
	ValueType vtype = m_ValueType.getValue();
	return getValueSubTypes(vtype);
    }

    @Override
    public Set<ComparatorType> getComparatorTypes() {
	return COMPARATORTYPES;
    }

    @Override
    public Element<ComparatorType> getComparatorType() {
	return m_ComparatorType;
    }

    @Override
    public Element<Double> getThreshold() {
	return m_Threshold;
    }

    @Override
    public Element<Integer> getVorlaufzeit() {
	return m_Vorlaufzeit;
    }

    @Override
    public String getVorlaufzeitUnit() {
	return "sec";
    }

    @Override
    public Element<Integer> getMinActTime() {
	return m_MinActTime;
    }

    @Override
    public String getMinActTimeUnit() {
	return "sec";
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

	// When the value type changes, fall back to a sub type that the new value type supports
	if (!evt.getPropertyName().endsWith(":Failure") && evt.getPropertyName().startsWith("COMPARATOR_VALUETYPE")) {
	    // The sub-type element's name starts with COMPARATOR_VALUESUBTYPE, which does not match
	    // the COMPARATOR_VALUETYPE prefix, so setting the sub type below does not re-enter this
	    // branch.
	    ValueSubType vsubtype = getValueSubType().getValue();
	    Set<ValueSubType> vsubtypeset = getValueSubTypes();
	    if (vsubtype == null || !vsubtypeset.contains(vsubtype)) {
		getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
	    }
	}
    }

    public boolean validate(IConfigurationItem confItem) {
	boolean result = true;
	// Any other item type throws instead of returning false. After that check, the rules read only
	// this instance's own elements.
	if (!(confItem instanceof IComparatorSettings)) {
	    throw new IllegalArgumentException("Must be of Type 'IComparatorSettings'");
	}
	// Each check resets the failure mark when it passes or the comparator is NOTUSED, so marks
	// left by an earlier run are cleared.
	if ((!ComparatorType.NOTUSED.equals(getComparatorType().getValue())) && (getValueType().getValue() == null)) {
	    result = false;
	    getValueType().setFailure(true, "No value specified");
	} else {
	    getValueType().resetFailure();
	}
	if ((!ComparatorType.NOTUSED.equals(getComparatorType().getValue())) && (getValueSubType().getValue() == null)) {
	    result = false;
	    getValueSubType().setFailure(true, "No value specified");
	} else {
	    getValueSubType().resetFailure();
	}

	if ((!ComparatorType.NOTUSED.equals(getComparatorType().getValue())) && (getVorlaufzeit().getValue() == null)) {
	    result = false;
	    getVorlaufzeit().setFailure(true, "No value specified");
	} else if ((!ComparatorType.NOTUSED.equals(getComparatorType().getValue())) && ((getVorlaufzeit().getValue() < 1) || (getVorlaufzeit().getValue() > 900))) {
	    result = false;
	    getVorlaufzeit().setFailure(true, "Value out of valid range (1..900)");
	} else {
	    getVorlaufzeit().resetFailure();
	}

	if ((!ComparatorType.NOTUSED.equals(getComparatorType().getValue())) && (getMinActTime().getValue() == null)) {
	    result = false;
	    getMinActTime().setFailure(true, "No value specified");
	} else if ((!ComparatorType.NOTUSED.equals(getComparatorType().getValue())) && ((getMinActTime().getValue() < 1) || (getMinActTime().getValue() > 900))) {
	    result = false;
	    getMinActTime().setFailure(true, "Value out of valid range (1..900)");
	} else {
	    getMinActTime().resetFailure();
	}
	// All four checks always run, so every failing element is marked, and one failure is enough to
	// make the result false.
	return result;

    }
}
