/*
 * Answers fixed, per-model questions about the UMG512 for the Jasic layer, such as the inputs,
 * event types, serial port modes, transformer limits and transient setting names. Almost every
 * answer is a constant or a shared unmodifiable set built once in the static fields and the static
 * initialiser. Only getInputArray and getSupportedComPortModes create a new object on each call.
 * The per-input and per-config-item overloads ignore their argument, so every input and config
 * item gets the same answer.
 */
package de.telranix.pasw.device.umg512;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration.EventDetectionResolution;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.umg512.configuration.RecordingDeviceInfo;
import de.telranix.pasw.device.umg512.onlinevalues.OnlineHarmonicList;
import de.telranix.pasw.device.umg512.onlinevalues.OnlineValueList;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Jasic description of the UMG512: measurement value file, harmonics, inputs, serial ports,
 * firmware image and the device options. DeviceInformation delegates to it.
 */
public class JasicDeviceInformation implements IJasicDeviceInformation {

    /** Two digital outputs and two digital inputs, as DeviceInformation lists them. */
    private static final Set<Types> DIGITALOUTPUTS = Collections.unmodifiableSet(EnumSet.range(Types.DigitalOut1, Types.DigitalOut2));
    /**
     * EnumSet.range includes both end constants and every Types constant declared between them.
     */
    private static final Set<Types> DIGITALINPUTS = Collections.unmodifiableSet(EnumSet.range(Types.DigitalIn1, Types.DigitalIn2));

    /**
     * Returned as is by getSupportedRecordedValues; the unmodifiable wrapper keeps callers from
     * changing the shared set.
     */
    private static final Set<RecordedValues> RECORDED_VALUES = Collections.unmodifiableSet(EnumSet.of(
        RecordedValues.Avg, RecordedValues.Max, RecordedValues.Min, RecordedValues.OnChange, RecordedValues.Smp, RecordedValues.RMSAvg));

    /**
     * An EnumSet iterates in Input declaration order, whatever order the constants are listed in.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));
    /** Keep this array in step with INPUTS; getInputArray hands out copies of it. */
    private static final Input[] INPUTARRAY = new Input[] { Input.L1, Input.L2, Input.L3, Input.L4 };

    /**
     * The single value type returned by getMinMaxMesswerteStopType: the negative phase sequence
     * current of the whole device.
     */
    private static final ValueType MIN_MAX_STOP = ValueType.valueOf(Values.NegativePhaseSeq_I, Types.Overall);

    /** The device-wide event types include DeviceOff; the per-input set leaves it out. */
    private static final Set<EventType> EVENT_TYPES = Collections.unmodifiableSet(
        EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder, EventType.DeviceOff));
    /**
     * Returned for every input by getEventTypesInput.
     */
    private static final Set<EventType> EVENT_TYPES_CONFIG = Collections.unmodifiableSet(
        EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder));

    private static final Set<ComPort> COMPORTTYPES = Collections.unmodifiableSet(EnumSet.of(ComPort.RS485));
    /**
     * Not wrapped as unmodifiable. Callers only see it through getSupportedComPortModes, which
     * hands out copies.
     */
    private static final Multimap<ComPort, ComPortMode> COMPORTMODES;

    /**
     * Kept in insertion order, from voltage first to temperature last.
     */
    private static final Set<ValueGroup> AVGVALUEGROUPS;

    /**
     * The UMG512 calculates with the new quality core (TransientRecordingConfiguration keeps its
     * transient limits under this option).
     */
    private static final Set<EDeviceOption> SUPPORTED_OPTIONS = Collections.unmodifiableSet(EnumSet.of(EDeviceOption.QualityCore2));

    static {
        // The initial capacity of 9 matches the nine groups added below.
        Set<ValueGroup> avgvaluegroups = new LinkedHashSet<>(9);
        avgvaluegroups.add(ValueGroup.VOLTAGE);
        avgvaluegroups.add(ValueGroup.CURRENT);
        avgvaluegroups.add(ValueGroup.FREQUENCY);
        avgvaluegroups.add(ValueGroup.POWER);
        avgvaluegroups.add(ValueGroup.THD_U);
        avgvaluegroups.add(ValueGroup.THD_I);
        avgvaluegroups.add(ValueGroup.HARMONICS_U);
        avgvaluegroups.add(ValueGroup.HARMONICS_I);
        avgvaluegroups.add(ValueGroup.TEMPERATURE);
        AVGVALUEGROUPS = Collections.unmodifiableSet(avgvaluegroups);

        // HashMultimap keeps no order among the modes and ignores a duplicate key-mode pair, so
        // RS485 ends up with exactly three modes.
        Multimap<ComPort, ComPortMode> comPortModes = HashMultimap.create();
        comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSSLAVE);
        comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSMASTER);
        comPortModes.put(ComPort.RS485, ComPortMode.MODE_PROFIBUS);
        COMPORTMODES = comPortModes;
    }

    @Override
    public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes() {
        return OnlineValueList.getMeasValues();
    }

    @Override
    public Collection<BitCodedValueParams> getBitCodedMeasValues() {
        // The UMG512 declares no bit-coded measurement values, so the result is an immutable empty
        // set.
        return Collections.emptySet();
    }

    @Override
    public ValueType getMinMaxMesswerteStopType() {
        return MIN_MAX_STOP;
    }

    @Override
    public int getOnlineWaveformSize() {
        // Fixed size of an online waveform, the same for every call.
        return 2048;
    }

    @Override
    public Collection<OnlineHarmonicInfo> getOnlineHarmonics() {
        return OnlineHarmonicList.getOnlineHarmonics();
    }

    @Override
    public Set<Input> getConfigInputs(EConfigItem configItem) {
        // Every config item offers the same four inputs.
        return getConfigInputs();
    }

    @Override
    public Set<Input> getConfigInputs() {
        return INPUTS;
    }

    @Override
    public Input[] getInputArray(EConfigItem configItem) {
        // The config item is ignored, so every item gets the same four inputs.
        return getInputArray();
    }

    @Override
    public Input[] getInputArray() {
        // A new array on each call, so a caller that writes into it cannot change INPUTARRAY for
        // later callers.
        return Arrays.copyOf(INPUTARRAY, INPUTARRAY.length);
    }

    @Override
    public boolean hasEventPrePost() {
        return false;
    }

    @Override
    public float getSampleRate() {
        return 20_000f;
    }

    @Override
    public EventDetectionResolution getEventResolution() {
        return EventDetectionResolution.HalfWave;
    }

    @Override
    public boolean hasExternalTemperature() {
        return false;
    }

    @Override
    public Set<Types> getDigitalInputs() {
        return DIGITALINPUTS;
    }

    @Override
    public Set<Types> getDigitalOutputs() {
        return DIGITALOUTPUTS;
    }

    @Override
    public Set<RecordedValues> getSupportedRecordedValues() {
        return RECORDED_VALUES;
    }

    /**
     * Voltage and current have separate absolute transient settings; slope and envelope are set
     * once for the device.
     */
    @Override
    public String getTransientConfigName(final TransientType type, final Values value) {
        final String result;
        if (TransientType.Absolute.equals(type)) {
            // For example, Absolute with U_Effective gives "_trns_u_abs", while Absolute with
            // I_Effective, any other value or null gives "_trns_i_abs".
            result = Values.U_Effective.equals(value) ? "_trns_u_abs" : "_trns_i_abs";
        } else if (TransientType.Slope.equals(type)) {
            result = "_trns_delta";
        } else {
            // Reached for the envelope type and also for any other type, null included.
            result = "_trns_envelope";
        }
        return result;
    }

    @Override
    public String getUpdateFileName() {
        return "image512.bin";
    }

    /**
     * The serial number range of the UMG512 is not known here, so every serial number the device
     * reports is accepted.
     */
    @Override
    public boolean checkSerialNumber(String serialnumber) {
        // Only null is rejected; any other string passes, the empty string included.
        return serialnumber != null;
    }

    /**
     * No minimum firmware is known for the UMG512, so every release is accepted.
     */
    @Override
    public boolean checkFirmware(String firmwareRev, String firmwareDate) {
        return true;
    }

    @Override
    public String getRequiredFirmware() {
        return "";
    }

    @Override
    public Set<ComPort> getComPorts() {
        return COMPORTTYPES;
    }

    @Override
    public Set<ComPortMode> getSupportedComPortModes(ComPort comPort) {
        // For RS485 this gives the three modes, which EnumSet.copyOf puts into ComPortMode
        // declaration order. For any other port, Guava's get returns an empty collection, so the
        // result is the empty set.
        Collection<ComPortMode> result = COMPORTMODES.get(comPort);
        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, hence the check.
        return result.isEmpty() ? Collections.<ComPortMode>emptySet() : EnumSet.copyOf(result);
    }

    @Override
    public Collection<ValueGroup> getAvgValueGroups() {
        return AVGVALUEGROUPS;
    }

    @Override
    public IRecordingDeviceInfo getRecordingDeviceInfo() {
        // A new RecordingDeviceInfo is created on each call; it holds no state.
        return new RecordingDeviceInfo();
    }

    /**
     * Transformer limits are the same for every input.
     */
    @Override
    public double getCTPrimLowerLimit(Input input) {
        // With the methods below, the CT primary range is 0 to 1E6 and the secondary range is 1 to
        // 5. The VT primary range is 0 to 1E6 and the secondary range is 1 to 999. The input
        // argument is never read.
        return 0;
    }

    @Override
    public double getCTPrimUpperLimit(Input input) {
        return 1E6;
    }

    @Override
    public double getCTSecLowerLimit(Input input) {
        return 1;
    }

    @Override
    public double getCTSecUpperLimit(Input input) {
        return 5;
    }

    @Override
    public double getVTPrimLowerLimit(Input input) {
        return 0;
    }

    @Override
    public double getVTPrimUpperLimit(Input input) {
        return 1E6;
    }

    @Override
    public double getVTSecLowerLimit(Input input) {
        return 1;
    }

    @Override
    public double getVTSecUpperLimit(Input input) {
        return 999;
    }

    @Override
    public boolean supportsOption(EDeviceOption option) {
        // Only QualityCore2 gives true; any other option, or null, gives false.
        return SUPPORTED_OPTIONS.contains(option);
    }

    /**
     * No option of the UMG512 depends on the firmware version.
     */
    @Override
    public boolean supportsOption(EDeviceOption option, Float fwVersion) {
        // The firmware version is never read, so a null version gives the same answer as any
        // other.
        return supportsOption(option);
    }

    @Override
    public Set<EventType> getEventTypesInput(Input input) {
        // The input is ignored; every input gets over-current, over-voltage and under-voltage,
        // without DeviceOff.
        return EVENT_TYPES_CONFIG;
    }

    @Override
    public Set<EventType> getEventTypes() {
        return EVENT_TYPES;
    }
}
