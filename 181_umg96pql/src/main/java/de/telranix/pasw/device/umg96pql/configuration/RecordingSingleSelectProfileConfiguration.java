/*
 * Holds the user's choice of one predefined recording profile and a flag that says whether that
 * choice may be applied. Each change of the selection is validated and updates the flag, which is
 * false only for the user-defined profile. applySelectedProfile writes the chosen profile's preset
 * file into the two shared partition configurations. determinesSelectedProfile works the other
 * way: it loads each preset into fresh partition instances and compares them with the shared ones
 * to find the profile the current settings match. Both values are stored under one save ID.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.profile.IRecordingSingleSelectProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordingFeature;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ClassSCheck;
import de.telranix.pasw.device.umg96pql.configuration.recording.DefaultSettingsV2Setter;
import de.telranix.pasw.device.umg96pql.configuration.recording.RecordingProfile;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RecordingSingleSelectProfileConfiguration extends AbstractConfigurationItem
    implements IRecordingSingleSelectProfileConfiguration, IConfigItemDefaultSetter, IConfigItemFactory<IRecordingSingleSelectProfileConfiguration>
{
  /**
   * Read-only set that keeps insertion order; validate accepts only these profiles and
   * getSupportedProfiles returns this same set, USER_DEFINED included.
   */
  private static final Set<IRecordingProfile> SUPPORTED_PROFILES = Collections.unmodifiableSet(new LinkedHashSet<IRecordingProfile>(
      Arrays.asList(
          RecordingProfile.EN_50160,
          RecordingProfile.IEEE519,
          RecordingProfile.EN_61000_2_4,
          RecordingProfile.SVG_AHF,
          RecordingProfile.USER_DEFINED
          )));

  /**
   * Current selection; the two listeners added in the constructor react to every change of it.
   */
  private final Element<IRecordingProfile> m_SelectedProfile;
  /**
   * Follows the selection: true for every profile except USER_DEFINED, whether set by the
   * listener, by setDefaults or restored by loadConfig.
   */
  private final Element<Boolean> m_isApplySingleSelectedProfileAllowed;
  /**
   * Live partition configurations passed in by the caller; applySelectedProfile overwrites them
   * and comparePartition uses them as the reference.
   */
  private final RecordingConfigurationV2 m_ConfigPartitionA;
  private final RecordingConfigurationV2 m_ConfigPartitionB;
  /**
   * Device, value map and recording features are kept only to build the scratch partitions in
   * determinesSelectedProfile.
   */
  private final IDevice m_Device;
  private final INumericValueMap<ValueParams> m_ValueMap;
  /**
   * Passed to every preset load, both when applying a profile and when matching one.
   */
  private final boolean m_SupportsRCMFeature;

  private final Set<RecordingFeature> m_RecordingFeatures;

  public RecordingSingleSelectProfileConfiguration(IDevice device, INumericValueMap<ValueParams> valueMap, boolean supportsRCMFeature, RecordingConfigurationV2 configPartitionA, RecordingConfigurationV2 configPartitionB, Set<RecordingFeature> recordingFeatures)
  {
    m_Device = device;
    m_RecordingFeatures = recordingFeatures;
    m_ValueMap = valueMap;
    m_SupportsRCMFeature = supportsRCMFeature;

    m_SelectedProfile = new Element<IRecordingProfile>("RECORDING.SINGLE_SELECTED_PROFILE");
    // Both listeners fire on the same change event, so validation and the flag update happen
    // together.
    m_SelectedProfile.addPropertyChangeListener(new ValidationListener(this));
    m_SelectedProfile.addPropertyChangeListener(new PropChgLstnr());
    putElement(m_SelectedProfile);

    m_isApplySingleSelectedProfileAllowed = new Element<Boolean>("RECORDING.APPLY_SINGLE_SELECTED_PROFILE_ALLOWED");
    putElement(m_isApplySingleSelectedProfileAllowed);

    m_ConfigPartitionA = configPartitionA;
    m_ConfigPartitionB = configPartitionB;
  }

  /**
   * Returns false whenever Class S is not activated for the given firmware release; otherwise the
   * firmware condition of the single-select profile feature decides.
   */
  public static boolean isEnabled(IDevice device, Float fwRelease)
  {
    if (!ClassSCheck.isClassSActivated(device, fwRelease))
    {
      return false;
    }

    return FeatureFWRelCheckUtils.isConditionMetForFeature(device, DeviceFeatures.RECORDING_SINGLE_SELECT_PROFILE, fwRelease);
  }

  @Override
  public String getDisplayName()
  {
    return null;
  }

  @Override
  public boolean validate()
  {
    // Passes only if the selected value is contained in SUPPORTED_PROFILES.
    return CheckTools.validateOneFromSet(m_SelectedProfile, SUPPORTED_PROFILES);
  }

  @Override
  public void saveConfig(IConfigWriter writer)
  {
    // The profile is stored as its ID string; loadConfig turns it back through
    // RecordingProfile.valueOf, so the two forms must round-trip.
    writer.saveString(getSaveID(), "RECORDING.SINGLE_SELECTED_PROFILE", m_SelectedProfile.getValue().getIDString());
    writer.saveBoolean(getSaveID(), "RECORDING.APPLY_SINGLE_SELECTED_PROFILE_ALLOWED", m_isApplySingleSelectedProfileAllowed.getValue());
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList)
  {
    // The current selection's ID is the fallback when no entry is stored, so a missing key keeps
    // the current value; getValue() must not be null here, which setDefaults ensures.
    final String loadedId = reader.loadString(getSaveID(), "RECORDING.SINGLE_SELECTED_PROFILE", m_SelectedProfile.getValue().getIDString());
    // Setting the value fires PropChgLstnr, which recomputes the flag; the stored flag is loaded
    // afterwards and so overrides that computed value.
    m_SelectedProfile.setValue(RecordingProfile.valueOf(loadedId));

    final Boolean loadedIsApplySingleSelectedProfileAllowed = reader.loadBoolean(getSaveID(), "RECORDING.APPLY_SINGLE_SELECTED_PROFILE_ALLOWED", m_isApplySingleSelectedProfileAllowed.getValue());
    m_isApplySingleSelectedProfileAllowed.setValue(loadedIsApplySingleSelectedProfileAllowed);
  }

  @Override
  public void setDefaults()
  {
    m_SelectedProfile.setDefaultValue(RecordingProfile.EN_50160);
    // The flag default is derived from the profile default: EN_50160 is not USER_DEFINED, so the
    // flag defaults to true.
    m_isApplySingleSelectedProfileAllowed.setDefaultValue(!RecordingProfile.USER_DEFINED.equals(m_SelectedProfile.getDefaultValue()));
  }

  @Override
  public String getSaveID()
  {
    // Both keys share this save section.
    return "Device_Recording";
  }

  @Override
  public Set<IRecordingProfile> getSupportedProfiles()
  {
    return SUPPORTED_PROFILES;
  }

  @Override
  public Element<IRecordingProfile> getSelectedProfile()
  {
    return m_SelectedProfile;
  }

  @Override
  public void applySelectedProfile()
  {
    final IRecordingProfile profile = m_SelectedProfile.getValue();

    // USER_DEFINED matches none of the branches, so applying it leaves both partitions unchanged.
    if(RecordingProfile.EN_50160.equals(profile))
    {
      DefaultSettingsV2Setter.updateRecConfigFromFile("PresetValues_EN_50160", m_SupportsRCMFeature, m_ConfigPartitionA, m_ConfigPartitionB);
    }
    else if(RecordingProfile.EN_61000_2_4.equals(profile))
    {
      DefaultSettingsV2Setter.updateRecConfigFromFile("PresetValues_EN_61000_2_4", m_SupportsRCMFeature, m_ConfigPartitionA, m_ConfigPartitionB);
    }
    else if(RecordingProfile.IEEE519.equals(profile))
    {
      DefaultSettingsV2Setter.updateRecConfigFromFile("PresetValues_IEEE519", m_SupportsRCMFeature, m_ConfigPartitionA, m_ConfigPartitionB);
    }
    else if(RecordingProfile.SVG_AHF.equals(profile))
    {
      DefaultSettingsV2Setter.updateRecConfigFromFile("PresetValues_SVG_AHF", m_SupportsRCMFeature, m_ConfigPartitionA, m_ConfigPartitionB);
    }
  }

  @Override
  public Element<Boolean> getApplySingleSelectedProfileAllowed()
  {
    return m_isApplySingleSelectedProfileAllowed;
  }

  @Override
  public IRecordingProfile determinesSelectedProfile()
  {
    // Fresh scratch instances, so trying the presets never alters the live partitions.
    RecordingConfigurationV2 partA = RecordingConfigurationV2.createNewInstanceForPartitionA(m_Device, m_ValueMap, m_RecordingFeatures);
    RecordingConfigurationV2 partB = RecordingConfigurationV2.createNewInstanceForPartitionB(m_Device, m_ValueMap, m_RecordingFeatures);

    // Presets are tried in a fixed order, and the first whose two partitions both equal the live
    // ones wins; each load overwrites the scratch pair left by the previous try.
    DefaultSettingsV2Setter.updateRecConfigFromFile("PresetValues_EN_50160", m_SupportsRCMFeature, partA, partB);
    if(comparePartition(partA, partB))
    {
      return RecordingProfile.EN_50160;
    }

    DefaultSettingsV2Setter.updateRecConfigFromFile("PresetValues_EN_61000_2_4", m_SupportsRCMFeature, partA, partB);
    if(comparePartition(partA, partB))
    {
      return RecordingProfile.EN_61000_2_4;
    }

    DefaultSettingsV2Setter.updateRecConfigFromFile("PresetValues_IEEE519", m_SupportsRCMFeature, partA, partB);
    if(comparePartition(partA, partB))
    {
      return RecordingProfile.IEEE519;
    }

    DefaultSettingsV2Setter.updateRecConfigFromFile("PresetValues_SVG_AHF", m_SupportsRCMFeature, partA, partB);
    if(comparePartition(partA, partB))
    {
      return RecordingProfile.SVG_AHF;
    }

    // No preset reproduces the live settings, so they count as user-defined.
    return RecordingProfile.USER_DEFINED;
  }

  private boolean comparePartition(RecordingConfigurationV2 partA, RecordingConfigurationV2 partB)
  {
    // A match needs both partitions equal, as defined by RecordingConfigurationV2.equals.
    return partA.equals(m_ConfigPartitionA)
        && partB.equals(m_ConfigPartitionB);
  }

  @Override
  public Class<IRecordingSingleSelectProfileConfiguration> getConfigClass()
  {
    return IRecordingSingleSelectProfileConfiguration.class;
  }

  @Override
  public IRecordingSingleSelectProfileConfiguration getItem()
  {
    return this;
  }

  /**
   * Acts only on property names that start with the selection key: choosing USER_DEFINED sets the
   * flag to false, and choosing IEEE519 sets it to true.
   */
  private class PropChgLstnr extends AbstractValueChangeListener
  {
    @Override
    protected void doValueChangeEvent(PropertyChangeEvent evt)
    {
      if(evt.getPropertyName().startsWith("RECORDING.SINGLE_SELECTED_PROFILE"))
      {
        m_isApplySingleSelectedProfileAllowed.setValue(!RecordingProfile.USER_DEFINED.equals(m_SelectedProfile.getValue()));
      }
    }
  }

}
