/*
 * Restores recording slots from stored configuration strings and disables the slots left over.
 * loadConfig reads one string array per key "0", "1", … under saveID. Each array long enough for
 * the descriptor list goes to applyLoadedSettings, which decodes it position by position, in
 * descriptor order, into the recording that the getter returns for that number. The descriptor
 * list must match the saver's list in content and order, or fields are parsed into the wrong
 * properties.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.recording;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Function;

public class BaseRecordSettingsPropertyLoader {

	private final IConfigReader m_PropertyReader;
	/**
	 * Field layout of each stored entry: array position i is decoded as the property at index i of
	 * this list.
	 */
	private final List<PropertyItem> m_PropStringDescriptor;
	/**
	 * Maps a recording number to its recording; it is called with numbers from 0 up to
	 * availableRecordingCount - 1.
	 */
	private final Function<Integer, IRecording> m_RecordGetter;

	public BaseRecordSettingsPropertyLoader(IConfigReader reader, Function<Integer, IRecording> recordGetter) {
		// The default layout has four fields and leaves out EXTERNAL_SYNC, so that flag is neither
		// read nor written unless the caller passes a list that contains it.
		this(reader, ImmutableList.of(BaseRecordSettingsPropertyLoader.PropertyItem.TIMEBASE,
				BaseRecordSettingsPropertyLoader.PropertyItem.RECORD_TYPE,
				BaseRecordSettingsPropertyLoader.PropertyItem.RECORDED_VALUES,
				BaseRecordSettingsPropertyLoader.PropertyItem.RECORDED_VTYPES), recordGetter);
	}

	public BaseRecordSettingsPropertyLoader(IConfigReader reader, List<PropertyItem> propStringDescriptor, Function<Integer, IRecording> recordGetter) {
		m_PropertyReader = reader;
		m_PropStringDescriptor = propStringDescriptor;
		m_RecordGetter = recordGetter;
	}

	/**
	 * Loaded recordings are numbered from 0 without gaps, because recNr moves on only after an
	 * entry has been applied. Every slot from recNr up to availableRecordingCount is then reset
	 * and disabled. Example: count 3 and one valid entry under key "0" means recording 0 is loaded
	 * and enabled, and recordings 1 and 2 are reset and disabled.
	 */
	public void loadConfig(String saveID, int availableRecordingCount) {
		int recNr = 0;
		for (int i = 0; i < availableRecordingCount; i++) {
			String[] stringvalue = m_PropertyReader.loadStringArray(saveID, Integer.toString(recNr), null);
			// A missing array, or one shorter than the descriptor list, is skipped; extra trailing
			// entries are ignored.
			if (stringvalue != null && stringvalue.length >= m_PropStringDescriptor.size()) {
				IRecording recording = m_RecordGetter.apply(recNr);
				applyLoadedSettings(stringvalue, recording);
				// The saver writes only enabled recordings, so a loaded entry marks its recording
				// enabled before validate runs.
				recording.getEnabled().setValue(true);
				recording.validate();
				recNr++;
			}
		}
		for (; recNr < availableRecordingCount; recNr++) {
			IRecording recording = m_RecordGetter.apply(recNr);
			// Items that can set their own defaults do so first; then resetToDefaults runs and the
			// slot is disabled. A null recording is skipped.
			if (recording instanceof IConfigItemDefaultSetter iConfigItemDefaultSetter) {
				iConfigItemDefaultSetter.setDefaults();
			}
			if (recording != null) {
				recording.resetToDefaults();
				recording.getEnabled().setValue(false);
			}
		}
	}

	/**
	 * Parse failures are not caught: a bad number throws NumberFormatException and an unknown enum
	 * name throws IllegalArgumentException out of loadConfig.
	 */
	private void applyLoadedSettings(final String[] stringvalue, final IRecording recording) {
		for (int propIndex = 0; propIndex < m_PropStringDescriptor.size(); propIndex++) {
			switch (m_PropStringDescriptor.get(propIndex)) {
				case TIMEBASE -> {
					final int timebase = Integer.parseInt(stringvalue[propIndex]);
					recording.getTimebase().setValue(timebase);
				}
				case RECORD_TYPE -> {
					final RecordingType rectype = RecordingType.valueOf(stringvalue[propIndex]);
					recording.getType().setValue(rectype);
				}
				case RECORDED_VALUES -> {
					final EnumSet<RecordedValues> recedValues = EnumSet.noneOf(RecordedValues.class);
					// Fields hold nested lists joined with the array separator. Each non-empty
					// trimmed token must be an exact RecordedValues name.
					final String recvalues[] = stringvalue[propIndex].split(m_PropertyReader.getStringArraySeparator());
					for (String recvalue : recvalues) {
						if (!recvalue.trim().isEmpty()) {
							recedValues.add(RecordedValues.valueOf(recvalue.trim()));
						}
					}
					recording.getRecordedValues().setValue(recedValues);
				}
				case RECORDED_VTYPES -> {
					final IUniqueOrderedCollection<ValueType> collection = new UniqueOrderedCollection<>();
					final String savedVTypes = stringvalue[propIndex];
					// A null or blank field leaves the collection empty instead of failing on an
					// empty token.
					if (savedVTypes != null && !savedVTypes.trim().isEmpty()) {
						final String[] vtypestrings = savedVTypes.split(m_PropertyReader.getStringArraySeparator());
						// Tokens come in value/type pairs, as the saver writes them. Tokens v0,
						// t0, v1, t1 give two ValueTypes; with five tokens, the integer division
						// drops the last, unpaired one.
						for (int j = 0; j < vtypestrings.length / 2; j++) {
							final Values value = Values.valueOf(vtypestrings[2 * j]);
							final Types type = Types.valueOfFixed(vtypestrings[2 * j + 1]);
							final ValueType vtype = ValueType.valueOf(value, type);
							collection.add(vtype);
						}
					}
					recording.getValueTypes().setValue(collection);
				}
				// Unlike the other fields, which use setValue, this flag is stored as the
				// element's initial value.
				case EXTERNAL_SYNC -> recording.getExternalSynchronized().setInitialValue(Boolean.parseBoolean(stringvalue[propIndex]));
			}
		}
	}

	public enum PropertyItem {
		TIMEBASE,
		RECORD_TYPE,
		RECORDED_VALUES,
		RECORDED_VTYPES,
		EXTERNAL_SYNC
	}

}
