/*
 * Restores recording settings written by RecordSettingsSaver. Each stored entry, keyed by a
 * running number from 0, fills the recording slot with that same number through the supplied
 * getter, is marked enabled and is validated. Slots after the last loaded entry are reset to their
 * defaults. An entry holds timebase, recording type, recorded value names and value type pairs, in
 * that order.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.recordings;

import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Function;

public class RecordSettingsLoader {

	/**
	 * Maps a slot number to the recording to fill; its result is checked for null only in the
	 * default pass.
	 */
	final Function<Integer, IRecording> m_RecordGetter;

	public RecordSettingsLoader(Function<Integer, IRecording> recordGetter) {
		this.m_RecordGetter = recordGetter;
	}

	public void loadConfig(IRecordingConfiguration recConf, IConfigReader reader, String saveID) {
		// recNr counts loaded entries and is also the key read next; since the saver numbers only
		// enabled recordings without gaps, a missing key means no further entries, and each later
		// iteration re-reads that same key.
		int recNr = 0;
		for (int i = 0; i < recConf.getAvailableRecordingCount(); i++) {
			final String[] stringvalue = reader.loadStringArray(saveID, Integer.toString(recNr), null);
			// Entries with fewer than four fields are skipped without advancing recNr; a
			// non-numeric timebase throws NumberFormatException and an unknown enum name throws
			// IllegalArgumentException.
			if (stringvalue != null && stringvalue.length >= 4) {
				final IRecording recording = m_RecordGetter.apply(recNr);

				final int timebase = Integer.parseInt(stringvalue[0]);
				recording.getTimebase().setInitialValue(timebase);
				final RecordingType rectype = RecordingType.valueOf(stringvalue[1]);
				recording.getType().setInitialValue(rectype);
				final Set<RecordedValues> recedValues = parseRecordedValues(reader, stringvalue[2]);
				recording.getRecordedValues().setInitialValue(recedValues);
				final IUniqueOrderedCollection<ValueType> vtypes = parseValueTypes(reader, stringvalue[3]);
				recording.getValueTypes().setInitialValue(vtypes);
				recording.getEnabled().setInitialValue(true);
				recording.validate();
				recNr++;
			}
		}

		// remaining recordings that were not loaded get their defaults
		for(;recNr < recConf.getAvailableRecordingCount();recNr++) {
			// Example: with four slots and two loaded entries, slots 2 and 3 get their defaults
			// here.
			final IRecording recording = m_RecordGetter.apply(recNr);
			if(recording != null) {
				((Recording)recording).setDefaults();
				recording.initWithDefaults();
			}
		}
	}

	private static IUniqueOrderedCollection<ValueType> parseValueTypes(IConfigReader confreader, String vtypestring) {
		final IUniqueOrderedCollection<ValueType> collection = new UniqueOrderedCollection<>();
		if (vtypestring != null && !vtypestring.trim().isEmpty()) {
			// Entries alternate value name and type name; with five entries only the first two
			// pairs are read and the fifth is dropped by the integer division.
			final String[] vtypestrings = vtypestring.split(confreader.getStringArraySeparator());
			// entries are stored as pairs of value name and type name
			for (int j = 0; j < vtypestrings.length / 2; j++) {

				final Values value = Values.valueOf(vtypestrings[j * 2]);
				final Types type = Types.valueOfFixed(vtypestrings[(j * 2) + 1]);
				final ValueType vtype = ValueType.valueOf(value, type);
				collection.add(vtype);
			}
		}
		return collection;
	}

	private static Set<RecordedValues> parseRecordedValues(IConfigReader confreader, String recvalstring) {
		final Set<RecordedValues> recedValues = EnumSet.noneOf(RecordedValues.class);
		// Empty names, as from an empty string, are skipped.
		final String[] recvalues = recvalstring.split(confreader.getStringArraySeparator());
		for (final String recvalue : recvalues) {
			if (!recvalue.trim().isEmpty()) {
				// Trimming lets spaces around separators pass the enum lookup.
				recedValues.add(RecordedValues.valueOf(recvalue.trim()));
			}
		}
		return recedValues;
	}

}
