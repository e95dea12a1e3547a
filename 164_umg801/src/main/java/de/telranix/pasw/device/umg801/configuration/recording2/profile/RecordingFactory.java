/*
 * Builds a fixed set of recording descriptions for each recording profile once, when the class
 * initialises, and serves them by profile together with counts of the recording sets a profile
 * occupies. Each create method assembles its descriptions from small helpers that start at
 * defaultBuilder and set a timebase, algorithm and value templates. It then reduces those
 * descriptions to main parts (extremals, timebase, algorithm) and records them in SETS_COUNT as a
 * side effect. The static block stores each create method's result in CONTENT, which
 * recordingFromProfile reads. getAlreadyUsedSetsCount and getSetsCount only read SETS_COUNT,
 * merging main parts across profiles so that a part shared by several profiles counts once.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.profile;

import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescription;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingMainPart;
import de.telranix.pasw.device.umg801.configuration.recording2.RecordingDescription;
import de.telranix.pasw.device.umg801.configuration.recording2.RecordingMainPart;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.PathTemplates;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_10MIN;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_15MIN;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_60MIN;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_60SEC;
import static de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues.Avg;
import static de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues.Smp;
import static de.telranix.pasw.device.umg801.ValuesHelper.getUHarmonicsCount;

/**
 * Holds only static members and cannot be instantiated; its data is built during class
 * initialisation, and no public method changes it.
 */
public final class RecordingFactory {
   public static final LocalDateTime DEFAULT_ALIGNMENT = LocalDateTime.of(2019, 1, 1, 0, 0, 0);

   private static final Logger LOGGER = Logger.getLogger(RecordingFactory.class.getName());

   private RecordingFactory() {
   }

   /**
    * Maps each profile to the distinct main parts its descriptions reduce to. Each create method
    * call puts one entry whose key matches the CONTENT key it is stored under. The map is a plain
    * HashMap, while each value is wrapped unmodifiable. This field must stay declared above the
    * static block. Static initialisers run in text order and the create methods called there put
    * into it, so declaring it below would leave it null at that point and throw
    * NullPointerException during class initialisation.
    */
   private static final Map<IRecordingProfile, Set<IRecordingMainPart>> SETS_COUNT = new HashMap<>();

   /**
    * Maps each profile enum constant to its descriptions; a constant with no entry here makes
    * recordingFromProfile throw. It is assigned once in the static block below, which is why it
    * can be final without an initialiser.
    */
   private static final Map<RecordingProfile, Set<IRecordingDescription>> CONTENT;

   static {
      // Filled through a local map first, so that CONTENT is assigned only once and already
      // wrapped read-only.
      Map<RecordingProfile, Set<IRecordingDescription>> content = new HashMap<>();

      // Each create call also puts its profile's main parts into SETS_COUNT, so these lines fill
      // both maps at once.
      content.put(RecordingProfile.EN_50160, createEN50160());
      content.put(RecordingProfile.TELRANIX_ENERGY_MANAGEMENT, createEnergyManagement());
      content.put(RecordingProfile.TELRANIX_POWER_QUALITY_1, createPowerQuality1(ValuesHelper.UMG80X.UMG801));
      content.put(RecordingProfile.TELRANIX_POWER_QUALITY_2, createPowerQuality2(ValuesHelper.UMG80X.UMG801));
      // createPowerQuality1 picks the SETS_COUNT key and profile ID from the device type, so this
      // call writes its own entry beside the one written by the UMG801 call above. The same holds
      // for createPowerQuality2 on the next line.
      content.put(RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_1, createPowerQuality1(ValuesHelper.UMG80X.UMG800));
      content.put(RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_2, createPowerQuality2(ValuesHelper.UMG80X.UMG800));
      content.put(RecordingProfile.TELRANIX_VOLTAGE_VALUES, createVoltageValues());
      content.put(RecordingProfile.TELRANIX_CURRENT_AND_POWER_VALUES, createCurrentAndPowerValues());
      content.put(RecordingProfile.TELRANIX_ENERGY_VALUES, createEnergyValues());
      content.put(RecordingProfile.TELRANIX_DIGITAL_IO_VALUES, createDitigalIoValues());
      content.put(RecordingProfile.TELRANIX_MULTIFUNCTION_CHANNELS, createMultifunctionChannels());
      content.put(RecordingProfile.EN_61000_2_4, createEN61000_2_4());

      // Only the map is wrapped; the description sets stored as its values are the HashSets built
      // by the create methods.
      CONTENT = Collections.unmodifiableMap(content);
   }

   /**
    * Returns how many distinct recording sets the selected profiles use together; an empty
    * selection gives 0.
    */
   public static int getAlreadyUsedSetsCount(Set<IRecordingProfile> selectedProfiles) {
      Set<IRecordingMainPart> usedProfileMergedSets = new HashSet<>();

      // Every selected profile needs a SETS_COUNT entry, or addAll(null) throws
      // NullPointerException. Merging into one set counts a shared main part once. For example,
      // (Max/Min, 10 min, Avg) is used by both EN_50160 and TELRANIX_ENERGY_MANAGEMENT but counts
      // as 1.
      selectedProfiles.forEach(selectedRecordingProfile -> usedProfileMergedSets.addAll(SETS_COUNT.get(selectedRecordingProfile)));

      int alreadyUsedSetsCount = usedProfileMergedSets.size();
      // The supplier overload of finest builds the message only when FINEST logging is enabled for
      // this logger.
      LOGGER.finest(() -> String.format("AlreadyUsedSetsCount:%d", alreadyUsedSetsCount));
      return alreadyUsedSetsCount;
   }

   /**
    * Returns how many further recording sets profile would need beyond those already used by
    * selectedProfiles. A profile with no SETS_COUNT entry yields 0. A profile that is itself among
    * selectedProfiles also yields 0, because all of its own parts are removed.
    */
   public static int getSetsCount(IRecordingProfile profile, Set<IRecordingProfile> selectedProfiles) {
      // The copy is needed because removeAll below changes the set, and the stored SETS_COUNT
      // values are unmodifiable, so removing from them would throw UnsupportedOperationException.
      // Copying also leaves SETS_COUNT unchanged for later calls.
      Set<IRecordingMainPart> currentProfileMergedSets = new HashSet<>(SETS_COUNT.getOrDefault(profile, Collections.emptySet()));

      // Unlike profile above, each selected profile is looked up with get, so one without an entry
      // makes removeAll(null) throw NullPointerException.
      selectedProfiles.forEach(selectedRecordingProfile -> currentProfileMergedSets.removeAll(SETS_COUNT.get(selectedRecordingProfile)));

      // Worked example: EN_50160 has 3 parts and TELRANIX_ENERGY_MANAGEMENT has 4, including those
      // 3. With TELRANIX_ENERGY_MANAGEMENT selected, EN_50160 needs 0. The other way round,
      // TELRANIX_ENERGY_MANAGEMENT needs 1, the (no extremals, 60 min, Smp) part.
      int currentProfilePlaceRequirement = currentProfileMergedSets.size();
      LOGGER.finest(() -> String.format("RecordingProfilePlaceRequirement:%d for RecordingProfile:%s", currentProfilePlaceRequirement, profile.getIDString()));
      return currentProfilePlaceRequirement;
   }

   /**
    * Returns the descriptions stored in CONTENT for the profile; repeated calls for the same
    * profile return the same set instance, not a new copy.
    */
   public static Set<IRecordingDescription> recordingFromProfile(IRecordingProfile profile) {
      // Enum.valueOf needs the ID string to equal a RecordingProfile constant name exactly, or it
      // throws IllegalArgumentException before the map lookup.
      RecordingProfile profileImpl = RecordingProfile.valueOf(profile.getIDString());
      Set<IRecordingDescription> iRecordingDescriptions = CONTENT.get(profileImpl);
      // Reached for a constant that exists in the enum but was not put into CONTENT by the static
      // block.
      if (iRecordingDescriptions == null) {
         throw new UnsupportedOperationException("Unsupported recording profile detected: " + profile.getIDString());
      }
      return iRecordingDescriptions;
   }

   /**
    * Both descriptions use extremals, 15 minutes and Avg, so they reduce to the single part
    * (Max/Min, 15 min, Avg). TELRANIX_CURRENT_AND_POWER_VALUES and the voltage description of
    * TELRANIX_VOLTAGE_VALUES use that same part.
    */
   private static Set<IRecordingDescription> createMultifunctionChannels() {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      IRecordingProfile profile = RecordingProfile.TELRANIX_MULTIFUNCTION_CHANNELS;

      descriptions.add(defaultBuilder(profile, true).timebase(TIMEBASE_15MIN).algorithm(Avg).valueTemplates(PathTemplates.temperature()).build());
      descriptions.add(defaultBuilder(profile, true).timebase(TIMEBASE_15MIN).algorithm(Avg).valueTemplates(PathTemplates.residualCurrent()).build());

      // Each description is cut down to its extremals, timebase and algorithm, and its profile ID
      // and value templates are dropped. Descriptions that differ only in the values they record
      // therefore fold into one main part. Collecting to a set keeps each distinct part once, and
      // the count methods work with these sets.
      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   /**
    * Both descriptions are sampled every 15 minutes without extremals, giving the single part (no
    * extremals, 15 min, Smp), the same part TELRANIX_ENERGY_VALUES reduces to. With
    * TELRANIX_ENERGY_VALUES selected, getSetsCount therefore returns 0 for this profile, and the
    * reverse also holds.
    */
   private static Set<IRecordingDescription> createDitigalIoValues() {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      IRecordingProfile profile = RecordingProfile.TELRANIX_DIGITAL_IO_VALUES;

      descriptions.add(defaultBuilder(profile, false).timebase(TIMEBASE_15MIN).algorithm(Smp).valueTemplates(PathTemplates.digitalInput()).build());
      descriptions.add(defaultBuilder(profile, false).timebase(TIMEBASE_15MIN).algorithm(Smp).valueTemplates(PathTemplates.digitalOutput()).build());

      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   private static Set<IRecordingDescription> createEnergyValues() {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      IRecordingProfile profile = RecordingProfile.TELRANIX_ENERGY_VALUES;

      // These energy descriptions use 15 minutes, unlike the 60-minute energy helpers used by
      // TELRANIX_ENERGY_MANAGEMENT. Their part (no extremals, 15 min, Smp) is therefore not shared
      // with that profile. All six collapse into that one part.
      descriptions.add(defaultBuilder(profile, false).timebase(TIMEBASE_15MIN).algorithm(Smp).valueTemplates(PathTemplates.consumedActiveEnergy()).build());
      descriptions.add(defaultBuilder(profile, false).timebase(TIMEBASE_15MIN).algorithm(Smp).valueTemplates(PathTemplates.activeEnergy()).build());
      descriptions.add(defaultBuilder(profile, false).timebase(TIMEBASE_15MIN).algorithm(Smp).valueTemplates(PathTemplates.suppliedActiveEnergy()).build());
      descriptions.add(defaultBuilder(profile, false).timebase(TIMEBASE_15MIN).algorithm(Smp).valueTemplates(PathTemplates.apparentEnergy()).build());
      descriptions.add(defaultBuilder(profile, false).timebase(TIMEBASE_15MIN).algorithm(Smp).valueTemplates(PathTemplates.reactiveEnergy()).build());
      descriptions.add(defaultBuilder(profile, false).timebase(TIMEBASE_15MIN).algorithm(Smp).valueTemplates(PathTemplates.inductiveReactiveEnergy()).build());

      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   /**
    * All five descriptions share extremals, 15 minutes and Avg, so this profile reduces to one
    * part, the same one as TELRANIX_MULTIFUNCTION_CHANNELS. With either of the two selected, the
    * other needs 0 further sets.
    */
   private static Set<IRecordingDescription> createCurrentAndPowerValues() {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      IRecordingProfile profile = RecordingProfile.TELRANIX_CURRENT_AND_POWER_VALUES;

      descriptions.add(defaultBuilder(profile, true).timebase(TIMEBASE_15MIN).algorithm(Avg).valueTemplates(PathTemplates.cosinusPhi()).build());
      descriptions.add(defaultBuilder(profile, true).timebase(TIMEBASE_15MIN).algorithm(Avg).valueTemplates(PathTemplates.current()).build());
      descriptions.add(defaultBuilder(profile, true).timebase(TIMEBASE_15MIN).algorithm(Avg).valueTemplates(PathTemplates.realPower()).build());
      descriptions.add(defaultBuilder(profile, true).timebase(TIMEBASE_15MIN).algorithm(Avg).valueTemplates(PathTemplates.apparentPower()).build());
      descriptions.add(defaultBuilder(profile, true).timebase(TIMEBASE_15MIN).algorithm(Avg).valueTemplates(PathTemplates.fundamentalReactivePower()).build());

      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   /**
    * Yields two parts: (no extremals, 60 sec, Smp) from normFrequency and (Max/Min, 15 min, Avg)
    * from the voltage description. With EN_50160 selected, only the 15-minute part is still
    * needed, so getSetsCount returns 1.
    */
   private static Set<IRecordingDescription> createVoltageValues() {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      IRecordingProfile profile = RecordingProfile.TELRANIX_VOLTAGE_VALUES;

      descriptions.add(normFrequency(profile));
      // Uses the same voltage templates as the voltage helper but with a 15-minute timebase, which
      // none of the voltage helper calls in this class pass.
      descriptions.add(defaultBuilder(profile, true).timebase(TIMEBASE_15MIN).algorithm(Avg).valueTemplates(PathTemplates.voltage()).build());

      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   /**
    * Combines the 60-second frequency sample, voltage at two timebases, four 60-minute energy
    * samples and five 10-minute averages. These reduce to the four parts in getSetsCount's worked
    * example.
    */
   private static Set<IRecordingDescription> createEnergyManagement() {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      IRecordingProfile profile = RecordingProfile.TELRANIX_ENERGY_MANAGEMENT;

      descriptions.add(normFrequency(profile));

      // The same voltage templates at two timebases give two descriptions and two distinct parts,
      // since the timebase is part of each main part.
      descriptions.add(voltage(profile, TIMEBASE_60SEC));
      descriptions.add(voltage(profile, TIMEBASE_10MIN));

      descriptions.add(consumedActiveEnergy(profile));
      descriptions.add(apparentEnergy(profile));
      descriptions.add(reactiveEnergy(profile));
      descriptions.add(inductiveReactiveEnergy(profile));
      descriptions.add(current(profile));
      descriptions.add(realPower(profile));
      descriptions.add(apparentPower(profile));
      descriptions.add(cosinusPhi(profile));
      descriptions.add(fundamentalReactivePower(profile));

      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   /**
    * Reduces to the same three parts as EN_50160, so selecting either one makes getSetsCount
    * return 0 for the other. The two differ only in value templates: 50 harmonics instead of 40,
    * plus the interharmonic descriptions.
    */
   private static Set<IRecordingDescription> createEN61000_2_4() {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      IRecordingProfile profile = RecordingProfile.EN_61000_2_4;

      descriptions.add(normFrequency(profile));

      descriptions.add(voltage(profile, TIMEBASE_60SEC));
      descriptions.add(voltage(profile, TIMEBASE_10MIN));

      descriptions.add(totalHarmonicDistortionVoltage(profile));
      descriptions.add(totalHarmonicDistortionCurrent(profile));

      // The count is passed to PathTemplates for both line-to-line and line-to-neutral harmonics
      // inside one description.
      descriptions.add(harmonicsVoltage(profile, 50));

      // Both interharmonic descriptions use the same count of 50 as the harmonics above. They add
      // no new part, since they also reduce to (Max/Min, 10 min, Avg).
      descriptions.add(interHarmonicsVoltageLL(profile, 50));
      descriptions.add(interHarmonicsVoltageLN(profile, 50));

      descriptions.add(symmetricUnbalance(profile));

      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   /**
    * Yields the three parts (no extremals, 60 sec, Smp), (Max/Min, 60 sec, Avg) and (Max/Min, 10
    * min, Avg); every description after the two voltage ones falls into the last of these.
    */
   private static Set<IRecordingDescription> createEN50160() {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      IRecordingProfile profile = RecordingProfile.EN_50160;
      IRecordingDescription recordingDescription;

      descriptions.add(recordingDescription = normFrequency(profile));

      descriptions.add(voltage(profile, TIMEBASE_60SEC));
      descriptions.add(voltage(profile, TIMEBASE_10MIN));

      descriptions.add(totalHarmonicDistortionVoltage(profile));
      descriptions.add(totalHarmonicDistortionCurrent(profile));

      // 40 is the harmonic count passed to PathTemplates for both voltage forms, against 50 in
      // EN_61000_2_4.
      descriptions.add(harmonicsVoltage(profile, 40));

      descriptions.add(symmetricUnbalance(profile));

      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   /**
    * Builds the variant that records line-to-neutral voltage harmonics and interharmonics plus
    * current harmonics. It reduces to the same three parts as EN_50160. It therefore needs no
    * further sets when EN_50160, EN_61000_2_4 or any of the power quality profiles is selected.
    */
   private static Set<IRecordingDescription> createPowerQuality2(ValuesHelper.UMG80X deviceType) {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      // Only UMG800 chooses the UMG800 profile; any other device type, UMG801 included, gets
      // TELRANIX_POWER_QUALITY_2, which is also the SETS_COUNT key written below.
      final IRecordingProfile profile = deviceType == ValuesHelper.UMG80X.UMG800
            ? RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_2
            : RecordingProfile.TELRANIX_POWER_QUALITY_2;

      descriptions.add(normFrequency(profile));

      descriptions.add(voltage(profile, TIMEBASE_60SEC));
      descriptions.add(voltage(profile, TIMEBASE_10MIN));

      descriptions.add(totalHarmonicDistortionVoltage(profile));
      descriptions.add(totalHarmonicDistortionCurrent(profile));

      // The device type sets the harmonic count here and, through getUHarmonicsCount, for the
      // interharmonics below. The UMG800 and UMG801 variants therefore differ in these counts and
      // in the profile ID.
      descriptions.add(harmonicsVoltageLN(profile, deviceType));
      // The current harmonic count is fixed at 63 for both device types.
      descriptions.add(harmonicsCurrentLN(profile));

      descriptions.add(interHarmonicsVoltageLN(profile, getUHarmonicsCount(deviceType)));

      descriptions.add(symmetricUnbalance(profile));

      descriptions.add(fundamentalReactivePower(profile));
      descriptions.add(harmonicDistortionPower(profile));

      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   /**
    * Same as createPowerQuality2, but it records line-to-line voltage harmonics and interharmonics
    * and no current harmonics; it reduces to the same three parts.
    */
   private static Set<IRecordingDescription> createPowerQuality1(ValuesHelper.UMG80X deviceType) {
      Set<IRecordingDescription> descriptions = new HashSet<>();
      // As in createPowerQuality2, only UMG800 picks the UMG800 profile; every other device type
      // gets TELRANIX_POWER_QUALITY_1.
      final IRecordingProfile profile = deviceType == ValuesHelper.UMG80X.UMG800
            ? RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_1
            : RecordingProfile.TELRANIX_POWER_QUALITY_1;

      descriptions.add(normFrequency(profile));

      descriptions.add(voltage(profile, TIMEBASE_60SEC));
      descriptions.add(voltage(profile, TIMEBASE_10MIN));

      descriptions.add(totalHarmonicDistortionVoltage(profile));
      descriptions.add(totalHarmonicDistortionCurrent(profile));

      descriptions.add(harmonicsVoltageLL(profile, deviceType));

      // Uses the same device-dependent count as the harmonics above.
      descriptions.add(interHarmonicsVoltageLL(profile, getUHarmonicsCount(deviceType)));

      descriptions.add(symmetricUnbalance(profile));

      descriptions.add(fundamentalReactivePower(profile));
      descriptions.add(harmonicDistortionPower(profile));

      SETS_COUNT.put(profile, Collections.unmodifiableSet(
         descriptions.stream()
                     .map(recDesc -> RecordingMainPart.builder()
                                                      .extremals(recDesc.extremals())
                                                      .timebase(recDesc.timebase())
                                                      .algorithm(recDesc.algorithm())
                                                      .build())
                     .collect(Collectors.toSet())));
      return descriptions;
   }

   /**
    * This helper, and each helper below that passes true to defaultBuilder and hard-codes a
    * 10-minute Avg, reduces to the (Max/Min, 10 min, Avg) part. Adding more of them to a profile
    * that already has one does not raise its set count.
    */
   private static IRecordingDescription harmonicDistortionPower(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.harmonicDistortionPower())
                                          .build();
   }

   private static IRecordingDescription fundamentalReactivePower(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.fundamentalReactivePower())
                                          .build();
   }

   /**
    * The count is handed to PathTemplates unchanged; callers here pass 50 or the device-dependent
    * harmonic count.
    */
   private static IRecordingDescription interHarmonicsVoltageLL(IRecordingProfile profile, int count) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.interHarmonicsVoltageLL(count))
                                          .build();
   }

   private static IRecordingDescription interHarmonicsVoltageLN(IRecordingProfile profile, int count) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.interHarmonicsVoltageLN(count))
                                          .build();
   }

   private static IRecordingDescription symmetricUnbalance(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.symmetricUnbalance())
                                          .build();
   }

   /**
    * One description covers both voltage forms: the line-to-line templates are set, then the
    * line-to-neutral templates for the same count are added to them.
    */
   private static IRecordingDescription harmonicsVoltage(IRecordingProfile profile, int count) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.harmonicsULL(count))
                                          .addAllValueTemplates(PathTemplates.harmonicsULN(count))
                                          .build();
   }

   /**
    * Unlike harmonicsVoltage, it takes its count from the device type and records only
    * line-to-line templates.
    */
   private static IRecordingDescription harmonicsVoltageLL(IRecordingProfile profile, ValuesHelper.UMG80X deviceType) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.harmonicsULL(getUHarmonicsCount(deviceType)))
                                          .build();
   }

   /**
    * Records only line-to-neutral templates, with the count taken from the device type.
    */
   private static IRecordingDescription harmonicsVoltageLN(IRecordingProfile profile, ValuesHelper.UMG80X deviceType) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.harmonicsULN(getUHarmonicsCount(deviceType)))
                                          .build();
   }

   /**
    * The count of 63 is fixed and does not depend on any device type.
    */
   private static IRecordingDescription harmonicsCurrentLN(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.harmonicsILN(63))
                                          .build();
   }

   /**
    * Every description starts here, with the profile ID string added and Activation.Always. With
    * withExtremals true, Max and Min are set as extremals. With false, the extremals stay as the
    * builder has them, which gives the description a different main part from an otherwise equal
    * one with extremals.
    */
   private static RecordingDescription.Builder defaultBuilder(IRecordingProfile profile, boolean withExtremals) {
      RecordingDescription.Builder builder = RecordingDescription.builder()
                                                                 .addProfileIds(profile.getIDString())
                                                                 .activation(Activation.Always);
      return withExtremals ? builder.extremals(EnumSet.of(RecordedValues.Max, RecordedValues.Min)) : builder;
   }

   private static IRecordingDescription totalHarmonicDistortionCurrent(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.totalHarmonicDistortionCurrent())
                                          .build();
   }

   private static IRecordingDescription totalHarmonicDistortionVoltage(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.totalHarmonicDistortionVoltage())
                                          .build();
   }

   /**
    * The only helper whose timebase comes from the caller; callers here pass 60 seconds and 10
    * minutes, and each timebase becomes its own main part.
    */
   private static IRecordingDescription voltage(IRecordingProfile profile, TimeBaseValues timebase) {
      return defaultBuilder(profile, true).timebase(timebase)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.voltage())
                                          .build();
   }

   /**
    * The four energy helpers from here on sample every 60 minutes without extremals, giving the
    * (no extremals, 60 min, Smp) part. Only TELRANIX_ENERGY_MANAGEMENT uses them, which is why
    * that profile has one more part than EN_50160.
    */
   private static IRecordingDescription consumedActiveEnergy(IRecordingProfile profile) {
      return defaultBuilder(profile, false).timebase(TIMEBASE_60MIN)
                                           .algorithm(Smp)
                                           .valueTemplates(PathTemplates.consumedActiveEnergy())
                                           .build();
   }

   private static IRecordingDescription apparentEnergy(IRecordingProfile profile) {
      return defaultBuilder(profile, false).timebase(TIMEBASE_60MIN)
                                           .algorithm(Smp)
                                           .valueTemplates(PathTemplates.apparentEnergy())
                                           .build();
   }

   private static IRecordingDescription reactiveEnergy(IRecordingProfile profile) {
      return defaultBuilder(profile, false).timebase(TIMEBASE_60MIN)
                                           .algorithm(Smp)
                                           .valueTemplates(PathTemplates.reactiveEnergy())
                                           .build();
   }

   private static IRecordingDescription inductiveReactiveEnergy(IRecordingProfile profile) {
      return defaultBuilder(profile, false).timebase(TIMEBASE_60MIN)
                                           .algorithm(Smp)
                                           .valueTemplates(PathTemplates.inductiveReactiveEnergy())
                                           .build();
   }

   /**
    * Same templates as the 15-minute descriptions in createCurrentAndPowerValues, but at 10
    * minutes. Through these, TELRANIX_ENERGY_MANAGEMENT shares no part with
    * TELRANIX_CURRENT_AND_POWER_VALUES.
    */
   private static IRecordingDescription realPower(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.realPower())
                                          .build();
   }

   private static IRecordingDescription apparentPower(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.apparentPower())
                                          .build();
   }

   private static IRecordingDescription current(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.current())
                                          .build();
   }

   private static IRecordingDescription cosinusPhi(IRecordingProfile profile) {
      return defaultBuilder(profile, true).timebase(TIMEBASE_10MIN)
                                          .algorithm(Avg)
                                          .valueTemplates(PathTemplates.cosinusPhi())
                                          .build();
   }

   /**
    * Used by six create methods, eight profiles counting both device variants, and the source of
    * the (no extremals, 60 sec, Smp) part they all share.
    */
   private static IRecordingDescription normFrequency(IRecordingProfile profile) {
      return defaultBuilder(profile, false).timebase(TIMEBASE_60SEC)
                                           .algorithm(Smp)
                                           .valueTemplates(PathTemplates.normFrequency())
                                           .build();
   }
}
