package de.telranix.pasw.device.umg801.configuration.recording2.profile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Holds the profile selection of a device recording and the number of values that selection would
 * record. Every selection change is validated, recounted and forwarded to the change callback.
 */
public class RecordingProfileConfiguration extends AbstractConfigurationItem
    implements IRecordingProfileConfiguration, IConfigItemDefaultSetter {

  /**
   * List of element names which are ignored in determining whether this element has changed.
   */
  private static final List<String> ELEMENTS_TO_IGNORE_FOR_HAS_CHANGED =
      Collections.singletonList("RECORDING.CURRENT.RECORDED.VALUES.COUNT");

  /**
   * The maximum amount of recorded values for a set of profiles that a user can configure.
   */
  private static final int MAX_RECORDED_VALUES_COUNT = 2000;

  /**
   * A list of supported profiles. This list is used to set the selectable state for each profile,
   * which can be used to deactivate certain profiles in dependency of module configurations.
   */
  private static final Set<IRecordingProfile> SUPPORTED_PROFILES = Collections.unmodifiableSet(
      new LinkedHashSet<>(Arrays.asList(RecordingProfile.EN_50160, RecordingProfile.EN_61000_2_4,
          RecordingProfile.TELRANIX_POWER_QUALITY_1, RecordingProfile.TELRANIX_POWER_QUALITY_2,
          RecordingProfile.TELRANIX_VOLTAGE_VALUES,
          RecordingProfile.TELRANIX_CURRENT_AND_POWER_VALUES,
          RecordingProfile.TELRANIX_ENERGY_VALUES, RecordingProfile.TELRANIX_DIGITAL_IO_VALUES,
          RecordingProfile.TELRANIX_MULTIFUNCTION_CHANNELS)));

  /**
   * Stores the selected profiles in this configuration.
   */
  private final Element<Set<IRecordingProfile>> m_SelectedProfiles;

  /**
   * This element stores the current amount of recorded values. These are aggregated from the set of
   * recorded values provided by the selected profiles.
   */
  private final Element<Integer> m_CurrentRecordedValuesCount;

  /**
   * Callback function to receive all modules connected to the device, which are needed to build a
   * valid selection of profiles. This supplier supports the possibility of not returning any
   * modules.
   */
  private final Supplier<List<IModuleInformation>> m_ModuleSupplier;

  /**
   * A function which is callen whenever the selected profiles changes. The caller is able to react
   * by changing the configuration and its states by considering changes of the underlying recording
   * profiles.
   */
  private final Function<Set<IRecordingProfile>, Void> m_onSelectedProfilesChangeFn;

  /**
   * A map containing the selectable state for each profile supported by this configuration. Based
   * on this flag, a profile is either valid to be selected or not.
   */
  private final Map<IRecordingProfile, Element<Boolean>> m_ProfileSelectableState;

  private final IDevice m_RootDevice;

  public RecordingProfileConfiguration(Supplier<List<IModuleInformation>> moduleSupplier) {
    // The default callback does nothing. It returns null because a Function typed to Void has no
    // other value to return.
    this(null, moduleSupplier, selectedProfiles -> null);
  }

  public RecordingProfileConfiguration(Supplier<List<IModuleInformation>> moduleSupplier,
      Function<Set<IRecordingProfile>, Void> onSelectedProfilesChangeFn) {
    this(null, moduleSupplier, onSelectedProfilesChangeFn);
  }


  public RecordingProfileConfiguration(IDevice rootDevice,
      Supplier<List<IModuleInformation>> moduleSupplier,
      Function<Set<IRecordingProfile>, Void> onSelectedProfilesChangeFn) {

    m_ModuleSupplier = moduleSupplier;

    m_RootDevice = rootDevice;

    m_SelectedProfiles = new Element<>("RECORDING.PROFILES.SELECTED");
    m_CurrentRecordedValuesCount = new Element<>("RECORDING.CURRENT.RECORDED.VALUES.COUNT");

    putElement(m_SelectedProfiles);
    putElement(m_CurrentRecordedValuesCount);

    // The config is invalid, if either the selected profiles contain unsupported profiles
    // or if the number of recorded values is larger then intended.
    m_SelectedProfiles.addPropertyChangeListener(new ValidationListener(this));
    // The count listener writes m_CurrentRecordedValuesCount, whose own validation listener then
    // checks the new count, so a new selection is tested against the limit after the recount.
    m_SelectedProfiles.addPropertyChangeListener(new RecordedValuesCalculationListener());
    m_SelectedProfiles.addPropertyChangeListener(new ProfileResolutionListener());
    m_CurrentRecordedValuesCount.addPropertyChangeListener(new ValidationListener(this));
    m_onSelectedProfilesChangeFn = onSelectedProfilesChangeFn;

    // The state of each profile - tells whether a profile is selectable or not.
    m_ProfileSelectableState = new HashMap<>();
    // The module supplier is queried only once here, so the set of profiles that have a selectable
    // state is fixed at construction. buildSupportedProfiles runs inside the constructor, so an
    // override cannot rely on its own subclass fields, which are not yet assigned at that point.
    for (IRecordingProfile profile : buildSupportedProfiles(moduleSupplier.get())) {
      // The profile ID is appended without a separator to form the element name.
      final Element<Boolean> element =
          new Element<>("RECORDING.PROFILE.SELECTABLE.STATE" + profile.getIDString());
      putElement(element);
      m_ProfileSelectableState.put(profile, element);
    }
  }

  /**
   * Creates the set of supported profiles supported. The device is capable of different bundled
   * components. If additional components are supported, this method should be overriden to add all
   * supported profiles. Otherwise the user is not able to create the expected recordings.
   */
  protected Set<IRecordingProfile> buildSupportedProfiles(List<IModuleInformation> moduleInformation) {
    return SUPPORTED_PROFILES;
  }

  // ----------------------
  // Section: IRecordingProfileConfiguration implementation
  // ----------------------

  @Override
  public Set<IRecordingProfile> getSupportedProfiles() {
    return SUPPORTED_PROFILES;
  }
  
  @Override
  public boolean hasChanged() {
    boolean result = false;

    for (final Element<?> ele : this.getElements()) {
      // The value count is derived from the selection and is skipped here, so it never reports a
      // change on its own. The |= keeps asking every remaining element instead of stopping at the
      // first change.
      if (!ELEMENTS_TO_IGNORE_FOR_HAS_CHANGED.contains(ele.getName())) {
        result |= ele.hasChanged();
      }
    }
    return result;
  }

  @Override
  public Element<Set<IRecordingProfile>> getSelectedProfiles() {
    return m_SelectedProfiles;
  }

  public Element<Integer> getCurrentRecordedValuesCount() {
    return m_CurrentRecordedValuesCount;
  }

  public String getDescriptionForProfile(IRecordingProfile recordingProfile) {
    // The profile is resolved again by its ID string, so only IDs known to RecordingProfile work
    // here.
    RecordingProfile profile = RecordingProfile.valueOf(recordingProfile.getIDString());
    return profile.getDescription();
  }

  public int getMaxRecordedValuesCount() {
    return MAX_RECORDED_VALUES_COUNT;
  }

  @Override
  public Element<Boolean> getProfileSelectableState(IRecordingProfile profile) {
    // Returns null for a profile that buildSupportedProfiles did not return at construction.
    return m_ProfileSelectableState.get(profile);
  }

  // ----------------------
  // Section: IConfigurationItem implementation
  // ----------------------

  public String getDisplayName() {
    return Bundle.Device_Recording();
  }

  @Override
  public boolean validate() {
    // Both checks run before their results are combined, so the failure markers on both elements
    // are set or cleared even when the first check fails.
    final boolean selectedProfilesValid = validateSelectedProfiles();
    final boolean recordedValuesCountValid = validateCurrentRecordedValuesCount();
    return selectedProfilesValid && recordedValuesCountValid;
  }

  private boolean validateCurrentRecordedValuesCount() {
    // Validate the number of recorded values. If the count is too large, this configuration is
    // invalid
    final boolean recordedValuesCountValid =
        m_SelectedProfiles.getValue() == null || getCurrentRecordedValuesCount().getValue() <= MAX_RECORDED_VALUES_COUNT;
    if (!recordedValuesCountValid) {
      m_CurrentRecordedValuesCount.setFailure(true,
          Bundle.Device_Recording_Too_Many_Recorded_Values());
    } else {
      m_CurrentRecordedValuesCount.resetFailure();
    }
    return recordedValuesCountValid;
  }

  private boolean validateSelectedProfiles() {
    // Validate the selected profiles. If these contain an unsupported profile, it
    // must be invalid
    final boolean selectedProfilesValid = m_SelectedProfiles.getValue() == null
        || getSupportedProfiles().containsAll(m_SelectedProfiles.getValue());
    if (!selectedProfilesValid) {
      m_SelectedProfiles.setFailure(true,
          Bundle.Device_Recording_Selected_Unsupported_Profiles());
    } else {
      m_SelectedProfiles.resetFailure();
    }
    return selectedProfilesValid;
  }

  public String getSaveID() {
    return "Device_Recording";
  }

  public void saveConfig(IConfigWriter writer) {
    // Deprecated profiles are replaced before the IDs are written, so the file holds the IDs of
    // the replacement profiles.
    final List<String> selectedProfileIds =
        RecordingProfile.replaceDeprecated(m_SelectedProfiles.getValue()).stream()
            .map(IElementContentDisplayer::getIDString).collect(Collectors.toList());
    writer.saveStringList(m_SelectedProfiles.getName(), selectedProfileIds);
  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // Each stored ID is resolved through RecordingProfile.valueOf. Collecting into a set collapses
    // duplicate IDs.
    final Set<IRecordingProfile> selectedProfiles =
        reader.loadStringList(m_SelectedProfiles.getName()).stream()
            .map(RecordingProfile::valueOf).collect(Collectors.toSet());

    // Set old profiles before replacing deprecated, such that each change can be spotted
    // Notify only, if the profile is the same as the one set to this element.
    if (Objects.equals(selectedProfiles, m_SelectedProfiles.getValue())) {
      // ProfileResolutionListener ignores events whose old and new values are equal. When the
      // loaded set matches the current value, the callback is therefore invoked here directly with
      // the loaded profiles.
      m_onSelectedProfilesChangeFn.apply(selectedProfiles);
    }

    // The stored value is the set with deprecated profiles replaced, and this set is what the
    // listeners recount and validate.
    m_SelectedProfiles.setValue(RecordingProfile.replaceDeprecated(selectedProfiles));
  }

  @Override
  public void setDefaults() {
    // An empty selection with a count of 0 matches what the count listener computes for an empty
    // selection. Every profile starts out selectable.
    m_SelectedProfiles.setDefaultValue(Collections.emptySet());
    m_CurrentRecordedValuesCount.setDefaultValue(0);
    m_ProfileSelectableState.values().forEach(element -> element.setDefaultValue(Boolean.TRUE));
  }

  /**
   * Recomputes the number of recorded values from the selected profiles and the currently
   * connected modules.
   */
  private class RecordedValuesCalculationListener extends AbstractValueChangeListener
      implements PropertyChangeListener {

    protected void doValueChangeEvent(PropertyChangeEvent evt) {

      // A null selection and an empty selection both count as 0, without querying the module
      // supplier.
      if ((m_SelectedProfiles.getValue() == null) || m_SelectedProfiles.getValue().isEmpty()) {
        m_CurrentRecordedValuesCount.setValue(0);
        return;
      }

      // The modules are fetched once per recount and shared by all recordings.
      final List<IModuleInformation> connectedModules = m_ModuleSupplier.get();

      // The count is the sum of value paths over every recording of every selected profile. A path
      // produced by several recordings is counted each time. Example: profiles yielding 1200 and
      // 900 paths give 2100, which exceeds the limit of 2000 and marks the count as failed.
      final int valuesCount = m_SelectedProfiles.getValue().stream()
          .map(RecordingFactory::recordingFromProfile)
          .flatMap(Collection::stream)
          .map(d -> d.valuePaths(m_RootDevice, connectedModules))
          .mapToInt(Collection::size)
          .sum();

      m_CurrentRecordedValuesCount.setValue(valuesCount);
    }
  }

  /**
   * Forwards a changed selection to the callback passed to the constructor.
   */
  private class ProfileResolutionListener extends AbstractValueChangeListener {

    private final Logger LOG = Logger.getLogger(ProfileResolutionListener.class.getName());

    public ProfileResolutionListener() {
    }

    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      final Set<IRecordingProfile> selectedProfiles = m_SelectedProfiles.getValue();

      if (selectedProfiles == null) {
        return;
      }

      // Events whose old and new values are equal are ignored, so the callback fires only on an
      // actual change.
      if (Objects.equals(evt.getOldValue(), evt.getNewValue())) {
        return;
      }

      // The supplier form builds the message only when the fine level is enabled.
      LOG.fine(() -> "Profile selection changed. "
          + "Member: " + selectedProfiles
          + " | Old: " + evt.getOldValue() + " | New: " + evt.getNewValue());
      m_onSelectedProfilesChangeFn.apply(selectedProfiles);
    }

  }

  @Override
  public IDevice getRootDevice() {
    return this.m_RootDevice;
  }
}
