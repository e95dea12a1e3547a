/*
 * Holds the settings of one analogue output as named Elements registered with the base class: an
 * enabled flag, the value type and sub-type to output, start and end values, and the current
 * range. The constructor appends the given Types name to every element name, so outputs for
 * different Types values get distinct keys. It listens to its own value-type element and replaces
 * a sub-type the new type doesn't offer. validate checks the current values and marks or clears
 * failures on the type and sub-type elements, while setDefaults reapplies default values to any
 * IAnalogueOutputSettings.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.BaseAnalogueOutputSettings;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg505.configuration.valuemaps.ValueSubTypesMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The analogue output settings for UMG505
 */
public class AnalogueOutputSettingsUMG505 extends BaseAnalogueOutputSettings implements PropertyChangeListener
{

	/**
	 * The two ranges offered, 0–20 mA and 4–20 mA, as one read-only set shared by all instances.
	 */
	private static final Set<IAnalogueOutputSettings.AnalogueOutputRange> ANALOGUEOUTRANGE = Collections.unmodifiableSet(EnumSet.of(IAnalogueOutputSettings.AnalogueOutputRange.RANGE_0_20mA, IAnalogueOutputSettings.AnalogueOutputRange.RANGE_4_20mA));

	/** AnalogueOutput enabled */
	private final Element<Boolean> m_AnalogueOutEnabled;

	/** AnalogueOutput value type */
	private final Element<ValueType> m_ValueType;

	/** AnalogueOutput value sub type */
	private final Element<ValueSubType> m_ValueSubType;

	/** AnalogueOutput start value */
	private final Element<Double> m_StartValue;

	/** AnalogueOutput end value */
	private final Element<Double> m_EndValue;

	/** AnalogueOutput range */
	private final Element<IAnalogueOutputSettings.AnalogueOutputRange> m_OutputRange;


	/**
	 * Standard constructor.
	 */
	public AnalogueOutputSettingsUMG505(Types type)
	{
		/* AnalogueOutput enable */
		m_AnalogueOutEnabled = new Element<Boolean>(("ANALOGUEOUT_ENABLED" + type.name()), getPropertyChangeSupport());
		// Each element is registered under its own name, then its initial value is taken from the
		// default just set, so a new output starts at its defaults.
		putElement(m_AnalogueOutEnabled.getName(), m_AnalogueOutEnabled);
		m_AnalogueOutEnabled.setDefaultValue(Boolean.FALSE);
		m_AnalogueOutEnabled.setInitialValue(m_AnalogueOutEnabled.getDefaultValue());

		/* Analogue out Value Type */
		m_ValueType = new Element<ValueType>(("ANALOGUEOUT_VALUETYPE" + type.name()), getPropertyChangeSupport());
		putElement(m_ValueType.getName(), m_ValueType);
		// No default type: with null, getValueSubTypes returns an empty set and the input range
		// counts as enabled.
		m_ValueType.setDefaultValue(null);
		m_ValueType.setInitialValue(m_ValueType.getDefaultValue());
		// Only the value-type element gets this listener, so propertyChange can repair the
		// sub-type when the type changes.
		m_ValueType.addPropertyChangeListener(this);
		/* Analogue out Value Sub Type */
		m_ValueSubType = new Element<ValueSubType>(("ANALOGUEOUT_VALUESUBTYPE" + type.name()), getPropertyChangeSupport());
		putElement(m_ValueSubType.getName(), m_ValueSubType);
		m_ValueSubType.setDefaultValue(null);
		m_ValueSubType.setInitialValue(m_ValueSubType.getDefaultValue());

		/* Input range start value */
		m_StartValue = new Element<Double>(("ANALOGUEOUT_STARTVALUE" + type.name()), getPropertyChangeSupport());
		putElement(m_StartValue.getName(), m_StartValue);
		m_StartValue.setDefaultValue(0.0);
		m_StartValue.setInitialValue(m_StartValue.getDefaultValue());

		/* Input range end */
		m_EndValue = new Element<Double>(("ANALOGUEOUT_ENDVALUE" + type.name()), getPropertyChangeSupport());
		putElement(m_EndValue.getName(), m_EndValue);
		m_EndValue.setDefaultValue(0.0);
		m_EndValue.setInitialValue(m_EndValue.getDefaultValue());

		/* Output Range */
		m_OutputRange = new Element<IAnalogueOutputSettings.AnalogueOutputRange>(("ANALOGUEOUT_RANGE" + type.name()), getPropertyChangeSupport());
		putElement(m_OutputRange.getName(), m_OutputRange);
		// A new instance starts with the 4–20 mA range.
		m_OutputRange.setDefaultValue(IAnalogueOutputSettings.AnalogueOutputRange.RANGE_4_20mA);
		m_OutputRange.setInitialValue(m_OutputRange.getDefaultValue());
	}



	/**
	 * Changes only default values, not current values; the output-range element is null-checked,
	 * but the other five getters are called directly, so a null element there throws
	 * NullPointerException. The range default set here is 0–20 mA.
	 */
	public static void setDefaults(IAnalogueOutputSettings settings) {
		settings.getAnalogueOutEnabled().setDefaultValue(Boolean.FALSE);
		settings.getValueType().setDefaultValue(null);
		settings.getValueSubType().setDefaultValue(null);
		settings.getStartValue().setDefaultValue(0d);
		settings.getEndValue().setDefaultValue(0d);
		if (settings.getOutputRange()!=null)
			settings.getOutputRange().setDefaultValue(IAnalogueOutputSettings.AnalogueOutputRange.RANGE_0_20mA);
	}

	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getValueType()
	 */
	@Override
	public Element<ValueType> getValueType()
	{
		return m_ValueType;
	}

	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getValueSubType()
	 */
	@Override
	public Element<ValueSubType> getValueSubType()
	{
		return m_ValueSubType;
	}

	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getValueSubTypes()
	 */
	@Override
	public Set<ValueSubType> getValueSubTypes()
	{
		// Passes the currently selected type on, so the result follows the selection.
		return getValueSubTypes(m_ValueType.getValue());
	}

	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getValueSubTypes(ValueType)
	 */
	@Override
	public Set<ValueSubType> getValueSubTypes(ValueType valueType)
	{
		// With no type selected there is nothing to look up, so no sub-type is available.
		if (valueType == null)
			return Collections.emptySet();
		else
			return ValueSubTypesMap.getValueSubTypes(valueType);
	}

	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getStartValue()
	 */
	@Override
	public Element<Double> getStartValue()
	{
		return m_StartValue;
	}

	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getEndValue()
	 */
	@Override
	public Element<Double> getEndValue()
	{
		return m_EndValue;
	}

	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getOutputRange()
	 */
	@Override
	public Element<IAnalogueOutputSettings.AnalogueOutputRange> getOutputRange()
	{
		return m_OutputRange;
	}

	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getOutputRanges()
	 */
	@Override
	public Set<IAnalogueOutputSettings.AnalogueOutputRange> getOutputRanges()
	{
		return ANALOGUEOUTRANGE;
	}


	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getAnalogueOutEnabled()
	 */
	@Override
	public Element<Boolean> getAnalogueOutEnabled()
	{
		return m_AnalogueOutEnabled;
	}

	/**
	 * @see de.telranix.pasw.device.configuration.IAnalogueOutputSettings#getInputRangeEnabled()
	 */
	@Override
	public boolean getInputRangeEnabled()
    {
		ValueType type = m_ValueType.getValue();
		// True when no type is set or the type's value isn't Values.Remote; a type whose value is
		// Remote turns the start and end input range off.
		return type == null || !Values.Remote.equals(type.getValue());
    }

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		/* Error message from an element? */
		if (!evt.getPropertyName().endsWith(":Failure"))
		{
			/* Value type changed */
			if (evt.getPropertyName().startsWith("ANALOGUEOUT_VALUETYPE"))
			{
				// The sub-type element's name starts with ANALOGUEOUT_VALUES, not
				// ANALOGUEOUT_VALUET, so the prefix test above doesn't match it.
				ValueSubType valueSubType = (ValueSubType) getValueSubType().getValue();
				Set<ValueSubType> availableValueSubTypes = getValueSubTypes();

				// Example: a null sub-type, or one missing from the set offered for the newly
				// chosen type, is replaced by ACTMEASVALUE; a sub-type still offered is kept.
				if (valueSubType == null || !availableValueSubTypes.contains(valueSubType))
				{
					getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
				}
			}
		}
	}

	@Override
	public boolean validate(IConfigurationItem analogueOutput)
	{
		// Only the argument's type is checked; every value check below reads this object's own
		// elements.
		if (!(analogueOutput instanceof IAnalogueOutputSettings))
			throw new IllegalArgumentException("Must be of Type 'IAnalogueOutputSettings'");

		boolean valid = true;
		// The Boolean is unboxed here; it holds FALSE unless changed.
		if (getAnalogueOutEnabled().getValue())
		{
			ValueType valueType = getValueType().getValue();
			if (valueType == null)
			{
				valid = false;
				getValueType().setFailure(true, "No value specified");
			}
			else
			{
				// Energy values, as listed by ValueIdMap, are rejected with a message looked up by
				// ResourceTool.
				if (ValueIdMap.getEnergyValues().contains(valueType.getValue()))
				{
					final String errorMessage = ResourceTool.getResource("Configuration.UMG503.NoEnergyValuesAllowed");
					valid = false;
					getValueType().setFailure(true, errorMessage);
				}
				
				else
				{
					getValueType().resetFailure();
				}
			}
			// The sub-type is checked separately from the type, so one call can flag both
			// elements.
			if (getValueSubType().getValue() == null)
			{
				valid = false;
				getValueSubType().setFailure(true, "No value specified");
			}
			else
			{
				getValueSubType().resetFailure();
			}
		}
		else
		{
			// A disabled output clears earlier failures on type and sub-type, so it shows no
			// errors.
			getValueType().resetFailure();
			getValueSubType().resetFailure();
		}
		// True only if no check above recorded a failure.
		return valid;
	}


}
