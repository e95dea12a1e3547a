/*
 * Describes the fixed capabilities of the device model: its type string, four images loaded from
 * class-path resources, the inputs and event types it offers, and the features it lacks. All data
 * is built once in static fields and the static initializer. Every getter returns those shared
 * objects or a constant, so all instances answer alike. Missing features are reported as empty
 * sets, false or NotSupported rather than null.
 */
package de.telranix.pasw.device.umg505;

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

/**
 * Implementation of the {@link IDeviceInformation} interface for the UMG505.
 */
public class DeviceInformation implements IDeviceInformation
{
	// Constants
	private static final ImageIcon DEVICE_IMAGE = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg505/resources/umg505.png"));
	/**
	 * The images are loaded once, when the class is initialised, and the same ImageIcon objects
	 * are handed to every caller.
	 */
	private static final ImageIcon DEVICE_IMAGE_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg505/resources/umg505_small.png"));
	private static final ImageIcon DEVICE_ICON_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg505/resources/umg505_tiny.png"));
	private static final ImageIcon DEVICE_ICON = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg505/resources/umg505_32.png"));
    /**
     * Assigned only in the static block below, which lets both fields be final.
     */
    private static final Set<Input> INPUTS;
    private static final Set<EventType> EVENT_TYPES;
	// Class initializers
	static
	{
		// An EnumSet keeps the nine event types in enum declaration order.
		Set<EventType> eventTypeSet = EnumSet.noneOf(EventType.class);
		eventTypeSet.add(EventType.VoltageOver);
		eventTypeSet.add(EventType.VoltageUnder);
		eventTypeSet.add(EventType.PowerRecovery);
		eventTypeSet.add(EventType.DigitalInputActivated);
		eventTypeSet.add(EventType.DigitalInputDeactivated);
		eventTypeSet.add(EventType.ComparatorOutputActivated);
		eventTypeSet.add(EventType.ComparatorOutputDeactivated);
		eventTypeSet.add(EventType.EmaxChannelActivated);
		eventTypeSet.add(EventType.EmaxChannelDeactivated);
		// The mutable EnumSet is reachable only inside this block, so the read-only wrapper can be
		// returned directly.
		EVENT_TYPES = Collections.unmodifiableSet(eventTypeSet);

		// EnumSet.of gives a mutable set seeded with Overall, which the following lines extend.
		Set<Input> inputSet = EnumSet.of(Input.Overall);
		// EnumSet.range is inclusive at both ends and follows declaration order, so it also takes
		// any Input constants declared between L1 and L3.
		inputSet.addAll(EnumSet.range(Input.L1, Input.L3));
		inputSet.addAll(EnumSet.range(Input.DigitalIn1, Input.DigitalIn4));
		// The comparator outputs are listed one by one, five groups of A, B and C, fifteen
		// constants in all.
		inputSet.addAll(EnumSet.of(Input.ComparatorOutput1A, Input.ComparatorOutput1B, Input.ComparatorOutput1C,
                       Input.ComparatorOutput2A, Input.ComparatorOutput2B, Input.ComparatorOutput2C,
                       Input.ComparatorOutput3A, Input.ComparatorOutput3B, Input.ComparatorOutput3C,
                       Input.ComparatorOutput4A, Input.ComparatorOutput4B, Input.ComparatorOutput4C,
                       Input.ComparatorOutput5A, Input.ComparatorOutput5B, Input.ComparatorOutput5C));
		// Same inclusive range rule as above, from EmaxChannel1 through EmaxChannel5.
		inputSet.addAll(EnumSet.range(Input.EmaxChannel1, Input.EmaxChannel5));
		INPUTS = Collections.unmodifiableSet(inputSet);
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getType()
	 */
	@Override
	public String getType()
	{
		// Fixed model identifier returned by every instance.
		return "UMG505";
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getLargeImage()
	 */
	@Override
	public ImageIcon getLargeImage()
	{
		return DEVICE_IMAGE;
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getSmallImage()
	 */
	@Override
	public ImageIcon getSmallImage()
	{
		return DEVICE_IMAGE_SMALL;
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getSmallIcon()
	 */
	@Override
	public ImageIcon getSmallIcon()
	{
		return DEVICE_ICON_SMALL;
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getIcon()
	 */
	@Override
	public ImageIcon getIcon()
	{
		return DEVICE_ICON;
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getInputs()
	 */
	@Override
	public Set<Input> getInputs()
	{
		// The read-only set built in the static block, the same object on every call.
		return INPUTS;
	}

    /**
     * @see de.telranix.pasw.device.IDeviceInformation#getTransientDetectionValues()
     */
    @Override
    public Set<Values> getTransientDetectionValues()
    {
        // UMG505 does not have transient detection...so empty set
        return Collections.emptySet();
    }

    /**
     * @see de.telranix.pasw.device.IDeviceInformation#getWaveformRecorderValues()
     */
    @Override
    public Set<Values> getWaveformRecorderValues()
    {
        // UMG505 does not have waveform recorder...
        return Collections.emptySet();
    }

    /**
     * @see de.telranix.pasw.device.IDeviceInformation#getWaveformRecorderInputs(Values)
     */
    @Override
    public Set<Types> getWaveformRecorderInputs(Values waveformType)
    {
        // UMG505 does not have waveform recorder...
        return Collections.emptySet();
    }

    /**
     * @see de.telranix.pasw.device.IDeviceInformation#supportsEN61000_4_15()
     */
    @Override
    public boolean supportsEN61000_4_15()
    {
        // Reported as unsupported, like the two standard classes below.
        return false;
    }

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getEN61000_4_7Class()
	 */
	@Override
	public EN61000_4_7Classes getEN61000_4_7Class()
	{
		// NotSupported is returned instead of null, so callers can compare against that constant
		// without a null check.
		return EN61000_4_7Classes.NotSupported;
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getEN61000_4_30Class()
	 */
	@Override
	public EN61000_4_30Classes getEN61000_4_30Class()
	{
		return EN61000_4_30Classes.NotSupported;
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getEventTypes()
	 */
	@Override
	public Set<EventType> getEventTypes()
	{
		// Read-only set of the nine event types added in the static block.
		return EVENT_TYPES;
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getTransientTypes(Values)
	 */
	@Override
	public Set<TransientType> getTransientTypes(Values valueType)
	{
		// The valueType argument is not consulted; the result is empty for every value type.
		return Collections.emptySet();
	}

	/**
	 * @see de.telranix.pasw.device.IDeviceInformation#getSequenceTypes()
	 */
	@Override
	public Set<SequenceType> getSequenceTypes()
	{
		return Collections.emptySet();
	}
}
