/*
 * Describes the fixed capabilities of a UMG510 for the rest of the program: type name, images,
 * measurement inputs, digital I/O, standards classes, event and transient types, and minimum
 * firmware. Most answers come from static unmodifiable sets built once when the class loads, so
 * every caller shares the same instances; getSequenceTypes instead builds a new set each time. Two
 * lookups depend on the value passed in, and checkFirmware judges a version string by its trailing
 * six characters.
 */
package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.EN61000_4_30Classes;
import de.telranix.pasw.device.EN61000_4_7Classes;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;

/**
 * This class contains informations about a UMG510 device.<br>
 * <br>
 * 
 * 
 */
public class DeviceInformation implements IDeviceInformation
{

	/**
	 * The images are loaded from the class path once at class initialization and shared by all
	 * instances.
	 */
	private static final ImageIcon DEVICE_IMAGE = new ImageIcon(DeviceInformation.class
			.getResource("/de/telranix/pasw/device/umg510/resources/umg510.png"));

	private static final ImageIcon DEVICE_IMAGE_SMALL = new ImageIcon(DeviceInformation.class
			.getResource("/de/telranix/pasw/device/umg510/resources/umg510_small.png"));

	private static final ImageIcon DEVICE_ICON_SMALL = new ImageIcon(DeviceInformation.class
			.getResource("/de/telranix/pasw/device/umg510/resources/umg510_tiny.png"));

	private static final ImageIcon DEVICE_ICON = new ImageIcon(DeviceInformation.class
			.getResource("/de/telranix/pasw/device/umg510/resources/umg510_32.png"));

	private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1,
			Input.L2, Input.L3, Input.L4));

	private static final Set<Types> INPUTS_TYPES = Collections.unmodifiableSet(EnumSet.of(
			Types.L1, Types.L2, Types.L3, Types.L4));

	private static final Set<Types> IO_TYPES = Collections.unmodifiableSet(EnumSet.of(
			Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4,
			Types.DigitalIn5, Types.DigitalIn6, Types.DigitalIn7, Types.DigitalIn8,
			Types.DigitalOut1, Types.DigitalOut2, Types.DigitalOut3, Types.DigitalOut4,
			Types.DigitalOut5));

	/**
	 * One set serves both transient detection and the waveform recorder, and it also decides which
	 * values get recorder inputs in getWaveformRecorderInputs.
	 */
	private static final Set<Values> TRANIENT_VALUES = Collections.unmodifiableSet(EnumSet.of(
			Values.U_Effective, Values.I_Effective));

	private static final Set<EventType> EVENT_TYPES = Collections.unmodifiableSet(
			EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageOutage,
					EventType.VoltageFastChange, EventType.VoltageUnder)
			);
	
	private static final Set<TransientType> TRANSIENT_TYPES_U =
			Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute,
					TransientType.Slope));
	
	private static final Set<TransientType> TRANSIENT_TYPES_I =
			Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute));
	
	/**
	 * Returned for any value other than the voltage or current effective values, null included, so
	 * callers always get a set they can iterate.
	 */
	private static final Set<TransientType> TRANSIENT_TYPES_EMPTY =
			Collections.unmodifiableSet(EnumSet.noneOf(TransientType.class));

	public DeviceInformation()
	{
		super();
	}

	/**
	 * Same literal as getUniqueNameStatic and the configuration's device type.
	 */
	public String getType()
	{
		return "UMG510";
	}

	/**
	 * @return the unique name, the same as getType()
	 */
	public static String getUniqueNameStatic()
	{
		return "UMG510";
	}

	@Override
	public String getUniqueName()
	{
		return getUniqueNameStatic();
	}

	@Override
	public String getDisplayName()
	{
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
	}

	/**
	 * The eight digital inputs and five digital outputs, as in the digital input and output
	 * configuration.
	 */
	@Override
	public Set<Types> getIOTypes()
	{
		return IO_TYPES;
	}

	@Override
	public boolean hasFlags()
	{
		return false;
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
		return TRANIENT_VALUES;
	}

	@Override
	public Set<Types> getWaveformRecorderInputs(Values value)
	{
		Set<Types> result = Collections.<Types>emptySet();
		// For U_Effective or I_Effective the four channel types L1 to L4 are returned; any other
		// value, null included, gives the empty set.
		if (TRANIENT_VALUES.contains(value))
		{
			result = INPUTS_TYPES;
		}
		return result;
	}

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
		return EN61000_4_30Classes.ClassAB;
	}

	@Override
	public Set<EventType> getEventTypes()
	{
		return EVENT_TYPES;
	}

	@Override
	public Set<TransientType> getTransientTypes(final Values value)
	{
		Set<TransientType> result = TRANSIENT_TYPES_EMPTY;
		// Calling equals on the constant keeps a null argument from throwing; for example
		// U_Effective yields Absolute and Slope, I_Effective only Absolute.
		if (Values.U_Effective.equals(value))
		{
			result = TRANSIENT_TYPES_U;
		}
		else if (Values.I_Effective.equals(value))
		{
			result = TRANSIENT_TYPES_I;
		}
		return result;
	}

	@Override
	public Set<SequenceType> getSequenceTypes()
	{
		// Unlike the other getters this builds a fresh, modifiable EnumSet on every call.
		return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
	}

	public boolean checkFirmware(final String firmwareVersion)
	{
		// minimum 1037
		boolean result = true;
		try
		{
			String ver = firmwareVersion.trim();
			// The last six characters of the trimmed string are parsed as the version number: for
			// "1.2.001037" that is "001037", i.e. 1037, which passes, while "001036" fails. A
			// string shorter than six characters throws in substring and ends in the catch with
			// the result still true.
			result = Integer.parseInt(ver.substring(ver.length() - 6)) > 1036;
		}
		catch (Exception exception)
		{
			// versions that cannot be parsed are accepted
		}
		return result;
	}

	public String getRequiredFirmware()
	{
		// Kept in step by hand with the 1036 threshold in checkFirmware.
		return ">= 1037";
	}


}
