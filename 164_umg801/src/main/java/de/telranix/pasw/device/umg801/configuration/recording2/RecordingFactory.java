/*
 * Turns a recording profile into the set of recording descriptions the device should record.
 * recordingFromProfile maps the profile's ID string back to a RecordingProfile constant and calls
 * the one create method for that constant; most create methods collect their descriptions into a
 * fresh HashSet. Every description starts from defaultBuilder, which fixes the profile ID,
 * alignment, activation and Max/Min extremals. The caller then sets the timebase in seconds, the
 * recorded-value algorithm and the value path templates from PathTemplates before calling build.
 * Small per-quantity helpers are shared by several profiles, so for example EN_50160 and both
 * power-quality profiles record voltage the same way.
 */
package de.telranix.pasw.device.umg801.configuration.recording2;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IRecordingProfile;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.PathTemplates;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates recordings for different recording profiles
 */
public final class RecordingFactory
{
  /**
   * Alignment stamped on every description by defaultBuilder, so all profiles share this one value
   * and changing it affects every profile at once.
   */
  private static final LocalDateTime DEFAULT_ALIGNMENT = LocalDateTime.of(2019, 1, 1, 0, 0, 0);
  /**
   * Timebases are in seconds, matching the timebaseInSeconds parameter of voltageEffective: 60 *
   * 15 = 900 here, 600 for ten minutes, 60 for one minute and 3600 for one hour.
   */
  private static final int TIMEBASE_15_MINUTES = 60 * 15;
  private static final int TIMEBASE_10_MINUTES = 60 * 10;
  private static final int TIMEBASE_1_MINUTE = 60;
  private static final int TIMEBASE_1_HOUR = 60 * 60;

  /**
   * Private constructor: the class offers only static methods and is never instantiated.
   */
  private RecordingFactory()
  {
  }

  /**
   * Creates all recordings (depending on the profile) 
   * 
   * @param profile The profile used to create the recording
   * @return A set of recordings for this profile
   */
  public static Set<IRecordingDescription> recordingFromProfile(IRecordingProfile profile)
  {
    Set<IRecordingDescription> recording;
    // Enum.valueOf resolves the ID back to a constant. This works because
    // RecordingProfile.getIDString returns name(). An ID that is no constant name throws
    // IllegalArgumentException here, before the switch is reached.
    final RecordingProfile profileImpl = RecordingProfile.valueOf(profile.getIDString());
    // Each of the thirteen constants has a case, so the default branch is only reached if a
    // constant is added to RecordingProfile without a case here.
    switch (profileImpl)
    {
      case EN_50160:
        recording = createEN50160(); break;
      case TELRANIX_ENERGY_MANAGEMENT:
        recording = createEnergyManagement(); break;
      case TELRANIX_POWER_QUALITY_1:
        recording = createPowerQuality1(); break;
      case TELRANIX_POWER_QUALITY_2:
        recording = createPowerQuality2(); break;
      case TELRANIX_VOLTAGE_VALUES:
        recording = createVoltageValues(); break;
      case TELRANIX_CURRENT_AND_POWER_VALUES:
        recording = createCurrentAndPowerValues(); break;
      case TELRANIX_ENERGY_VALUES:
        recording = createEnergyValues(); break;
      case TELRANIX_DIGITAL_IO_VALUES:
        recording = createDitigalIoValues(); break;
      case TELRANIX_MULTIFUNCTION_CHANNELS:
        recording = createMultifunctionChannels(); break;
      case EN_61000_2_4:
        recording = createEN61000_2_4(); break;
      case VOLTAGE_EFFECTIVE_1Slot:
        recording = createVoltageEffective_1Slot(); break;
      case VOLTAGE_EFFECTIVE_2Slots:
        // VOLTAGE_EFFECTIVE_2Slots is served by createVoltageEffective_3Slots, which builds two
        // descriptions, at 60 and 600 seconds.
        recording = createVoltageEffective_3Slots(); break;
      case FREQUENCY:
        // FREQUENCY yields a single description and is wrapped in an immutable one-element set
        // rather than a HashSet, so callers must not add to the returned set for this profile.
        recording = Collections.singleton(createFrequency()); break;
      default:
        throw new UnsupportedOperationException("Unsupported recording profile detected: " + profile.getIDString());
    }
    return recording;
  }
  
  /**
   * Two 15-minute averaged descriptions, one for temperature templates and one for
   * residual-current templates.
   */
  private static Set<IRecordingDescription> createMultifunctionChannels()
  {
    final Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.TELRANIX_MULTIFUNCTION_CHANNELS;
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.temperature()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.residualCurrent()).build());
    return descriptions;
  }

  /**
   * Digital inputs and outputs use the Smp algorithm rather than Avg, each in its own 15-minute
   * description.
   */
  private static Set<IRecordingDescription> createDitigalIoValues()
  {
    final Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.TELRANIX_DIGITAL_IO_VALUES;
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.digitalInput()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.digitalOutput()).build());
    return descriptions;
  }

  /**
   * Six energy descriptions, all with Smp every 15 minutes; unlike the one-hour energy helpers
   * further down, these are built inline with TIMEBASE_15_MINUTES.
   */
  private static Set<IRecordingDescription> createEnergyValues()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.TELRANIX_ENERGY_VALUES;
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.consumedActiveEnergy()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.activeEnergy()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.suppliedActiveEnergy()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.apparentEnergy()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.reactiveEnergy()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.inductiveReactiveEnergy()).build());
    return descriptions;
  }
  
  /**
   * Five 15-minute averaged descriptions. cosinusPhi, current and the power quantities are built
   * inline here, whereas the shared helpers of the same names use a 10-minute timebase.
   */
  private static Set<IRecordingDescription> createCurrentAndPowerValues()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.TELRANIX_CURRENT_AND_POWER_VALUES;
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.cosinusPhi()).build());

    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.current()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.realPower()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.apparentPower()).build());
    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.fundamentalReactivePower()).build());
    return descriptions;
  }
  
  /**
   * One-minute sampled frequency plus 15-minute averaged voltage.
   */
  private static Set<IRecordingDescription> createVoltageValues()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.TELRANIX_VOLTAGE_VALUES;
    descriptions.add(normFrequency(profile));

    descriptions.add(defaultBuilder(profile).timebase(TIMEBASE_15_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.voltage()).build());
    return descriptions;
  }
  
  /**
   * Mixes three timebases: one-minute frequency and voltage, ten-minute voltage and power
   * quantities, and one-hour sampled energies; twelve descriptions are added in all.
   */
  private static Set<IRecordingDescription> createEnergyManagement()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.TELRANIX_ENERGY_MANAGEMENT;
    descriptions.add(normFrequency(profile));
    
    // Voltage is recorded twice, at 60 and at 600 seconds; the two descriptions differ only in
    // timebase, and the other grid-quality profiles repeat this pair.
    descriptions.add(voltage(profile, TIMEBASE_1_MINUTE));
    descriptions.add(voltage(profile, TIMEBASE_10_MINUTES));
    
    descriptions.add(consumedActiveEnergy(profile));
    descriptions.add(apparentEnergy(profile));
    descriptions.add(reactiveEnergy(profile));
    descriptions.add(inductiveReactiveEnergy(profile));
    
    descriptions.add(current(profile));
    descriptions.add(realPower(profile));
    descriptions.add(apparentPower(profile));
    descriptions.add(cosinusPhi(profile));
    descriptions.add(fundamentalReactivePower(profile));
    
    return descriptions;
  }
  
  /**
   * Like EN_50160 but with combined harmonics at a count of 50 instead of 40, plus line-to-line
   * and line-to-neutral interharmonics, also with count 50.
   */
  private static Set<IRecordingDescription> createEN61000_2_4()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.EN_61000_2_4;
    descriptions.add(normFrequency(profile));
    
    descriptions.add(voltage(profile, TIMEBASE_1_MINUTE));
    descriptions.add(voltage(profile, TIMEBASE_10_MINUTES));
    
    descriptions.add(totalHarmonicDistortionVoltage(profile));
    descriptions.add(totalHarmonicDistortionCurrent(profile));
    
    descriptions.add(harmonicsVoltage(profile, 50));
    descriptions.add(interHarmonicsVoltageLL(profile, 50));
    descriptions.add(interHarmonicsVoltageLN(profile, 50));

    descriptions.add(symmetricUnbalance(profile));
    
    return descriptions;
  }
  
  /**
   * Frequency, two voltage timebases, voltage and current THD, combined harmonics with count 40,
   * and symmetric unbalance.
   */
  private static Set<IRecordingDescription> createEN50160()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.EN_50160;
    descriptions.add(normFrequency(profile));

    descriptions.add(voltage(profile, TIMEBASE_1_MINUTE));
    descriptions.add(voltage(profile, TIMEBASE_10_MINUTES));
    
    descriptions.add(totalHarmonicDistortionVoltage(profile));
    descriptions.add(totalHarmonicDistortionCurrent(profile));
    
    descriptions.add(harmonicsVoltage(profile, 40));
    descriptions.add(symmetricUnbalance(profile));
    
    return descriptions;
  }
  
  /**
   * Differs from createPowerQuality1 by using line-to-neutral templates. It records voltage
   * harmonics and interharmonics with count 127 and adds current harmonics with count 63, which
   * the first profile does not record.
   */
  private static Set<IRecordingDescription> createPowerQuality2()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.TELRANIX_POWER_QUALITY_2;
    descriptions.add(normFrequency(profile));
    
    descriptions.add(voltage(profile, TIMEBASE_1_MINUTE));
    descriptions.add(voltage(profile, TIMEBASE_10_MINUTES));
    
    descriptions.add(totalHarmonicDistortionVoltage(profile));
    descriptions.add(totalHarmonicDistortionCurrent(profile));
    descriptions.add(harmonicsVoltageLN(profile));
    descriptions.add(harmonicsCurrentLN(profile));
    descriptions.add(interHarmonicsVoltageLN(profile, 127));
    
    descriptions.add(symmetricUnbalance(profile));
    descriptions.add(fundamentalReactivePower(profile));
    descriptions.add(harmonicDistortionPower(profile));
    return descriptions;
  }
  
  /**
   * Line-to-line counterpart of createPowerQuality2: voltage harmonics and interharmonics with
   * count 127, and no current harmonics.
   */
  private static Set<IRecordingDescription> createPowerQuality1()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.TELRANIX_POWER_QUALITY_1;
    descriptions.add(normFrequency(profile));

    descriptions.add(voltage(profile, TIMEBASE_1_MINUTE));
    descriptions.add(voltage(profile, TIMEBASE_10_MINUTES));
    
    descriptions.add(totalHarmonicDistortionVoltage(profile));
    descriptions.add(totalHarmonicDistortionCurrent(profile));
    
    descriptions.add(harmonicsVoltageLL(profile));
    descriptions.add(interHarmonicsVoltageLL(profile, 127));
    
    descriptions.add(symmetricUnbalance(profile));
    descriptions.add(fundamentalReactivePower(profile));
    descriptions.add(harmonicDistortionPower(profile));
    return descriptions;
  }
  
  /**
   * Uses the Avg algorithm over one minute, whereas normFrequency, used by every other profile
   * that records frequency, uses Smp at the same timebase.
   */
  private static IRecordingDescription createFrequency()
  {
    return defaultBuilder(RecordingProfile.FREQUENCY).timebase(TIMEBASE_1_MINUTE).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.normFrequency()).build();
  }
  
  /**
   * Serves VOLTAGE_EFFECTIVE_2Slots with two effective-voltage descriptions, at 60 and 600
   * seconds.
   */
  private static Set<IRecordingDescription> createVoltageEffective_3Slots()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.VOLTAGE_EFFECTIVE_2Slots;
    descriptions.add(voltageEffective(TIMEBASE_1_MINUTE, profile));
    descriptions.add(voltageEffective(TIMEBASE_10_MINUTES, profile));
    return descriptions;
  }
  
  /**
   * Only the 60-second effective-voltage description.
   */
  private static Set<IRecordingDescription> createVoltageEffective_1Slot()
  {
    Set<IRecordingDescription> descriptions = new HashSet<>();
    final IRecordingProfile profile = RecordingProfile.VOLTAGE_EFFECTIVE_1Slot;
    descriptions.add(voltageEffective(TIMEBASE_1_MINUTE, profile));
    return descriptions;
  }
  
  /**
   * Each helper from here on builds one description for the profile passed in, so each profile
   * gets its own description tagged with its own ID. Most use ten minutes and Avg; the energy
   * helpers use one hour and Smp.
   */
  private static IRecordingDescription harmonicDistortionPower(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.harmonicDistortionPower()).build();
  }
  
  private static IRecordingDescription fundamentalReactivePower(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.fundamentalReactivePower()).build();
  }

  /**
   * count is handed to PathTemplates unchanged; callers pass 50 or 127.
   */
  private static IRecordingDescription interHarmonicsVoltageLL(IRecordingProfile profile, int count)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.interHarmonicsVoltageLL(count)).build();
  }
  
  private static IRecordingDescription interHarmonicsVoltageLN(IRecordingProfile profile, int count)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.interHarmonicsVoltageLN(count)).build();
  }

  private static IRecordingDescription symmetricUnbalance(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.symmetricUnbalance()).build();
  }

  /**
   * One description carries both the line-to-line and the line-to-neutral harmonic templates for
   * the same count, rather than two separate descriptions as with harmonicsVoltageLL and
   * harmonicsVoltageLN.
   */
  private static IRecordingDescription harmonicsVoltage(IRecordingProfile profile, int count)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.harmonicsULL(count)).addAllValueTemplates(PathTemplates.harmonicsULN(count)).build();
  }
  
  /**
   * Fixed count of 127, the same count the power-quality profiles pass for interharmonics.
   */
  private static IRecordingDescription harmonicsVoltageLL(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.harmonicsULL(127)).build();
  }

  private static IRecordingDescription harmonicsVoltageLN(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.harmonicsULN(127)).build();
  }

  private static IRecordingDescription harmonicsCurrentLN(IRecordingProfile profile)
  {
    // Current harmonics use a count of 63, lower than the 127 used for voltage harmonics.
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.harmonicsILN(63)).build();
  }
  
  /**
   * Returns a new builder on each call, so descriptions never share builder state. It sets what
   * all descriptions have in common and leaves timebase, algorithm and value templates to the
   * caller; every caller in this class sets all three before build.
   */
  private static RecordingDescription.Builder defaultBuilder(IRecordingProfile profile)
  {
    return RecordingDescription.builder()
      .addProfileIds(profile.getIDString())
      .alignment(DEFAULT_ALIGNMENT)
      .activation(Activation.Always)
      .extremals(EnumSet.of(RecordedValues.Max, RecordedValues.Min));
  }
  
  /**
   * Total harmonic distortion of current and voltage shares the ten-minute Avg settings; both
   * helpers are used by EN_50160, EN_61000_2_4 and both power-quality profiles.
   */
  private static IRecordingDescription totalHarmonicDistortionCurrent(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.totalHarmonicDistortionCurrent()).build();
  }
  
  private static IRecordingDescription totalHarmonicDistortionVoltage(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.totalHarmonicDistortionVoltage()).build();
  }
  
  /**
   * The only helper that takes the timebase, so the same voltage templates can be recorded at both
   * 60 and 600 seconds.
   */
  private static IRecordingDescription voltage(IRecordingProfile profile, int timebase)
  {
    return defaultBuilder(profile).timebase(timebase).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.voltage()).build();
  }
  
  /**
   * The energy helpers sample once an hour and are used only by createEnergyManagement.
   */
  private static IRecordingDescription consumedActiveEnergy(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_1_HOUR).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.consumedActiveEnergy()).build();
  }
  
  private static IRecordingDescription apparentEnergy(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_1_HOUR).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.apparentEnergy()).build();
  }
  
  private static IRecordingDescription reactiveEnergy(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_1_HOUR).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.reactiveEnergy()).build();
  }
  
  private static IRecordingDescription inductiveReactiveEnergy(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_1_HOUR).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.inductiveReactiveEnergy()).build();
  }
  
  /**
   * Ten-minute power helpers used by createEnergyManagement; fundamentalReactivePower, above, is
   * also shared with both power-quality profiles.
   */
  private static IRecordingDescription realPower(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.realPower()).build();
  }
  
  private static IRecordingDescription apparentPower(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.apparentPower()).build();
  }
  
  private static IRecordingDescription current(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.current()).build();
  }
  
  private static IRecordingDescription cosinusPhi(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_10_MINUTES).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.cosinusPhi()).build();
  }
  
  /**
   * Sampled frequency at one minute, added first by six of the create methods.
   */
  private static IRecordingDescription normFrequency(IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(TIMEBASE_1_MINUTE).algorithm(RecordedValues.Smp).valueTemplates(PathTemplates.normFrequency()).build();
  }

  /**
   * Parameter order is timebase first and profile second, the reverse of voltage(profile,
   * timebase).
   */
  private static IRecordingDescription voltageEffective(int timebaseInSeconds, IRecordingProfile profile)
  {
    return defaultBuilder(profile).timebase(timebaseInSeconds).algorithm(RecordedValues.Avg).valueTemplates(PathTemplates.voltageEffective()).build();
  }
}
