/*
 * Describes the device model: its names, images, measurement and I/O channels, transient and
 * waveform capabilities, and power-quality standard support. Fixed answers come from unmodifiable
 * static sets or constants built once at class load. Most other queries are forwarded unchanged to
 * one shared JasicDeviceInformation, so those answers must be changed there. The class holds no
 * per-instance state, which lets Device share a single static instance across all devices.
 */
package de.telranix.pasw.device.umg508;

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
import java.util.EnumSet;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DeviceInformation
implements IDeviceInformation,IJasicDeviceInformation
{
	/**
	 * The images are loaded once at class load from classpath resources, with the true flag asking
	 * for localized variants.
	 */
	private static final ImageIcon DEVICE_IMAGE=ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg508/resources/umg508.png",true);
	private static final ImageIcon DEVICE_IMAGE_SMALL=ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg508/resources/umg508_small.png",true);
	private static final ImageIcon DEVICE_ICON_SMALL=ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg508/resources/umg508_tiny.png",true);
	private static final ImageIcon DEVICE_ICON=ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg508/resources/umg508_32.png",true);
	/**
	 * These are the four measurement inputs. INPUTS_TYPES lists the same channels as Types values
	 * for waveform queries.
	 */
	private static final Set<Input> INPUTS=Collections.unmodifiableSet(EnumSet.of(Input.L1,Input.L2,Input.L3,Input.L4));
	private static final Set<Types> INPUTS_TYPES=Collections.unmodifiableSet(EnumSet.of(Types.L1,Types.L2,Types.L3,Types.L4));
	/**
	 * The set holds five digital outputs and eight digital inputs, plus the four measurement
	 * channels L1 to L4.
	 */
	private static final Set<Types> IO_TYPES=Collections.unmodifiableSet(EnumSet.of(Types.DigitalOut1,Types.DigitalOut2,Types.DigitalOut3,Types.DigitalOut4,Types.DigitalOut5,Types.DigitalIn1,Types.DigitalIn2,Types.DigitalIn3,Types.DigitalIn4,Types.DigitalIn5,Types.DigitalIn6,Types.DigitalIn7,Types.DigitalIn8,Types.L1,Types.L2,Types.L3,Types.L4));
	/**
	 * Only the effective voltage takes part in transient detection.
	 */
	private static final Set<Values> TRANIENT_VALUES=Collections.unmodifiableSet(EnumSet.of(Values.U_Effective));
	private static final Set<Values> WAVEFORM_VALUES=Collections.unmodifiableSet(EnumSet.of(Values.U_Effective,Values.I_Effective));
	/**
	 * The empty and two-element results for getTransientTypes are built once, so every call
	 * returns one of the same two unmodifiable sets.
	 */
	private static final Set<TransientType> EMPTY_TRANSIENT_TYPES=Collections.unmodifiableSet(EnumSet.<TransientType>noneOf(TransientType.class));
	private static final Set<TransientType> TRANSIENT_TYPES=Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute,TransientType.Slope));
	/**
	 * This single delegate answers most queries below and is created once per class load.
	 */
	private static final IJasicDeviceInformation JASIC_INFO=new JasicDeviceInformation();
	/**
	 * DevicetypeNamesConverter also uses this constant as its unique type name, so both report the
	 * same value.
	 */
	public static final String UNIQUENAME_UMG508="UMG508";

	@Override
	public String getDisplayName()
	{
		// The display name is read through NbBundle under the key Device.Name from this package's
		// resource bundle. A missing key throws MissingResourceException.
		return (NbBundle.getMessage(DeviceInformation.class,"Device.Name"));
	}

	@Override
	public String getUniqueName()
	{
		return (UNIQUENAME_UMG508);
	}

	@Override
	public ImageIcon getLargeImage()
	{
		return (DEVICE_IMAGE);
	}

	@Override
	public ImageIcon getSmallImage()
	{
		return (DEVICE_IMAGE_SMALL);
	}

	@Override
	public ImageIcon getSmallIcon()
	{
		return (DEVICE_ICON_SMALL);
	}

	@Override
	public ImageIcon getIcon()
	{
		return (DEVICE_ICON);
	}

	@Override
	public Set<Input> getInputs()
	{
		return (INPUTS);
	}

	@Override
	public Set<Values> getTransientDetectionValues()
	{
		return (TRANIENT_VALUES);
	}

	@Override
	public Set<Values> getWaveformRecorderValues()
	{
		return (WAVEFORM_VALUES);
	}

	@Override
	public Set<Types> getWaveformRecorderInputs(Values value)
	{
		// U_Effective or I_Effective returns L1 to L4. Any other value, including null, returns an
		// empty set, because EnumSet.contains(null) is false.
		return (WAVEFORM_VALUES.contains(value)?INPUTS_TYPES:Collections.<Types>emptySet());
	}

	@Override
	public boolean supportsEN61000_4_15()
	{
		return (false);
	}

	@Override
	public EN61000_4_7Classes getEN61000_4_7Class()
	{
		return (EN61000_4_7Classes.NotSupported);
	}

	@Override
	public EN61000_4_30Classes getEN61000_4_30Class()
	{
		return (EN61000_4_30Classes.NotSupported);
	}

	@Override
	public Set<EventType> getEventTypes()
	{
		return (JASIC_INFO.getEventTypes());
	}

	@Override
	public Set<EventType> getEventTypesInput(Input input)
	{
		return (JASIC_INFO.getEventTypesInput(input));
	}

	@Override
	public Set<TransientType> getTransientTypes(Values value)
	{
		// Calling equals on the constant avoids a NullPointerException, so a null value yields the
		// empty set, as does any value other than U_Effective.
		return (Values.U_Effective.equals(value)?TRANSIENT_TYPES:EMPTY_TRANSIENT_TYPES);
	}

	@Override
	public Set<SequenceType> getSequenceTypes()
	{
		// Unlike the other set getters, this one returns a new mutable EnumSet on each call, so
		// changes made by a caller do not affect later calls.
		return (EnumSet.of(SequenceType.EffectiveValues,SequenceType.Waveform));
	}

	@Override
	public Collection<ValueType> getMesswerteDateiValueTypes()
	{
		return (JASIC_INFO.getMesswerteDateiValueTypes());
	}

	@Override
	public Collection<BitCodedValueParams> getBitCodedMeasValues()
	{
		return (JASIC_INFO.getBitCodedMeasValues());
	}

	@Override
	public ValueType getMinMaxMesswerteStopType()
	{
		return (JASIC_INFO.getMinMaxMesswerteStopType());
	}

	@Override
	public int getOnlineWaveformSize()
	{
		return (JASIC_INFO.getOnlineWaveformSize());
	}

	@Override
	public Collection<OnlineHarmonicInfo>getOnlineHarmonics()
	{
		return (JASIC_INFO.getOnlineHarmonics());
	}

	@Override
	public Input[] getInputArray(EConfigItem confItem)
	{
		return (JASIC_INFO.getInputArray(confItem));
	}

	@Override
	public Input[] getInputArray()
	{
		return (JASIC_INFO.getInputArray());
	}

	@Override
	public boolean hasEventPrePost()
	{
		return(JASIC_INFO.hasEventPrePost());
	}

	@Override
	public Set<Input> getConfigInputs(EConfigItem confItem)
	{
		return(JASIC_INFO.getConfigInputs(confItem));
	}

	@Override
	public Set<Input> getConfigInputs()
	{
		return(JASIC_INFO.getConfigInputs());
	}

	@Override
	public float getSampleRate()
	{
		return(JASIC_INFO.getSampleRate());
	}

	@Override
	public IEventConfiguration.EventDetectionResolution getEventResolution()
	{
		return(JASIC_INFO.getEventResolution());
	}

	@Override
	public boolean hasExternalTemperature()
	{
		return(JASIC_INFO.hasExternalTemperature());
	}

	@Override
	public Set<Types> getDigitalInputs()
	{
		// Digital inputs and outputs come from the delegate and are not derived from IO_TYPES, so
		// the two sources can differ.
		return(JASIC_INFO.getDigitalInputs());
	}

	@Override
	public Set<Types> getDigitalOutputs()
	{
		return(JASIC_INFO.getDigitalOutputs());
	}

	@Override
	public Set<RecordedValues> getSupportedRecordedValues()
	{
		return(JASIC_INFO.getSupportedRecordedValues());
	}

	@Override
	public String getTransientConfigName(TransientType type,Values value)
	{
		return(JASIC_INFO.getTransientConfigName(type,value));
	}

	@Override
	public String getUpdateFileName()
	{
		return(JASIC_INFO.getUpdateFileName());
	}

	@Override
	public boolean checkSerialNumber(String serialnumber)
	{
		return(JASIC_INFO.checkSerialNumber(serialnumber));
	}

	@Override
	public boolean checkFirmware(String firmwareRev,String firmwareDate)
	{
		return(JASIC_INFO.checkFirmware(firmwareRev,firmwareDate));
	}

	@Override
	public String getRequiredFirmware()
	{
		return(JASIC_INFO.getRequiredFirmware());
	}

	@Override
	public Set<ISerialPortConfiguration.ComPort> getComPorts()
	{
		return(JASIC_INFO.getComPorts());
	}

	@Override
	public Set<ISerialPortConfiguration.ComPortMode> getSupportedComPortModes(ISerialPortConfiguration.ComPort comPort)
	{
		return(JASIC_INFO.getSupportedComPortModes(comPort));
	}

	@Override
	public Set<Types>getIOTypes()
	{
		// This is answered locally, and unlike getDigitalInputs it also includes the measurement
		// channels.
		return (IO_TYPES);
	}

	@Override
	public Collection<IAverageTimesConfiguration.ValueGroup> getAvgValueGroups()
	{
		return (JASIC_INFO.getAvgValueGroups());
	}

	@Override
	public IRecordingDeviceInfo getRecordingDeviceInfo()
	{
		return(JASIC_INFO.getRecordingDeviceInfo());
	}

	@Override
	public boolean hasFlags()
	{
		// This is fixed to true here rather than taken from the delegate.
		return(true);
	}

	@Override
	public double getCTPrimLowerLimit(Input input)
	{
		// The current-transformer and voltage-transformer limits for each input all come from the
		// delegate, for both primary and secondary sides.
		return(JASIC_INFO.getCTPrimLowerLimit(input));
	}

	@Override
	public double getCTPrimUpperLimit(Input input)
	{
		return(JASIC_INFO.getCTPrimUpperLimit(input));
	}

	@Override
	public double getCTSecLowerLimit(Input input)
	{
		return(JASIC_INFO.getCTSecLowerLimit(input));
	}

	@Override
	public double getCTSecUpperLimit(Input input)
	{
		return(JASIC_INFO.getCTSecUpperLimit(input));
	}

	@Override
	public double getVTPrimLowerLimit(Input input)
	{
		return(JASIC_INFO.getVTPrimLowerLimit(input));
	}

	@Override
	public double getVTPrimUpperLimit(Input input)
	{
		return(JASIC_INFO.getVTPrimUpperLimit(input));
	}

	@Override
	public double getVTSecLowerLimit(Input input)
	{
		return(JASIC_INFO.getVTSecLowerLimit(input));
	}

	@Override
	public double getVTSecUpperLimit(Input input)
	{
		return(JASIC_INFO.getVTSecUpperLimit(input));
	}

	@Override
	public boolean supportsOption(EDeviceOption option)
	{
		// Option support is decided entirely by the delegate.
		return(JASIC_INFO.supportsOption(option));
	}
}
