/*
 * Builds ordered lists of preconfigured recordings for a chosen measurement preset, adapting them
 * to whether the device has a quality option and to which harmonic values a connected device
 * reports. getRecordingPreset picks a builder per preset, and each builder appends recordings to
 * one shared result list. Every factory reads that list's current size as the index of the
 * recording it creates, so each recording has to be added right after it is created and in the
 * order shown. Harmonic builders split their values over several recordings when one recording's
 * value limit would be exceeded, and they carry the index count across the split.
 * getSupportedPresets lists exactly the presets the dispatcher handles.
 */
package de.telranix.pasw.device.jasic.configuration.recording;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.RecordingCommonPresets;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.Recording;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.tools.ValueTypeListHelper;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

/**
 * This Class contains the recording presets for the devices
 *
 */
public class RecordingPresets {

    /**
     * EnumSet iterates by ordinal, so the order of these presets follows the declaration order of
     * the enum, not the order they are written here; the wrapper makes the shared set read-only.
     */
    private static final Set<IRecordingPresets> SUPPORTED_PRESETS = Collections.unmodifiableSet(EnumSet.of(
            RecordingCommonPresets.EN50160Energy,
            RecordingCommonPresets.EN50160Energy2016,
            RecordingCommonPresets.EN61000_2_4_Energy,
            RecordingCommonPresets.EN50160_EEE519
            ));
    /**
     * This is a separate class instance, not one of the enum constants, so it is kept out of
     * SUPPORTED_PRESETS and is matched by ID string in getRecordingPreset.
     */
    private static final IRecordingPresets AHF_PRESET = new AHFRecordingPresets();

    private static final Set<Types> TYPES4 = EnumSet.of(Types.L1,Types.L2,Types.L3,Types.L4);
    /**
     * This set lacks L1, so a harmonic run over it alone never adds the Unbalance value.
     */
    private static final Set<Types> TYPES3 = EnumSet.of(Types.L1L3,Types.L2L1,Types.L3L2);
    /**
     * The four TYPES4 entries plus two sums give six types; createEnergy adds 6 × 4 = 24 values
     * and createInterest 6 × 5 = 30, which match their collection capacities.
     */
    private static final Set<Types> TYPESSUM = EnumSet.of(Types.L1,Types.L2,Types.L3,Types.L4,Types.SUM13,Types.SUM14);
    /**
     * These harmonic limits are passed as nrOfHarm, and each caps how many entries
     * addMaxValueFromSet takes from a harmonic set per type.
     */
    private static final int MAX_HARM_EN50160 = 25;
    private static final int MAX_HARM_EN50160_2016 = 40;
    private static final int MAX_HARM_EN61000 = 40;
    private static final int MAX_HARM_EN61000_EXT = 50;
    private static final int MAX_HARM_EN61000_QUALITY = 50;
    /**
     * The AHF preset uses 63 only on quality devices or when the device reports Harmonic_U_62;
     * otherwise it falls back to 40.
     */
    private static final int MAX_HARM_AHF = 63;

    /**
     * This returns a complete recording (with all it's variants) for a selected preset
     * @param preset
     * @param device
     * @param devInfo holds the device type of the executing device
     * @return an ordered modifiable list of recordings, empty if none could be created
     */
    public static List<IRecording> getRecordingPreset(IRecordingPresets preset, Optional<IDevice> device, IJasicDeviceInformation devInfo) {
        // The list is filled in place by the builders below; a preset that matches no branch
        // returns it empty.
        List<IRecording> result = new ArrayList<>(10);
        // This is computed once and handed to every recording constructed here; an absent device
        // is passed on as null.
        Set<ValueType> supportedValueTypes = ValueTypeListHelper.getRecordableValueTypes(device.orElse(null));

        if (RecordingCommonPresets.EN50160Energy.equals(preset)) {
            createEN50160Energy(devInfo, result, supportedValueTypes);
        } else if (RecordingCommonPresets.EN50160Energy2016.equals(preset)) {
            createEN50160Energy2016(devInfo, result, MAX_HARM_EN50160_2016, false, supportedValueTypes);
        } else if (RecordingCommonPresets.EN50160_EEE519.equals(preset)){
            createEN50160_EEE519(devInfo, result, supportedValueTypes);
        } else if (RecordingCommonPresets.EN61000_2_4_Energy.equals(preset)) {
            createEN61000_2_4_Energy(device, devInfo, result, supportedValueTypes);
        } else if (AHF_PRESET.getIDString().equals(preset.getIDString())) {
            boolean isPQ = isQualityDevice(devInfo);
            // A non-quality device without Harmonic_U_62 gets 40; a quality device, or any device
            // reporting that value, gets 63. isPQ also turns interharmonics on for both the
            // voltage and the current recordings.
            int maxHarm = ! isPQ && ! has63Harmonics(device) ? MAX_HARM_EN50160_2016 : MAX_HARM_AHF;
            createEN50160Energy2016(devInfo, result, maxHarm, isPQ, supportedValueTypes);
            // result is passed so the current harmonic recordings get indexes after everything the
            // 2016 builder already appended.
            result.addAll(createCurrHarm(devInfo, maxHarm, isPQ, result, supportedValueTypes));
        }
        return result;
    }

    private static boolean has63Harmonics(Optional<IDevice> device) {
        // An absent device yields false without touching any service.
        return device.map(dev -> hasValue(dev, Values.Harmonic_U_62)).orElse(false);
    }

    /**
     * Creates the following in this order:<br>
     * Quality devices: frequency (10 s), ST and LT flicker, U-Eff and voltage harmonics for L-N and L-L<br>
     * Other devices: U-Eff and voltage harmonics for L-N, frequency<br>
     * Then for all devices: energy and current/power values
     */
    private static void createEN50160Energy(IJasicDeviceInformation devInfo, List<IRecording> result,
            Set<ValueType> supportedValueTypes) {
        if (isQualityDevice(devInfo)) {
            // The TreeSet merges both type groups into one set ordered by enum order, so a single
            // harmonic run covers them and Unbalance is added only once, since L1 is present.
            Set<Types> types = new TreeSet<>(TYPES4);
            types.addAll(TYPES3);
            // Each create call reads result.size() as the new index before the add, so this call
            // order fixes both list position and index.
            result.add(createFrequencyQS(devInfo, result, supportedValueTypes));
            result.add(createFlickerST(devInfo, result, supportedValueTypes));
            result.add(createFlickerLT(devInfo, result, supportedValueTypes));
            result.addAll(createVoltHarmAndVoltEffective(devInfo, types, MAX_HARM_EN50160, result, supportedValueTypes));
        } else {
            result.addAll(createVoltHarmAndVoltEffective(devInfo, TYPES4, MAX_HARM_EN50160, result, supportedValueTypes));
            result.add(createFrequency(devInfo, result, supportedValueTypes));
        }
        result.add(createEnergy(devInfo, result, supportedValueTypes));
        result.add(createInterest(devInfo, result,supportedValueTypes));
    }

    /**
     * This works like createEN50160Energy, except that effective voltage goes into two separate
     * recordings at 60 s and 600 s and the harmonic recordings leave U-Eff out. maxHarm and iHarm
     * let the AHF preset reuse it with 40 or 63 harmonics and optional interharmonics.
     */
    private static void createEN50160Energy2016(IJasicDeviceInformation devInfo, List<IRecording> result, int maxHarm, boolean iHarm,
            Set<ValueType> supportedValueTypes) {
        if (isQualityDevice(devInfo)) {
            Set<Types> types = new TreeSet<>(TYPES4);
            types.addAll(TYPES3);
            result.add(createFrequencyQS(devInfo, result, supportedValueTypes));
            result.add(createFlickerST(devInfo, result, supportedValueTypes));
            result.add(createFlickerLT(devInfo, result, supportedValueTypes));
            // TimebaseFlag.None is applied only on quality devices; elsewhere createVoltEffective
            // leaves the flag at its default.
            result.add(createVoltEffective(devInfo, types, 60, TimebaseFlag.None, result, supportedValueTypes));
            result.add(createVoltEffective(devInfo, types, 600, TimebaseFlag.None, result, supportedValueTypes));
            result.addAll(createVoltHarm(devInfo, types, maxHarm, iHarm, result, supportedValueTypes));
        } else {
            result.add(createVoltEffective(devInfo, TYPES4, 60, TimebaseFlag.None, result, supportedValueTypes));
            result.add(createVoltEffective(devInfo, TYPES4, 600, TimebaseFlag.None, result, supportedValueTypes));
            // Same 60 s and 600 s split as above, but over TYPES4 only, and frequency follows the
            // harmonics instead of preceding them.
            result.addAll(createVoltHarm(devInfo, TYPES4, maxHarm, iHarm, result, supportedValueTypes));
            result.add(createFrequency(devInfo, result, supportedValueTypes));
        }
        result.add(createEnergy(devInfo, result, supportedValueTypes));
        result.add(createInterest(devInfo, result, supportedValueTypes));
    }

    /**
     * We need to create the following in the requested order:<br>
     * see {@link #createEN50160Energy(IJasicDeviceInformation, List, Set)}  plus<br>
     * current harmonics and the IEEE519 recording
     * @param result
     */
    private static void createEN50160_EEE519(IJasicDeviceInformation devInfo, List<IRecording> result,
            Set<ValueType> supportedValueTypes) {
        // The full EN50160 builder runs first, so the current harmonic and IEEE519 recordings get
        // indexes after all of its recordings.
        createEN50160Energy(devInfo, result, supportedValueTypes);
        // With 25 harmonics and no interharmonics, each type contributes 26 current values.
        result.addAll(createCurrHarm(devInfo, MAX_HARM_EN50160, false, result, supportedValueTypes));
        result.add(createIEEE519(devInfo, result, supportedValueTypes));
    }

    /**
     * Quality devices get 50 voltage harmonics in two separate runs, TYPES4 then TYPES3, before
     * frequency and flicker. Other devices get 40 or 50 depending on what the device reports.
     */
    private static void createEN61000_2_4_Energy(Optional<IDevice> device, IJasicDeviceInformation devInfo,
            List<IRecording> result, Set<ValueType> supportedValueTypes) {
        if (isQualityDevice(devInfo)) {
            result.addAll(createVoltHarmAndVoltEffective(devInfo, TYPES4, MAX_HARM_EN61000_QUALITY, result, supportedValueTypes));
            // Because TYPES3 lacks L1, this second run adds no second Unbalance value.
            result.addAll(createVoltHarmAndVoltEffective(devInfo, TYPES3, MAX_HARM_EN61000_QUALITY, result, supportedValueTypes));
            result.add(createFrequencyQS(devInfo, result, supportedValueTypes));
            result.add(createFlickerST(devInfo, result, supportedValueTypes));
            result.add(createFlickerLT(devInfo, result, supportedValueTypes));
        } else {
            // Without a device the limit is 40; a device reporting Harmonic_U_49 raises it to 50.
            int maxHarm = device.map(RecordingPresets::retrieveMaxHarm).orElse(MAX_HARM_EN61000);
            result.addAll(createVoltHarmAndVoltEffective(devInfo, TYPES4, maxHarm, result, supportedValueTypes));
            result.add(createFrequency(devInfo, result, supportedValueTypes));
        }
        result.add(createEnergy(devInfo, result, supportedValueTypes));
        result.add(createInterest(devInfo, result, supportedValueTypes));
    }

    private static int retrieveMaxHarm(IDevice device) {
        return hasValue(device, Values.Harmonic_U_49) ? MAX_HARM_EN61000_EXT: MAX_HARM_EN61000;
    }

    private static boolean hasValue(IDevice device, Values value) {
        IValuesService valService = device.getService(IValuesService.class);
        // The values service is opened for this single lookup, and the finally block closes it
        // even when getValues throws.
        try {
            return valService.getValues().contains(value);
        } finally {
            valService.closeService();
        }
    }

    /**
     * This is an hourly (3600 s) sampled energy recording; its timebase flag stays at the default
     * set by createNewRecording.
     */
    private static IRecording createEnergy(IJasicDeviceInformation devInfo, List recList, Set<ValueType> supportedValueTypes) {
        IRecording rec = createNewRecording(recList.size(), devInfo, supportedValueTypes);
        rec.getEnabled().setValue(true);
        rec.getTimebase().setValue(3600);
        rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
        rec.getType().setValue(RecordingType.ValuesOverTime);
        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>(24);
        for(Types typ : TYPESSUM) {
            values.add(ValueType.valueOf(Values.ActiveEnergyConsumed, typ));
            values.add(ValueType.valueOf(Values.ApparentEnergy, typ));
            values.add(ValueType.valueOf(Values.ReactiveEnergy, typ));
            values.add(ValueType.valueOf(Values.ReactiveEnergyInd, typ));
        }
        rec.getValueTypes().setValue(values);
        return rec;
    }

    /**
     * Short-term flicker is sampled every 600 s for the four TYPES4 entries with the Flicker10Min
     * flag, giving 4 values.
     */
    private static IRecording createFlickerST(IJasicDeviceInformation devInfo, List recList, Set<ValueType> supportedValueTypes) {
        IRecording rec = createNewRecording(recList.size(), devInfo, supportedValueTypes);
        rec.getEnabled().setValue(true);
        rec.getTimebase().setValue(600);
        rec.getTimebaseFlag().setValue(TimebaseFlag.Flicker10Min);
        rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
        rec.getType().setValue(RecordingType.ValuesOverTime);
        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>(4);
        for(Types typ : TYPES4) {
            values.add(ValueType.valueOf(Values.FlickerST, typ));
        }
        rec.getValueTypes().setValue(values);
        return rec;
    }

    /**
     * Long-term flicker is sampled every 7200 s (two hours) with the Flicker2h flag, giving 4
     * values for TYPES4.
     */
    private static IRecording createFlickerLT(IJasicDeviceInformation devInfo, List recList, Set<ValueType> supportedValueTypes) {
        IRecording rec = createNewRecording(recList.size(), devInfo, supportedValueTypes);
        rec.getEnabled().setValue(true);
        rec.getTimebase().setValue(7200);
        rec.getTimebaseFlag().setValue(TimebaseFlag.Flicker2h);
        rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
        rec.getType().setValue(RecordingType.ValuesOverTime);
        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>(4);
        for(Types typ : TYPES4) {
            values.add(ValueType.valueOf(Values.FlickerLT, typ));
        }
        rec.getValueTypes().setValue(values);
        return rec;
    }

    /**
     * Normalized frequency is sampled at 10 s with the Sec10 flag; the builders call this one only
     * for quality devices and createFrequency otherwise.
     */
    private static IRecording createFrequencyQS(IJasicDeviceInformation devInfo, List recList, Set<ValueType> supportedValueTypes) {
        IRecording rec = createNewRecording(recList.size(), devInfo, supportedValueTypes);
        rec.getEnabled().setValue(true);
        rec.getTimebase().setValue(10);
        rec.getTimebaseFlag().setValue(TimebaseFlag.Sec10);
        rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
        rec.getType().setValue(RecordingType.ValuesOverTime);
        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>(1);
        values.add(ValueType.valueOf(Values.FrequencyNorm, Types.Overall));
        rec.getValueTypes().setValue(values);
        return rec;
    }

    /**
     * It uses the same 10 s timebase but records average, minimum and maximum of plain frequency
     * and keeps the default timebase flag.
     */
    private static IRecording createFrequency(IJasicDeviceInformation devInfo, List recList, Set<ValueType> supportedValueTypes) {
        IRecording rec = createNewRecording(recList.size(), devInfo, supportedValueTypes);
        rec.getEnabled().setValue(true);
        rec.getTimebase().setValue(10);
        rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Min,RecordedValues.Max));
        rec.getType().setValue(RecordingType.ValuesOverTime);
        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>(1);
        values.add(ValueType.valueOf(Values.Frequency, Types.Overall));
        rec.getValueTypes().setValue(values);
        return rec;
    }

    /**
     * Creates a 10 minute recording of current, power and cos phi values for all phases and sums
     * @param recList the list of existing recordings
     * @return
     */
    private static IRecording createInterest(IJasicDeviceInformation devInfo, List recList, Set<ValueType> supportedValueTypes) {
        IRecording rec = createNewRecording(recList.size(), devInfo, supportedValueTypes);
        rec.getEnabled().setValue(true);
        rec.getTimebase().setValue(600);
        rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Min, RecordedValues.Avg, RecordedValues.Max));
        rec.getType().setValue(RecordingType.ValuesOverTime);
        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>(30);
        // Each of the six TYPESSUM entries contributes 5 values, 30 in total.
        for(Types typ : TYPESSUM) {
            values.add(ValueType.valueOf(Values.I_Effective, typ));
            values.add(ValueType.valueOf(Values.PowerActive, typ));
            values.add(ValueType.valueOf(Values.PowerApparent, typ));
            values.add(ValueType.valueOf(Values.PowerReactivefund, typ));
            values.add(ValueType.valueOf(Values.CosPhi, typ));
        }
        rec.getValueTypes().setValue(values);
        return rec;
    }

    /**
     * All values here are taken on SUM13. Only quality devices add the Norm10Min flag and TDD for
     * each TYPES4 entry; other devices keep the default flag and 5 values.
     */
    private static IRecording createIEEE519(IJasicDeviceInformation devInfo, List recList, Set<ValueType> supportedValueTypes) {
        IRecording rec = createNewRecording(recList.size(), devInfo, supportedValueTypes);
        rec.getEnabled().setValue(true);
        rec.getTimebase().setValue(600);
        if(isQualityDevice(devInfo)) {
            rec.getTimebaseFlag().setValue(TimebaseFlag.Norm10Min);
        }
        rec.getType().setValue(RecordingType.ValuesOverTime);
        rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Min, RecordedValues.Avg, RecordedValues.Max));
        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>();
        values.add(ValueType.valueOf(Values.I_Effective, Types.SUM13));
        values.add(ValueType.valueOf(Values.PowerActive, Types.SUM13));
        values.add(ValueType.valueOf(Values.PowerReactivefund, Types.SUM13));
        values.add(ValueType.valueOf(Values.PowerApparent, Types.SUM13));
        values.add(ValueType.valueOf(Values.CosPhi, Types.SUM13));
        if(isQualityDevice(devInfo)) {
            for(Types type : TYPES4) {
                values.add(ValueType.valueOf(Values.TDD, type));
            }
        }
        rec.getValueTypes().setValue(values);
        return rec;
    }

    /**
     * Creates a recording of the effective voltage for the given types
     * @param devInfo
     * @param types
     * @param timebaseInS in seconds
     * @param tbFlag null or timebaseFlag to add if the Device is of quality type
     * @param recList the list of existing recordings
     * @return
     */
    private static IRecording createVoltEffective(IJasicDeviceInformation devInfo, Set<Types> types, int timebaseInS, TimebaseFlag tbFlag,
            List recList, Set<ValueType> supportedValueTypes) {
        // The timebase comes from the caller, so the 2016 builder can create separate 60 s and 600
        // s recordings through this one method.
        IRecording rec = createNewRecording(recList.size(), devInfo, supportedValueTypes);
        rec.getEnabled().setValue(true);
        rec.getTimebase().setValue(timebaseInS);
        Set<RecordedValues> recdValues = new HashSet<>(4);
        recdValues.add(RecordedValues.Min);
        recdValues.add(RecordedValues.Avg);
        recdValues.add(RecordedValues.Max);

        // On quality devices tbFlag is applied as given and RMSAvg joins the min/avg/max set; on
        // other devices tbFlag is ignored.
        if(isQualityDevice(devInfo)) {
            rec.getTimebaseFlag().setValue(tbFlag);
            recdValues.add(RecordedValues.RMSAvg);
        }
        rec.getRecordedValues().setValue(recdValues);
        rec.getType().setValue(RecordingType.ValuesOverTime);

        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>();
        // The values follow the iteration order of the given set, which is enum order for the
        // EnumSet and TreeSet callers.
        types.forEach(type->values.add(ValueType.valueOf(Values.U_Effective, type)));
        rec.getValueTypes().setValue(values);
        return rec;
    }

    /**
     * Creates a list of recordings containing voltage harmonics and effective voltage.
     * For more parameters have a look at {@link #createVoltHarm(IJasicDeviceInformation, Set, int, boolean, boolean, List, Set)}
     * @param devInfo
     * @param types
     * @param nrOfHarm
     * @param recList
     * @return
     */
    private static List<IRecording> createVoltHarmAndVoltEffective(IJasicDeviceInformation devInfo, Set<Types> types, int nrOfHarm,
            List recList, Set<ValueType> supportedValueTypes) {
        // It delegates with withUEffective true and iHarm false, so this path never adds
        // interharmonics.
        return createVoltHarm(devInfo, types, nrOfHarm, true, false, recList, supportedValueTypes);
    }

    /**
     * Creates a list of recordings containing voltage harmonics.
     * For more parameters have a look at {@link #createVoltHarm(IJasicDeviceInformation, Set, int, boolean, boolean, List, Set)}
     * @param devInfo
     * @param types
     * @param nrOfHarm
     * @param iHarm
     * @param recList
     * @return
     */
    private static List<IRecording> createVoltHarm(IJasicDeviceInformation devInfo, Set<Types> types, int nrOfHarm, boolean iHarm,
            List recList, Set<ValueType> supportedValueTypes) {
        // It delegates with withUEffective false; the 2016 builder records U-Eff as separate
        // recordings instead.
        return createVoltHarm(devInfo, types, nrOfHarm, false, iHarm, recList, supportedValueTypes);
    }

    /**
     * This will create the Voltage Harmonics and according TxTHD which have the same
     * structure in all presets. Also you have the possibility to add U-Eff which just comes in addition for each phase.
     * @param devInfo
     * @param types
     * @param nrOfHarm
     * @param withUEffective true will add U-Eff for all types
     * @param iHarm
     * @param recList the list of existing recordings
     * @return
     */
    private static List<IRecording> createVoltHarm(IJasicDeviceInformation devInfo, Set<Types> types, int nrOfHarm, boolean withUEffective, boolean iHarm, List recList, Set<ValueType> supportedValueTypes) {
        List<IRecording> result = new ArrayList<>(2);
        // The first recording takes recList.size() as its index, since none of this method's
        // recordings have been added yet.
        IRecording rec = createRecording10MinNorm(recList, devInfo, true, supportedValueTypes);
        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>();
        Set<Values> harmValues = Values.getVoltageHarmonics();
        Set<Values> iHarmValues = Values.getVoltageInterharmonics();
        // Unbalance is added once, before the per-type loop, and is not part of
        // noOfValuesPerIteration; the assertion below measures only each iteration's growth.
        if(types.contains(Types.L1)) {
            values.add(ValueType.valueOf(Values.Unbalance, Types.Overall));
        }
        // For EN50160 on a non-quality device this gives 1 + 25 + 1 + 0 = 27 per type. For AHF on
        // a quality device it gives 1 + 63 + 0 + 63 = 127.
        int noOfValuesPerIteration = 1 + nrOfHarm + (withUEffective ? 1: 0) + (iHarm ? nrOfHarm : 0);  //  +1 = THD
        for(Types type : types) {
            //we count and assert if we have correct noOfValues, if not a software change occurred in code above. Needs to be adjusted
            int sizeAtStartOfLoop = values.size();
            if(withUEffective) {
                values.add(ValueType.valueOf(Values.U_Effective, type));
            }
            values.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, type));
            addMaxValueFromSet(values, harmValues, type, nrOfHarm);

            if(iHarm) {
                addMaxValueFromSet(values, iHarmValues, type, nrOfHarm);
            }
            // The check runs only with assertions enabled. It assumes each harmonic set holds at
            // least nrOfHarm entries and that no value repeats, since the unique collection does
            // not grow on a duplicate.
            assert sizeAtStartOfLoop + noOfValuesPerIteration == values.size() : "noOfValuesPerIteration needs correction";

            // After each type the recording is closed if the next type's block would not fit, so
            // one type's values never straddle two recordings. For example, with 27 values per
            // type and L1 first, the size is 28 after L1; the next type would bring it to 55, and
            // if the limit is lower, the 28 values are kept here and a new recording starts. The
            // check also fires after the last type; that leaves an empty recording, which the size
            // test below drops.
            if(values.size() + noOfValuesPerIteration > rec.getMaxRecordedValues()) {
                rec.getValueTypes().setValue(values);
                result.add(rec);
                values = new UniqueOrderedCollection<>();
                // nCopies yields a placeholder list of size recList.size() + result.size(), so the
                // new recording's index continues after the recordings already produced here,
                // which the caller appends to recList only later.
                rec = createRecording10MinNorm(Collections.nCopies(recList.size() + result.size(), null), devInfo, true, supportedValueTypes);
            }
        }
        // A recording opened by a split after the final type stays empty and is not returned.
        if(values.size() > 0) {
            rec.getValueTypes().setValue(values);
            result.add(rec);
        }
        return result;
    }

    /**
     * @param recList
     * @param devInfo
     * @param useRMSIfPossible  adds the norm 10 minute flag and RMS average on quality devices
     * @return
     */
    private static IRecording createRecording10MinNorm(List recList, IJasicDeviceInformation devInfo, boolean useRMSIfPossible, Set<ValueType> supportedValueTypes) {
        // The timebase is 600 s with min, avg and max. The Norm10Min flag and RMSAvg are added
        // only when the device is a quality device and useRMSIfPossible is true; otherwise the
        // flag keeps its default.
        IRecording rec = createNewRecording(recList.size(), devInfo, supportedValueTypes);
        rec.getEnabled().setValue(true);
        rec.getTimebase().setValue(600);
        Set<RecordedValues> recdValues = new HashSet<>(4);
        recdValues.add(RecordedValues.Min);
        recdValues.add(RecordedValues.Avg);
        recdValues.add(RecordedValues.Max);
        if(isQualityDevice(devInfo) && useRMSIfPossible) {
            rec.getTimebaseFlag().setValue(TimebaseFlag.Norm10Min);
            recdValues.add(RecordedValues.RMSAvg);
        }
        rec.getRecordedValues().setValue(recdValues);
        rec.getType().setValue(RecordingType.ValuesOverTime);
        return rec;
    }

    /**
     * Values are taken in the source set's iteration order, up to the first maxNr of them; a
     * smaller source contributes all its entries, and a maxNr of 0 or less adds nothing.
     */
    private static void addMaxValueFromSet(Collection<ValueType> target, Set<Values> source, Types type, int maxNr) {
        int counter = 0;
        for(Values val : source) {
            if(counter >= maxNr) {
                break;
            }
            target.add(ValueType.valueOf(val, type));
            counter++;
        }
    }

    /**
     *
     * @param devInfo
     * @param nrOfHarm
     * @param iHarm
     * @param recList the list of existing recordings
     * @return
     */
    private static List<IRecording> createCurrHarm(IJasicDeviceInformation devInfo, int nrOfHarm, boolean iHarm, List recList, Set<ValueType> supportedValueTypes) {
        List<IRecording> result = new ArrayList<>(2);
        IRecording rec = createRecording10MinNorm(recList, devInfo, false, supportedValueTypes);
        IUniqueOrderedCollection<ValueType> values = new UniqueOrderedCollection<>();
        // EnumSet.range includes both ends and iterates by ordinal, so addMaxValueFromSet takes
        // the lowest-ordinal current harmonics first.
        Set<Values> harmValues = EnumSet.range(Values.getFirstHarmonicI(), Values.getLastHarmonicI());
        Set<Values> iHarmValues = EnumSet.range(Values.getFirstInterharmonicI(), Values.getLastInterharmonicI());

        // EN50160_EEE519 uses 1 + 25 = 26 per type. AHF on a quality device uses 1 + 63 + (63 + 1)
        // = 128, where the extra 1 is PowerDistortion.
        int noOfValuesPerIteration = 1 + nrOfHarm + (iHarm ? nrOfHarm + 1: 0);  //  +1 = THD, with interharmonics +1 = power distortion
        // The loop always covers the four TYPES4 entries, whatever the caller's preset, and adds
        // no Unbalance value.
        for(Types type : TYPES4) {
            int sizeAtStartOfLoop = values.size();
            values.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I, type));
            addMaxValueFromSet(values, harmValues, type, nrOfHarm);


            if(iHarm) {
                values.add(ValueType.valueOf(Values.PowerDistortion, type));
                addMaxValueFromSet(values, iHarmValues, type, nrOfHarm);
            }
            assert sizeAtStartOfLoop + noOfValuesPerIteration == values.size() : "noOfValuesPerIteration needs correction";

            // The split rule matches the one in createVoltHarm: a type's block stays whole, and an
            // empty trailing recording is dropped below.
            if(values.size() + noOfValuesPerIteration > rec.getMaxRecordedValues()) {
                rec.getValueTypes().setValue(values);
                result.add(rec);
                values = new UniqueOrderedCollection<>();
                // false is passed again, so current harmonic recordings never get the Norm10Min
                // flag or RMSAvg, even on quality devices.
                rec = createRecording10MinNorm(Collections.nCopies(recList.size() + result.size(), null), devInfo, false, supportedValueTypes);
            }
        }
        if(values.size() > 0) {
            rec.getValueTypes().setValue(values);
            result.add(rec);
        }
        return result;
    }



    /**
     * Creates a new recording. It merely creates it with setToDefault()
     * It DOES NOT add the newly created recording into the given list!
     * @param devInfo
     * @return
     */
    private static IRecording createNewRecording(int index, IJasicDeviceInformation devInfo, Set<ValueType> supportedValueTypes) {
        // The index is used as given; callers pass the number of recordings that come before this
        // one. setDefaults runs first, then each property is reset to its default, so callers only
        // override what differs.
        IRecording result = new Recording(index, devInfo, supportedValueTypes);
        ((Recording)result).setDefaults();
        result.getRecordedValues().setToDefault();
        result.getTimebase().setToDefault();
        result.getType().setToDefault();
        result.getValueTypes().setToDefault();
        result.getTimebaseFlag().setToDefault();
        result.getEnabled().setToDefault();
        return result;
    }

    private static boolean isQualityDevice(IJasicDeviceInformation devInfo) {
        // Either of the two quality options is enough; this single test decides flicker, the 10 s
        // normalized frequency, L-L types, RMSAvg and the Norm10Min flags throughout.
        return devInfo.supportsOption(EDeviceOption.QualityCore) || devInfo.supportsOption(EDeviceOption.QualityCore2);
    }

    public static Set<IRecordingPresets> getSupportedPresets() {
        // A new LinkedHashSet is built on every call, so callers may change it freely; the enum
        // presets come first in enum order and AHF last.
        Set<IRecordingPresets> result = new LinkedHashSet<>(SUPPORTED_PRESETS);
        result.add(AHF_PRESET);
        return result;
    }
}
