package de.telranix.pasw.device.umg801.configuration.recording2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IRecordingProfile;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Implementation of the {@link IRecordingConfiguration} interface for the umg801 device.
 */
public class RecordingConfiguration extends AbstractConfigurationItem implements IRecordingConfiguration,IConfigItemDefaultSetter {

    /**
     * The maximum number of values that can be recorded by the device.
     */
    private static final int MAX_RECORDED_VALUES_COUNT = 2000;

    /**
     * All supported recording profiles for the umg801 device.
     */
    private static final Set<IRecordingProfile> SUPPORTED_PROFILES = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            RecordingProfile.EN_50160,
            RecordingProfile.EN_61000_2_4,
            RecordingProfile.TELRANIX_POWER_QUALITY_1,
            RecordingProfile.TELRANIX_POWER_QUALITY_2,
            RecordingProfile.TELRANIX_VOLTAGE_VALUES,
            RecordingProfile.TELRANIX_CURRENT_AND_POWER_VALUES,
            RecordingProfile.TELRANIX_ENERGY_VALUES,
            RecordingProfile.TELRANIX_DIGITAL_IO_VALUES,
            RecordingProfile.TELRANIX_MULTIFUNCTION_CHANNELS)));

    /**
     * Element representing the recording profiles that were selected by the user.
     */
    private final Element<Set<IRecordingProfile>> m_SelectedProfiles;

    /**
     * A read only element that represents the count of values that would be recorded with the current recording
     * configuration. The element is not written during the configuration save process because it is auto calculated
     * while the user selects/deselects recording profiles.
     */
    private final Element<Integer> m_CurrentRecordedValuesCount;

    /**
     * A supplier of all connected modules that is called when the recorded value count needs to be recalculated.
     */
    private final Supplier<List<IModuleInformation>> m_ModuleSupplier;

    /**
     * Constructor
     *
     * @param moduleSupplier A supplier for all module information objects.
     */
    public RecordingConfiguration(Supplier<List<IModuleInformation>> moduleSupplier) {
        m_ModuleSupplier = moduleSupplier;
        m_SelectedProfiles = new Element<>("RECORDING.PROFILES.SELECTED");
        // Both elements are registered, but saveConfig writes only the selection. The count is
        // always recalculated from the selection.
        m_CurrentRecordedValuesCount = new Element<>("RECORDING.CURRENT.RECORDED.VALUES.COUNT");
        putElement(m_SelectedProfiles);
        putElement(m_CurrentRecordedValuesCount);
        // The selection is validated on every change. The count element has its own validation
        // listener, so setting the recalculated count re-checks the limit.
        m_SelectedProfiles.addPropertyChangeListener(new ValidationListener(this));
        m_SelectedProfiles.addPropertyChangeListener(new RecordedValuesCalculationListener());
        m_CurrentRecordedValuesCount.addPropertyChangeListener(new ValidationListener(this));
    }

    public Set<IRecordingProfile> getSupportedProfiles() {
        return SUPPORTED_PROFILES;
    }

    @Override
    public Element<Set<IRecordingProfile>> getSelectedProfiles() {
        return m_SelectedProfiles;
    }

    public Element<Integer> getCurrentRecordedValuesCount() {
        return m_CurrentRecordedValuesCount;
    }

    public String getDescriptionForProfile(IRecordingProfile recordingProfile) {
        // The profile's id string must be a RecordingProfile constant name; otherwise valueOf
        // throws IllegalArgumentException.
        RecordingProfile profile = RecordingProfile.valueOf(recordingProfile.getIDString());
        return profile.getDescription();
    }

    public int getMaxRecordedValuesCount() {
        return MAX_RECORDED_VALUES_COUNT;
    }

    public String getDisplayName() {
        return Bundle.Device_Recording();
    }

    public boolean validate() {
        boolean selectedProfilesValid = validateSelectedProfiles();
        // Both checks run before they are combined, so each element's failure flag is set or
        // reset. A short-circuiting && would leave a stale failure on the count element.
        boolean recordedValuesCountValid =  validateCurrentRecordedValuesCount();
        return selectedProfilesValid && recordedValuesCountValid;
    }

    /**
     * Validates that the count of currently recorded values does not exceed the
     * maximum limit.
     *
     * @return <code>true</code> if the validation was successful,
     * <code>false</code> otherwise.
     */
    private boolean validateCurrentRecordedValuesCount() {
        // A null selection passes. Otherwise the count is unboxed, so it must be set whenever a
        // selection is.
        boolean recordedValuesCountValid =  m_SelectedProfiles.getValue() == null ||
                getCurrentRecordedValuesCount().getValue() <= MAX_RECORDED_VALUES_COUNT;
        if (!recordedValuesCountValid) {
            m_CurrentRecordedValuesCount.setFailure(true, Bundle.Device_Recording_Too_Many_Recorded_Values());
        } else {
            m_CurrentRecordedValuesCount.resetFailure();
        }
        return recordedValuesCountValid;
    }

    /**
     * Validates that each selected profiles is contained in the supported
     * profiles.
     *
     * @return <code>true</code> if the validation was successful,
     * <code>false</code> otherwise.
     */
    private boolean validateSelectedProfiles() {
        // A null selection passes, and so does an empty one, because containsAll of an empty set
        // is true.
        boolean selectedProfilesValid = m_SelectedProfiles.getValue() == null ||
                getSupportedProfiles().containsAll(m_SelectedProfiles.getValue());
        if (!selectedProfilesValid) {
            m_SelectedProfiles.setFailure(true, Bundle.Device_Recording_Selected_Unsupported_Profiles());
        } else {
            m_SelectedProfiles.resetFailure();
        }
        return selectedProfilesValid;
    }

    private String getSaveID() {
        return "Device_Recording";
    }

    public void saveConfig(IConfigWriter writer) {
        // Deprecated profiles are replaced before writing, so the saved ids only name current
        // profiles.
        List<String> selectedProfileIds = RecordingProfile.replaceDeprecated(m_SelectedProfiles.getValue()).stream()
                .map(IElementContentDisplayer::getIDString)
                .collect(Collectors.toList());
        writer.saveStringList(m_SelectedProfiles.getName(), selectedProfileIds);
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        List<String> selectedProfileIds = reader.loadStringList(m_SelectedProfiles.getName());
        // Ids are mapped with valueOf, so an unknown stored id throws IllegalArgumentException and
        // aborts loading; errList is not filled here. Duplicate ids collapse into one set entry.
        // Deprecated ids still load and are replaced below.
        Set<IRecordingProfile> selectedProfiles = selectedProfileIds.stream()
                .map(RecordingProfile::valueOf)
                .collect(Collectors.toSet());

        m_SelectedProfiles.setValue(RecordingProfile.replaceDeprecated(selectedProfiles));
    }

    @Override
    public void setDefaults() {
        // An empty selection with a count of 0 matches what the calculation listener produces for
        // an empty selection.
        m_SelectedProfiles.setDefaultValue(Collections.emptySet());
        m_CurrentRecordedValuesCount.setDefaultValue(0);
    }

    /**
     * This implementation of a {@link PropertyChangeListener} is used to
     * calculate the current recorded values when the user selects/deselects some
     * profiles.
     */
    private class RecordedValuesCalculationListener extends AbstractValueChangeListener implements PropertyChangeListener {
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // A null or empty selection sets 0 without calling the module supplier.
            if (m_SelectedProfiles.getValue() == null || m_SelectedProfiles.getValue().isEmpty()) {
                m_CurrentRecordedValuesCount.setValue(0);
                return;
            }

            List<IModuleInformation> connectedModules = m_ModuleSupplier.get();

            // Each profile expands into its recordings, whose value paths depend on the connected
            // modules, and the path counts are summed. A path produced by two recordings counts
            // twice. For example, recordings with 300 and 250 paths give 550, which is under the
            // 2000 limit.
            int valuesCount = m_SelectedProfiles.getValue().stream()
                    .map(RecordingFactory::recordingFromProfile)
                    .flatMap(Collection::stream)
                    .map(d -> d.valuePaths(connectedModules))
                    .mapToInt(Collection::size)
                    .sum();

            m_CurrentRecordedValuesCount.setValue(valuesCount);
        }
    }
}
