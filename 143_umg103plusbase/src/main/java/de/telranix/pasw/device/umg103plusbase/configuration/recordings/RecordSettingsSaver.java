/*
 * Writes each enabled recording of a configuration as one string: timebase, recording type name,
 * recorded value names and value type pairs. The four fields are divided by the writer's list
 * separator and the items inside the last two by its array separator. Entries are keyed by a
 * running number from 0 that counts only written recordings, matching the order in which
 * RecordSettingsLoader reads them back.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.recordings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class RecordSettingsSaver {

	private RecordSettingsSaver() {
		// hide utility class constructor
	}

	public static void saveConfig(IRecordingConfiguration recConf, IConfigWriter writer, String saveID) {
		// recNr advances only for written recordings, so disabled ones leave no gap: with three
		// slots and slot 1 disabled, slots 0 and 2 are saved under keys 0 and 1.
		int recNr = 0;
		for (int i = 0; i < recConf.getAvailableRecordingCount(); i++) {
			final IRecording recording = recConf.getRecording(i).getValue();
			if (recording != null && hasRecordingEnabledSettingsTrueOrAlwaysTrue(recording)) {
				final StringBuilder sbuild = new StringBuilder(1000);
				saveTimeBase(sbuild, recording);
				sbuild.append(writer.getStringListSeparator());
				saveRecordingType(sbuild, recording);
				sbuild.append(writer.getStringListSeparator());

				saveRecordValues(recording, sbuild, writer);
				sbuild.append(writer.getStringListSeparator());

				saveValueTypes(recording, sbuild, writer);
				writer.saveString(saveID, Integer.toString(recNr), sbuild.toString());
				recNr++;
			}
		}

	}

	/**
	 * A recording without an enabled element counts as enabled; with one, only Boolean.TRUE
	 * counts, so a null value is treated as disabled.
	 */
	private static boolean hasRecordingEnabledSettingsTrueOrAlwaysTrue(final IRecording recording) {
		return Optional.ofNullable(recording.getEnabled())
				.map(ele -> Boolean.TRUE.equals(ele.getValue()))
				.orElse(true);
	}

	private static void saveTimeBase(StringBuilder sbuild, IRecording recording) {
		sbuild.append(Integer.toString(recording.getTimebase().getValue()));
	}

	private static void saveRecordingType(StringBuilder sbuild, IRecording recording) {
		sbuild.append(recording.getType().getValue().name());
	}

	private static void saveRecordValues(IRecording recording, StringBuilder sbuild, IConfigWriter writer) {
		Element<Set<RecordedValues>> recordedValuesEle = recording.getRecordedValues();
		final Set<RecordedValues> recordedvalues = recordedValuesEle.getValue();
		sbuild.append(recordedvalues.stream()
				.map(Enum::name)
				.collect(Collectors.joining(writer.getStringArraySeparator())));
	}

	private static void saveValueTypes(IRecording recording, StringBuilder sbuild, IConfigWriter writer) {
		final IUniqueOrderedCollection<ValueType> vtypes = recording.getValueTypes().getValue();

		// Each value type adds two entries, value name then type name, so the list ends at twice
		// the collection size.
		final List<String> vTypeStrings = new ArrayList<>(vtypes.size());
		for (final ValueType vtype : vtypes) {
			vTypeStrings.add(vtype.getValue().name());
			vTypeStrings.add(vtype.getType().name());
		}
		sbuild.append(vTypeStrings.stream()
				.collect(Collectors.joining(writer.getStringArraySeparator())));
	}

}
