package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.AbstractRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.BaseRecordSettingsPropertyLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.BaseRecordSettingsPropertySaver;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Implementation for the recordings configuration
 */
public abstract class AbstractRecordingConfiguration extends BaseRecordingConfiguration implements IConfigItemDefaultSetter{

    /**
     * Fixed number of recording slots. Valid record numbers are 0 to count-1.
     */
    private final int m_MaxRecordingsCount;

    /**
     * List index equals record number. The element at index n is named "RECORDING" + n, for
     * example "RECORDING2" at index 2.
     */
    private final List<Element<IRecording>> m_Recordings;
    /**
     * Creates a {@link IRecording} for a given record number
     */
    private final Function<Integer, IRecording> m_RecordCreator;

    /**
     * Constructor to create a recordings configuration item
     *
     * @param maxRecordingsCount the number of recordings available in the device
     * @param recordCreator Constructor to create a {@link IRecording} with record number as parameter
     */
    public AbstractRecordingConfiguration(Integer maxRecordingsCount, Function<Integer, IRecording> recordCreator) {

        m_MaxRecordingsCount = maxRecordingsCount;
        m_RecordCreator = recordCreator;

        /*
         * Create the Recordings elements depending on the amount of recordings and proper default settings
         */
        m_Recordings = IntStream.range(0, maxRecordingsCount)
                .mapToObj(i -> new Element<IRecording>("RECORDING" + i, getPropertyChangeSupport()))
                .collect(Collectors.toList());

        for (int recNr = 0; recNr < maxRecordingsCount; ++recNr) {
            Element<IRecording> recEle = m_Recordings.get(recNr);
            // The creator must return a non-null recording for each number, because the value is
            // dereferenced just below.
            recEle.setInitialValue(recordCreator.apply(recNr));
            // Registered in the base map, so the inherited element loops also see the recording
            // slots.
            putElement(recEle);
            IRecording recording = recEle.getValue();
            // Each recording is cleared back to defaults when its Enabled flag is switched off.
            recording.getEnabled().addPropertyChangeListener(new EnabledStateListener(recNr));
            // Changes inside a recording are re-fired through this item's change support, so
            // listeners on the configuration see them.
            recording.addPropertyChangeListener(evt -> getPropertyChangeSupport().firePropertyChange(evt));
        }
    }

    public int getAvailableRecordingCount() {

        return m_MaxRecordingsCount;
    }

    private void clearRecording(int recNr) {
        // getRecording2() creates a recording for an empty slot, so null is only possible when the
        // creator returns null.
        IRecording recording = getRecording2(recNr);
        if (recording == null) {
            // Nothing to clear
            return;
        }
        // Defaults must be prepared before resetToDefaults() so that the reset picks them up.
        if (recording instanceof IConfigItemDefaultSetter) {
            // Prepare default settings...
            ((IConfigItemDefaultSetter) recording).setDefaults();
        }
        recording.resetToDefaults();
    }

    /**
     * Listener that clears the recording when it becomes disabled.
     */
    private class EnabledStateListener extends AbstractValueChangeListener {

        private final int m_RecordNr;

        private EnabledStateListener(int recordNr) {
            super();
            m_RecordNr = recordNr;
        }

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Only a true to false transition clears the recording. Changes from null to false, or
            // from false to false, leave it untouched.
            if (Boolean.FALSE.equals(evt.getNewValue()) && Boolean.TRUE.equals(evt.getOldValue())) {
                clearRecording(m_RecordNr);
            }
        }
    }

    /**
     * Copies the current values of the given default settings as default values to the recording. Without default
     * settings the recording prepares its own defaults.
     *
     * @param defaultSettings
     * @param recording
     */
    protected void copyDefaultSettings(IRecording defaultSettings, IRecording recording) {
        if (recording == null) {
            return;
        }
        // Only Enabled, Timebase, Type, RecordedValues and ValueTypes are copied, and they become
        // default values, not current values.
        if (defaultSettings != null) {
            recording.getEnabled().setDefaultValue(defaultSettings.getEnabled().getValue());
            recording.getTimebase().setDefaultValue(defaultSettings.getTimebase().getValue());
            recording.getType().setDefaultValue(defaultSettings.getType().getValue());
            recording.getRecordedValues().setDefaultValue(defaultSettings.getRecordedValues().getValue());
            recording.getValueTypes().setDefaultValue(defaultSettings.getValueTypes().getValue());
        }
        else if (recording instanceof IConfigItemDefaultSetter) {
            ((IConfigItemDefaultSetter)recording).setDefaults();
        }
    }

    @Override
    public void resetToDefaults() {

        // Ignore the recording elements because they are handled separately below.
        List<String> exclusionElementsNames = IntStream
                .range(0, m_MaxRecordingsCount)
                .boxed()
                .map(i -> "RECORDING" +i) // RECORDING0, RECORDING1, ...
                .collect(Collectors.toList());

        // Recording slots are skipped by name. Any other element whose name matches "RECORDINGn"
        // would be skipped as well.
        m_ElementsMap.values().stream()
            .filter(ele -> !exclusionElementsNames.contains(ele.getName())) //only those not to ignore
            .forEach(Element::setToDefault);

        // Prepare the device specific default settings before calling recording.resetToDefaults().
        for (int recNr = 0; recNr < getAvailableRecordingCount(); ++recNr) {
            IRecording targetIRecording = getRecording2(recNr);
            if (targetIRecording != null) {
                // The slot element's default value serves as the template. If it is null, the
                // recording prepares its own defaults.
                copyDefaultSettings(getRecording(recNr).getDefaultValue(), targetIRecording);
                targetIRecording.resetToDefaults();
            }
        }
    }

    @Override
    public void initWithDefaults() {

        // Ignore the recording elements because they are handled separately below.
        List<String> exclusionElementsNames = IntStream
                .range(0, m_MaxRecordingsCount)
                .boxed()
                .map(i -> "RECORDING" +i) // RECORDING0, RECORDING1, ...
                .collect(Collectors.toList());

        m_ElementsMap.values().stream()
            .filter(ele -> !exclusionElementsNames.contains(ele.getName()))
            .forEach(Element::initWithDefault);

        for (int recNr = 0; recNr < getAvailableRecordingCount(); ++recNr) {
            // Both the initial value and the current value are initialised, so neither keeps
            // non-default settings.
            IRecording targetIRecording = getRecording(recNr).getInitialValue();
            if (targetIRecording != null) {
                copyDefaultSettings(getRecording(recNr).getDefaultValue(), targetIRecording);
                targetIRecording.initWithDefaults();
            }

            // getRecording2() creates a recording if the slot holds none.
            targetIRecording = getRecording2(recNr);
            if (targetIRecording != null) {
                copyDefaultSettings(getRecording(recNr).getDefaultValue(), targetIRecording);
                targetIRecording.initWithDefaults();
            }
        }
    }

    @Override
    public boolean validate() {

        boolean result = true;

        for (int recNr = 0; recNr < getAvailableRecordingCount(); ++recNr) {
            Element<IRecording> recEle = getRecording(recNr);

            // The non-short-circuit &= validates every recording, so each slot's failure state is
            // refreshed.
            result &= validateSingleRecording(recEle);
        }

        return result;
    }

    /**
     *
     * @param recEle
     * @return Returns false, if validation failed. Otherwise true.
     */
    private boolean validateSingleRecording(Element<IRecording> recEle) {

        boolean result;

        if (recEle == null) {
            result = true;
        }
        else { // Recording exists...

            // An empty slot counts as valid, and any earlier failure on it is cleared.
            if ((recEle.getValue() == null) // Don't need to validate if not set up
                || recEle.getValue().validate()) { // Is each recording value ok?
                recEle.resetFailure();
                result = true;
            }
            else {
                result = false;
                // The failure is marked on the slot element, not on the recording itself.
                recEle.setFailure(true, Bundle.Recording_FailureInRecording());
            }
        }

        return result;
    }

    public Element<IRecording> getRecording(int recNr) {
        // recNr outside 0 to count-1 throws IndexOutOfBoundsException.
        return m_Recordings.get(recNr);
    }

    /**
     * Creates a new {@link IRecording} over using the given constructor.
     *
     * An initial value is set and default sets are applied.
     *
     * @return a {@link IRecording} instance
     */
    public IRecording createNewRecording() {
        // Built with record number 0 and switched on through its initial Enabled value.
        IRecording recording = createNewRecording(0);
        recording.getEnabled().setInitialValue(true);
        return recording;
    }

    /**
     * Creates a new {@link IRecording} over using the given constructor.
     *
     * Default sets are applied.
     *
     * @return a {@link IRecording} instance
     */
    public IRecording createNewRecording(int recNr) {
        // The creator may return null. In that case null is returned and no defaults are applied.
        IRecording result = m_RecordCreator.apply(recNr);
        if (result instanceof IConfigItemDefaultSetter) {
            // Prepare default settings...
            ((IConfigItemDefaultSetter) result).setDefaults();
        }
        if (result != null) {
            // Apply default settings...
            result.initWithDefaults();
        }
        return result;
    }

    public String getSaveID() {
        return "Device_Recording";
    }

    protected String getSaveIDIntern() {
        return "Device_Recording";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {

        // Slots are fetched through getRecording2(), so empty slots get a recording before it is
        // filled from the reader.
        new BaseRecordSettingsPropertyLoader(reader, recNr -> getRecording2(recNr)).loadConfig(
                getSaveID(), getAvailableRecordingCount());
    }


    @Override
    public void saveConfig(IConfigWriter writer) {

        // Saves the current values. Unlike loading, empty slots are not filled here.
        new BaseRecordSettingsPropertySaver(writer, recNr -> getRecording(recNr).getValue())
                .saveConfig(getSaveID(), getAvailableRecordingCount());
    }

    //~ Presets-relevant --------------------------------------------------------------------------------------------

    public Set<IRecordingPresets> getSupportedPresets() {
        // No presets are supported by default, so presetRecordings() has nothing to apply.
        return Collections.emptySet();
    }

    public void presetRecordings(IRecordingPresets preset) {
        // Default does nothing...
    }

    // -------------------------------------------------------------------------------------------------------
    /**
     * Ensure that in the case of a recording that has not yet been set up, a new recording is created and set. Use
     * this method when using presets for example, so that a recording is present.
     *
     * @param recNr The recording number
     * @return the desired recording
     */
    public IRecording getRecording2(int recNr) {
        IRecording recording = getRecording(recNr).getValue();

        if (recording == null) {
            this.getRecording(recNr).setValue(createNewRecording(recNr));
            recording = getRecording(recNr).getValue();
        }

        return recording;
    }

    @Override
    public boolean hasChanged() {
        boolean result = false;

        // Ignore the recording elements because they are checked separately below.
        List<String> exclusionElementsNames = IntStream.range(0, m_MaxRecordingsCount)
            .boxed()
            .map(i -> "RECORDING" +i) // RECORDING0, RECORDING1, ...
            .collect(Collectors.toList());

        result |= m_ElementsMap.values().stream()
                .filter(ele -> !exclusionElementsNames.contains(ele.getName()))
                .map(Element::hasChanged)
                .reduce(result, (accumulator, item) -> accumulator || item);

        for (int recNr = 0; recNr < getAvailableRecordingCount(); ++recNr) {
            // Counts both a replaced recording object and changes inside the recording.
            // getRecording2() may create a recording in an empty slot, and this happens after the
            // slot was checked.
            result |= getRecording(recNr).hasChanged();
            result |= getRecording2(recNr).hasChanged();
        }

        return result;
    }

    @Override
    public List<Element> getElements() {
        // Returns the recordings' sub-elements instead of this item's own map, so recordings must
        // be AbstractRecording instances. An empty slot yields elements from a temporary recording
        // that is not stored. The number is parsed from the name, for example "RECORDING3" gives
        // 3.
        List<Element> subElements = m_Recordings.stream()
            .map(rec -> rec.getValue() != null
                ? ((AbstractRecording)rec.getValue()).getElements()
                : ((AbstractRecording)m_RecordCreator.apply(Integer.valueOf(rec.getName().replace("RECORDING", ""))))
                    .getElements())
            .flatMap(Collection::stream)
            .collect(Collectors.toList());

        return Collections.unmodifiableList(subElements);
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        boolean result = false;

        // Objects are equal only if they have the same class and every sub-element's value matches
        // the first same-named sub-element of the other object.
        if ((obj != null)
                && (obj.getClass() == (((Object)this).getClass()))) {
            result = getElements().stream()
                    .allMatch(element -> Objects.equals(((AbstractRecordingConfiguration)obj).getElements().stream()
                            .filter(otherElement -> otherElement.getName().equals(element.getName()))
                            .collect(Collectors.toList()).get(0).getValue(), element.getValue()));
        }

        return result;
    }


}
