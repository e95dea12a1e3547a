/*
 * Translates values between a generic form and a device's own global or user-defined entries. Each
 * public method converts the IValue to a legacy ValueType, maps it, and converts the result back
 * with a second bridge. mapIn resolves the value by user name, and mapOut resolves it by register
 * number. Input the first bridge cannot convert returns null. A value that matches no entry, or is
 * in another category, passes through unchanged.
 */
package de.telranix.pasw.value.impl.valuedevice.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.valuedevice.api.IValueTypeMapper;

import java.util.List;

import org.openide.util.Lookup;

public class ValueTypeMapper implements IValueTypeMapper
{

	@Override
	public IValue mapIn(IDevice device, IValue iValue)
	{
		// Both bridges are looked up again on every call rather than cached.
		final IBridgeIValueToLegacyValues bIValueToLegacy = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
		final IBridgeValueTypeToIValue bLegacyToIVal = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
		
		// The lambda runs only when conversion succeeds; otherwise orElse returns null.
		return bIValueToLegacy.getValueType(iValue).map(vt ->
		{
			final ValueType mapIn = mapInLegacy(device, vt);
			return bLegacyToIVal.importByValueType(mapIn);
		})
		.orElse(null);
	}
	
	@Override
	public IValue mapOut(IDevice device, IValue iValue)
	{
		final IBridgeIValueToLegacyValues bIValueToLegacy = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
		final IBridgeValueTypeToIValue bLegacyToIVal = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
		
		return bIValueToLegacy.getValueType(iValue).map(vt ->
		{
			final ValueType mapOut = mapOutLegacy(device, vt);
			return bLegacyToIVal.importByValueType(mapOut);
		})
		.orElse(null);
	}
	
	private ValueType mapInLegacy(IDevice device, ValueType vt2Map)
	{
		ValueType res = vt2Map;
		// A null or empty name skips the device lookup, so the input is returned as-is.
		boolean hasNameSet = !Strings.isNullOrEmpty(vt2Map.getName());
				
		if (checkMappingPreconditions(device, vt2Map) && hasNameSet)
		{
			IDeviceValueService service = null;
			try
			{
				service = device.getService(IDeviceValueService.class);
				
				// The precondition lets only global or user-defined values reach here, so the else
				// branch always means user values.
				List<IUserValue> allValues = Values.GlobalValue.equals(vt2Map.getValue()) ? service.getGlobalValues() : service.getUserValues();
				
				for (IUserValue uVal : allValues)
				{
					// The first entry whose user name matches exactly wins, and any later
					// duplicates are ignored.
					if (uVal.getUserName().equals(vt2Map.getName()))
					{
						res = uVal.getValueType();
						break;
					}
				}
			}
			finally
			{
				if (service != null)
				{
					service.closeService();
				}
			}
		}
		
		return res;
	}

	private boolean checkMappingPreconditions(IDevice device, ValueType vt2Map)
	{
		// A null device, or a category other than global or user-defined, disables mapping in both
		// directions.
		return device != null && (Values.GlobalValue.equals(vt2Map.getValue()) || Values.UserDefined.equals(vt2Map.getValue()));
	}
	
	/**
	 * Maps the value type to the device's global or user value
	 * with the same register number, if there is one.
	 */
	private ValueType mapOutLegacy(IDevice device, ValueType vt2Map)
	{
		IUserValue userVal = null;
				
		if (checkMappingPreconditions(device, vt2Map))
		{
			IDeviceValueService service = null;
			try
			{
				service = device.getService(IDeviceValueService.class);
				
				// For a value with register number 3, this takes global entry 3 or user entry 3,
				// depending on the category.
				userVal = Values.GlobalValue.equals(vt2Map.getValue()) ? service.getGlobalValue(vt2Map.getRegisterNumber()) : service.getUserValue(vt2Map.getRegisterNumber());
			}
			finally
			{
				if (service != null)
				{
					service.closeService();
				}
			}
		}
		
		// When no entry was found, the original type is kept.
		return userVal != null ? userVal.getValueType() : vt2Map;
	}
	

}
