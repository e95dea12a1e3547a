package de.telranix.pasw.device.umg96pql.configuration.recording;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingPartitionConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.umg96pql.configuration.RecordingConfigurationV2;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.IOUtils;

/**
 * Sets the default recording settings of the UMG96PQL and updates them from preset files.
 */
public final class DefaultSettingsV2Setter
{
    /**
     * EnumSet iterates in enum declaration order, so every value-type list built from these sets
     * follows that order, not the order written here.
     */
    private static final Set<Types> SET_TYPES_LN = EnumSet.of(Types.L1, Types.L2, Types.L3);
    /**
     * The index into this array is also the record index in partition B: L1 goes to record 0, L2
     * to record 1, L3 to record 2.
     */
    private static final Types[] ARRAY_TYPES_LN = {Types.L1, Types.L2, Types.L3}; // used ONLY to keep the order
    private static final Set<Types> SET_TYPES_LL = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);
    private static final Set<Types> SET_TYPES_CURRENT_AND_POWER = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.SUM13);

    /**
     * Timebases are in seconds: 600, 900 and 3600.
     */
    private static final int SECONDS_PER_10_MINUTES = 60 * 10;
    private static final int SECONDS_PER_15_MINUTES = 60 * 15;
    private static final int SECONDS_PER_HOUR = 60 * 60;
    /**
     * Both partitions hold exactly this many records; slots 0 to 6 are created and each gets a
     * default value.
     */
    private static final int MAX_RECORDS_COUNT_V2 = 7;

    private DefaultSettingsV2Setter()
    {
        // don't instantiate
    }

    /**
     * Set a default valued for {@link IRecordingPartitionConfig} for both
     * {@link RecordingPartition} {@link RecordingPartition#PARTITION_A} and
     * {@link RecordingPartition#PARTITION_B}.
     * <br>
     * <p>
     * <i>Note</i>: The partition-type <i>A</i> is used for the electic recordings (values & RCM) and and partition-type
     * <i>B</i> is used for the harmonic recordings.
     * </p>
     * <p>
     * The recordings are set as following:</br>
     * <ul>
     * <li>partition A:</li>
     * <ul>
     * <li>voltages: 10min mean value; L1,L2,L3,L2L1,L3L2,L1L3; U ph, U L-L, THD U</li>
     * <li>current, power: 10min mean value; L1,L2,L3,L1+L2+L3;I_eff, P Wirk, S_eff, cos Phi, Q_eff_1</li>
     * <li>energy: 15min, smp-value; L1,L2,L3,L1+L2+L3; Wh+</li>
     * <li>energy: 1h, smp-value; L1,L2,L3,L1+L2+L3; Wh+, varh+</li>
     * </ul>
     * <li>partition B:</li>
     * <ul>
     * <li>10min mean value; L1,L2,L3; Harmonic_U (0-24)</li>
     * </ul>
     * </p>
     *
     * @param recordConfig the recording-config to set default-values on
     */
    public static void setDefaultSettings(IRecordingPartitionConfig recordConfig)
    {
        // The two checks are independent; a config of any other partition is left unchanged.
        if (RecordingPartition.PARTITION_A.equals(recordConfig.getPartition())) {
            setDefaultSettingsPartA(recordConfig);
        }
        if (RecordingPartition.PARTITION_B.equals(recordConfig.getPartition())) {
            setDefaultSettingsPartB(recordConfig);
        }
    }

    private static void setDefaultSettingsPartA(IRecordingPartitionConfig recordConfig)
    {
        // Fresh recordings are built for every slot so that records 4 to 6 are also reset, to the
        // general defaults only.
        List<IRecording> recordings =
            IntStream.range(0, MAX_RECORDS_COUNT_V2).mapToObj(recordConfig::createNewRecording).collect(Collectors.toList());
        fillVoltageRecordings(recordings.get(0));
        fillCurrentRecordings(recordings.get(1));
        fillEnergySTRecordings(recordings.get(2));
        fillEnergyLTRecordings(recordings.get(3));
        for (int i = 0; i < MAX_RECORDS_COUNT_V2; i++) {
            // records without own defaults are only initialized with the general defaults
            recordings.get(i).initWithDefaults();
            recordConfig.getRecording(i).setDefaultValue(recordings.get(i));
        }
    }

    private static void fillVoltageRecordings(IRecording recording)
    {
        // voltage values;
        IUniqueOrderedCollection<ValueType> recVTypes = new UniqueOrderedCollection<>();
        // Resulting order is three phase voltages, three line-to-line voltages, then three THD
        // values: 9 entries.
        SET_TYPES_LN.forEach(type -> recVTypes.add(ValueType.valueOf(Values.U_Effective, type)));
        SET_TYPES_LL.forEach(type -> recVTypes.add(ValueType.valueOf(Values.U_Effective, type)));
        SET_TYPES_LN.forEach(type -> recVTypes.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, type)));
        recording.getValueTypes().setDefaultValue(recVTypes);
        recording.getRecordedValues().setDefaultValue(EnumSet.of(RecordedValues.Avg));
        recording.getTimebase().setDefaultValue(SECONDS_PER_10_MINUTES); // 10 minutes
        recording.getEnabled().setDefaultValue(true);
        recording.initWithDefaults();
    }

    private static void fillCurrentRecordings(IRecording recording)
    {
        IUniqueOrderedCollection<ValueType> recVTypes = new UniqueOrderedCollection<>();

        Set<Values> values = EnumSet.of(Values.I_Effective, Values.PowerActive, Values.PowerApparent, Values.CosPhi,
                Values.PowerReactivefund);
        // Outer loop over types, inner over values, so entries are grouped by phase: 4 types times
        // 5 values gives 20 entries.
        SET_TYPES_CURRENT_AND_POWER.forEach(type -> values.forEach(value -> recVTypes.add(ValueType.valueOf(value, type))));
        recording.getValueTypes().setDefaultValue(recVTypes);
        recording.getRecordedValues().setDefaultValue(EnumSet.of(RecordedValues.Avg));
        recording.getTimebase().setDefaultValue(SECONDS_PER_10_MINUTES); // 10 minutes
        recording.getEnabled().setDefaultValue(true);
        recording.initWithDefaults();
    }

    private static void fillEnergySTRecordings(IRecording recording)
    {
        // short term
        // Energy L1-L3 and for the sum
        List<ValueType> vTypeList = SET_TYPES_CURRENT_AND_POWER.stream()
                .map(type -> ValueType.valueOf(Values.ActiveEnergyConsumed, type))
                .collect(Collectors.toList());
        IUniqueOrderedCollection<ValueType> recVTypes = new UniqueOrderedCollection<>();
        recVTypes.addAll(vTypeList);

        recording.getValueTypes().setDefaultValue(recVTypes);
        recording.getRecordedValues().setDefaultValue(EnumSet.of(RecordedValues.Smp));
        recording.getTimebase().setDefaultValue(SECONDS_PER_15_MINUTES); // 15 min
        recording.getEnabled().setDefaultValue(true);
        recording.initWithDefaults();
    }

    private static void fillEnergyLTRecordings(IRecording recording)
    {
        // long term
        IUniqueOrderedCollection<ValueType> recVTypes = new UniqueOrderedCollection<>();
        // Four active energy entries come first, then four inductive reactive energy entries: 8 in
        // total, sampled hourly.
        SET_TYPES_CURRENT_AND_POWER.forEach(type -> recVTypes.add(ValueType.valueOf(Values.ActiveEnergyConsumed, type)));
        for (Types type : SET_TYPES_CURRENT_AND_POWER) {
            recVTypes.add(ValueType.valueOf(Values.ReactiveEnergyInd, type));
        }
        recording.getValueTypes().setDefaultValue(recVTypes);
        recording.getRecordedValues().setDefaultValue(EnumSet.of(RecordedValues.Smp));
        recording.getTimebase().setDefaultValue(SECONDS_PER_HOUR); // 1 hour
        recording.getEnabled().setDefaultValue(true);
        recording.initWithDefaults();
    }

    private static void setDefaultSettingsPartB(IRecordingPartitionConfig recordConfig)
    {
        // harmonics go into the first 3 records
        List<IRecording> recordings =
            IntStream.range(0, MAX_RECORDS_COUNT_V2).mapToObj(recordConfig::createNewRecording).collect(Collectors.toList());
        // EnumSet.range includes both ends and every constant declared between them; it throws if
        // Harmonic_U_0 is declared after Harmonic_U_24.
        List<Values> valueListHarmonics = new ArrayList<>(EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_24));
        // Only records 0 to 2 carry harmonics, one phase each; records 3 to 6 get only the general
        // defaults.
        fillHarmonicsRecordings(new IRecording[] {recordings.get(0), recordings.get(1), recordings.get(2)}, valueListHarmonics);
        // initialize all records with defaults and set them into the config
        for (int i = 0; i < MAX_RECORDS_COUNT_V2; i++) {
            recordings.get(i).initWithDefaults();
            recordConfig.getRecording(i).setDefaultValue(recordings.get(i));
        }
    }

    /**
     * The array needs at least as many entries as ARRAY_TYPES_LN; record i receives every harmonic
     * of phase ARRAY_TYPES_LN[i].
     */
    private static void fillHarmonicsRecordings(IRecording[] recordings, List<Values> valueList)
    {
        // harmonics
        for (int typeIndex = 0; typeIndex < ARRAY_TYPES_LN.length; typeIndex++) {
            Types type = ARRAY_TYPES_LN[typeIndex];
            List<ValueType> vTypeList = valueList.stream()
                    .map(value -> ValueType.valueOf(value, type))
                    .collect(Collectors.toList());
            IUniqueOrderedCollection<ValueType> recVTypes = new UniqueOrderedCollection<>();
            recVTypes.addAll(vTypeList);
            recordings[typeIndex].getValueTypes().setDefaultValue(recVTypes);
            recordings[typeIndex].getRecordedValues().setDefaultValue(EnumSet.of(RecordedValues.Avg));
            recordings[typeIndex].getTimebase().setDefaultValue(SECONDS_PER_10_MINUTES); // 10 minutes
            recordings[typeIndex].getEnabled().setDefaultValue(true);
            recordings[typeIndex].initWithDefaults();
        }
    }

    /**
     * Read the configFile for changing the current recording configuration
     * <p>
     * If the RCM feature is supported, I_Effective L4-L6 is added to the first record of partition A
     * (except for the SVG/AHF preset).
     *
     * @param filename name of the preset file
     * @param supportsRCMFeature whether the device supports the RCM feature
     * @param configPartitionA configuration of partition A
     * @param configPartitionB configuration of partition B
     */
    public static void updateRecConfigFromFile(String filename, boolean supportsRCMFeature, RecordingConfigurationV2 configPartitionA, RecordingConfigurationV2 configPartitionB) {
        // The file name is appended to the resource path as given, without checks or an added
        // extension.
        InputStream resourceAsStream = DefaultSettingsV2Setter.class.getClassLoader().getResourceAsStream("de/telranix/pasw/device/umg96pql/resources/recording/preset/"+filename);
        PropertiesConfiguration presetConfig = new PropertiesConfiguration();
        // The delimiter must be set before load, because values are split while they are read.
        presetConfig.setListDelimiter('\0'); // don't split values on commas
        try {
            presetConfig.load(resourceAsStream);
            ConfigReader confReader = new ConfigReader(presetConfig);
            // read files into Partitions
            configPartitionA.loadConfig(confReader, new ArrayList<>(10));
            configPartitionB.loadConfig(confReader, new ArrayList<>(10));
            // The RCM currents are added after loading so the preset cannot overwrite them; the
            // name must match exactly as passed.
            if (supportsRCMFeature && !"PresetValues_SVG_AHF".equals(filename)) {
                addIEffectiveL4L5L6ToRec0(configPartitionA);
            }
        }
        catch (ConfigurationException ex) {
            // A failed load is only logged and both partitions keep their previous state; the
            // message is built only if INFO is logged.
            Logger.getLogger(DefaultSettingsV2Setter.class.getName()).log(Level.INFO, ex, () -> {return "Could not load file \""+filename+"\" for updating current Recording configuration";});
        }
        finally {
            IOUtils.closeQuietly(resourceAsStream);
        }
    }

    /**
     * Adding the Values missing for the RCM Feature
     * <p> I_Effective L4 ->L6 </p>
     *
     * @param configPartition configuration whose first record gets the values
     */
    private static void addIEffectiveL4L5L6ToRec0(RecordingConfigurationV2 configPartition) {
        UniqueOrderedCollection<ValueType> iEffectiveSet = new UniqueOrderedCollection<>(3);
        ImmutableSet.of(Types.L4, Types.L5, Types.L6).forEach(type -> iEffectiveSet.add(ValueType.valueOf(Values.I_Effective, type)));
        // Record 0 here is whatever the loaded preset put in slot 0 of partition A.
        Element<IUniqueOrderedCollection<ValueType>> valueTypesElement = configPartition.getRecording2(0).getValueTypes();
        IUniqueOrderedCollection<ValueType> valueTypes = valueTypesElement.getValue();
        // This changes the current value, not the default value set by setDefaultSettings.
        valueTypes.addAll(iEffectiveSet);
        // The changed collection is written back through setValue instead of relying only on the
        // in-place addAll.
        valueTypesElement.setValue(valueTypes);
    }

}
