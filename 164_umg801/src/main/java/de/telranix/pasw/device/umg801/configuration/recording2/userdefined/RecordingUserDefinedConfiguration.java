/*
 * Keeps a fixed set of 25 user-defined recordings plus two derived counters: how many recordings
 * are enabled and how many values the active recordings hold together. The constructor wires
 * listeners onto every recording. Toggling an enabled flag recounts enabled recordings and runs
 * the registered callback. Changing a value set or an activation recomputes the value total, and
 * changed value sets are first passed through harmonics handling. Persistence only writes
 * recordings that belong to no profile, renumbered from zero, and loading clears the enabled
 * recordings first.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.userdefined;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.tools.DynamicConfigItemListChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg801.ValuesHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class RecordingUserDefinedConfiguration extends AbstractConfigurationItem implements IRecordingUserDefinedConfiguration<ModuleValueType>, IConfigItemDefaultSetter {

    /**
     * Key under which saveConfig writes, and loadConfig reads, the number of saved recordings.
     */
    private static final String PROPERTY_USER_DEFINED_RECORDINGS_COUNT = "RECORDINGS_COUNT";
    private static final String PROPERTY_RECORDED_VALUES_COUNT = "RECORDED_VALUES_COUNT";
    private static final String PROPERTY_RECORDINGS_COUNT = "FREE_RECORDINGS_COUNT";

    private static final int MAX_RECORDINGS_COUNT = 25;
    private static final int MAX_RECORDING_VALUES_COUNT = 2000;

    /** Number of all recorded values of the active recordings */
    private final Element<Integer> m_RecordedValuesCount;

    /** Number of enabled recordings */
    private final Element<Integer> m_RecordingsCount;

    private final IDevice m_Device;

    /**
     * Names of the two derived counters; hasChanged skips them because they only follow from the
     * recordings, which it checks on their own.
     */
    private static final ImmutableList<String> ELEMENTS_TO_IGNORE_FOR_HAS_CHANGED = ImmutableList.<String>builder()
            .add(PROPERTY_RECORDED_VALUES_COUNT)
            .add(PROPERTY_RECORDINGS_COUNT)
            .build();

    /**
     * One Recording per slot 0 to 24, each built with its own index; the list never grows or
     * shrinks, so every index below MAX_RECORDINGS_COUNT is valid.
     */
    private final List<IRecording<ModuleValueType>> m_Recordings = IntStream.range(0, MAX_RECORDINGS_COUNT)
            .mapToObj(Recording::new)
            .collect(Collectors.toList());

    /**
     * Run after every recount of enabled recordings outside initialization; it must be set before
     * then, because it is run without a null check.
     */
    private Runnable m_onUserDefinedRecordingsChangeFn;

    public RecordingUserDefinedConfiguration(final IDevice device) {

        m_Device = device;

        m_RecordedValuesCount = new Element<>(PROPERTY_RECORDED_VALUES_COUNT);
        m_RecordingsCount = new Element<>(PROPERTY_RECORDINGS_COUNT);
        // Registering the counters puts them in getElements, so the base class's handling and
        // hasChanged see them.
        putElement(m_RecordedValuesCount);
        putElement(m_RecordingsCount);

        final PropertyChangeListener availableValuesCountListener;
        availableValuesCountListener = new AvailableRecordedValuesCountShouldChangeListener(device);
        // A single instance of each listener is shared by all recordings, since they read the
        // whole recording list rather than the event's source.
        final PropertyChangeListener recordingCountChangedListener = new RecordingCountShouldChangeListener();

        m_RecordedValuesCount.addPropertyChangeListener(new ValidationListener(this));

        for (int i = 0; i < m_Recordings.size(); i++) {
            final Element<Boolean> el = m_Recordings.get(i).getEnabled();
            // Each recording gets its own enabled-change listener, which knows its slot index and
            // looks up enabled flags by index.
            el.addPropertyChangeListener(new RecordingEnabledChangeListener(i, recIdx -> m_Recordings.get(recIdx).getEnabled()));
            el.addPropertyChangeListener(recordingCountChangedListener);
            m_Recordings.get(i).getValues().addPropertyChangeListener(availableValuesCountListener);
            m_Recordings.get(i).getActivation().addPropertyChangeListener(availableValuesCountListener);
        }
    }

    public void setOnUserDefinedRecordingsChangeFn(Runnable onUserDefinedRecordingsChangeFn) {
        this.m_onUserDefinedRecordingsChangeFn = onUserDefinedRecordingsChangeFn;
    }

    public int getMaxRecordedValuesCount() {
        return MAX_RECORDING_VALUES_COUNT;
    }

    @Override
    public int getMaxRecordingsCount() {
        return MAX_RECORDINGS_COUNT;
    }

    @Override
    public IRecording<ModuleValueType> getRecording(int idx) {
        return m_Recordings.get(idx);
    }

    public Element<Integer> getRecordedValuesCount() {
        return m_RecordedValuesCount;
    }

    @Override
    public Element<Integer> getRecordingsCount() {
        return m_RecordingsCount;
    }

    public String getDisplayName() {
        return Bundle.Device_Recording_UserDefined();
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // The &= form keeps evaluating after a failure, so every check, including each recording's
        // own validate, runs and can report its problem.
        result &= CheckTools.validateIntegerRange(m_RecordedValuesCount, 0, MAX_RECORDING_VALUES_COUNT, "");
        result &= CheckTools.validateIntegerRange(m_RecordingsCount, 0, MAX_RECORDINGS_COUNT, "");
        for (final IRecording<?> recording : m_Recordings) {
            result &= recording.validate();
        }
        return result;
    }

    private void deleteAllRecordings() {
        int recordingsCount = m_RecordingsCount.getValue();
        // The bound is read once, because disabling a recording fires the recount listener and
        // lowers m_RecordingsCount during the loop. It works back from the last enabled slot,
        // relying on enabled recordings filling slots 0 to count-1, as saveConfig also does.
        for (int i = recordingsCount - 1; i >= 0; i--) {
            m_Recordings.get(i).getEnabled().setValue(false);
        }
    }

    public void saveConfig(final IConfigWriter writer) {
        final String id = getSaveID();
        int recordingsNotInDeviceCount = 0;
        for (int i = 0; i < m_RecordingsCount.getValue(); i++) {
            IRecording<ModuleValueType> recording = m_Recordings.get(i);
            // Only recordings linked to no profile are written here. For example, with three
            // enabled recordings where slot 1 has related profiles, slots 0 and 2 are saved as
            // indices 0 and 1 and the stored count is 2.
            if (recording.getRelatedProfiles().getValue().isEmpty()) {
                // If a recording is not part of a profile duplicate it here:
                Recording dummyRecording = new Recording(recordingsNotInDeviceCount);
                dummyRecording.copyFrom(recording);
                dummyRecording.saveConfig(writer, getSaveID());
                recordingsNotInDeviceCount++;
            }

        }
        writer.saveInteger(id, PROPERTY_USER_DEFINED_RECORDINGS_COUNT, recordingsNotInDeviceCount);
    }

    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // remove all existing recordings before loading
        this.deleteAllRecordings();
        final String id = getSaveID();
        // A missing count defaults to 0, in which case nothing is loaded and all previously
        // enabled recordings stay disabled.
        int recordingsCount = reader.loadInteger(id, PROPERTY_USER_DEFINED_RECORDINGS_COUNT, 0);
        for (int i = 0; i < recordingsCount; i++) {
            // Saved recordings are loaded into slots 0 to n-1 in the order they were written.
            final IRecording<ModuleValueType> recording = m_Recordings.get(i);
            recording.loadConfig(reader, errList, id);
        }
    }

    @Override
    public boolean hasChanged() {
        // Only the elements not in the ignore list are compared, then each recording is asked as
        // well; any single change makes the result true.
        return getElements().stream()
                .filter(ele -> !ELEMENTS_TO_IGNORE_FOR_HAS_CHANGED.contains(ele.getName()))
                .map(Element::hasChanged)
                .reduce(false, (a, b) -> a || b)
                || m_Recordings.stream().anyMatch(r -> r.hasChanged());
    }

    @Override
    public void setDefaults() {
        m_RecordedValuesCount.setDefaultValue(0);
        m_RecordingsCount.setDefaultValue(0);
        for (int i = 0; i < MAX_RECORDINGS_COUNT; i++) {
            ((IConfigItemDefaultSetter) m_Recordings.get(i)).setDefaults();
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for (final IRecording<ModuleValueType> recording : m_Recordings) {
            recording.initWithDefaults();
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for (final IRecording<ModuleValueType> recording : m_Recordings) {
            recording.resetToDefaults();
        }
    }

    @Override
    public void commit() {
        super.commit();
        // hasChanged asks the recordings too, so they take their current values as baseline here.
        for (final IRecording<ModuleValueType> recording : m_Recordings) {
            recording.commit();
        }
    }

    public String getSaveID() {
        return "Device_Recording_UserDefined";
    }

    @Override
    public void assign(final IConfigurationItem item) {
        super.assign(item);
        // Slot-by-slot copying of all 25 recordings happens only when the source is the same
        // class; any other item gets only the base assignment.
        if (item instanceof final RecordingUserDefinedConfiguration assignee) {
            for (int i = 0; i < this.getMaxRecordingsCount(); i++) {
                this.getRecording(i).assign(assignee.getRecording(i));
            }
        }
    }

    private boolean m_DontPropagateChanges = false;

    /**
     * While true, changed value sets are not passed through harmonics handling, although the value
     * total is still recomputed.
     */
    public void setDontPropagateChanges(boolean dontPropagateChanges) {
        m_DontPropagateChanges = dontPropagateChanges;
    }

    private class RecordingEnabledChangeListener extends DynamicConfigItemListChangeListener {
        public RecordingEnabledChangeListener(int recordingIdx, Function<Integer, Element<Boolean>> enabledElement) {
            super(m_Recordings.size(), recordingIdx, enabledElement, true);
        }

        protected void moveConfigItemUp() {
            // Each of the six per-recording properties is shifted through the same helper so they
            // stay aligned; a property left out here would keep its old slot while the others
            // move.
            moveConfigItemValuesUp(m_Recordings.stream().map(IRecording::getAlgorithm).collect(Collectors.toList()));
            moveConfigItemValuesUp(m_Recordings.stream().map(IRecording::getExtremals).collect(Collectors.toList()));
            moveConfigItemValuesUp(m_Recordings.stream().map(IRecording::getTimebase).collect(Collectors.toList()));
            moveConfigItemValuesUp(m_Recordings.stream().map(IRecording::getValues).collect(Collectors.toList()));
            moveConfigItemValuesUp(m_Recordings.stream().map(IRecording::getRelatedProfiles).collect(Collectors.toList()));
            moveConfigItemValuesUp(m_Recordings.stream().map(IRecording::getActivation).collect(Collectors.toList()));
        }
    }

    private class RecordingCountShouldChangeListener extends AbstractValueChangeListener {
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // A null old value together with false marks the first assignment of the flag, which
            // must not trigger a recount or the callback.
            if (evt.getOldValue() == null && Boolean.FALSE.equals(evt.getNewValue())) {
                /* Don't change the recording count in the initialization phase. */
                return;
            }
            // Recounts from scratch instead of adding or subtracting one, so the result matches
            // the flags even if events repeat.
            int newValue = Math.toIntExact(
                    m_Recordings.stream()
                            .filter(r -> Boolean.TRUE.equals(r.getEnabled().getValue()))
                            .count());
            m_RecordingsCount.setValue(newValue);
            m_onUserDefinedRecordingsChangeFn.run();
        }
    }

    /**
     * This ChangeListener is responsible for the element {@link #m_RecordedValuesCount}. It reacts on changes of
     * the values and the activation of the recordings. If these elements change,
     * {@link #m_RecordedValuesCount} will be
     * recalculated automatically.
     *
     */
    private class AvailableRecordedValuesCountShouldChangeListener extends AbstractValueChangeListener {

        final ValuesHelper.UMG80X m_RootType;

        public AvailableRecordedValuesCountShouldChangeListener(IDevice device) {
            m_RootType = ValuesHelper.getRootType(device);
        }

        protected void doValueChangeEvent(final PropertyChangeEvent evt) {
            final Object newValue = evt.getNewValue();
            final Object oldValue = evt.getOldValue();
            // Mirrors the enabled guard: the first assignment of Activation.Never carries no real
            // change.
            if (oldValue == null && Activation.Never.equals(newValue)) {
                // the initialization state can be ignored.
                return;
            }

            // Both values being sets identifies a change to a recording's values rather than its
            // activation.
            if (!m_DontPropagateChanges && newValue instanceof Set && oldValue instanceof Set) {
                final Set<ModuleValueType> newValueSet = (Set<ModuleValueType>) newValue;
                final Set<ModuleValueType> oldValueSet = (Set<ModuleValueType>) oldValue;

                final IRecording<ModuleValueType> changedRecording;
                // The second dot-separated part of the property name is taken as the recording
                // index; a name of the form prefix.3.suffix selects recording 3.
                changedRecording = m_Recordings.get(Integer.valueOf(evt.getPropertyName().split("\\.")[1]));

                // The flag is raised around the write-back so the change event fired by setValue
                // does not run harmonics handling again on its own result.
                m_DontPropagateChanges = true;
                changedRecording.getValues()
                        .setValue(RecordingHarmonicsHandling.handle(changedRecording, oldValueSet, newValueSet, m_RootType));
                m_DontPropagateChanges = false;
            }

            // Recomputed for both value and activation changes, and also when the harmonics step
            // was skipped.
            m_RecordedValuesCount.setValue(calculateAvailableRecordedValuesCount());
        }

        /**
         * Sums up the number of values of all recordings that are not deactivated
         */
        private Integer calculateAvailableRecordedValuesCount() {
            // For example, one recording with 3 values and activation other than Never, one with 5
            // values set to Never, and one with no values give 3; if no recording qualifies,
            // reduce finds nothing and orElse gives 0.
            final int count = m_Recordings.stream()
                    .filter(r -> !Activation.Never.equals(r.getActivation().getValue()))
                    .filter(r -> r.getValues().getValue() != null && !r.getValues().getValue().isEmpty())
                    .map(r -> r.getValues().getValue().size())
                    .reduce(Integer::sum)
                    .orElse(0);
            return Math.toIntExact(count);
        }
    }

}
