/*
 * Describes the fixed capabilities of this device type: display name, images, measuring inputs,
 * waveform and transient recording options, supported measurement standards and configuration
 * limits. Answers specific to this type come from static constants built once at class load. Most
 * other questions go unchanged to one shared JasicDeviceInformation instance, which means one
 * DeviceInformation holds no per-instance state and can be shared, as Device does.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.EN61000_4_30Classes;
import de.telranix.pasw.device.EN61000_4_7Classes;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.TransientType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation, IJasicDeviceInformation
{

	/**
	 * The four images are loaded once when the class initialises. The true flag makes
	 * ImageUtilities look for locale-specific variants of each resource, and a resource that is
	 * not found leaves its constant null.
	 */
	private final static ImageIcon DEVICE_IMAGE = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg605/resources/umg605.png", true);
	private final static ImageIcon DEVICE_IMAGE_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg605/resources/umg605_small.png", true);
	private final static ImageIcon DEVICE_ICON_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg605/resources/umg605_tiny.png", true);
	private final static ImageIcon DEVICE_ICON = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg605/resources/umg605_32.png", true);
	
	/**
	 * Holds the same four inputs as Device.INPUTS; getInputs returns it directly.
	 */
	private final static Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));
	
	/**
	 * Nine I/O channels: two digital inputs, two digital outputs, one external temperature channel
	 * and the four line inputs L1 to L4.
	 */
	private final static Set<Types> IO_TYPES = Collections.unmodifiableSet(EnumSet.of(
		Types.DigitalIn1, Types.DigitalIn2,
		Types.DigitalOut1, Types.DigitalOut2,
		Types.Temp_Extern1,
		Types.L1, Types.L2, Types.L3, Types.L4));
	
	/**
	 * Only effective voltage and current take part in transient detection; getTransientTypes
	 * narrows down which detection kinds each of them allows.
	 */
	private final static Set<Values> TRANIENT_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
	
	private final static Set<Values> WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
	
	/**
	 * Transient kinds per value, used by getTransientTypes: voltage allows three, current only
	 * Absolute, and any other value gets the empty set.
	 */
	private final static Set<TransientType> TRANSIENT_TYPES_U = Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute, TransientType.Slope, TransientType.Envelope));
	private final static Set<TransientType> TRANSIENT_TYPES_I = Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute));
	private final static Set<TransientType> TRANSIENT_TYPES_EMPTY = Collections.unmodifiableSet(EnumSet.noneOf(TransientType.class));
	
	/**
	 * One shared delegate that answers every question this class does not settle itself.
	 */
	private final static IJasicDeviceInformation JASIC_INFO = new JasicDeviceInformation();
	
	/**
	 * Public, so other code can compare against this type's unique name; getUniqueName returns
	 * this same constant.
	 */
	public final static String UNIQUENAME_UMG605 = "UMG605";
	
	private final static Map<Values, Set<Types>> ONLINE_WAVEFORM_INPUTS;
	
	/**
	 * Builds the waveform recorder's channel map once, then wraps it so no further entries can be
	 * put in.
	 */
	static
	{
		Map<Values, Set<Types>> waveForms = new EnumMap<Values, Set<Types>>(Values.class);
		
		// Voltage waveforms can use the four line inputs plus the three line-to-line pairs, seven
		// channels in all; current waveforms can use only the four line inputs.
		Set<Types> uInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2, Types.L1L3);
		waveForms.put(Values.U_Effective, uInputs);
		
		Set<Types> iInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
		waveForms.put(Values.I_Effective, iInputs);
		
		ONLINE_WAVEFORM_INPUTS = Collections.unmodifiableMap(waveForms);
	}

	@Override
	public String getDisplayName()
	{
		// Looks up the key Device.Name in the resource bundle of this class's package, so the name
		// follows the current locale. NbBundle throws MissingResourceException if the key is
		// absent.
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
	}

	@Override
	public String getUniqueName()
	{
		return UNIQUENAME_UMG605;
	}

	@Override
	public ImageIcon getLargeImage()
	{
		return DEVICE_IMAGE;
	}

	@Override
	public ImageIcon getSmallImage()
	{
		return DEVICE_IMAGE_SMALL;
	}

	@Override
	public ImageIcon getSmallIcon()
	{
		return DEVICE_ICON_SMALL;
	}

	@Override
	public ImageIcon getIcon()
	{
		return DEVICE_ICON;
	}

	@Override
	public Set<Input> getInputs()
	{
		return INPUTS;
	}

	@Override
	public Set<Values> getTransientDetectionValues()
	{
		return TRANIENT_VALUES;
	}

	@Override
	public Set<Values> getWaveformRecorderValues()
	{
		return WAVEFORM_VALUES;
	}

	@Override
	public Set<Types> getWaveformRecorderInputs(Values value)
	{
		// Values missing from the map get an empty set rather than null, and so does null, since
		// EnumMap.containsKey(null) is false. For example, U_Effective yields seven types,
		// I_Effective four and any other value none.
		return ONLINE_WAVEFORM_INPUTS.containsKey(value) ? ONLINE_WAVEFORM_INPUTS.get(value) : Collections.<Types>emptySet();
	}

	/**
	 * This answer and the two standard classes below are local constants, not delegated to
	 * JASIC_INFO.
	 */
	@Override
	public boolean supportsEN61000_4_15()
	{
		return true;
	}

	@Override
	public EN61000_4_7Classes getEN61000_4_7Class()
	{
		return EN61000_4_7Classes.Class1;
	}

	@Override
	public EN61000_4_30Classes getEN61000_4_30Class()
	{
		return EN61000_4_30Classes.ClassS;
	}

	/**
	 * This method, and every later one that does not return a local constant, passes its arguments
	 * straight to JASIC_INFO and returns the answer unchanged. How null or unknown arguments are
	 * handled is therefore up to that delegate.
	 */
	@Override
	public Set<EventType> getEventTypes()
	{
		return JASIC_INFO.getEventTypes();
	}

	@Override
	public Set<EventType> getEventTypesInput(Input input)
	{
		return JASIC_INFO.getEventTypesInput(input);
	}

	@Override
	public Set<TransientType> getTransientTypes(Values value)
	{
		Set<TransientType> result;
		// equals is called on the constant, so a null value falls through to the empty set without
		// a NullPointerException. For example, U_Effective gives Absolute, Slope and Envelope,
		// while I_Effective gives only Absolute.
		if (Values.U_Effective.equals(value))
		{
			result = TRANSIENT_TYPES_U;
		} else if (Values.I_Effective.equals(value))
		{
			result = TRANSIENT_TYPES_I;
		} else
		{
			result = TRANSIENT_TYPES_EMPTY;
		}
		return result;
	}

	@Override
	public Set<SequenceType> getSequenceTypes()
	{
		// Builds a new set on each call, unlike the shared constants elsewhere in this class, so a
		// caller that changes it affects no other caller.
		return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
	}

	@Override
	public Collection<ValueType> getMesswerteDateiValueTypes()
	{
		return JASIC_INFO.getMesswerteDateiValueTypes();
	}

	@Override
	public Collection<BitCodedValueParams> getBitCodedMeasValues()
	{
		return JASIC_INFO.getBitCodedMeasValues();
	}

	@Override
	public ValueType getMinMaxMesswerteStopType()
	{
		return JASIC_INFO.getMinMaxMesswerteStopType();
	}

	@Override
	public int getOnlineWaveformSize()
	{
		return JASIC_INFO.getOnlineWaveformSize();
	}

	@Override
	public Collection<OnlineHarmonicInfo> getOnlineHarmonics()
	{
		return JASIC_INFO.getOnlineHarmonics();
	}

	@Override
	public Input[] getInputArray(EConfigItem confItem)
	{
		return JASIC_INFO.getInputArray(confItem);
	}

	@Override
	public Input[] getInputArray()
	{
		return JASIC_INFO.getInputArray();
	}

	@Override
	public boolean hasEventPrePost()
	{
		return JASIC_INFO.hasEventPrePost();
	}

	@Override
	public Set<Input> getConfigInputs(EConfigItem confItem)
	{
		return JASIC_INFO.getConfigInputs(confItem);
	}

	@Override
	public Set<Input> getConfigInputs()
	{
		return JASIC_INFO.getConfigInputs();
	}

	@Override
	public float getSampleRate()
	{
		return JASIC_INFO.getSampleRate();
	}

	@Override
	public IEventConfiguration.EventDetectionResolution getEventResolution()
	{
		return JASIC_INFO.getEventResolution();
	}

	@Override
	public boolean hasExternalTemperature()
	{
		return JASIC_INFO.hasExternalTemperature();
	}

	@Override
	public Set<Types> getDigitalInputs()
	{
		return JASIC_INFO.getDigitalInputs();
	}

	@Override
	public Set<Types> getDigitalOutputs()
	{
		return JASIC_INFO.getDigitalOutputs();
	}

	@Override
	public Set<RecordedValues> getSupportedRecordedValues()
	{
		return JASIC_INFO.getSupportedRecordedValues();
	}

	@Override
	public String getTransientConfigName(TransientType type, Values value)
	{
		return JASIC_INFO.getTransientConfigName(type, value);
	}

	@Override
	public String getUpdateFileName()
	{
		return JASIC_INFO.getUpdateFileName();
	}

	@Override
	public boolean checkSerialNumber(String serialnumber)
	{
		return JASIC_INFO.checkSerialNumber(serialnumber);
	}

	@Override
	public boolean checkFirmware(String firmwareRev, String firmwareDate)
	{
		return JASIC_INFO.checkFirmware(firmwareRev, firmwareDate);
	}

	@Override
	public String getRequiredFirmware()
	{
		return JASIC_INFO.getRequiredFirmware();
	}

	@Override
	public Set<ISerialPortConfiguration.ComPort> getComPorts()
	{
		return JASIC_INFO.getComPorts();
	}

	@Override
	public Set<ISerialPortConfiguration.ComPortMode> getSupportedComPortModes(ISerialPortConfiguration.ComPort comPort)
	{
		return JASIC_INFO.getSupportedComPortModes(comPort);
	}

	/**
	 * Answered locally from IO_TYPES, while the digital input and output sets above come from
	 * JASIC_INFO.
	 */
	@Override
	public Set<Types> getIOTypes()
	{
		return IO_TYPES;
	}

	@Override
	public Collection<IAverageTimesConfiguration.ValueGroup> getAvgValueGroups()
	{
		return JASIC_INFO.getAvgValueGroups();
	}

	@Override
	public IRecordingDeviceInfo getRecordingDeviceInfo()
	{
		return JASIC_INFO.getRecordingDeviceInfo();
	}

	/**
	 * A constant answer, not delegated.
	 */
	@Override
	public boolean hasFlags()
	{
		return true;
	}

	/**
	 * All voltage and current transformer limits per input are delegated; this class adds no range
	 * checks of its own.
	 */
	@Override
	public double getVTSecUpperLimit(Input input)
	{
		return JASIC_INFO.getVTSecUpperLimit(input);
	}

	@Override
	public double getVTSecLowerLimit(Input input)
	{
		return JASIC_INFO.getVTSecLowerLimit(input);
	}

	@Override
	public double getVTPrimUpperLimit(Input input)
	{
		return JASIC_INFO.getVTPrimUpperLimit(input);
	}

	@Override
	public double getVTPrimLowerLimit(Input input)
	{
		return JASIC_INFO.getVTPrimLowerLimit(input);
	}

	@Override
	public double getCTSecUpperLimit(Input input)
	{
		return JASIC_INFO.getCTSecUpperLimit(input);
	}

	@Override
	public double getCTSecLowerLimit(Input input)
	{
		return JASIC_INFO.getCTSecLowerLimit(input);
	}

	@Override
	public double getCTPrimUpperLimit(Input input)
	{
		return JASIC_INFO.getCTPrimUpperLimit(input);
	}

	@Override
	public double getCTPrimLowerLimit(Input input)
	{
		return JASIC_INFO.getCTPrimLowerLimit(input);
	}

	@Override
	public boolean supportsOption(EDeviceOption option)
	{
		return JASIC_INFO.supportsOption(option);
	}
	
}
