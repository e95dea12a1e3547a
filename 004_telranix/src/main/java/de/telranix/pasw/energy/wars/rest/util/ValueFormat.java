package de.telranix.pasw.energy.wars.rest.util;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * This class converts IValues to pure String for an easy display,
 * i.e. to be displayed in a table.
 */
public class ValueFormat {

	/**
	 * Convert a single {@link ValueType} to String.
	 * @param project The project to which the ValueType belongs
	 * @param device The single device on which the ValueType was recorded,
	 * or null if the ValueType was calculated on device level.
	 * @param valueType The {@link ValueType} to convert to String.
	 * @return A String like "15 U<sub>L1</sub> [V]"
	 */
	public static String getValueName(IProject project, IDevice device, ValueType valueType) {
		// The device is tagged onto the value before formatting, so the resulting name can show
		// which device it belongs to.
		IValue iValWithDevTag = valueTypeToIValueWithDevice(valueType, device);
		return getValueName(iValWithDevTag, project);
	}

	/**
	 * Convert a single {@link IValue} to String.
	 * @param iVal The IValue to convert to String
	 * @param project The project to which the IValue belongs
	 * @return A String like "15 L1 [V] (Device 1)"
	 */
	public static String getValueName(IValue iVal, IProject project) {
		// The formatter comes from the project's lookup, so the name format follows the project. A
		// project without an IValueNameFormatterFactory makes lookup return null and this line
		// throw NullPointerException.
		return project.getLookup().lookup(IValueNameFormatterFactory.class)
				.forValueTypeDefault()
				.format(iVal);
	}

	/**
	 * Converts a legacy ValueType into an IValue that always carries a device tag. A tag already
	 * set by the bridge is kept; otherwise a tag for d is added.
	 */
	public static IValue valueTypeToIValueWithDevice(ValueType vt, final IDevice d) {
		IBridgeValueTypeToIValue bridge
				= Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
		// The device is set on a copy built from vt's value and type, not on vt itself.
		ValueType valueOf = ValueType.valueOfNonCaching(vt.getValue(), vt.getType());
		valueOf.replaceContent(IDevice.class, d);
		IValue value = bridge.importByValueType(valueOf);

		IValue iValWithDevTag = null;
		final Optional<IDeviceTag> optDev = value.lookup(IDeviceTag.class);
		if (optDev.isPresent()) {
			// This check runs only when assertions are enabled. Without them, a bridge-supplied
			// device that differs from d is kept silently.
			assert optDev.get().getDevice().equals(d) : "Device of value type does not match device of device information";
			iValWithDevTag = value;
		} else {
			//add device
			final IDeviceTagFactory devTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
			IDeviceTag devtag = devTagFactory.getInstance(d);
			iValWithDevTag = ValueBuilder.of(value).tagged(devtag).build();
		}
		return iValWithDevTag;
	}

	// TODO
	// Diese Methode feature-rich machen
	// z. B. das Format für Date/Time bestimmen,
	// das Format für Enums,
	// das Format für Doubles...
	// und am besten gekoppelt an das Project
}
