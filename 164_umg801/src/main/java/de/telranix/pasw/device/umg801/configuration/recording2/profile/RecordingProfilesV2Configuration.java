/*
 * Turns a chosen recording profile and a set of measurement groups into concrete recordings, then
 * writes them into the user-defined recording configuration. There are two parallel paths. apply
 * pairs m_Profile with m_MeasurementGroup at module position 0. applyModule pairs m_ModuleProfile
 * with m_ModuleMeasurementGroup, using the groups found on connected modules and valid virtual
 * meters. Both paths build recordings through ProfileBasedRecordingsHandlerV2, hand them over, and
 * then call resetToDefaults. Module groups are built lazily and cached, nothing is saved or
 * loaded, and validate always returns true.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.profile;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileV2Configuration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.ModuleMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterValidationState;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Profile based recordings configuration
 */
public class RecordingProfilesV2Configuration extends AbstractConfigurationItem
    implements IRecordingProfileV2Configuration, IConfigItemDefaultSetter {

  /**
   * Profiles offered on the module-position-0 path; Guava's ImmutableSet iterates in the order
   * listed here.
   */
  private static final Set<IRecordingProfile> SUPPORTED_PROFILES =
      ImmutableSet.of(
          RecordingProfile.EN_50160,
          RecordingProfile.EN_61000_2_4,
          RecordingProfile.TELRANIX_CURRENT_AND_POWER_VALUES,
          RecordingProfile.TELRANIX_ENERGY_VALUES,
          RecordingProfile.TELRANIX_DIGITAL_IO_VALUES,
          RecordingProfile.TELRANIX_MULTIFUNCTION_CHANNELS,
          RecordingProfile.TELRANIX_POWER_QUALITY_1,
          RecordingProfile.TELRANIX_POWER_QUALITY_2,
          RecordingProfile.TELRANIX_VOLTAGE_VALUES
      );

  private final IRecordingUserDefinedConfiguration<ModuleValueType> m_UserDefinedConfig;
  private final IVirtualMeterConfiguration m_VirtualMeterConfig;
  /**
   * Built once from the given descriptions; each becomes a group at module position 0 whose group
   * number is the description's position.
   */
  private final List<ModuleMeasurementGroup> m_MeasurementGroups;
  private final IDevice m_Device;
  private final Supplier<List<IModuleInformation>> m_ModuleSupplier;
  /**
   * Cache filled by getModuleMeasurementGroups; while it is non-empty it is returned as is, so
   * modules connected later are not picked up, but an empty result is rebuilt on the next call.
   */
  private final List<ModuleMeasurementGroup> m_ModuleMeasurementGroups;

  /**
   * Package-private selection elements; the first and third drive apply, the second and fourth
   * drive applyModule.
   */
  Element<IRecordingProfile> m_Profile;
  Element<IRecordingProfile> m_ModuleProfile;
  Element<Set<ModuleMeasurementGroup>> m_MeasurementGroup;
  Element<Set<ModuleMeasurementGroup>> m_ModuleMeasurementGroup;

  public RecordingProfilesV2Configuration(
      IRecordingUserDefinedConfiguration<ModuleValueType> userDefinedConfiguration,
      IVirtualMeterConfiguration virtualMeterConfiguration,
      Set<IMeasurementGroupDescription> measurementGroups,
      IDevice device,
      Supplier<List<IModuleInformation>> moduleSupplier
  ) {
    this.m_UserDefinedConfig = userDefinedConfiguration;
    this.m_VirtualMeterConfig = virtualMeterConfiguration;
    this.m_MeasurementGroups = measurementGroups.stream().map(mmg -> new ModuleMeasurementGroup(0, mmg.position())).toList();
    this.m_Device = device;
    this.m_ModuleSupplier = moduleSupplier;

    m_ModuleMeasurementGroups = new ArrayList<>();

    // A single listener instance is shared by all four elements, so a change to any of them
    // revalidates the whole item.
    final ValidationListener validationListener = new ValidationListener(this);

    m_Profile = new Element<>("Profile");
    m_Profile.addPropertyChangeListener(validationListener);
    this.putElement(m_Profile);

    m_ModuleProfile = new Element<>("ModuleProfile");
    m_ModuleProfile.addPropertyChangeListener(validationListener);
    this.putElement(m_ModuleProfile);

    m_MeasurementGroup = new Element<>("MeasurementGroup");
    m_MeasurementGroup.addPropertyChangeListener(validationListener);
    this.putElement(m_MeasurementGroup);

    m_ModuleMeasurementGroup = new Element<>("ModuleMeasurementGroup");
    m_ModuleMeasurementGroup.addPropertyChangeListener(validationListener);
    this.putElement(m_ModuleMeasurementGroup);
  }

  /**
   * Feature switch read from a system property; Boolean.parseBoolean gives true only for "true" in
   * any letter case, so an absent property means disabled.
   */
  public static boolean isEnabled() {
    return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-recording-profiles-v2", "false"));
  }

  public Set<IRecordingProfile> getSupportedProfiles() {
    return SUPPORTED_PROFILES;
  }

  public Element<IRecordingProfile> getSelectedProfile() {
    return m_Profile;
  }

  public List<ModuleMeasurementGroup> getMeasurementGroups() {
    return m_MeasurementGroups;
  }

  public Element<Set<ModuleMeasurementGroup>> getSelectedMeasurementGroup() {
    return m_MeasurementGroup;
  }

  public void apply() {
    // Each selected group expands into its own recordings; the selection value must be non-null
    // because stream is called on it directly, and the module supplier is queried once per group.
    final List<IRecording<ModuleValueType>> recordings = m_MeasurementGroup.getValue()
        .stream()
        .flatMap(mmg -> ProfileBasedRecordingsHandlerV2
            .createProfileBasedRecordings(
                m_Device,
                m_ModuleSupplier.get(),
                m_Profile.getValue(),
                0,
                mmg.getMeasurementGroup(),
                m_VirtualMeterConfig
            ).stream())
        .collect(Collectors.toList());

    // The recordings are handed to the user-defined configuration first, and only then is this
    // item's selection reset.
    ProfileBasedRecordingsHandlerV2.applyRecordingsToConfig(m_UserDefinedConfig, recordings);
    resetToDefaults();
  }

  /**
   * A new set is built on each call; it leaves out the digital I/O, multifunction channel and
   * voltage value profiles that SUPPORTED_PROFILES offers.
   */
  public Set<IRecordingProfile> getSupportedProfilesForModules() {
    return ImmutableSet.of(
        RecordingProfile.EN_50160,
        RecordingProfile.EN_61000_2_4,
        RecordingProfile.TELRANIX_CURRENT_AND_POWER_VALUES,
        RecordingProfile.TELRANIX_ENERGY_VALUES,
        RecordingProfile.TELRANIX_POWER_QUALITY_1,
        RecordingProfile.TELRANIX_POWER_QUALITY_2
    );
  }

  public Element<IRecordingProfile> getSelectedProfileModules() {
    return m_ModuleProfile;
  }

  public List<ModuleMeasurementGroup> getModuleMeasurementGroups() {
    // Cached result; see m_ModuleMeasurementGroups for when it is rebuilt.
    if (!m_ModuleMeasurementGroups.isEmpty()) {
      return m_ModuleMeasurementGroups;
    }

    // The service is closed in the finally block, so it is released even if a module lookup
    // throws.
    final IModuleService moduleService = m_Device.getService(IModuleService.class);
    try {
      // Fetch all devices from all modules positions and add one entry per measurement group
      m_ModuleMeasurementGroups.addAll(m_ModuleSupplier.get().stream()
          .map(moduleInformation -> {
            final IDevice moduleDevice = moduleService.getDeviceForModule(moduleInformation);
            // The module device's depending-device count is used as its number of measurement
            // groups; for example, a module at position 3 with 2 depending devices yields groups
            // (3,1) and (3,2).
            final int numberOfMeasGroups = moduleDevice.getDependingDevices().size();
            return IntStream.rangeClosed(1, numberOfMeasGroups)
                .mapToObj(measGroup -> new ModuleMeasurementGroup(moduleInformation.position(), measGroup))
                .toList();
          })
          .flatMap(Collection::stream)
          .toList());
    } finally {
      moduleService.closeService();
    }

    // Add virtual meters too, at module position -2. Only if validation state is VALID
    if (m_VirtualMeterConfig != null) {
      // Virtual meters are appended after the modules at position -2 with 1-based numbers; for
      // example, with 3 meters where only index 1 is VALID, the only entry added is (-2,2).
      for (int i = 0; i < m_VirtualMeterConfig.getVirtualMeterCount(); i++) {
        if (EVirtualMeterValidationState.VALID.equals(m_VirtualMeterConfig.getVirtualMeter(i).getDeviceValidationState().getValue())) {
          m_ModuleMeasurementGroups.add(new ModuleMeasurementGroup(-2, i + 1));
        }
      }
    }

    return m_ModuleMeasurementGroups;
  }

  public Element<Set<ModuleMeasurementGroup>> getSelectedModuleMeasurementGroup() {
    return m_ModuleMeasurementGroup;
  }

  public void applyModule() {
    // Same flow as apply, but each group keeps its own module position and the profile comes from
    // m_ModuleProfile.
    final List<IRecording<ModuleValueType>> recordings = m_ModuleMeasurementGroup.getValue()
        .stream()
        .flatMap(mmg -> ProfileBasedRecordingsHandlerV2
            .createProfileBasedRecordings(
                m_Device,
                m_ModuleSupplier.get(),
                m_ModuleProfile.getValue(),
                mmg.getModulePosition(),
                mmg.getMeasurementGroup(),
                m_VirtualMeterConfig
            ).stream())
        .collect(Collectors.toList());

    ProfileBasedRecordingsHandlerV2.applyRecordingsToConfig(m_UserDefinedConfig, recordings);
    resetToDefaults();
  }

  public String getDisplayName() {
    return Bundle.Device_Configuration_RecordingProfilesV2();
  }

  /**
   * No checks are made: the item counts as valid whatever its elements hold.
   */
  @Override
  public boolean validate() {
    return true;
  }

  /**
   * Nothing is written here or read back in loadConfig, so selections exist only in memory until
   * an apply resets them.
   */
  public void saveConfig(IConfigWriter writer) {
  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {
  }

  @Override
  public void setDefaults() {
  }

  /**
   * A save ID is still supplied, although saveConfig writes nothing under it.
   */
  public String getSaveID() {
    return "Device_RecordingProfilesV2";
  }

}
