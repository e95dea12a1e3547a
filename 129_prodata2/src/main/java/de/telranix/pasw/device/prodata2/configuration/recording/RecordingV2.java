/*
 * Defines the ProData II recording by handing its index, a RecordingValidator and
 * external-synchronization support to AbstractRecording. It also sets element defaults and reports
 * which recorded-value kinds and value types the device supports. The supported value types are
 * computed lazily once from ValueMapProData2 and shared by every instance. getMaxRecordedValues
 * delegates to the validator, so the limit follows the recorded-value kinds currently selected.
 */
package de.telranix.pasw.device.prodata2.configuration.recording;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.AbstractRecording;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.valuemaps.ValueMapProData2;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

public class RecordingV2 extends AbstractRecording implements Cloneable, IConfigProData2
{
	/**
	 * Creates a new {@link RecordingV2} with an index of 0
	 */
	public RecordingV2()
	{
		this(0);
	}
	
	/** 
	 * Creates a recording with the given index, validated by {@link RecordingValidator} and supporting external synchronization.
	 */
	public RecordingV2(int index)
	{
		super(index,
				new RecordingValidator(),
				Collections.singleton(AdditionalElements.EXTERNAL_SYNCHRO));
	}

	@Override
	public void setDefaults()
	{
		// The defaults keep the timebase inside the validator's 60..65535 range. Avg, Min and Max
		// together give a value limit of 14.
		getEnabled().setDefaultValue(Boolean.FALSE);
		getTimebase().setDefaultValue(600);
		getType().setDefaultValue(RecordingType.ValuesOverTime);
		getRecordedValues().setDefaultValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Max, RecordedValues.Min));
		getValueTypes().setDefaultValue(new UniqueOrderedCollection<ValueType>());

		getExternalSynchronized().setDefaultValue(Boolean.FALSE);
	}

	public int getMaxRecordedValues()
	{
		return RecordingValidator.getMaxRecordedValues(this);
	}

	public Set<RecordedValues> getSupportedRecordedValues()
	{
		// A new set is returned on each call, so callers can change it without affecting others.
		// Smp and the averages are all listed, but RecordingValidator rejects Smp combined with
		// Avg or RMSAvg.
		return EnumSet.of(RecordedValues.Avg, RecordedValues.RMSAvg, RecordedValues.Min, RecordedValues.Max, RecordedValues.Smp);
	}
	
	/**
	 * LazyInitializer runs initialize at most once when it succeeds and hands the same
	 * unmodifiable set to later get calls.
	 */
	private static final LazyInitializer<Set<ValueType>> VALUETYPES_SUPPORTED = new LazyInitializer<Set<ValueType>>()
	{

		@Override
		protected Set<ValueType> initialize() throws ConcurrentException
		{
			Set<ValueType> vTypes = new HashSet<>();
			// Every Values key is paired with each of its Types, so a key mapped to three types
			// contributes three ValueType entries.
			for (Map.Entry<Values, Set<Types>> entry : ValueMapProData2.getValueMap().entrySet())
			{
				for (Types type: entry.getValue())
				{
					vTypes.add(ValueType.valueOf(entry.getKey(), type));
				}
			}
			
			return Collections.unmodifiableSet(vTypes);
		}
	};
	
	private static Supplier<Set<ValueType>> getSupplierValueTypes()
	{
		// If initialization fails, the error is logged and an empty set is returned, so callers
		// see no supported values instead of an exception.
		return () -> {
			try
			{
				return VALUETYPES_SUPPORTED.get();
			}
			catch (ConcurrentException ex)
			{
				Logger.getLogger(RecordingV2.class.getName()).log(Level.SEVERE, "error loading values supported by ProData II", ex);
				return Collections.emptySet();
			}	
		};
	}
	
	public Set<ValueType> getSupportedValues()
	{
		return getSupplierValueTypes().get();
	}

	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
	}

	public void saveConfig(IConfigWriter writer)
	{
	}

}
