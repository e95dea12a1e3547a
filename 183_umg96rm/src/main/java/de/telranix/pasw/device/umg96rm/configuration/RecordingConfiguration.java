/*
 * Configures a maximum number of recordings, each built by a factory function that maps a record
 * number to an IRecording. The supplier-based constructor builds that factory from a new
 * RecordingValidator and the supplier of value types, which all created recordings share.
 * setDefaults hands the defaults over to DefaultRecording.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractRecordingConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.device.umg96rm.configuration.recording.RecordValuesChecker;
import de.telranix.pasw.device.umg96rm.configuration.recording.RecordingValidator;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class RecordingConfiguration extends AbstractRecordingConfiguration
{
	public RecordingConfiguration(final int maxRecordingsCount, final Supplier<Set<ValueType>> vTypesSupplier)
	{
		this(maxRecordingsCount, new RecordCreator(new RecordingValidator(), vTypesSupplier));
	}
	
	public RecordingConfiguration(final int maxRecordingsCount, final Function<Integer, IRecording> recordCreator)
	{
		super(maxRecordingsCount, recordCreator);
	}

	@Override
	public void setDefaults()
	{
		DefaultRecording.loadRecordingDefault(this);
	}

	private static class RecordCreator implements Function<Integer, IRecording>
	{
		private final IRecordingSettingsValidator m_RecordValidator;
		private final Supplier<Set<ValueType>> m_VTypesSupplier;

		public RecordCreator(final IRecordingSettingsValidator recordValidator, final Supplier<Set<ValueType>> vTypesSupplier)
		{
			m_RecordValidator = recordValidator;
			m_VTypesSupplier = vTypesSupplier;
		}
		
		@Override
		public IRecording apply(final Integer recNr)
		{
			// The record number becomes the recording's namespace suffix index, and the validator
			// and supplier are shared by all recordings made by this factory.
			final Recording result = new Recording(recNr.intValue(), m_RecordValidator, m_VTypesSupplier);
			// Defaults are set on the new recording before initWithDefaults is called on it, and
			// only then is it returned.
			result.setDefaults();
			result.initWithDefaults();
			return result;
		}
	}

	@Override
	public IProhibitedValuesChecker getValuesChecker()
	{
		// Each call creates a new checker instance.
		return new RecordValuesChecker();
	}
}
