/*
 * Enumerates the recording profiles offered for the device; each constant carries suppliers for
 * its display name and description. The constant name doubles as the profile ID, which
 * RecordingFactory turns back into a constant with valueOf. replaceDeprecated swaps the
 * energy-management profile in a selection for three narrower profiles.
 */
package de.telranix.pasw.device.umg801.configuration.recording2;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Recording profile for UMG801
 */
public enum RecordingProfile implements IRecordingProfile
{
  EN_50160(
    Bundle::RecordingConfig_Profile_EN_50160,
    Bundle::RecordingConfig_Profile_Description_EN_50160  
  ),
  EN_61000_2_4(
    Bundle::RecordingConfig_Profile_EN_61000_2_4,
    Bundle::RecordingConfig_Profile_Description_EN_61000_2_4
  ),
  TELRANIX_POWER_QUALITY_1(
    Bundle::RecordingConfig_Profile_TELRANIX_POWER_QUALITY_1,
    Bundle::RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_1
  ),
  TELRANIX_POWER_QUALITY_2(
    Bundle::RecordingConfig_Profile_TELRANIX_POWER_QUALITY_2,
    Bundle::RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_2
  ),
  TELRANIX_ENERGY_MANAGEMENT(
    Bundle::RecordingConfig_Profile_TELRANIX_ENERGY_MANAGEMENT,
    Bundle::RecordingConfig_Profile_Description_TELRANIX_ENERGY_MANAGEMENT
  ),
  TELRANIX_VOLTAGE_VALUES
  (
    Bundle::RecordingConfig_Profile_TELRANIX_VOLTAGE_VALUES,
    Bundle::RecordingConfig_Profile_Description_TELRANIX_VOLTAGE_VALUES
  ),
  /**
   * Name and description come from the ELECTRICAL_VALUES bundle entries, not from entries named
   * after the constant.
   */
  TELRANIX_CURRENT_AND_POWER_VALUES
  (
    Bundle::RecordingConfig_Profile_TELRANIX_ELECTRICAL_VALUES,
    Bundle::RecordingConfig_Profile_Description_TELRANIX_ELECTRICAL_VALUES
  ),
  TELRANIX_ENERGY_VALUES
  (
    Bundle::RecordingConfig_Profile_TELRANIX_ENERGY_VALUES,
    Bundle::RecordingConfig_Profile_Description_TELRANIX_ENERGY_VALUES
  ),
  TELRANIX_DIGITAL_IO_VALUES(
    Bundle::RecordingConfig_Profile_TELRANIX_DIGITAL_IO_VALUES,
    Bundle::RecordingConfig_Profile_Description_TELRANIX_DIGITAL_IO_VALUES
  ),
  TELRANIX_MULTIFUNCTION_CHANNELS(
    Bundle::RecordingConfig_Profile_TELRANIX_MULTIFUNCTION_CHANNELS,
    Bundle::RecordingConfig_Profile_Description_TELRANIX_MULTIFUNCTION_CHANNELS
  ),
  /**
   * This constant and the last two pass a lambda returning an empty string instead of a
   * description bundle entry.
   */
  VOLTAGE_EFFECTIVE_1Slot(
    Bundle::RecordingConfig_Profile_VOLTAGE_EFFECTIVE_1Slot,
    () -> ""
  ),
  VOLTAGE_EFFECTIVE_2Slots(
    Bundle::RecordingConfig_Profile_VOLTAGE_EFFECTIVE_2Slots,
    () -> ""
  ),
  FREQUENCY(
    Bundle::RecordingConfig_Profile_FREQUENCY,
    () -> ""
  );

  /**
   * Suppliers are stored unevaluated and called on every getDisplayString or getDescription, so
   * text is looked up at call time rather than when the enum loads.
   */
  private final Supplier<String> m_NameSupplier;
  private final Supplier<String> m_DescriptionSupplier;

  RecordingProfile(Supplier<String> nameSupplier, Supplier<String> descriptionSupplier)
  {
    m_NameSupplier = nameSupplier;
    m_DescriptionSupplier = descriptionSupplier;
  }

  @Override
  public String getIDString()
  {
    // The ID is the constant name, so renaming a constant changes the ID that RecordingFactory's
    // valueOf lookup expects.
    return name();
  }

  public String getDisplayString()
  {
    return m_NameSupplier.get();
  }

  public String getDescription()
  {
    return m_DescriptionSupplier.get();
  }
  
  /**
   * Works on a copy and leaves the caller's set untouched; the LinkedHashSet keeps the caller's
   * iteration order. Example: {EN_50160, TELRANIX_ENERGY_MANAGEMENT, TELRANIX_ENERGY_VALUES}
   * becomes {EN_50160, TELRANIX_ENERGY_VALUES, TELRANIX_CURRENT_AND_POWER_VALUES,
   * TELRANIX_VOLTAGE_VALUES}. A profile that is already selected stays where it was, and only
   * missing profiles are appended.
   */
  public static Set<IRecordingProfile> replaceDeprecated(Set<IRecordingProfile> selectedProfiles)
  {
    final HashSet<IRecordingProfile> withoutDeprecated = new LinkedHashSet<IRecordingProfile>(selectedProfiles);
    
    // remove returns true only when the profile was selected, so the replacements are added only
    // then; a selection without it comes back as an unchanged copy.
    if (withoutDeprecated.remove(TELRANIX_ENERGY_MANAGEMENT))
    {
      withoutDeprecated.addAll(Arrays.asList(TELRANIX_CURRENT_AND_POWER_VALUES, TELRANIX_ENERGY_VALUES, TELRANIX_VOLTAGE_VALUES));
    }
    
    return withoutDeprecated;
  }
}
