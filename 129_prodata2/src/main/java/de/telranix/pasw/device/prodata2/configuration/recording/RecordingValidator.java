/*
 * Validates ProData II recording settings element by element, marking each failing element with a
 * Bundle message or clearing its failure. validateRecording first checks that the enabled element
 * has a value. A disabled recording then clears the failures on the other five elements and
 * passes. Otherwise the value types, timebase and recorded-value kinds are each checked. The
 * allowed number of value types depends on the chosen kinds through getMaxRecordedValues.
 */
package de.telranix.pasw.device.prodata2.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

public class RecordingValidator implements IRecordingSettingsValidator
{
	public boolean validateRecording(IRecording recording)
	{
		boolean result = CheckTools.validateValuePresent(recording.getEnabled());
		
		// a disabled recording is always valid.
		if (result && isRecordingDisabled(recording))
		{
			recording.getRecordedValues().resetFailure();
			recording.getTimebase().resetFailure();
			recording.getType().resetFailure();
			recording.getValueTypes().resetFailure();
			recording.getExternalSynchronized().resetFailure();
			
			return true;
		}

		// Because &= does not short-circuit, all three checks run, and each element gets its own
		// failure mark even after an earlier check fails.
		result &= validateValueTypes(recording);
		result &= validateTimebase(recording);
		result &= validateRecValues(recording);
		
		return result;
	}


	public boolean validateValueTypes(IRecording recording)
	{
		// A null recording passes this check.
		if (recording == null)
			return true;
		
		Element<IUniqueOrderedCollection<ValueType>> valueTypesEle = recording.getValueTypes();
		IUniqueOrderedCollection<ValueType> values = valueTypesEle.getValue();
		
		if (isRecordingDisabled(recording))
		{
			valueTypesEle.resetFailure();
			
			return true;
		}
		
		boolean result;
		
		if (values == null || values.isEmpty())
		{
			final String failure = Bundle.Recording_NoValuesSpecified();
			
			valueTypesEle.setFailure(true, failure);
			
			result = false;
		}
		else if (values.size() > getMaxRecordedValues(recording))
		{
			final String failure = Bundle.RecordingProData2TooManyValues();
			
			valueTypesEle.setFailure(true, failure);
			
			result = false;
		}
		else
		{
			result = true;
			
			valueTypesEle.resetFailure();
		}
		
		return result;
	}
	
	public boolean validateRecValues(IRecording recording)
	{		
		Element<Set<RecordedValues>> recValuesEle = recording.getRecordedValues();
		
		if (isRecordingDisabled(recording))
		{
			recValuesEle.resetFailure();
			
			return true;
		}
		
		final boolean result;
		
		// Smp is exclusive with Avg and RMSAvg, just as decodeFlags drops Avg whenever it reads
		// the Smp bit. A null set passes.
		if (recValuesEle.getValue() != null && recValuesEle.getValue().contains(RecordedValues.Smp) 
				&& (recValuesEle.getValue().contains(RecordedValues.Avg) || recValuesEle.getValue().contains(RecordedValues.RMSAvg))
		)
		{
			result = false;
			
			final String errText = Bundle.RecordingProData2MixSmpAvg();
			
			recValuesEle.setFailure(true, errText);
		}
		else
		{
			result = true;
			
			recValuesEle.resetFailure();
		}
		
		return result;
	}
	
	public boolean validateTimebase(IRecording recording)
	{
		Element<Integer> timebaseEle = recording.getTimebase();
		
		if (isRecordingDisabled(recording))
		{
			timebaseEle.resetFailure();
			
			return true;
		}
		
		final boolean result;
		
		// The accepted range is 60 to 65535 inclusive, and the upper bound is the largest unsigned
		// word saveToBuffer can write. Example: 59 is too small and 65536 too high.
		if (timebaseEle.getValue() == null)
		{
			result = false;
			
			final String errText = Bundle.Configuration_NoValueSpecified();
			
			timebaseEle.setFailure(true, errText);
		}
		else if (timebaseEle.getValue() < 60)
		{
			result = false;
			
			final String errText = Bundle.RecordingProData2TimeBaseTooSmall();
			
			timebaseEle.setFailure(true, errText);
		}
		else if (timebaseEle.getValue() > 65535)
		{
			result = false;
			
			final String errText = Bundle.RecordingProData2TimeBaseTooHigh();
			
			timebaseEle.setFailure(true, errText);
		}
		else
		{
			result = true;
			
			timebaseEle.resetFailure();
		}
		
		return result;
	}

	/**
	 * Gets the maximum amount of values that can be saved to the recording depending on the already selected values.
	 */
	public static int getMaxRecordedValues(IRecording recording)
	{
		final Element<Set<RecordedValues>> recValuesEle = recording == null ? null : recording.getRecordedValues();
		final Set<RecordedValues> recValues = recValuesEle == null ? null : recValuesEle.getValue();
		final int result;
		
		// Example: {Avg, Min, Max} gives 14, {Avg, Max} gives 19, and {Smp} or a null set gives
		// 29. 29 entries plus the three header words fill the 61-word record.
		if (recValues != null && recValues.contains(RecordedValues.Min) && recValues.contains(RecordedValues.Max))
		{
			result = 14;
		}
		else if (recValues != null && (recValues.contains(RecordedValues.Min) || recValues.contains(RecordedValues.Max)))
		{
			result = 19;
		}
		else
		{
			result = 29;
		}
		
		return result;
	}
	
	private static boolean isRecordingDisabled(IRecording recording)
	{
		// A missing enabled element counts as enabled, while a null or FALSE value counts as
		// disabled.
		if (recording.getEnabled() == null)
			return false;
		
		return !Boolean.TRUE.equals(recording.getEnabled().getValue());
	}
}
