/*
 * Describes the device's fixed capabilities and limits to the Jasic device framework. These cover
 * four inputs L1 to L4, two digital inputs and outputs, a 20 kHz sample rate, serial ports and
 * their modes, CT and VT ratio limits, harmonic data files, and the firmware and serial-number
 * checks. Almost every answer is a constant. The collections are built once in static fields and
 * the static initializer, then handed out as unmodifiable views, copies or fresh instances, so no
 * caller can change the shared state another caller sees.
 */
package de.telranix.pasw.device.umg104;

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
import de.telranix.pasw.device.jasic.tools.FirmwareTools;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.umg104.configuration.RecordingDeviceInfo;
import de.telranix.pasw.device.umg104.onlinevalues.OnlineValueList;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class JasicDeviceInformation implements IJasicDeviceInformation {

    /**
     * Shared by checkFirmware and getRequiredFirmware, so the firmware that is accepted and the
     * required version that is reported both come from the same FirmwareTools setting.
     */
    private static final FirmwareTools FIRMWARETOOLS = new FirmwareTools( 4.004d );
    /**
     * EnumSet.range is inclusive and follows the declaration order of Types. This set and the
     * input set below therefore hold both named ends plus any constant declared between them.
     * Being unmodifiable, they can be returned as is by their getters.
     */
    private static final Set        <Types>  DIGITALOUTPUTS = Collections.unmodifiableSet( EnumSet.range( Types.DigitalOut1, Types.DigitalOut2 ) );
    private static final Set        <Types>  DIGITALINPUTS  = Collections.unmodifiableSet( EnumSet.range( Types.DigitalIn1, Types.DigitalIn2 ) );

    /**
     * A mutable EnumSet, never exposed directly: getSupportedRecordedValues wraps it in a new
     * unmodifiable view on each call.
     */
    private static final Set<RecordedValues> RECORDED_VALUES = EnumSet.of(RecordedValues.Avg,
                                                                          RecordedValues.Max,
                                                                          RecordedValues.Min,
                                                                          RecordedValues.Smp);

    /**
     * Public and unmodifiable. INPUTARRAY must list the same inputs in the order L1 to L4, because
     * getConfigInputs and getInputArray are two views of one input list.
     */
    public static final Set<Input>          INPUTS      = Collections.unmodifiableSet(  EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));
    /**
     * Never returned directly: getInputArray hands out a copy, so a caller writing into its array
     * can't change what later callers get.
     */
    private static final Input[]            INPUTARRAY  =  {Input.L1, Input.L2, Input.L3, Input.L4};

    private static final List<ValueType>                MESSWERTE_DATEI = new ArrayList<ValueType>( 1024 );
    /**
     * Filled once with four entries in the static initializer and only exposed through an
     * unmodifiable view.
     */
    private static final List<OnlineHarmonicInfo>       ONLINE_HARMONICS = new ArrayList<OnlineHarmonicInfo>( 4 );

    /**
     * Value type reported by getMinMaxMesswerteStopType, built from the overall negative phase
     * sequence current.
     */
    private static final ValueType MIN_MAX_STOP = ValueType.valueOf( Values.NegativePhaseSeq_I, Types.Overall );

    private static final Set                          <ComPort>     COMPORTTYPES = Collections.unmodifiableSet( EnumSet.of( ComPort.RS232, ComPort.RS485 ) );
    /**
     * A mutable HashMultimap filled in the static block. getSupportedComPortModes only returns
     * copies of its values, so the map stays as built.
     */
    private static final Multimap<ComPort, ComPortMode> COMPORTMODES;
    /**
     * Insertion-ordered, and unmodifiable once the static block finishes.
     */
    private static final Set<ValueGroup> AVGVALUEGROUPS;


    static {

        // Each harmonic entry ties a data file path to the harmonic range from order 0 to 39 of
        // one quantity (U, P, Q or I), measured over the four line types L1 to L4.
        EnumSet<Types> typesLN = EnumSet.of( Types.L1, Types.L2, Types.L3, Types.L4 );
        ONLINE_HARMONICS.add( new OnlineHarmonicInfo( "/data/online/fft_uln.dat", Values.Harmonic_U_0, Values.Harmonic_U_39, typesLN ) );
        ONLINE_HARMONICS.add( new OnlineHarmonicInfo( "/data/online/fft_pln.dat", Values.Harmonic_P_0, Values.Harmonic_P_39, typesLN ) );
        ONLINE_HARMONICS.add( new OnlineHarmonicInfo( "/data/online/fft_qln.dat", Values.Harmonic_Q_0, Values.Harmonic_Q_39, typesLN ) );
        ONLINE_HARMONICS.add( new OnlineHarmonicInfo( "/data/online/fft_iln.dat", Values.Harmonic_I_0, Values.Harmonic_I_39, typesLN ) );

        // The LinkedHashSet keeps the order of the adds below, so getAvgValueGroups returns the
        // nine groups in this order. The initial capacity of 9 matches that count.
        Set<ValueGroup> avgvaluegroups = new LinkedHashSet<ValueGroup>( 9 );
        avgvaluegroups.add( ValueGroup.VOLTAGE );
        avgvaluegroups.add( ValueGroup.CURRENT );
        avgvaluegroups.add( ValueGroup.FREQUENCY );
        avgvaluegroups.add( ValueGroup.POWER );
        avgvaluegroups.add( ValueGroup.THD_U );
        avgvaluegroups.add( ValueGroup.THD_I );
        avgvaluegroups.add( ValueGroup.HARMONICS_U );
        avgvaluegroups.add( ValueGroup.HARMONICS_I );
        avgvaluegroups.add( ValueGroup.TEMPERATURE );
        AVGVALUEGROUPS = Collections.unmodifiableSet( avgvaluegroups );

        // RS232 allows Modbus slave and SLIP; RS485 allows only Modbus slave. Every key put here
        // must also appear in COMPORTTYPES, and the reverse.
        Multimap<ComPort, ComPortMode> comPortModes = HashMultimap.create();
        comPortModes.put( ComPort.RS232, ComPortMode.MODE_MODBUSSLAVE );
        comPortModes.put( ComPort.RS232, ComPortMode.MODE_SLIP );
        comPortModes.put( ComPort.RS485, ComPortMode.MODE_MODBUSSLAVE );
        COMPORTMODES = comPortModes;
    }


    @Override
    public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes() {
        return OnlineValueList.getMeasValues();
    }

    @Override
    public Collection<BitCodedValueParams> getBitCodedMeasValues() {
        return Collections.emptySet();
    }

    @Override
    public ValueType getMinMaxMesswerteStopType() {
        return MIN_MAX_STOP;
    }

    @Override
    public int getOnlineWaveformSize() {
        return 1024;
    }

    @Override
    public Collection<OnlineHarmonicInfo> getOnlineHarmonics() {
        return Collections.unmodifiableCollection( ONLINE_HARMONICS );
    }

    @Override
    public Set<Input> getConfigInputs( EConfigItem confItem ) {
        // The configuration item is ignored, so every item sees the same four inputs;
        // getInputArray(EConfigItem) behaves the same way.
        return getConfigInputs();
    }

    @Override
    public Set<Input> getConfigInputs() {
        return INPUTS;
    }

    @Override
    public Input[] getInputArray( EConfigItem confItem ) {
        return getInputArray();
    }

    @Override
    public Input[] getInputArray() {
        return Arrays.copyOf( INPUTARRAY, INPUTARRAY.length );
    }

    @Override
    public boolean hasEventPrePost() { 
        return true;
    }

    @Override
    public float getSampleRate() {
        return 20000.0f; // 20 kHz
    }

    @Override
    public EventDetectionResolution getEventResolution() {
        return EventDetectionResolution.FullWave;
    }

    @Override
    public boolean hasExternalTemperature() {
        return true;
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
        return Collections.unmodifiableSet(RECORDED_VALUES);
    }

    @Override
    public String getTransientConfigName( TransientType type, Values value ) {
        final String result;

        // Only TransientType.Absolute yields "_trns_abs". Any other type yields "_trns_delta", and
        // so does null, since Absolute.equals(null) is false. The value argument plays no part in
        // the name.
        if ( TransientType.Absolute.equals( type ) ) {
            result = "_trns_abs";
        } else {
            result = "_trns_delta";
        }

        return result;
    }

    @Override
    public String getUpdateFileName() {
        return "image104.bin";
    }

    @Override
    public boolean checkSerialNumber( String serialnumber ) {
        // Accepts any serial number whose text starts with "77": "7712345" passes, while "7812345"
        // fails. A null argument throws NullPointerException.
        return serialnumber.startsWith( "77" );
    }

    @Override
    public boolean checkFirmware( String firmwareRev, String firmwareDate ) {
        return FIRMWARETOOLS.checkFirmware( firmwareRev, firmwareDate );
    }

    @Override
    public String getRequiredFirmware() {
        return FIRMWARETOOLS.getRequiredFirmwareString();
    }

    @Override
    public Set<ComPort> getComPorts() {
        return COMPORTTYPES;
    }

    @Override
    public Set<ComPortMode> getSupportedComPortModes( ComPort comPort ) {
        // Call this only with a port from getComPorts. For RS232 it returns {MODE_MODBUSSLAVE,
        // MODE_SLIP} and for RS485 {MODE_MODBUSSLAVE}. Any other port gets an empty collection
        // from the multimap, and EnumSet.copyOf then throws IllegalArgumentException. The copy is
        // a new set the caller may change freely.
        return EnumSet.copyOf( COMPORTMODES.get( comPort ) );
    }

    @Override
    public Collection<ValueGroup> getAvgValueGroups() {
        return Collections.unmodifiableCollection( AVGVALUEGROUPS );
    }
    
    @Override
    public IRecordingDeviceInfo getRecordingDeviceInfo() {
        // A new RecordingDeviceInfo is built on each call, so callers never share one instance.
        return new RecordingDeviceInfo();
    }

	@Override
	public double getCTPrimLowerLimit(Input input) {
		// The CT primary range is 0 to 1,000,000 and the secondary range 1 to 5. The input
		// argument is not consulted, so every input gets the same limits.
		return 0.0;
	}

	@Override
	public double getCTPrimUpperLimit(Input input) {
		return 1000000.0;
	}

	@Override
	public double getCTSecLowerLimit(Input input) {
		return 1.0;
	}

	@Override
	public double getCTSecUpperLimit(Input input) {
		return 5.0;
	}

	@Override
	public double getVTPrimLowerLimit(Input input) {
		// The VT primary range is 0 to 1,000,000 and the secondary range 1 to 480, again the same
		// for every input.
		return 0.0;
	}

	@Override
	public double getVTPrimUpperLimit(Input input) {
		return 1000000.0;
	}

	@Override
	public double getVTSecLowerLimit(Input input) {
		return 1.0;
	}

	@Override
	public double getVTSecUpperLimit(Input input) {
		return 480.0;
	}

	@Override
	public boolean supportsOption(EDeviceOption option) {
		// No device option is reported as supported. The overload taking a firmware version
		// delegates here, so the version never changes the answer.
		return false;
	}

	@Override
	public boolean supportsOption(EDeviceOption option, Float fwVersion) {
		return supportsOption(option);
	}

    /**
     * Both event-type queries return an empty set; the per-input variant gives the same empty
     * result for every input.
     */
    public Set<EventType> getEventTypes() {
        return Collections.emptySet();
    }

    public Set<EventType> getEventTypesInput(Input input) {
        return Collections.emptySet();
    }
}
