/*
 * Holds the settings of one threshold comparator as six named elements: value type, value subtype,
 * comparator type, threshold, Vorlaufzeit and minimum activation time. The constructor registers
 * each element under a name built from a fixed prefix, the Types name and the index. A change of
 * the value type reaches propertyChange, which keeps the subtype consistent with the subtypes
 * allowed for the new type. validate() checks the elements only when the comparator type is not
 * NOTUSED, and it reports problems by setting or resetting failure flags on the elements.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorSettings;
import de.telranix.pasw.device.umg96s.configuration.valuemaps.ValueSubTypesMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Diese Komponente dient zur Konfiguration eines Grenzwertes.
 */
public class SubComparatorUMG96S extends BaseComparatorSettings implements PropertyChangeListener {

	/**
	 * These are the comparator types offered for selection. The set is wrapped unmodifiable so
	 * that callers of getComparatorTypes cannot change the shared static set.
	 */
	private static final Set<ComparatorType> COMPARATORTYPES;

	static {
		final Set<ComparatorType> set = EnumSet.of(ComparatorType.NOTUSED, ComparatorType.ABOVETHRESHOLD, ComparatorType.BELOWTHRESHOLD);
		COMPARATORTYPES = Collections.unmodifiableSet(set);
	}

	private final Element<ValueType> m_ValueType;
	private final Element<ValueSubType> m_ValueSubType;
	private final Element<ComparatorType> m_ComparatorType;
	private final Element<Double> m_Threshold;

	private final Element<Integer> m_Vorlaufzeit;
	private final Element<Integer> m_MinActTime;

	/**
	 * Each element name is a prefix plus type.name() plus the index, so comparators that differ in
	 * type or index pass different keys to putElement.
	 */
	public SubComparatorUMG96S(Types type, int index) {

		// Element f??r den Messwerttyp (U,I,P,F,arithm. Messwerte)
		Element<ValueType> valueTypeElement = new Element<>("COMPARATOR_VALUETYPE" + type.name() + index, getPropertyChangeSupport());
		m_ValueType = valueTypeElement;
		putElement(valueTypeElement.getName(), valueTypeElement);

		valueTypeElement.setDefaultValue(null);
		valueTypeElement.setInitialValue(m_ValueType.getDefaultValue());
		// Only the value type element gets this object as its listener, and propertyChange relies
		// on it to adjust the subtype.
		valueTypeElement.addPropertyChangeListener(this);

		// Element f??r den Formelsubtyp (z.b. L1, L2, L3, N usw..)
		Element<ValueSubType> valueSubTypeElement = new Element<>("COMPARATOR_VALUESUBTYPE" + type.name() + index, getPropertyChangeSupport());
		m_ValueSubType = valueSubTypeElement;
		putElement(valueSubTypeElement.getName(), valueSubTypeElement);

		valueSubTypeElement.setDefaultValue(null);
		valueSubTypeElement.setInitialValue(m_ValueSubType.getDefaultValue());

		// Element f??r den ComparatorType (not used, above, below)
		Element<ComparatorType> comparatorTypeElement = new Element<>("COMPARATOR_COMPARATORTYPE" + type.name() + index,
				getPropertyChangeSupport());
		m_ComparatorType = comparatorTypeElement;
		putElement(comparatorTypeElement.getName(), comparatorTypeElement);
		// With NOTUSED as the default, a fresh comparator is inactive and passes validate()
		// without any other value being set.
		comparatorTypeElement.setDefaultValue(ComparatorType.NOTUSED);
		comparatorTypeElement.setInitialValue(m_ComparatorType.getDefaultValue());

		// Element f??r den Grenzwert.
		Element<Double> thresholdElement = new Element<>("COMPARATOR_THRESHOLD" + type.name() + index, getPropertyChangeSupport());
		m_Threshold = thresholdElement;
		putElement(thresholdElement.getName(), m_Threshold);
		thresholdElement.setDefaultValue(Double.valueOf(0));
		thresholdElement.setInitialValue(m_Threshold.getDefaultValue());

		// Elemente f??r die Vorlauf und die Minimumzeit des Grenzwerts
		Element<Integer> leadTimeElement = new Element<>("COMPARATOR_LEADTIME" + type.name() + index, getPropertyChangeSupport());
		m_Vorlaufzeit = leadTimeElement;
		putElement(leadTimeElement.getName(), leadTimeElement);
		leadTimeElement.setDefaultValue(Integer.valueOf(0));
		leadTimeElement.setInitialValue(m_Vorlaufzeit.getDefaultValue());

		Element<Integer> minActTimeElement = new Element<>("COMPARATOR_MINACTTIME" + type.name() + index, getPropertyChangeSupport());
		m_MinActTime = minActTimeElement;
		putElement(minActTimeElement.getName(), minActTimeElement);
		minActTimeElement.setDefaultValue(Integer.valueOf(0));
		minActTimeElement.setInitialValue(m_MinActTime.getDefaultValue());
	}

	public Element<ValueType> getValueType() {
		return m_ValueType;
	}

	public Element<ValueSubType> getValueSubType() {
		return m_ValueSubType;
	}

	public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
		// A null value type yields an empty set, not null.
		return (vtype == null) ? Collections.emptySet() : ValueSubTypesMap.getValueSubTypes(vtype);
	}

	public Set<ValueSubType> getValueSubTypes() {
		ValueType vtype = m_ValueType.getValue();
		return getValueSubTypes(vtype);
	}

	public Set<ComparatorType> getComparatorTypes() {
		return Collections.unmodifiableSet(COMPARATORTYPES);
	}

	public Element<ComparatorType> getComparatorType() {
		return m_ComparatorType;
	}

	public Element<Double> getThreshold() {
		return m_Threshold;
	}

	public Element<Integer> getVorlaufzeit() {
		return m_Vorlaufzeit;
	}

	public String getVorlaufzeitUnit() {
		return "sec";
	}

	public Element<Integer> getMinActTime() {
		return m_MinActTime;
	}

	public String getMinActTimeUnit() {
		return "sec";
	}

	/**
	 * informiert dieses Element ??ber die ??nderung einer Konfiguration
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only value-type events are handled. Events whose name ends in ":Failure" are ignored, so
		// setting or resetting a failure flag does not touch the subtype.
		if (!evt.getPropertyName().endsWith(":Failure") && evt.getPropertyName().startsWith("COMPARATOR_VALUETYPE")) {
			ValueSubType vsubtype = getValueSubType().getValue();
			Set<ValueSubType> vsubtypeset = getValueSubTypes();

			// A null set from ValueSubTypesMap clears the subtype.
			if (vsubtypeset == null) {
				getValueSubType().setValue(null);
			} else if (vsubtype == null || !vsubtypeset.contains(vsubtype)) {
				getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
			}
		}
	}

	/**
	 * Validiert die Komponente und deren Subkomponenten. Das Ergebnis der
	 * Validierung wird durch das Setzen der failure Flags in diesen
	 * Komponenten dargestellt.
	 * 
	 * @return ob alles erfolgreich validiert wurde
	 */
	public boolean validate() {
		// All four checks run regardless of earlier failures, so every checked element has its
		// failure flag set or reset on each call. A null comparator type does not equal NOTUSED,
		// so it is checked like an active comparator.
		boolean result = true;

		// These are value types that validate rejects as the source of a comparator.
		Set<Values> invalidValues = EnumSet.of(Values.I_Violation, Values.I_ViolationTrans, Values.U_Violation, Values.U_ViolationTrans);

		if (!ComparatorType.NOTUSED.equals(getComparatorType().getValue()) && getValueType().getValue() == null) {
			result = false;
			getValueType().setFailure(true, Bundle.Configuration_NoValueSpecified());
		} else if (!ComparatorType.NOTUSED.equals(getComparatorType().getValue())
				&& invalidValues.contains(getValueType().getValue().getValue())) {
			result = false;
			getValueType().setFailure(true, Bundle.Device_Config_InvalidValue());
		} else {
			getValueType().resetFailure();
		}

		if (!ComparatorType.NOTUSED.equals(getComparatorType().getValue()) && getValueSubType().getValue() == null) {
			result = false;
			getValueSubType().setFailure(true, Bundle.Configuration_NoValueSpecified());
		} else {
			getValueSubType().resetFailure();
		}

		if (!ComparatorType.NOTUSED.equals(getComparatorType().getValue()) && getVorlaufzeit().getValue() == null) {
			result = false;
			getVorlaufzeit().setFailure(true, Bundle.Configuration_NoValueSpecified());
		} else if (!ComparatorType.NOTUSED.equals(getComparatorType().getValue())
				&& (getVorlaufzeit().getValue() < 1 || getVorlaufzeit().getValue() > 899)) {
			result = false;
			getVorlaufzeit().setFailure(true, String.format("%s (%d..%d)", Bundle.Configuration_ValueOutOfRange(), 1, 899));
		} else {
			getVorlaufzeit().resetFailure();
		}

		if (!ComparatorType.NOTUSED.equals(getComparatorType().getValue()) && getMinActTime().getValue() == null) {
			result = false;
			getMinActTime().setFailure(true, Bundle.Configuration_NoValueSpecified());
		} else if (!ComparatorType.NOTUSED.equals(getComparatorType().getValue())
				&& (getMinActTime().getValue() < 1 || getMinActTime().getValue() > 899)) {
			result = false;
			getMinActTime().setFailure(true, String.format("%s (%d..%d)", Bundle.Configuration_ValueOutOfRange(), 1, 899));
		} else {
			getMinActTime().resetFailure();
		}

		return result;
	}
}
