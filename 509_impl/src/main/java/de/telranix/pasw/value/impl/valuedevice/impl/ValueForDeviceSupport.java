/*
 * Checks whether a value can be used on a given device. The value is first converted to its legacy
 * ValueType through a bridge found via the global Lookup. Global and user-defined values count as
 * valid only if the device's IDeviceValueService holds an equal ValueType. Any other category is
 * valid if the device's IValuesService lists the value's type for that category. Each device
 * service is closed in a finally block once it has been obtained.
 */
package de.telranix.pasw.value.impl.valuedevice.impl;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.valuedevice.api.IValueForDeviceSupport;

import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class ValueForDeviceSupport implements IValueForDeviceSupport
{

	/**
	 * "Natural service locator"
	 */
	@Override
	public boolean isValueValidForDevice(IValue iValue, IDevice device)
	{
		boolean isValid = false;

		IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
		assert bridge != null : "No IBridgeIValueToLegacyValues available!";

		Optional<ValueType> valueTypeOpt = bridge.getValueType(iValue);
		// Assertions run only when enabled; with them off, an empty Optional makes the get() below
		// throw NoSuchElementException.
		assert valueTypeOpt.isPresent() : String.format("IValue-to-ValueType Conversion failed for %s!", iValue);

		final ValueType valueType = valueTypeOpt.get();
		final Values value = valueType.getValue();
		
		// These two categories refer to entries the device itself defines, so they are matched by
		// whole ValueType rather than by type within the category.
		if (Values.GlobalValue.equals(value) || Values.UserDefined.equals(value))
		{
			isValid = isUserDefinedValueValidForDevice(valueType, device);
		}
		else
		{
			IValuesService valServ = null;
			try
			{
				valServ = device.getService(IValuesService.class);
				assert valServ != null : String.format("No IValuesService available for device %s!", device.getDeviceInformation().getDisplayName());

				// For example, this is true when the value's type is among the types the service
				// reports for its category.
				isValid = valServ.getTypes(valueType.getValue()).stream().anyMatch(t -> t.equals(valueType.getType()));
			}
			finally
			{
				// The check matters when getService throws, because then no service was obtained
				// and there is nothing to close.
				if (valServ != null)
				{
					valServ.closeService();
				}
			}
		}

		return isValid;
	}

	private boolean isUserDefinedValueValidForDevice(ValueType valueType, IDevice device)
	{
		boolean isValid = false;

		final Values value = valueType.getValue();
		IDeviceValueService valServGlobal = null;
		try
		{
			valServGlobal = device.getService(IDeviceValueService.class);
			assert valServGlobal != null : String.format("No IDeviceValueService available for device %s!", device.getDeviceInformation().getDisplayName());

			// The empty-list branch yields false, but the only caller passes nothing but global or
			// user-defined values.
			List<IUserValue> valuesList =
				Values.GlobalValue.equals(value) ? valServGlobal.getGlobalValues() :
				Values.UserDefined.equals(value) ? valServGlobal.getUserValues() :
												   Lists.newArrayList();

			// Equality is on the whole ValueType, so the value's category and type must both match
			// a device entry.
			isValid = valuesList.stream().anyMatch(v -> valueType.equals(v.getValueType()));
		}
		finally
		{
			if (valServGlobal != null)
			{
				valServGlobal.closeService();
			}
		}
		
		return isValid;
	}

}
