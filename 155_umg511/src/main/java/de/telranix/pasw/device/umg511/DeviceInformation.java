package de.telranix.pasw.device.umg511;

import de.telranix.pasw.device.EN61000_4_30Classes;
import de.telranix.pasw.device.EN61000_4_7Classes;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.TransientType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

/**
 * DeviceInformation Implementation for UMG511.
 *
 */
public class DeviceInformation implements IDeviceInformation, IJasicDeviceInformation {

    /**
     * getResource returns null for a missing image, and ImageIcon then throws, so class
     * initialisation fails.
     */
    private static final ImageIcon DEVICE_IMAGE = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg511/resources/umg511.png"));
    private static final ImageIcon DEVICE_IMAGE_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg511/resources/umg511_small.png"));
    private static final ImageIcon DEVICE_ICON_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg511/resources/umg511_tiny.png"));
    private static final ImageIcon DEVICE_ICON = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg511/resources/umg511_32.png"));
    /**
     * The four measuring inputs L1 to L4. The set is read-only and shared by all callers.
     */
    private static final java.util.Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));
    private static final java.util.Set<Values> TRANIENT_VALUES;
    private static final java.util.Set<Values> WAVEFORM_VALUES;

    private static final java.util.Set<EventType> EVENT_TYPES;

    private static final java.util.Set<TransientType> TRANSIENT_TYPES_U;
    private static final java.util.Set<TransientType> TRANSIENT_TYPES_I;
    private static final Set<TransientType> TRANSIENT_TYPES_EMPTY;

    /**
     * Created before the static block runs, because static fields are initialised in textual
     * order. Every IJasicDeviceInformation method below delegates to this single instance.
     */
    private static final IJasicDeviceInformation JASIC_INFO = new JasicDeviceInformation();


    private static final Map<Values, Set<Types>> ONLINE_WAVEFORM_INPUTS;
    static  {
       // Transient detection and the waveform recorder cover the same two values. They are kept as
       // separate sets so each getter can change on its own.
       TRANIENT_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
       WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));

       EVENT_TYPES = Collections.unmodifiableSet(EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder,
               EventType.VoltageOutage));

       TRANSIENT_TYPES_U = Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute, TransientType.Slope, TransientType.Envelope));
       TRANSIENT_TYPES_I = Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute));
       TRANSIENT_TYPES_EMPTY = Collections.unmodifiableSet(EnumSet.noneOf(TransientType.class));

       Map<Values, Set<Types>> map = new HashMap<Values, Set<Types>>();
       // Voltage: four phase inputs plus the three line-to-line pairs, 7 types in all. Current:
       // only the four phase inputs.
       Set<Types> set = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2,
                              Types.L1L3);
        map.put(Values.U_Effective, set);
        set = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
        map.put(Values.I_Effective, set);
        // The map itself is read-only, and the inner sets are handed out as they are by
        // getWaveformRecorderInputs.
        ONLINE_WAVEFORM_INPUTS = Collections.unmodifiableMap(map);
    }

    @Override
    public String getType() {
        return "UMG511";
    }

    @Override
    public ImageIcon getLargeImage() {
        return DEVICE_IMAGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_ICON_SMALL;
    }

    @Override
    public ImageIcon getIcon() {
        return DEVICE_ICON;
    }

    @Override
    public java.util.Set<Input> getInputs() {
      return INPUTS;
    }

    @Override
    public java.util.Set<Values> getTransientDetectionValues() {
        return TRANIENT_VALUES;
    }

    @Override
    public java.util.Set<Values> getWaveformRecorderValues() {
        return WAVEFORM_VALUES;
    }

    @Override
    public java.util.Set<Types> getWaveformRecorderInputs(Values value) {
        // A value without an entry, including null, gives an empty set rather than null.
        Set<Types> result = Collections.emptySet();
        if (ONLINE_WAVEFORM_INPUTS.containsKey(value)) {
            result = ONLINE_WAVEFORM_INPUTS.get(value);
        }
        return result;
    }

    @Override
    public boolean supportsEN61000_4_15() {
        return true;
    }

    @Override
    public EN61000_4_7Classes getEN61000_4_7Class() {
        return EN61000_4_7Classes.Class1;
    }

    @Override
    public EN61000_4_30Classes getEN61000_4_30Class() {
        return EN61000_4_30Classes.ClassA;
    }

    @Override
    public Set<EventType> getEventTypes() {
        return EVENT_TYPES;
    }

    @Override
    public Set<TransientType> getTransientTypes(final Values valueType) {
        // Voltage supports all three detection kinds, current only Absolute. Any other value, or
        // null, yields the empty set.
        Set<TransientType> result = TRANSIENT_TYPES_EMPTY;
        if (Values.U_Effective.equals(valueType)) {
            result = TRANSIENT_TYPES_U;
        } else if (Values.I_Effective.equals(valueType)) {
            result = TRANSIENT_TYPES_I;
        }
        return result;
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        // Unlike the other getters, this builds a new modifiable set on each call.
        return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
    }

    @Override
    public Collection<ValueType> getMesswerteDateiValueTypes() {
        return JASIC_INFO.getMesswerteDateiValueTypes();
    }

    @Override
    public ValueType getMinMaxMesswerteStopType() {
        return JASIC_INFO.getMinMaxMesswerteStopType();
    }

    @Override
    public int getOnlineWaveformSize() {
        return JASIC_INFO.getOnlineWaveformSize();
    }

    @Override
    public Collection<OnlineHarmonicInfo> getOnlineHarmonics() {
        return JASIC_INFO.getOnlineHarmonics();
    }

    @Override
    public Input[] getInputArray() {
        return JASIC_INFO.getInputArray();
    }

    @Override
    public boolean hasEventPrePost() {
        return JASIC_INFO.hasEventPrePost();
    }

    @Override
    public Set<Input> getConfigInputs() {
        return JASIC_INFO.getConfigInputs();
    }

    @Override
    public float getSampleRate() {
        return JASIC_INFO.getSampleRate();
    }

    @Override
    public IEventConfiguration.EventDetectionResolution getEventResolution() {
        return JASIC_INFO.getEventResolution();
    }

    @Override
    public boolean hasExternalTemperature() {
        return JASIC_INFO.hasExternalTemperature();
    }

    @Override
    public Set<Types> getDigitalInputs() {
        return JASIC_INFO.getDigitalInputs();
    }

    @Override
    public Set<Types> getDigitalOutputs() {
        return JASIC_INFO.getDigitalOutputs();
    }

    @Override
    public Set<RecordedValues> getSupportedRecordedValues() {
        return JASIC_INFO.getSupportedRecordedValues();
    }

    @Override
    public String getTransientConfigName(final TransientType transientType, final Values transientValueType) {
        return JASIC_INFO.getTransientConfigName(transientType, transientValueType);
    }

    @Override
    public boolean isQualityDevice() {
        return JASIC_INFO.isQualityDevice();
    }

    @Override
    public String getUpdateFileName() {
        return JASIC_INFO.getUpdateFileName();
    }

    @Override
    public boolean checkSerialNumber(final String serialnumber) {
        return JASIC_INFO.checkSerialNumber(serialnumber);
    }

    @Override
    public boolean checkFirmware(final String firmware, final String serialnumber) {
        return JASIC_INFO.checkFirmware(firmware, serialnumber);
    }

    @Override
    public String getRequiredFirmware() {
        return JASIC_INFO.getRequiredFirmware();
    }

    @Override
    public Set<ISerialPortConfiguration.ComPort> getComPorts() {
        return JASIC_INFO.getComPorts();
    }
}
