/*
 * Describes these meters to the framework: a fixed unique name, a localized display name, four
 * icons, and three phase inputs and IO types. It reports no transient detection, waveform
 * recording, event, sequence or flag support, and no EN 61000 class. Every answer is a constant,
 * so the single instance that Device holds can be shared by all devices.
 */
package de.telranix.pasw.device.counteremseries;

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

class DeviceInformation
    implements IDeviceInformation
{
	/**
	 * Each icon is loaded from a classpath resource once, at class initialization, and every call
	 * returns the same object.
	 */
	private static final ImageIcon DEVICE_IMAGE = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/counteremseries/resources/counter.png"));
	private static final ImageIcon DEVICE_IMAGE_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/counteremseries/resources/counter_small.png"));
	private static final ImageIcon DEVICE_ICON_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/counteremseries/resources/counter_tiny.png"));
	private static final ImageIcon DEVICE_ICON = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/counteremseries/resources/counter_32.png"));

	/**
	 * Has the same members as Device.INPUTS, but is a separate set.
	 */
	private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));

	/**
	 * IO types of the three phase inputs.
	 */
	private static final Set<Types> IO_TYPES = Collections.unmodifiableSet(EnumSet.of(Types.L1, Types.L2, Types.L3));

	@Override
	public String getUniqueName()
	{
		return getStaticUniqueName();
	}

	/**
	 * Being static, it gives the name without an instance; getUniqueName delegates here, so the
	 * two always agree.
	 */
	static String getStaticUniqueName()
	{
		return "Counter EM-Series";
	}

	@Override
	public String getDisplayName()
	{
		// Looks up key Device.Name in this package's resource bundle, so the text follows the
		// current locale.
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
	}

	@Override
	public javax.swing.ImageIcon getLargeImage()
	{
		return DEVICE_IMAGE;
	}

	@Override
	public javax.swing.ImageIcon getSmallImage()
	{
		return DEVICE_IMAGE_SMALL;
	}

	@Override
	public javax.swing.ImageIcon getSmallIcon()
	{
		return DEVICE_ICON_SMALL;
	}

	@Override
	public javax.swing.ImageIcon getIcon()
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
		// This empty set and the ones below mean the feature is not offered for any value.
		return Collections.emptySet();
	}

	@Override
	public Set<Values> getWaveformRecorderValues()
	{
		return Collections.emptySet();
	}

	@Override
	public Set<Types> getWaveformRecorderInputs(Values pValue)
	{
		// Ignores pValue and answers with an empty set for every value.
		return Collections.emptySet();
	}

	@Override
	public boolean supportsEN61000_4_15()
	{
		return false;
	}

	@Override
	public EN61000_4_7Classes getEN61000_4_7Class()
	{
		// Both EN 61000 getters report NotSupported instead of a class.
		return EN61000_4_7Classes.NotSupported;
	}

	@Override
	public EN61000_4_30Classes getEN61000_4_30Class()
	{
		return EN61000_4_30Classes.NotSupported;
	}

	@Override
	public Set<EventType> getEventTypes()
	{
		return Collections.emptySet();
	}

	@Override
	public Set<TransientType> getTransientTypes(Values pValue)
	{
		return Collections.emptySet();
	}

	@Override
	public Set<SequenceType> getSequenceTypes()
	{
		return Collections.emptySet();
	}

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
}
