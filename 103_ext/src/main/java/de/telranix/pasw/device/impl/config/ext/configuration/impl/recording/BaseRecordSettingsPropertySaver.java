/*
 * Writes every enabled recording as one delimited string, as the counterpart of the loader.
 * saveConfig asks the getter for each slot, skips null or disabled ones, and stores the rest under
 * consecutive keys from "0", so gaps between enabled slots disappear. Each string holds the fields
 * in descriptor order, joined by the writer's string list separator. Multi-valued fields are
 * joined internally by its string array separator.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.recording;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class BaseRecordSettingsPropertySaver {

	private final IConfigWriter m_ConfigWriter;
	private final List<BaseRecordSettingsPropertyLoader.PropertyItem> m_PropStringDescriptor;
	private final Function<Integer, IRecording> m_RecordGetter;

	/**
	 * Uses the same four-field default layout as the loader's default constructor, so both ends
	 * agree unless one of them is given another list.
	 */
	public BaseRecordSettingsPropertySaver(IConfigWriter writer, Function<Integer, IRecording> recordGetter) {
		this(writer, ImmutableList.of(BaseRecordSettingsPropertyLoader.PropertyItem.TIMEBASE,
				BaseRecordSettingsPropertyLoader.PropertyItem.RECORD_TYPE,
				BaseRecordSettingsPropertyLoader.PropertyItem.RECORDED_VALUES,
				BaseRecordSettingsPropertyLoader.PropertyItem.RECORDED_VTYPES), recordGetter);
	}

	public BaseRecordSettingsPropertySaver(IConfigWriter writer, List<BaseRecordSettingsPropertyLoader.PropertyItem> propStringDescriptor, Function<Integer, IRecording> recordGetter) {
		m_ConfigWriter = writer;
		m_PropStringDescriptor = propStringDescriptor;
		m_RecordGetter = recordGetter;
	}

	/**
	 * Example: of three slots, only 0 and 2 are enabled, so slot 0 is saved under "0" and slot 2
	 * under "1", which is the numbering the loader reads back.
	 */
	public void saveConfig(String saveID, int availableRecordingCount) {
		int recNr = 0;
		for (int i = 0; i < availableRecordingCount; i++) {
			final IRecording recording = m_RecordGetter.apply(i);
			if (recording != null && hasRecordingEnabledSettingsTrueOrAlwaysTrue(recording)) {
				final StringBuilder sbuild = buildPropertyStringFromSettings(recording);
				m_ConfigWriter.saveString(saveID, Integer.toString(recNr), sbuild.toString());
				recNr++;
			}
		}
	}

	/**
	 * Values are read through getValue with no null check, except the external sync flag, which is
	 * written as false when its value is null.
	 */
	private StringBuilder buildPropertyStringFromSettings(final IRecording recording) {
		final List<String> propStringList = new ArrayList<>(m_PropStringDescriptor.size());
		for (int propIndex = 0; propIndex < m_PropStringDescriptor.size(); propIndex++) {
			switch (m_PropStringDescriptor.get(propIndex)) {
				case TIMEBASE -> propStringList.add(Integer.toString(recording.getTimebase().getValue()));
				case RECORD_TYPE -> propStringList.add((recording.getType().getValue()).name());
				case RECORDED_VALUES -> {
					final Set<RecordedValues> recordedvalues = recording.getRecordedValues().getValue();
					// Enum names are written to match the loader's per-token valueOf; an empty set
					// yields an empty field.
					propStringList.add(recordedvalues.stream().map(Enum::name).collect(Collectors.joining(m_ConfigWriter.getStringArraySeparator())));
				}
				case RECORDED_VTYPES -> {
					final IUniqueOrderedCollection<ValueType> vtypes = recording.getValueTypes().getValue();
					// Each ValueType becomes two tokens, value name then type name, and all tokens
					// share the array separator, so the loader has to read them back in pairs.
					propStringList.add(vtypes.stream().map(vtype -> vtype.getValue().name() + m_ConfigWriter.getStringArraySeparator() + vtype.getType().name()).collect(Collectors.joining(m_ConfigWriter.getStringArraySeparator())));
				}
				case EXTERNAL_SYNC -> {
					final Element<Boolean> extSynchEle = recording.getExternalSynchronized();
					final Boolean extSyncValue = extSynchEle.getValue();
					propStringList.add(extSyncValue == null ? Boolean.FALSE.toString() : extSyncValue.toString());
				}
			}
		}
		// Fields are joined with the list separator, while items nested inside a field use the
		// array separator.
		return new StringBuilder(propStringList.stream().collect(Collectors.joining(m_ConfigWriter.getStringListSeparator())));
	}

	/**
	 * A recording without an enabled element is always considered enabled;
	 * otherwise it is enabled only if the element's value is true.
	 */
	private static boolean hasRecordingEnabledSettingsTrueOrAlwaysTrue(IRecording recording) {
		return Optional.ofNullable(recording.getEnabled())
				.map(ele -> Boolean.TRUE.equals(ele.getValue()))
				.orElse(true);
	}

}
