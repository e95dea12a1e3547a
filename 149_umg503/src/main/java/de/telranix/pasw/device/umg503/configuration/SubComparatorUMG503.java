/*
 * Holds one UMG503 comparator: elements for the compared value type and its sub type, the
 * comparison kind, a threshold and a minimum activation time. Each element name ends with a
 * postfix built from the output type and index, so several instances stay distinct. Changing the
 * value type element triggers propertyChange, which keeps the sub type within the set offered for
 * the new value type. validate checks the elements and records failures on them, and a comparator
 * set to NOTUSED skips the value checks.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorSettings;
import de.telranix.pasw.device.umg503.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg503.configuration.valuemaps.ValueSubTypesMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Configuration for a sub comparator
 */

public class SubComparatorUMG503 extends BaseComparatorSettings
		implements PropertyChangeListener {

	/**
	 * Only these three comparison kinds are offered; the EnumSet iterates them in enum declaration
	 * order.
	 */
	private final static Set<ComparatorType> COMPARATORTYPES;
	static {
		Set<ComparatorType> comparatorTypes = EnumSet.of(
				ComparatorType.NOTUSED,ComparatorType.ABOVETHRESHOLD,ComparatorType.BELOWTHRESHOLD );
		COMPARATORTYPES = Collections.unmodifiableSet( comparatorTypes );
	}
	
	private final Element<ValueType>    m_ValueType;
	private final Element<ValueSubType> m_ValueSubType;
	private final Element<ComparatorType> m_ComparatorType;
	private final Element<Double>       m_Threshold;
	private final Element<Integer>      m_MinActTime;
	
	public SubComparatorUMG503( Types type, int index) {
		
		super();

		
		// For example, type PulseOut1 with index 2 gives names ending in PulseOut12.
		String postfix = type.name() + index;
		
		// value type
		Element<ValueType> valueTypeEle = new Element<>(
				"COMPARATOR_VALUETYPE" + postfix,
				getPropertyChangeSupport() );
		m_ValueType = valueTypeEle;
		putElement( valueTypeEle.getName(), valueTypeEle );
		// Value type and sub type start as null, so a fresh comparator has no value selected. Only
		// this element registers this object as a listener, so only value type changes reach
		// propertyChange.
		valueTypeEle.setDefaultValue((ValueType) null);
		valueTypeEle.setInitialValue(valueTypeEle.getDefaultValue());
		valueTypeEle.addPropertyChangeListener(this);

		Element<ValueSubType> valueSubTypeEle = new Element<>(
				"COMPARATOR_VALUESUBTYPE" + postfix,
				getPropertyChangeSupport() );
		m_ValueSubType = valueSubTypeEle;
		putElement( valueSubTypeEle.getName(), valueSubTypeEle );
		valueSubTypeEle.setDefaultValue((ValueSubType) null);
		valueSubTypeEle.setInitialValue(valueSubTypeEle.getDefaultValue());
		
		Element<ComparatorType> comparatorTypeEle = new Element<>(
				"COMPARATOR_COMPARATORTYPE" + postfix,
				getPropertyChangeSupport() );
		m_ComparatorType = comparatorTypeEle;
		putElement( comparatorTypeEle.getName(), comparatorTypeEle );
		// Starts as NOTUSED, so a new comparator skips the value checks in validate.
		comparatorTypeEle.setDefaultValue(ComparatorType.NOTUSED);
		comparatorTypeEle.setInitialValue(comparatorTypeEle.getDefaultValue());
		
		Element<Double> thresholdEle = new Element<>(
				"COMPARATOR_THRESHOLD" + postfix,
				getPropertyChangeSupport() );
		m_Threshold = thresholdEle;
		putElement( thresholdEle.getName(), thresholdEle );
		thresholdEle.setDefaultValue((Double) 0.0);
		thresholdEle.setInitialValue(thresholdEle.getDefaultValue());
		
		Element<Integer> minActTimeEle = new Element<>(
				"COMPARATOR_MINACTTIME" + postfix,
				getPropertyChangeSupport() );
		m_MinActTime = minActTimeEle;
		putElement( minActTimeEle.getName(), minActTimeEle );
		// Default 1 is the lowest minimum activation time validate accepts.
		minActTimeEle.setDefaultValue((Integer) 1);
		minActTimeEle.setInitialValue(minActTimeEle.getDefaultValue());
	
	}

	/**
	 * Applies the constructor's defaults to any IComparatorSettings, but changes only default
	 * values, not current or initial ones.
	 */
	static void setDefaults( IComparatorSettings settings ) {
		settings.getValueType().setDefaultValue((de.telranix.pasw.value.core.legacy.api.ValueType) null);
		settings.getValueSubType().setDefaultValue((de.telranix.pasw.device.core.api.ValueSubType) null);
		settings.getComparatorType().setDefaultValue(
			de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType.NOTUSED );
		settings.getThreshold().setDefaultValue((Double) 0.0);
		settings.getMinActTime().setDefaultValue((Integer) 1);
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
		// A null value type yields an empty set; otherwise the set comes from ValueSubTypesMap.
		return (vtype==null) ? Collections.<ValueSubType>emptySet() : ValueSubTypesMap.getValueSubTypes( vtype ); 
	}

	@Override
	public Set<ValueSubType> getValueSubTypes() {
		ValueType vtype = m_ValueType.getValue(); 
		return getValueSubTypes( vtype );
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
	public Element<Integer> getMinActTime() {
		return m_MinActTime;
	}

	@Override
	public String getMinActTimeUnit() {
		return "sec";
	}

	@Override
	public void propertyChange( PropertyChangeEvent evt ) {

		// Events whose names end in :Failure are ignored, so setting or clearing a failure never
		// changes the sub type.
		if( !evt.getPropertyName().endsWith( ":Failure" ) ) {
			
			if( evt.getPropertyName().startsWith( "COMPARATOR_VALUETYPE" ) ) {
				
				ValueSubType vsubtype = getValueSubType().getValue();
				Set<ValueSubType> vsubtypeset = getValueSubTypes();
				// If the current sub type is null or not offered for the new value type it becomes
				// ACTMEASVALUE; with a null value type the set is empty, so the sub type is always
				// reset.
				if( vsubtype==null || (!vsubtypeset.contains( vsubtype )) ) {
					getValueSubType().setValue( ValueSubType.ACTMEASVALUE );
				}
				
			}

		}
		
	}
	
	@Override
	public String getDisplayName() {
		return Bundle.Device_Comparators();
	}
	
	@Override
	public boolean validate() {

		boolean result = true;

		// Value and sub type are checked only for an active comparator; for NOTUSED any earlier
		// failures on them are cleared.
		if( !ComparatorType.NOTUSED.equals(getComparatorType().getValue() ) ) {
			
			// energy values are not accepted as comparator value type
			
			ValueType valuetype = getValueType().getValue();
			if (valuetype == null) {
				result = false;
				getValueType().setFailure( true, "No value specified" );
			} else if( ValueIdMap.getEnergyValues().contains( valuetype.getValue() ) ) {
				String errtext = Bundle.Configuration_UMG503_NoEnergyValuesAllowed();
				result = false;
				getValueType().setFailure( true, errtext );
			} else {
				getValueType().resetFailure();
			}
			
			if (getValueSubType().getValue() == null) {
				result = false;
				getValueSubType().setFailure( true, "No value specified" );
			} else {
				getValueSubType().resetFailure();
			}
			
		} else {
			
			getValueType().resetFailure();
			getValueSubType().resetFailure();
			
		}
		
		// The minimum activation time must lie in 1..3599, since 60*60 is excluded: 3599 passes,
		// 3600 fails. This check runs whatever the comparator type.
		if( (getMinActTime().getValue() >= 1) && (getMinActTime().getValue() < (60*60)) ) {
			getMinActTime().resetFailure();
		} else {
			result = false;
			getMinActTime().setFailure( true, "Value out of valid range (1..3599 sec)" );
		}
		
		return result;
	}
	
}
