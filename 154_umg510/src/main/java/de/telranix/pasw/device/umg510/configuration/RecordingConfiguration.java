/*
 * Holds sixteen recording slots for this device, reads them from and writes them to the device
 * through text commands, stores them in the configuration store as positional string fields, and
 * fills them from two standard presets. loadRecordingConfiguration lists the device's recordings,
 * skips three reserved names and parses each reply into the next free slot as initial values.
 * saveRecordingConfiguration walks every slot, removes each changed slot's old recording and
 * group, recreates those that still hold a value under time-stamped names, then sends srec all and
 * commits. loadConfig and saveConfig share one field order, so the two must change together.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseRecordingConfiguration;
import de.telranix.pasw.device.configuration.recording.Activation;
import de.telranix.pasw.device.configuration.recording.IRecording;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.configuration.recording.RecordingType;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Group;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.umg510.Recording;
import de.telranix.pasw.device.umg510.services.GroupService;

import java.io.IOException;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class RecordingConfiguration extends BaseRecordingConfiguration {

	/**
	 * Phase sets used by the presets: TYPES4 for flicker, TYPESSUM (phases plus SUM13) for the
	 * interest recording, TYPESENERGY (L4 and SUM13) for energy.
	 */
	private static final Set<Types> TYPES4 = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
	private static final Set<Types> TYPESSUM = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13);
	private static final Set<Types> TYPESENERGY = EnumSet.of(Types.L4, Types.SUM13);

	private static final int MAX_RECORDINGS = 16;

	private static final Set<RecordedValues> REC_VALUES_SET = Collections.unmodifiableSet(EnumSet.of(
			RecordedValues.Avg, RecordedValues.Min, RecordedValues.Max, RecordedValues.Smp));

	private static final Set<RecordingType> REC_TYPES_SET = Collections.unmodifiableSet(EnumSet.of(
			RecordingType.ValuesOverTime, RecordingType.Histogram));

	/**
	 * Position i matches the device token "cmp"+i when loading, while createRecording writes the
	 * ordinal distance from Comparator1. The two agree only while Comparator1 to Comparator8 are
	 * declared one after another in Activation.
	 */
	private static final Activation[] COMP_ACTIVATION = { //
			Activation.Comparator1, Activation.Comparator2, Activation.Comparator3, Activation.Comparator4,
			Activation.Comparator5, Activation.Comparator6, Activation.Comparator7, Activation.Comparator8 //
	};

	/**
	 * Slot number equals list position; the same Element objects are also registered by name
	 * through putElement in the constructor.
	 */
	private final List<Element<IRecording>> m_Recordings = new ArrayList<Element<IRecording>>(MAX_RECORDINGS);

	public RecordingConfiguration() {
		for (int i = 0; i < MAX_RECORDINGS; i++) {
			// Names run from RECORDING0 to RECORDING15.
			final Element<IRecording> setting = new Element<IRecording>("RECORDING" + i, getPropertyChangeSupport());
			m_Recordings.add(setting);
			putElement(setting);
		}
	}

	/**
	 * Accepts every configuration; no checks are made on the recordings here.
	 */
	public boolean validate(final IConfigurationItem config) {
		return true;
	}

	public int getAvailableRecordingCount() {
		return MAX_RECORDINGS;
	}

	public Set<RecordedValues> getAvailableRecordedValues() {
		return REC_VALUES_SET;
	}

	public Set<RecordingType> getAvailableRecordingTypes() {
		return REC_TYPES_SET;
	}

	public Element<IRecording> getRecording(final int number) {
		// Valid numbers are 0 to 15; any other number makes List.get throw
		// IndexOutOfBoundsException.
		return m_Recordings.get(number);
	}

	public IRecording createNewRecording() {
		// Each sub-element is reset to its default, so presets and loadConfig only have to
		// override the fields they care about.
		IRecording recording = new Recording();

		recording.getRecordedValues().setToDefault();
		recording.getTimebase().setToDefault();
		recording.getType().setToDefault();
		recording.getValueTypes().setToDefault();
		recording.getExternalSynchronized().setToDefault();
		recording.getActivation().setToDefault();

		return recording;
	}

	public static void loadRecordingConfiguration(
			final IConfiguration config,
			final ICommandExecutor commandExecutor,
			final GroupService groupService,
			final IValueNameResolverService resolver
	)
	throws IOException {
		// Does nothing when the configuration carries no recording item.
		if(config.hasConfigurationItem(IRecordingConfiguration.class)) {
			final IRecordingConfiguration recConfig = config.getConfigurationItem(IRecordingConfiguration.class);

			final String[] recordings = commandExecutor.execList("gnam type reco");
			int nr = 0;
			for (final String recordingName : recordings) {
				// Only the text before the first ';' of each list entry is used as the recording
				// name.
				final String name = recordingName.split(";")[0];
				// The three reserved names do not use up a slot, so loaded recordings fill slots
				// 0, 1, 2 and so on without gaps. The device must report at most sixteen other
				// recordings, or getRecording runs out of range.
				if(!name.equals("recetxt") && !name.equals("recevt") && !name.equals("rectrg")) {
					loadRecordInformation(recConfig.getRecording(nr),
							name,
							commandExecutor,
							groupService,
							resolver
					);
					nr++;
				}
			}
		}
	}

	private static void loadRecordInformation(
			final Element<IRecording> element,
			final String recordingName,
			final ICommandExecutor commandExecutor,
			final GroupService groupService,
			final IValueNameResolverService resolver
	)
	throws IOException {
		final Recording setting = new Recording();
		setting.setRecordingName(recordingName);

		final String info = commandExecutor.execString("grec " + recordingName);
		// Field 0 is a group name or a value list, field 1 the timebase, and field 2 a mode text
		// checked by substring. For example, a field 2 of "min_max_avg" would give Min, Max and
		// Avg with type ValuesOverTime. Only the exact text "avg_hist" selects Histogram.
		final String[] sinfo = info.split(",");
		setting.getTimebase().setInitialValue(Integer.parseInt(sinfo[1]));
		setting.getType().setInitialValue(sinfo[2].equals("avg_hist") ? RecordingType.Histogram : RecordingType.ValuesOverTime);

		EnumSet<RecordedValues> recordedValues = EnumSet.noneOf(RecordedValues.class);
		if(sinfo[2].contains("min")) {
			recordedValues.add(RecordedValues.Min);
		}
		if(sinfo[2].contains("max")) {
			recordedValues.add(RecordedValues.Max);
		}
		if(sinfo[2].contains("avg")) {
			recordedValues.add(RecordedValues.Avg);
		}
		if(sinfo[2].contains("smp")) {
			recordedValues.add(RecordedValues.Smp);
		}
		setting.getRecordedValues().setInitialValue(recordedValues);

		setting.getExternalSynchronized().setInitialValue(sinfo[2].contains("ext"));

		// When "ext" appears in field 2, the timebase read from field 1 is replaced by 0.
		if(setting.getExternalSynchronized().getInitialValue()) {
			setting.getTimebase().setInitialValue(0);
		}

		// Activation
		setting.getActivation().setInitialValue(Activation.Always);
		// Later matches overwrite earlier ones, so the highest matching index wins; "cmp0" maps to
		// Comparator1.
		for(int i = 0; i < COMP_ACTIVATION.length; i++) {
			if(sinfo[2].contains("cmp" + i)) {
				setting.getActivation().setInitialValue(COMP_ACTIVATION[i]);
			}
		}

		// Groups
		Set<ValueType> valueTypes = null;
		for(Group group : groupService.getGroups()) {
			// A matching group name is kept on the recording so that killRecording can later
			// remove that group from the device.
			if(group.getName().equals(sinfo[0])) {
				setting.setGroupName(group.getName());
				valueTypes = group.getValueTypes();
				break;
			}
		}

		// With no matching group, field 0 is parsed as a value list by the resolver, and the group
		// name stays unset.
		if(valueTypes == null) {
			final Set<ValueType> types = new HashSet<ValueType>();
			types.addAll(resolver.parseValues(sinfo[0]));
			valueTypes = types;
		}

		setting.getValueTypes().setInitialValue(new UniqueOrderedCollection<ValueType>(valueTypes));

		// Stored as the initial value, which killRecording later reads to learn what currently
		// exists on the device.
		element.setInitialValue(setting);
	}

	public static void saveRecordingConfiguration(
			final IConfiguration config,
			final ICommandExecutor commandExecutor,
			final GroupService groupService
	)
	throws IOException, CommandException {
		if(config.hasConfigurationItem(IRecordingConfiguration.class)) {
			final IRecordingConfiguration recConfig = config.getConfigurationItem(IRecordingConfiguration.class);

			boolean changed = false;
			// Seconds since the epoch, incremented once per slot so every slot in one save gets
			// its own suffix. If time starts at 4096, slot 0 uses 4097 and slot 1 uses 4098.
			long time = System.currentTimeMillis() / 1000;

			for(int i = 0; i < recConfig.getAvailableRecordingCount(); i++) {
				time++;
				if(recConfig.getRecording(i).hasChanged()) {
					changed = true;
					// The old device recording is always removed before the new one is created. A
					// slot whose value was cleared is only removed.
					killRecording(commandExecutor, groupService, recConfig.getRecording(i));
					if(recConfig.getRecording(i).getValue() != null) {
						createRecording(commandExecutor, groupService, recConfig.getRecording(i), (int)time);
					}
				}
			}

			// The final srec all command is sent only when at least one slot changed.
			if(changed) {
				final StringBuilder sb = new StringBuilder();
				sb.append("srec all");
				commandExecutor.exec(sb.toString());
			}

			// Commits even when no slot changed.
			recConfig.commit();
		}
	}

	private static void killRecording(
			final ICommandExecutor commandExecutor,
			final GroupService groupService,
			final Element<IRecording> element
	)
	throws IOException, CommandException {
		try {
			// Uses the initial value, meaning the recording last read from or written to the
			// device, not the edited value. The cast to Recording is needed to reach the stored
			// names.
			final Recording recording = (Recording) element.getInitialValue();
			if(recording != null) {
				final StringBuilder sb = new StringBuilder();
				sb.append("krec ");
				sb.append(recording.getRecordingName());
				commandExecutor.exec(sb.toString());
				// Clears the builder so it can be reused for the group command.
				sb.setLength(0);

				sb.append("kgrp ");
				sb.append(recording.getGroupName());
				commandExecutor.exec(sb.toString());
			}
		} catch (CommandException e) {
			// error 17 is tolerated
			if(e.getErrorNumber() != 17) {
				// Only error 17 is swallowed. If krec fails with it, kgrp is skipped because
				// control jumps straight to this catch.
				throw e;
			}
		}
	}

	private static void createRecording(
			final ICommandExecutor commandExecutor,
			final GroupService groupService,
			final Element<IRecording> element,
			final int time
	)
	throws IOException, CommandException {
		// Eight lowercase hex digits with zero padding: a time of 4097 gives gr00001001 and
		// rec00001001, so a group and its recording share one suffix.
		final String groupName = String.format("gr%08x", time);
		String recordingName = String.format("rec%08x", time);
		final Group group = groupService.createGroup(groupName);

		// The new names are written back into the edited value so the next save can remove this
		// recording.
		final Recording recording = (Recording) element.getValue();
		recording.setRecordingName(recordingName);
		recording.setGroupName(groupName);

		for(ValueType valueType : recording.getValueTypes().getValue()) {
			group.addValueType(valueType);
		}
		// The group is sent to the device before drec refers to it by name.
		group.updateGroupOnDevice();

		final StringBuilder sb = new StringBuilder();
		sb.append("drec ");
		sb.append(recordingName);
		sb.append(' ');
		sb.append(groupName);
		sb.append(" ");

		// The mode token is ext for external sync, syn for timebase 0, otherwise the timebase
		// number. For example, timebase 600 with Min, Avg and Max produces "drec recX grX 600"
		// followed by one " min", " avg" or " max" token per value, in the set's iteration order.
		if(recording.getExternalSynchronized().getValue()) {
			sb.append("ext");
		} else {
			if(recording.getTimebase().getValue() == 0) {
				sb.append("syn");
			} else {
				sb.append(recording.getTimebase().getValue());
			}
		}

		for(RecordedValues value : recording.getRecordedValues().getValue()) {
			// Smp adds no token; any value not listed falls through to avg.
			switch (value) {
				case Min:
					sb.append(" min");
					break;
				case Max:
					sb.append(" max");
					break;
				case Smp:
					break;
				case Avg:
				default:
					sb.append(" avg");
			}
		}

		if(!Activation.Always.equals(recording.getActivation().getValue())) {
			sb.append(" cmp ");
			// The comparator number is the ordinal offset from Comparator1, so Comparator3 gives "
			// cmp 2", which loads back through the "cmp2" match.
			sb.append(recording.getActivation().getValue().ordinal() - Activation.Comparator1.ordinal());
		}

		commandExecutor.exec(sb.toString());
	}



	/**
	 * Shared key prefix for loadConfig and saveConfig.
	 */
	private String getSaveID() {
		return "Device_Recording";
	}

	public void loadConfig(final IConfigReader reader, final List<Message> messages) {
		// count only advances on non-empty entries, so stored recordings are packed to the front.
		// If entry 0 is empty and entry 1 is filled, slot 0 is first cleared and then receives
		// entry 1.
		int count = 0;
		for (int number = 0; number < getAvailableRecordingCount(); number++) {
			final String[] list = reader.loadStringArray(getSaveID(), Integer.toString(number), null);

			if (list == null || list.length == 0) {
				getRecording(count).setValue(null);
			} else {
				IRecording recording = null;
				try {
					// Works on a clone of the slot's current recording, or on a fresh default
					// recording when the slot is empty.
					recording = getRecording(count).clone().getValue();
					if (recording == null) {
						recording = createNewRecording();
					}
				} catch (CloneNotSupportedException e) {
				}

				// Timebase
				recording.getTimebase().setInitialValue(Integer.parseInt(list[0]));

				// Recording Type
				RecordingType type = RecordingType.valueOf(list[1]);

				// Fields are timebase, type name, ';'-separated recorded values, activation name,
				// external-sync boolean, and value/type pairs. An unknown enum name makes valueOf
				// throw IllegalArgumentException.
				recording.getType().setInitialValue(type);

				// Recorded Values
				EnumSet<RecordedValues> recordedValues = EnumSet.noneOf(RecordedValues.class);
				String[] values2 = list[2].split(";");
				for (int value = 0; value < values2.length; value++) {
					// Each name is trimmed before lookup, so spaces around the ';' are tolerated.
					RecordedValues val = RecordedValues.valueOf(values2[value].trim());
					recordedValues.add(val);
				}
				recording.getRecordedValues().setInitialValue(recordedValues);

				// Activation
				recording.getActivation().setInitialValue(Activation.valueOf(list[3]));

				// ExternalSynchronized
				final boolean externalSynchronized = Boolean.parseBoolean(list[4]);
				recording.getExternalSynchronized().setInitialValue(externalSynchronized);

				// Value Types
				String[] types = list[5].split(";");
				final Set<ValueType> valueTypes = new HashSet<ValueType>();
				// Tokens alternate value name then type name. For example,
				// "U_Effective;L1;FlickerST;L2" yields two pairs, and an odd trailing token is
				// ignored by the integer division.
				for (int i = 0; i < types.length / 2; i++) {
					final Values val = Values.valueOf(types[i * 2]);
					final Types ttype = Types.valueOf(types[i * 2 + 1]);
					valueTypes.add(ValueType.valueOf(val, ttype));
				}
				recording.getValueTypes().setInitialValue(new UniqueOrderedCollection<ValueType>(valueTypes));

				// Set as the current value rather than the initial value, so the recording read
				// from the file is treated as an edit over the device state.
				getRecording(count).setValue(recording);

				count++;
			}
		}
	}

	public void saveConfig(final IConfigWriter writer) {
		for (int number = 0; number < getAvailableRecordingCount(); number++) {
			// Empty slots write no entry, which loadConfig then skips without using up a slot.
			if (getRecording(number).getValue() != null) {
				IRecording recording = getRecording(number).getValue();
				StringBuilder sb = new StringBuilder();

				// Written in the same field order that loadConfig reads.
				sb.append(Integer.toString(recording.getTimebase().getValue()));
				sb.append(',');
				sb.append(recording.getType().getValue().name());
				sb.append(',');
				if (recording.getRecordedValues() != null) {
					final Set<RecordedValues> recordedValues = recording.getRecordedValues().getValue();
					boolean first = true;
					for (final RecordedValues value : recordedValues) {
						if (!first) {
							sb.append(';');
						}
						first = false;
						sb.append(value.name());
					}
				}
				sb.append(',');
				sb.append(recording.getActivation().getValue().name());
				sb.append(',');
				sb.append(recording.getExternalSynchronized().getValue());
				sb.append(',');
				if (recording.getValueTypes() != null) {
					boolean first = true;
					final Collection<ValueType> types = recording.getValueTypes().getValue();
					for (final ValueType type : types) {
						if (!first) {
							sb.append(';');
						}
						first = false;
						// Each value type takes two ';'-separated tokens, matching the pair loop
						// in loadConfig.
						sb.append(type.getValue().name());
						sb.append(';');
						sb.append(type.getType().name());
					}
				}

				writer.saveString(getSaveID(), Integer.toString(number), sb.toString());
			}
		}
	}

	// Presets
	public void presetRecordings( final IRecordingConfiguration.Presets preset ) {

		// Clear the recordings;
		for (final Element<IRecording> recording : m_Recordings) {
			// All sixteen slots are cleared first, so any slot a preset does not fill stays empty.
			recording.setValue(null);
		}

		int index = 0;
		// EN50160Energy fills seven slots with the first 25 voltage harmonics, splitting the
		// phases as L1+L2 and L3+L4.
		int maxHarmonics = 25;
		switch (preset) {

			case EN50160Energy:
				// Flicker short term
				createFlickerST(index++);

				// Flicker long term
				createFlickerLT(index++);

				// Frequency
				createFrequency(index++);

				// Voltage + Harmonics1
				createVoltHarm(index++, EnumSet.of(Types.L1, Types.L2), maxHarmonics);
				// Voltage + Harmonics2
				createVoltHarm(index++, EnumSet.of(Types.L3, Types.L4), maxHarmonics);

				// Energy
				createEnergy(index++);

				// Interest
				createInterest(index++);

				break;

			case EN61000_2_4_Energy:
				// Flicker short term
				createFlickerST(index++);

				// Flicker long term
				createFlickerLT(index++);

				// Frequency
				createFrequency(index++);

				// This preset uses 50 harmonics and one recording per phase, filling nine slots in
				// total.
				maxHarmonics = 50;

				// Voltage + Harmonics, one recording per phase
				createVoltHarm(index++, EnumSet.of(Types.L1), maxHarmonics);
				createVoltHarm(index++, EnumSet.of(Types.L2), maxHarmonics);
				createVoltHarm(index++, EnumSet.of(Types.L3), maxHarmonics);
				createVoltHarm(index++, EnumSet.of(Types.L4), maxHarmonics);

				// Energy
				createEnergy(index++);

				// Interest
				createInterest(index++);

				break;
			default:
				// Do nothing
				break;
		}
	}

	private void createEnergy( final int index ) {
		IRecording recording = createNewRecording();
		// Hourly timebase of 3600 with sampled values: three energy values for each of two types
		// gives six value types.
		recording.getTimebase().setValue(3600);
		recording.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
		recording.getType().setValue(RecordingType.ValuesOverTime);
		final Set<ValueType> types = new HashSet<ValueType>();
		for (Types type : TYPESENERGY) {
			types.add(ValueType.valueOf(Values.ActiveEnergyConsumed, type));
			types.add(ValueType.valueOf(Values.ApparentEnergy, type));
			types.add(ValueType.valueOf(Values.ReactiveEnergyInd, type));
		}
		recording.getValueTypes().setValue(new UniqueOrderedCollection<ValueType>(types));
		m_Recordings.get(index).setValue(recording);
	}

	private void createFlickerST( final int index ) {
		IRecording recording = createNewRecording();
		// Timebase 0 is sent to the device as syn by createRecording.
		recording.getTimebase().setValue(0);
		recording.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
		recording.getType().setValue(RecordingType.ValuesOverTime);
		final Set<ValueType> types = new HashSet<ValueType>();
		for (Types type : TYPES4) {
			types.add(ValueType.valueOf(Values.FlickerST, type));
		}
		recording.getValueTypes().setValue(new UniqueOrderedCollection<ValueType>(types));
		m_Recordings.get(index).setValue(recording);
	}

	private void createFlickerLT( final int index ) {
		IRecording recording = createNewRecording();
		recording.getTimebase().setValue(0);
		recording.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
		recording.getType().setValue(RecordingType.ValuesOverTime);
		final Set<ValueType> types = new HashSet<ValueType>();
		for (Types type : TYPES4) {
			types.add(ValueType.valueOf(Values.FlickerLT, type));
		}
		recording.getValueTypes().setValue(new UniqueOrderedCollection<ValueType>(types));
		m_Recordings.get(index).setValue(recording);
	}

	private void createFrequency( final int index ) {
		IRecording recording = createNewRecording();
		// One overall frequency value every 10 with Avg, Min and Max.
		recording.getTimebase().setValue(10);
		recording.getRecordedValues().setValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Min, RecordedValues.Max));
		recording.getType().setValue(RecordingType.ValuesOverTime);
		final Set<ValueType> types = new HashSet<ValueType>();
		types.add(ValueType.valueOf(Values.Frequency, Types.Overall));
		recording.getValueTypes().setValue(new UniqueOrderedCollection<ValueType>(types));
		m_Recordings.get(index).setValue(recording);
	}

	private void createInterest( final int index ) {
		IRecording recording = createNewRecording();
		recording.getTimebase().setValue(600);
		recording.getRecordedValues().setValue(EnumSet.of(RecordedValues.Min, RecordedValues.Avg, RecordedValues.Max));
		recording.getType().setValue(RecordingType.ValuesOverTime);
		final Set<ValueType> types = new HashSet<ValueType>();
		// Five values for each of five types gives 25 value types.
		for (Types type : TYPESSUM) {
			types.add(ValueType.valueOf(Values.I_Effective, type));
			types.add(ValueType.valueOf(Values.PowerActive, type));
			types.add(ValueType.valueOf(Values.PowerApparent, type));
			types.add(ValueType.valueOf(Values.PowerReactive, type));
			types.add(ValueType.valueOf(Values.CosPhi, type));
		}
		recording.getValueTypes().setValue(new UniqueOrderedCollection<ValueType>(types));
		m_Recordings.get(index).setValue(recording);
	}

	private void createVoltHarm( final int index, final Set<Types> types, int maxHarmonics ) {
		IRecording recording = createNewRecording();
		recording.getTimebase().setValue(600);
		Set<RecordedValues> values = new HashSet<RecordedValues>();
		values.add(RecordedValues.Min);
		values.add(RecordedValues.Avg);
		values.add(RecordedValues.Max);
		recording.getRecordedValues().setValue(values);
		recording.getType().setValue(RecordingType.ValuesOverTime);
		// Sorted by register number, so the final collection follows register order rather than
		// insertion order.
		final Set<ValueType> valueTypes = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
		final Set<Values> harmonics = EnumSet.range(Values.getFirstHarmonicU(), Values.getLastHarmonicU());

		// Unbalance
		if (types.contains(Types.L1)) {
			// Unbalance is added only to the recording that contains L1, so the L3+L4 recording
			// and the per-phase L2 to L4 recordings leave it out.
			valueTypes.add(ValueType.valueOf(Values.Unbalance, Types.Overall));
		}

		for (Types type : types) {
			// U_Eff
			valueTypes.add(ValueType.valueOf(Values.U_Effective, type));

			// THD
			valueTypes.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, type));

			// Harmonics
			int i = 0;
			for(final Values harmonic : harmonics) {
				// Takes at most maxHarmonics entries from the harmonic range, starting at its
				// first entry, for each phase.
				if (i < maxHarmonics) {
					valueTypes.add(ValueType.valueOf(harmonic, type));
					i++;
				} else {
					break;
				}
			}
		}

		recording.getValueTypes().setValue(new UniqueOrderedCollection<ValueType>(valueTypes));
		m_Recordings.get(index).setValue(recording);
	}

	/**
	 * The presets that presetRecordings fills.
	 */
	@Override
	public Set<Presets> getSupportedPresets() {
		return EnumSet.of(Presets.EN50160Energy, Presets.EN61000_2_4_Energy);
	}

	@Override
	public boolean isQualityDevice() {
		return true;
	}

	/**
	 * No values are prohibited for the recordings of this device, so there is no checker.
	 */
	@Override
	public IProhibitedValuesChecker getValuesChecker() {
		return null;
	}
}
