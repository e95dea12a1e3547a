/*
 * Describes the fixed capabilities of one measuring device for the generic Jasic device layer:
 * input channels, digital I/O, event and recording options, serial port modes, transformer ratio
 * limits and firmware and serial number checks. Almost every method returns a constant or a shared
 * static set, built once in the field initialisers and the static block, and ignores its
 * arguments. Shared sets are either wrapped as unmodifiable or copied before they are handed out,
 * so callers cannot change the static state. Only getRecordingDeviceInfo builds a new object on
 * each call.
 */
package de.telranix.pasw.device.umg508;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.umg508.configuration.RecordingDeviceInfo;
import de.telranix.pasw.device.umg508.onlinevalues.OnlineHarmonicList;
import de.telranix.pasw.device.umg508.onlinevalues.OnlineValueList;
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

public class JasicDeviceInformation implements IJasicDeviceInformation
{
    /**
     * EnumSet.range takes every constant declared between the two bounds, inclusive, so reordering
     * or inserting constants in Types changes these sets.
     */
    private static final Set<Types> DIGITALOUTPUTS  = Collections.unmodifiableSet(EnumSet.range(Types.DigitalOut1, Types.DigitalOut5));
    private static final Set<Types> DIGITALINPUTS   = Collections.unmodifiableSet(EnumSet.range(Types.DigitalIn1, Types.DigitalIn8));
    /**
     * This set itself stays mutable and is wrapped on each call to getSupportedRecordedValues
     * instead.
     */
    private static final Set<RecordedValues> RECORDED_VALUES = EnumSet.of(
        RecordedValues.Avg,
        RecordedValues.Max,
        RecordedValues.Min,
        RecordedValues.OnChange,
        RecordedValues.Smp,
        RecordedValues.RMSAvg);

    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2,
        Input.L3, Input.L4));
    /**
     * Holds the same four inputs as INPUTS, in a fixed order for index-based callers.
     */
    private static final Input[] INPUTARRAY = new Input[] { Input.L1, Input.L2, Input.L3, Input.L4 };

    private static final ValueType MIN_MAX_STOP = ValueType.valueOf(Values.NegativePhaseSeq_I, Types.Overall);

    private static final double MINVERSION_FIRMWARE = 1.293;

    private static final Set<EventType> EVENT_TYPES = Collections.unmodifiableSet(
        EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder, EventType.DeviceOff));
    /**
     * The same as EVENT_TYPES minus DeviceOff: the per-input event types a user can configure.
     */
    private static final Set<EventType> EVENT_TYPES_CONFIG = Collections.unmodifiableSet(
        EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder));

    private static final Set<ComPort> COMPORTTYPES = Collections.unmodifiableSet(
        EnumSet.of(ComPort.RS485));
    private static final Multimap<ComPort, ComPortMode> COMPORTMODES;

    private static final Set<ValueGroup> AVGVALUEGROUPS;

    /*======================================================*\
    | Static Initialisation
    \*======================================================*/

    static
    {
        // LinkedHashSet keeps insertion order, so getAvgValueGroups iterates the groups in exactly
        // this order; 9 is the number of groups added.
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

        // A mutable HashMultimap; it is only read through getSupportedComPortModes, which copies
        // the result.
        Multimap<ComPort, ComPortMode> comPortModes = HashMultimap.create();
        comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSSLAVE);
        comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSMASTER);
        comPortModes.put(ComPort.RS485, ComPortMode.MODE_PROFIBUS);
        COMPORTMODES = comPortModes;
    }

    /*======================================================*\
    | J A S I C  --  C l a s s  m e t h o d s
    \*======================================================*/

    /*------------------------------------------------------*\
    |  About the measurement value file
    \*------------------------------------------------------*/

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getMesswerteDateiValueTypes()
     */
    public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes()
    {
        return OnlineValueList.getMeasValues();
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getBitCodedMeasValues()
     */
    @Override
    public Collection<BitCodedValueParams> getBitCodedMeasValues()
    {
        return Collections.emptySet();
    }

    /**
     * @see IJasicDeviceInformation#getMinMaxMesswerteStopType()
     */
    public ValueType getMinMaxMesswerteStopType()
    {
        return MIN_MAX_STOP;
    }

    /*------------------------------------------------------*\
    |  About the online values, Waveforms and harmonics
    \*------------------------------------------------------*/

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getOnlineWaveformSize()
     */
    public int getOnlineWaveformSize()
    {
        return 1024;
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getOnlineHarmonics()
     */
    public Collection<OnlineHarmonicInfo> getOnlineHarmonics()
    {
        // The wrapper stops callers from changing whatever collection OnlineHarmonicList hands
        // out.
        return Collections.unmodifiableCollection(OnlineHarmonicList.getOnlineHarmonics());
    }

    /*------------------------------------------------------*\
    |  About the possible inputs
    \*------------------------------------------------------*/

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getConfigInputs(EConfigItem)
     */
    public Set<Input> getConfigInputs(EConfigItem configItem)
    {
        // The config item is ignored: every item uses the same four inputs.
        return getConfigInputs();
    };

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getConfigInputs()
     */
    public Set<Input> getConfigInputs()
    {
        return INPUTS;
    };

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getInputArray(EConfigItem)
     */
    public Input[] getInputArray(EConfigItem configItem)
    {
        return getInputArray();
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getInputArray()
     */
    public Input[] getInputArray()
    {
        // A copy is returned because arrays cannot be made read-only, and a caller writing into
        // the shared array would change it for everyone.
        return Arrays.copyOf(INPUTARRAY, INPUTARRAY.length);
    }

    /*------------------------------------------------------*\
    |  Other
    \*------------------------------------------------------*/

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#hasEventPrePost()
     */
    public boolean hasEventPrePost()
    {
        return true;
    };

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getSampleRate()
     */
    public float getSampleRate()
    {
        return 20_000f;
    };

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getEventResolution()
     */
    public IEventConfiguration.EventDetectionResolution getEventResolution()
    {
        return IEventConfiguration.EventDetectionResolution.FullWave;
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#hasExternalTemperature()
     */
    public boolean hasExternalTemperature()
    {
        return false;
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getDigitalInputs()
     */
    public Set<Types> getDigitalInputs()
    {
        return DIGITALINPUTS;
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getDigitalOutputs()
     */
    public Set<Types> getDigitalOutputs()
    {
        return DIGITALOUTPUTS;
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getSupportedRecordedValues()
     */
    public Set<RecordedValues> getSupportedRecordedValues()
    {
        // Wrapped on each call because RECORDED_VALUES is a plain EnumSet.
        return Collections.unmodifiableSet(RECORDED_VALUES);
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getTransientConfigName(TransientType, Values)
     */
    public String getTransientConfigName(final TransientType type, final Values value)
    {
        String result;

        // The value argument is not consulted, and a null type fails this test, so null and every
        // non-absolute type get the delta name.
        if (TransientType.Absolute.equals(type))
        {
            result = "_trns_abs";
        }
        else
        {
            result = "_trns_delta";
        }

        return result;
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getUpdateFileName()
     */
    @Override
    public String getUpdateFileName()
    {
        return "image508.bin";
    }

    /*------------------------------------------------------*\
    |  Firmware
    \*------------------------------------------------------*/

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#checkSerialNumber(String)
     */
    public boolean checkSerialNumber(String serialnumber)
    {
        // Only the leading characters are checked; a null serial number throws
        // NullPointerException.
        return serialnumber.startsWith("22");
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#checkFirmware(String, String)
     */
    public boolean checkFirmware(String firmwareRev, String firmwareDate)
    {
        boolean result;

        try
        {
            // Float.parseFloat throws NumberFormatException on text that is not a number and
            // NullPointerException on null, and both are caught below.
            final float firmware = Float.parseFloat(firmwareRev);
            // For example, "1.293" parses to about 1.293, which is above 1.2924, so the result is
            // true; "1.29" gives false.
            result = firmware > 1.2924;
        }
        catch (Exception ex)
        {
            // A revision that cannot be parsed is accepted rather than rejected.
            result = true;
        }

        return result;
    }

    /**
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getRequiredFirmware()
     */
    public String getRequiredFirmware()
    {
        // Formats the constant to three decimals, e.g. ">= 1.293"; String.format uses the default
        // locale, so some locales print a comma as the separator.
        return (String.format(">= %.3f", Double.valueOf(MINVERSION_FIRMWARE)));
    }

    /*------------------------------------------------------*\
    |  Configuration and values
    \*------------------------------------------------------*/

    /**
     * Get the supported serial ports
     *
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getComPorts()
     */
    public Set<ComPort> getComPorts()
    {
        return COMPORTTYPES;
    }

    /**
     * Get the supported Com Port mode at the given port
     *
     * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#getSupportedComPortModes(ComPort)
     */
    public Set<ComPortMode> getSupportedComPortModes(ComPort comPort)
    {
        // Guava's Multimap.get returns an empty collection, never null, for a port with no modes.
        Collection<ComPortMode> result = COMPORTMODES.get(comPort);

        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, so the empty case
        // is handled first; for RS485 the result is a new mutable set of three modes.
        return result.isEmpty() ? Collections.emptySet() : EnumSet.copyOf(result);
    }

    public Collection<ValueGroup> getAvgValueGroups()
    {
        return Collections.unmodifiableCollection(AVGVALUEGROUPS);
    }

    public IRecordingDeviceInfo getRecordingDeviceInfo()
    {
        return new RecordingDeviceInfo();
    }

    /**
     * Each transformer limit ignores its input and returns the same value for all four channels:
     * primaries 0 to 1E6, CT secondary 1 to 5, VT secondary 1 to 999.
     */
    public double getCTPrimLowerLimit(Input input)
    {
        return 0;
    }

    public double getCTPrimUpperLimit(Input input)
    {
        return 1E6;
    }

    public double getCTSecLowerLimit(Input input)
    {
        return 1;
    }

    public double getCTSecUpperLimit(Input input)
    {
        return 5;
    }

    public double getVTPrimLowerLimit(Input input)
    {
        return 0;
    }

    public double getVTPrimUpperLimit(Input input)
    {
        return 1E6;
    }

    public double getVTSecLowerLimit(Input input)
    {
        return 1;
    }

    public double getVTSecUpperLimit(Input input)
    {
        return 999;
    }

    public boolean supportsOption(de.telranix.pasw.device.jasic.devicetype.EDeviceOption option)
    {
        // Only Graphical is supported; any other option, and null, gives false.
        return EnumSet.of(EDeviceOption.Graphical).contains(option);
    }

    /**
     * The firmware version is not consulted: the only option has no firmware requirement.
     */
    @Override
    public boolean supportsOption(EDeviceOption option, Float fwVersion)
    {
        return supportsOption(option);
    }

    public Set<EventType> getEventTypesInput(Input input)
    {
        // The input is ignored; all inputs share the configurable event set, which lacks
        // DeviceOff.
        return EVENT_TYPES_CONFIG;
    }

    public Set<EventType> getEventTypes()
    {
        return EVENT_TYPES;
    }
}
