/*
 * Holds one user-defined recording's settings as named elements: measured values, activation,
 * timebase, algorithm, extremals, enabled flag, related profiles and the derived recorded values.
 * Change listeners tie the settings together: activation drives the enabled flag, algorithm
 * decides whether extremals are allowed, and five of the settings rebuild the recorded-value set.
 * validate checks each setting against fixed option sets, the device's supported values and a
 * firmware-dependent algorithm list. saveConfig and loadConfig write and read the settings under a
 * namespace suffix, and loading drops any value the device does not support. setSupportedValues
 * and setFimrwareVersion should be called before loading or validating, because both steps read
 * the state they set.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.userdefined;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IActivation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.RecordedValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Logger;

public class Recording extends AbstractConfigurationItem implements IRecording<ModuleValueType>, IConfigItemDefaultSetter {

    private static final Logger LOG = Logger.getLogger(Recording.class.getName());

    /**
     * LinkedHashSet keeps the listed order, so these option sets iterate in declaration order, for
     * example Always before Never.
     */
    private static final Set<IActivation> SUPPORTED_ACTIVATIONS = new LinkedHashSet<>(Arrays.asList(Activation.Always, Activation.Never));
    private static final Set<ITimeBaseValues> SUPPORTED_TIMEBASES = new LinkedHashSet<>(Arrays.asList(TimeBaseValues.TIMEBASE_60SEC,
                                                                                                      TimeBaseValues.TIMEBASE_10MIN,
                                                                                                      TimeBaseValues.TIMEBASE_15MIN,
                                                                                                      TimeBaseValues.TIMEBASE_60MIN));
    private static final Set<RecordedValues> SUPPORTED_ALGORITHMS = new LinkedHashSet<>(Arrays.asList(RecordedValues.Avg, RecordedValues.RMSAvg, RecordedValues.Smp));
    private static final Set<RecordedValues> SUPPORTED_EXTREMALS = new LinkedHashSet<>(Arrays.asList(RecordedValues.Min, RecordedValues.Max));
    /**
     * Threshold for RMSAvg. The firmware version is compared with its suffix and build cleared, so
     * "1.1.1-beta" counts as 1.1.1 and qualifies.
     */
    private static final Semver MIN_FW_RMS_AVG = new Semver("1.1.1");

    /**
     * The devices currently supported values. Defaults to {@link ModuleValueType#STANDARD}.
     */
    private Set<ModuleValueType> m_Supported_Values = Collections.singleton(ModuleValueType.STANDARD);

    /**
     * Only read by getSaveID, so it fixes the prefix of every element name, for example 2 gives
     * "Recording.2.Values".
     */
    private final int m_NamespaceSuffix;

    private final Element<Set<ModuleValueType>> m_Values;
    private final Element<IActivation> m_Activation;
    private final Element<ITimeBaseValues> m_Timebase;
    private final Element<RecordedValues> m_Algorithm;
    private final Element<Set<RecordedValues>> m_Extremals;
    private final Element<Boolean> m_Enabled;
    /**
     * A null value means the firmware version is unknown, and RMSAvg is then offered.
     */
    private Semver m_FwVersion;
    private final Element<Set<IRecordingProfile>> m_RelatedProfiles;
    private final Element<Set<RecordedValue<ModuleValueType>>> m_RecordedValues;

    public Recording(int namespaceSuffix) {
        m_NamespaceSuffix = namespaceSuffix;

        // m_NamespaceSuffix must already be assigned at this point, because getSaveID reads it to
        // build each element name.
        m_Values = new Element<>(getSaveID() + ".Values");
        m_Activation = new Element<>(getSaveID() + ".Activation");
        m_Timebase = new Element<>(getSaveID() + ".Timebase");
        m_Algorithm = new Element<>(getSaveID() + ".Algorithm");
        m_Extremals = new Element<>(getSaveID() + ".Extremals");
        m_Enabled = new Element<>(getSaveID() + ".Enabled");
        m_RelatedProfiles = new Element<>(getSaveID() + ".RelatedProfiles");
        m_RecordedValues = new Element<>(getSaveID() + ".RecordedValues");

        putElement(m_Values);
        putElement(m_Activation);
        putElement(m_Timebase);
        putElement(m_Algorithm);
        putElement(m_Extremals);
        putElement(m_Enabled);
        putElement(m_RelatedProfiles);
        putElement(m_RecordedValues);

        // One listener instance is shared by the six user-editable elements; related profiles and
        // recorded values get no validation listener.
        final ValidationListener  validationListener         = new ValidationListener(this);
        final PropertyChangeListener recordedValuesChangeListener     = new RecordedValuesChangeListener();

        m_Values.addPropertyChangeListener(validationListener);
        m_Activation.addPropertyChangeListener(validationListener);
        m_Timebase.addPropertyChangeListener(validationListener);
        m_Algorithm.addPropertyChangeListener(validationListener);
        m_Extremals.addPropertyChangeListener(validationListener);
        m_Enabled.addPropertyChangeListener(validationListener);

        m_Activation.addPropertyChangeListener(new ActivationChangeListener());
        m_Algorithm.addPropertyChangeListener(new AlgorithmChangeListener());

        // Every input of the derived recorded-value set gets this listener; the enabled flag does
        // not.
        m_Activation.addPropertyChangeListener(recordedValuesChangeListener);
        m_Values.addPropertyChangeListener(recordedValuesChangeListener);
        m_Timebase.addPropertyChangeListener(recordedValuesChangeListener);
        m_Algorithm.addPropertyChangeListener(recordedValuesChangeListener);
        m_Extremals.addPropertyChangeListener(recordedValuesChangeListener);
    }

    @Override
    public Element<Set<ModuleValueType>> getValues() {
        return m_Values;
    }

    @Override
    public Set<ModuleValueType> getSupportedValues() {
        return m_Supported_Values;
    }

    /**
     * Replaces the set that validate and filterUnsupportedValues check against; set it before
     * loadConfig, or the import filters against the STANDARD-only default.
     */
    public void setSupportedValues(Set<ModuleValueType> values) {
        m_Supported_Values = values;
    }

    @Override
    public Element<IActivation> getActivation() {
        return m_Activation;
    }

    public Set<IActivation> getSupportedActivations() {
        return SUPPORTED_ACTIVATIONS;
    }

    @Override
    public Element<ITimeBaseValues> getTimebase() {
        return m_Timebase;
    }

    public Set<ITimeBaseValues> getSupportedTimebases() {
        return SUPPORTED_TIMEBASES;
    }

    @Override
    public Element<RecordedValues> getAlgorithm() {
        return m_Algorithm;
    }

    /**
     * Returns the set of algorithms currently selectable in the configuration. <br />
     * If support for the AVGRMS algorithm is missing at the moment (because the device firmware is not recent enough),
     * RMSAvg is not available as an option.
     *
     */
    public Set<RecordedValues> getSupportedAlgorithms() {
        // The shared constant is returned as is when RMSAvg is allowed; otherwise a copy is
        // trimmed, so the static set keeps all three algorithms.
        Set<RecordedValues> currentlySupportedAlgorithms = SUPPORTED_ALGORITHMS;

        if(!fwSupportsRmsAverage()) {
            currentlySupportedAlgorithms = new LinkedHashSet<>(SUPPORTED_ALGORITHMS);
            currentlySupportedAlgorithms.remove(RecordedValues.RMSAvg);
        }

        return currentlySupportedAlgorithms;
    }

    /**
     * Example: null gives true, "1.1.0" gives false, and "1.1.1+5" gives true once the build part
     * is cleared.
     */
    private boolean fwSupportsRmsAverage() {
        return m_FwVersion == null
            || m_FwVersion
                .withClearedSuffixAndBuild()
                .isGreaterThanOrEqualTo(MIN_FW_RMS_AVG);
    }

    public void setFimrwareVersion(Semver fwVersion) {
        m_FwVersion = fwVersion;
    }

    @Override
    public Element<Set<RecordedValues>> getExtremals() {
        return m_Extremals;
    }

    public Set<RecordedValues> getSupportedExtremals() {
        return SUPPORTED_EXTREMALS;
    }

    @Override
    public Element<Boolean> getEnabled() {
        return m_Enabled;
    }

    @Override
    public Element<Set<IRecordingProfile>> getRelatedProfiles() {
        return m_RelatedProfiles;
    }

    public Element<Set<RecordedValue<ModuleValueType>>> getRecordedValues() {
        return m_RecordedValues;
    }

    public String getDisplayName() {
        return Bundle.Device_Recording_UserDefined();
    }

    @Override
    public boolean validate() {
        // When Enabled holds false, the failures on the other five elements are cleared and their
        // values are not checked at all, so a disabled recording with stale settings still
        // validates.
        boolean result = CheckTools.validateValuePresent(m_Enabled);
        if (result && !m_Enabled.getValue()) {
            m_Activation.resetFailure();
            m_Algorithm.resetFailure();
            m_Extremals.resetFailure();
            m_Timebase.resetFailure();
            m_Values.resetFailure();
            return true;
        }
        // The non-short-circuit & runs every remaining check even after an earlier one failed.
        result = result & CheckTools.validateOneFromSet(m_Algorithm, getSupportedAlgorithms());
        //extremals are only allowed on AVG/AVGRMS recordings
        boolean extremalsAllowed = result && Arrays.asList(RecordedValues.Avg, RecordedValues.RMSAvg).contains(m_Algorithm.getValue());
        result = result & CheckTools.validateManyFromSet(m_Extremals, extremalsAllowed ? SUPPORTED_EXTREMALS : Collections.<RecordedValues>emptySet(), true);
        result = result & CheckTools.validateOneFromSet(m_Activation, SUPPORTED_ACTIVATIONS);
        result = result & CheckTools.validateOneFromSet(m_Timebase, SUPPORTED_TIMEBASES);
        result = result & CheckTools.validateManyFromSet(m_Values, m_Supported_Values, false);

        return result;
    }

    /**
     * Uses "0" as the namespace suffix; the enabled flag, related profiles and recorded values are
     * not written by either overload.
     */
    public void saveConfig(IConfigWriter writer) {
        saveConfig(writer, "0");
    }

    public void saveConfig(IConfigWriter writer, String namespaceSuffix) {
        writer.saveCollection(namespaceSuffix, m_Values);
        writer.saveValuesFromInterfaceElement(namespaceSuffix, m_Activation);
        writer.saveValuesFromInterfaceElement(namespaceSuffix, m_Timebase);
        writer.saveEnumElement(namespaceSuffix, m_Algorithm);
        writer.saveEnumSet(namespaceSuffix, m_Extremals.getName(), m_Extremals.getValue());
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        loadConfig(reader, errList, "0");
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList, String namespaceSuffix) {
        // Values are read first and filtered before the other elements, using the supported set
        // fixed beforehand.
        reader.loadCollection(namespaceSuffix, m_Values, ModuleValueType.class);

        filterUnsupportedValues(errList);
        // Timebase and activation are read with their option sets passed in, while algorithm and
        // extremals are read as plain enums.
        reader.loadValuesFromInterfaceElement(namespaceSuffix, m_Timebase, getSupportedTimebases());
        reader.loadEnumElement(namespaceSuffix, m_Algorithm, RecordedValues.class);

        Set<RecordedValues> extremals = reader.loadEnumSet(namespaceSuffix, m_Extremals.getName(), RecordedValues.class);
        m_Extremals.setInitialValue(extremals);
        reader.loadValuesFromInterfaceElement(namespaceSuffix, m_Activation, getSupportedActivations());
        // Related profiles are reset to empty on every load, and the enabled flag is not read
        // here.
        m_RelatedProfiles.setInitialValue(Collections.emptySet());
    }

    /**
     * Filters all values not supported by the device from the values Element and shows a warning.
     *
     */
    private void filterUnsupportedValues(List<Message> errList) {
        Set<ModuleValueType> unsupportedValues = new LinkedHashSet<>();
        Set<ModuleValueType> supportedValues = new LinkedHashSet<>();

        // forEach is called directly on the loaded value, so loading must leave it non-null.
        m_Values.getValue().forEach(value -> {
            if (!m_Supported_Values.contains(value)) {
                unsupportedValues.add(value);
            } else {
                supportedValues.add(value);
            }
        });

        // Only when something was dropped is the element rewritten and one warning added. Example:
        // loaded {A, B} with supported {A} gives value {A}, one warning, and a log listing B.
        if (!unsupportedValues.isEmpty()) {
            m_Values.setValue(supportedValues);

            errList.add(new Message(MessageType.Warning, Bundle.Device_Recording_Import_UnsupportedValues()));

            // Starting with a newline puts each dropped value's display string on its own log
            // line.
            StringBuffer sb = new StringBuffer("\n");
            unsupportedValues.stream().map(ModuleValueType::getDisplayString).forEach(s -> {
                sb.append(s);
                sb.append("\n");
            });

            LOG.warning("Unsupported recording values omitted on configuration file import: " + sb);
        }

    }

    /**
     * Copies five settings. The enabled flag, related profiles and recorded values are not copied.
     */
    public void copyFrom(IRecording<ModuleValueType> recording) {
        m_Activation.setValue(recording.getActivation().getValue());
        // Algorithm is set before extremals, so if the algorithm listener clears extremals for
        // Smp, the source's extremals are written after that clearing.
        m_Algorithm.setValue(recording.getAlgorithm().getValue());
        m_Extremals.setValue(recording.getExtremals().getValue());
        m_Timebase.setValue(recording.getTimebase().getValue());
        m_Values.setValue(recording.getValues().getValue());
    }

    @Override
    public void setDefaults() {
        // The defaults are consistent with each other: Never activation matches a disabled
        // recording, and Avg permits the empty extremal set.
        m_Enabled.setDefaultValue(false);
        m_Values.setDefaultValue(Collections.emptySet());
        m_Activation.setDefaultValue(Activation.Never);
        m_Timebase.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        m_Algorithm.setDefaultValue(RecordedValues.Avg);
        m_Extremals.setDefaultValue(Collections.emptySet());
        m_RelatedProfiles.setDefaultValue(Collections.emptySet());
        m_RecordedValues.setDefaultValue(Collections.emptySet());
    }

    /**
     * Example: suffix 3 gives "Recording.3", and the elements are named "Recording.3.Timebase" and
     * so on.
     */
    public String getSaveID() {
        return "Recording." + m_NamespaceSuffix;
    }

    /**
     * Mirrors the extremal rule in validate: Avg and RMSAvg enable the extremal element, and Smp
     * disables it and empties it.
     */
    private class AlgorithmChangeListener extends AbstractValueChangeListener {

        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            if (evt.getNewValue() == null) return; // nothing to do when unselecting an algorithm
            Recording rec = Recording.this;
            // m_Algorithm holds RecordedValues, so the cast holds. Any other constant, such as Min
            // or Max, leaves extremals as they are.
            switch ((RecordedValues) evt.getNewValue()) {
                case RMSAvg:
                case Avg:
                    rec.getExtremals().setEnabled(true);
                    break;
                case Smp:
                    rec.getExtremals().setEnabled(false);
                    rec.getExtremals().setValue(Collections.emptySet());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Derives the enabled flag from activation: Never gives false, and any other value, including
     * null, gives true.
     */
    private class ActivationChangeListener extends AbstractValueChangeListener {

        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // The supplier form builds the message only when FINE logging is on.
            LOG.fine(() -> "Recording[" + m_NamespaceSuffix + "]: Activation Changed [" + evt.getOldValue() + " -> " + evt.getNewValue() + "]");
            // An event that carries no real change leaves the enabled flag alone.
            if (Objects.equals(evt.getOldValue(), evt.getNewValue())) {
                return;
            }
            boolean shouldBeEnabled = !Activation.Never.equals(evt.getNewValue());
            getEnabled().setValue(shouldBeEnabled);
        }
    }

    /**
     * Rebuilds the whole recorded-value set from current state on each change instead of patching
     * it. Entries are made only when activation is Always, an algorithm is chosen and at least one
     * value is selected.
     */
    private class RecordedValuesChangeListener extends AbstractValueChangeListener {

        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            Set<RecordedValue<ModuleValueType>> recordedValues = new HashSet<>();

            if (getActivation().getValue() == Activation.Always
                && getAlgorithm().getValue() != null
                && getValues().getValue() != null
                && !getValues().getValue().isEmpty()) {

                Set<RecordedValue<ModuleValueType>> updatedValues = new HashSet<>();
                // One entry per selected value, all sharing the current algorithm and timebase.
                // The timebase is not null-checked. Example: Always, Avg, 15 min and {A, B} give
                // two entries.
                for (ModuleValueType moduleValueType : getValues().getValue()) {
                    updatedValues.add(
                        RecordedValue.<ModuleValueType>builder()
                                .algorithm(getAlgorithm().getValue())
                                .averagingTime(getTimebase().getValue())
                                .valueType(moduleValueType)
                                .build());
                }

                recordedValues.addAll(updatedValues);
            }
            // Set on every event, so any failed precondition above replaces the previous entries
            // with an empty set.
            m_RecordedValues.setValue(recordedValues);
        }
    }

}
