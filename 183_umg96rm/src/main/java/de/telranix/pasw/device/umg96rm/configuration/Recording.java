/*
 * Represents one recording slot of the device, with its defaults, the kinds of recorded values it
 * offers and a fixed limit on recorded values. The value types it can record come from a supplier
 * given at construction and are computed each time they are requested.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.AbstractRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.Supplier;

public class Recording extends AbstractRecording implements IConfigItemDefaultSetter, Cloneable
{
	/**
	 * Upper bound on the number of recorded values, reported by getMaxRecordedValues.
	 */
	public static final int MAX_VALUES_COUNT = 100;

	private final Supplier<Set<ValueType>> m_SupportedValueTypes;
	
	public Recording(final int namespaceSuffixIndex, final IRecordingSettingsValidator recordingSettingsValidator, final Supplier<Set<ValueType>> supportedValueTypes)
	{
		super(namespaceSuffixIndex, recordingSettingsValidator);
		m_SupportedValueTypes = supportedValueTypes;
	}

	@Override
	public void setDefaults()
	{
		// A new recording starts disabled, with a time base of 600 in the unit from
		// getTimebaseUnit, type ValuesOverTime, recorded kinds average, maximum and minimum, and
		// an empty ordered list of value types.
		getEnabled().setDefaultValue(false);
		getTimebase().setDefaultValue(600);
		getType().setDefaultValue(RecordingType.ValuesOverTime);
		getRecordedValues().setDefaultValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Max, RecordedValues.Min));
		getValueTypes().setDefaultValue(new UniqueOrderedCollection<>());
	}
	
	@Override
	public int getMaxRecordedValues()
	{
		return MAX_VALUES_COUNT;
	}
	
	@Override
	public Set<RecordedValues> getSupportedRecordedValues()
	{
		// Adds Smp to the three default kinds, so all four can be selected.
		return EnumSet.of(RecordedValues.Avg, RecordedValues.Min, RecordedValues.Max, RecordedValues.Smp);
	}

	@Override
	public Set<ValueType> getSupportedValues()
	{
		// A null supplier gives an empty set; otherwise the supplier is called on every request.
		if(m_SupportedValueTypes == null)
			return Collections.emptySet();
		return m_SupportedValueTypes.get();
	}
	
	@Override
	public String getTimebaseUnit()
	{
		return Bundle.Recording_UMG96RM_Timebase_Unit();
	}
}
